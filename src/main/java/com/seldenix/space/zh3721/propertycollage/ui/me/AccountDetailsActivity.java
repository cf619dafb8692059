/*
 * Shows the user's property-coin account: a header with the current balance and the unsettled
 * total, above a two-tab pager of settled and unsettled fragments. onCreate binds the views and
 * sets the title. initView then wires the click handlers, starts the balance request and builds
 * the pager. getHousingCoinList posts a signed JSON body holding the user code and store id; on an
 * "OK" reply with data, it writes the formatted amounts into the two header text views. The
 * request runs again when a result with request code 88 comes back or when redate is called, and
 * back navigation finishes the activity through AppManager.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.fragment.SimpleFragmentPagerAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.me.AccountDetailsAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.HousingCoinListBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.HousingCoinListNewBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.HousingCoinListsBean;
import com.seldenix.space.zh3721.propertycollage.fragment.me.AlreadySettledFragment;
import com.seldenix.space.zh3721.propertycollage.fragment.me.AlreadyUnSettledFragment;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 账户明细
 */
public class AccountDetailsActivity extends NormalActivity implements OnRefreshListener, View.OnClickListener, AccountDetailsAdapter.ButtonInterface {

    /**
     * Underlined link text that opens the property-coin explanation page.
     */
    @BindView(R.id.tv_pro_instructions)
    TextView tvProInstructions;
    @BindView(R.id.tv_housingCoin)
    TextView tvHousingCoin;
    @BindView(R.id.tv_pay_cost)
    TextView tvPayCost;
    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_unsettlement)
    TextView tvUnsettlement;
    /**
     * Tab titles handed to the pager adapter by index, so their order must match fragmentList:
     * settled first, unsettled second.
     */
    private String[] mTitless = {"已结算", "未结算"};
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the tab shown first, applied to both the pager and the tab strip; 0 selects the
     * settled tab.
     */
    private int tabNo = 0;
    int type=0;
    private List<HousingCoinListBean> housingCoinListAll = new ArrayList<>();
    private List<HousingCoinListsBean.DetailsBean> detailsBeanListAll = new ArrayList<>();
    AccountDetailsAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_amount_details);
        // Binding must come after setContentView so the @BindView lookups find the views in the
        // inflated layout.
        ButterKnife.bind(this);
        setTitleWhilte(true,false,"我的物业币");
        setTitleAndToolbarColor(this,R.color.me_top_bg);
        initView();
        // Registers with AppManager so that finishActivity in backFinish and onKeyDown can find
        // and close this instance.
        AppManager.getAppManager().addActivity(this);
    }

    String housingCoin="";
    private void initView() {
        tvProInstructions.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvProInstructions.setOnClickListener(this);
        tvPayCost.setOnClickListener(this);

        // Starts the header request before the pager exists; its callback only touches the balance
        // text views, so this order does not affect the tabs.
        getHousingCoinList();
        AlreadySettledFragment alreadySettledFragment = AlreadySettledFragment.newInstance();
        Bundle bundlePayment = new Bundle();
        // Each fragment receives a "tabNo" argument equal to its position in the pager, 0 here and
        // 1 for the unsettled fragment.
        bundlePayment.putInt("tabNo", 0);
        alreadySettledFragment.setArguments(bundlePayment);


        AlreadyUnSettledFragment alreadySettledFragment2 = AlreadyUnSettledFragment.newInstance();
        Bundle bundlePaymented2 = new Bundle();
        bundlePaymented2.putInt("tabNo", 1);
        alreadySettledFragment2.setArguments(bundlePaymented2);


        fragmentList.add(alreadySettledFragment);
        fragmentList.add(alreadySettledFragment2);


        // The adapter pairs fragmentList and the titles by index, so both lists must keep the same
        // length and order.
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(mTitless));
        vp.setAdapter(pagerAdapter);
        tl2.setSnapOnTabClick(true);
        // Linking the strip to the pager keeps tab taps and page swipes in sync.
        tl2.setViewPager(vp);
        // Pager and strip are both set to the same index so they start on the same tab.
        vp.setCurrentItem(tabNo);
        tl2.setCurrentTab(tabNo);
    }

    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity through AppManager; the event is still passed to the
        // superclass, and its result is returned.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void onRefresh() {
    }


    /**
     * Dispatches on view id: the explanation link opens a web page screen, and the pay-cost text
     * opens the coin detail screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pro_instructions) {
            Bundle bundle = new Bundle();
            // The web screen reads the "title" and "userUrl" keys from this bundle.
            bundle.putString("title", "物业币说明");
            bundle.putString("userUrl", "https://help.example/property/#/");
            goToActivity(AccountDetailsActivity.this, UserAgreementActivity.class, bundle);
        } else if (v.getId() == R.id.tv_pay_cost) {
            startActivity(new Intent(AccountDetailsActivity.this,HousingCoinDetailActivity.class));
        }
    }

    /**
     * Adapter callback; the position is ignored, so every item opens the same detail screen.
     */
    @Override
    public void onItemClick(int position) {
        goToActivity(AccountDetailsActivity.this,HousingCoinDetailActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 88 triggers a reload of the header amounts; resultCode and data are
        // not checked.
        if (requestCode == 88) {
            getHousingCoinList();
        }
    }

    /**
     * Public way to refresh the header amounts without going through an activity result.
     */
    public void redate() {
        getHousingCoinList();
    }

    private void getHousingCoinList() {

        Map<String, Object> params = new HashMap<>();
        // The class name and method name are passed along with the user-code lookup.
        String userCode = getUserCode(AccountDetailsActivity.this.getClass().getName(), "getHousingCoinList()");
        params.put("userCode", userCode);
        String storeId=getStoreId();
        params.put("storeId", storeId);
        // The map passed to ApiSign holds only userCode and storeId at this point, so the sign
        // entry is added last.
        params.put("sign", ApiSign.getSignObject(params, "SIGN_SECRET_PLACEHOLDER"));

        final String url = new UrlUtils().api_cusHousingCoin_myHousingCoinlist;
        String jsonStr = JSON.toJSONString(params);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonStr);

        // The request is tagged with its URL, so it can be identified by that tag.
        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply is parsed into ApiBean; if the status is anything other than
                        // "OK", nothing is shown and the header keeps its old text.
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            String message = apiBean.getMessage();
                            // An empty message or the literal "[]" means no data, and the header
                            // is left as it was.
                            if (StringUtils.isEmpty(message) || message.equals("[]")) {

                            } else {
                                HousingCoinListNewBean housingCoinListNewBean = JSON.parseObject(message, new TypeReference<HousingCoinListNewBean>() {
                                });
                                if(housingCoinListNewBean!=null)
                                {
                                    if(!StringUtils.isEmpty(housingCoinListNewBean.getHousingCoin()+""))
                                    {
                                        // The balance is passed through MoneyUtils.formatDouble
                                        // and then given the "元" suffix.
                                        tvHousingCoin.setText(MoneyUtils.formatDouble(housingCoinListNewBean.getHousingCoin())+"元");

                                    }else {
                                        tvHousingCoin.setText("0"+"元");
                                    }

                                    if(!StringUtils.isEmpty(housingCoinListNewBean.getUnsettledHousingCoinTotal()+"")) {
                                        // The unsettled total is shown with a fixed label prefix
                                        // and formatted the same way as the balance.
                                        tvUnsettlement.setText("未结算物业币" +MoneyUtils.formatDouble(housingCoinListNewBean.getUnsettledHousingCoinTotal())+"元");
                                    }
                                    else {
                                        tvUnsettlement.setText("未结算物业币"+"0"+"元");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On network failure, any wait dialog is dismissed and the poor-network
                        // string from resources is shown.
                        WaitDialog.dismiss();
                        MessageDialog.show(AccountDetailsActivity.this, "信息提示", getResources().getString(R.string.poor_network));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }
                });
    }
}
