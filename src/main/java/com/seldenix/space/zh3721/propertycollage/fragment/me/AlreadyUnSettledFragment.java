/*
 * Shows the signed-in user's unsettled housing-coin entries for the current store as a
 * pull-to-refresh list inside AccountDetailsActivity, with a placeholder view when there is
 * nothing to show. It uses the same layout and endpoint as AlreadySettledFragment and the same
 * flow: bindLayout, then initView, then a once-only initData fetch, with onRefresh and setReDate
 * fetching again. getHousingCoinList posts a signed request, parses the envelope, its message and
 * the unsettled-list string inside it, and refills detailsBeanUnsettledListAll in place for the
 * AccountDetailsSeltAdapter built on it. Unlike the settled fragment, replies are handled
 * immediately, and the spinner is turned off in onFinish.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.me.AccountDetailsAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.me.AccountDetailsSeltAdapter;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.HousingCoinListNewBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.UnsettledHousingCoinListBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.me.AccountDetailsActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.HousingCoinDetailActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AlreadyUnSettledFragment extends BaseLazyFragment implements OnRefreshListener, AccountDetailsSeltAdapter.ButtonInterface{
    /**
     * tabNo is read from the arguments in initView, but nothing derives type from it here. type
     * starts at 0 and changes only through setReDate.
     */
    private int tabNo=0;
    private int type=0;

    private ImageView ivEmpty;
    private TextView tvTips;
    private RelativeLayout rlEmptShow;
    private SwipeToLoadLayout swipeToLoadLayout;
    private SwipeMenuRecyclerView swipeTarget;

    /**
     * The adapter is constructed on this exact instance, so each fetch clears and refills it
     * rather than replacing it.
     */
    private List<UnsettledHousingCoinListBean> detailsBeanUnsettledListAll=new ArrayList<>();
    AccountDetailsAdapter mAdapter=null;
    private LinearLayout lin_top;

    private LinearLayout lin_see_detail;
    /**
     * This is the adapter actually attached to swipeTarget and fed by each fetch.
     */
    AccountDetailsSeltAdapter adapter=null;

    /**
     * No arguments are attached here, so tabNo stays 0 unless a Bundle with "tabNo" is set before
     * initView.
     */
    public static AlreadyUnSettledFragment newInstance() {
        AlreadyUnSettledFragment fragment = new AlreadyUnSettledFragment();
        return fragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Same layout and view ids as AlreadySettledFragment.
        mRootView = inflater.inflate(R.layout.module_fragment_already_detail_housingcoin, null);
        ivEmpty = (ImageView) mRootView.findViewById(R.id.iv_empty);
        tvTips = (TextView)  mRootView.findViewById(R.id.tv_tips);
        rlEmptShow = (RelativeLayout)  mRootView.findViewById(R.id.rl_empt_show);
        swipeToLoadLayout = (SwipeToLoadLayout)  mRootView.findViewById(R.id.swipeToLoadLayout);
        swipeTarget = (SwipeMenuRecyclerView) mRootView.findViewById(R.id.swipe_target);

        lin_top = (LinearLayout)  mRootView.findViewById(R.id.lin_top);
        lin_see_detail = (LinearLayout) mRootView.findViewById(R.id.lin_see_detail);
        return mRootView;
    }

    @Override
    public void initView() {
        tvTips.setText("还没有相关明细");
        ivEmpty.setImageResource(R.mipmap.empty_default_no_order);

        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("tabNo")) {
            tabNo = arguments.getInt("tabNo", 0);
        }

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        //分割线
        DividerItemDecoration mDivider = new DividerItemDecoration(
                getActivity(), layoutManager.getOrientation(),false);

        mDivider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divider_device_list_1dp));
        swipeTarget.addItemDecoration(mDivider);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        // Casting requires the host to be AccountDetailsActivity; any other host throws
        // ClassCastException.
        adapter= new AccountDetailsSeltAdapter((AccountDetailsActivity) getActivity(),detailsBeanUnsettledListAll);
        swipeTarget.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);

        // Routes the adapter's item taps to onItemClick1.
        adapter.setButtonSet1Onclick(this);

        lin_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(getActivity(), HousingCoinDetailActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // Only the first lazy load fetches. onRefresh and setReDate fetch without consulting this
        // flag.
        if (!isLoadData){
            isLoadData=true;
            getHousingCoinList();
        }
    }

    private void getHousingCoinList(){
        AccountDetailsActivity myActivity= (AccountDetailsActivity) getActivity();
        //查询房币
        Map<String, Object> paramsFresh = new HashMap<>();
        paramsFresh.put("userCode", myActivity.getUserCode(this.getClass().getName(),"getHousingCoinList()"));
        paramsFresh.put("storeId", myActivity.getStoreId());
        // The sign is computed from userCode and storeId and added after them. New parameters must
        // be put before this line to be covered by it.
        paramsFresh.put("sign", ApiSign.getSignObject(paramsFresh,"SIGN_KEY_PLACEHOLDER"));
        String URL_housingCoinListLimit = new UrlUtils().api_cusHousingCoin_myHousingCoinlist;
        PostRequest<String> request= OkGo.<String>post(URL_housingCoinListLimit).tag(URL_housingCoinListLimit)
                .paramsObject(paramsFresh).upRequestBody(myActivity.mapToBody(paramsFresh));
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Turned on for every fetch, including those from setReDate.
                swipeToLoadLayout.setRefreshing(true);
            }
            @Override
            public void onSuccess(final Response<String> response) {
                // The reply is handled immediately here, with no 500 ms delay as in the settled
                // fragment.
                swipeToLoadLayout.setRefreshing(false);
                ApiBean resultBeanFind = JSON.parseObject(response.body(), ApiBean.class);
                String status =resultBeanFind.getStatus();
                if (status.equals("OK")) {//检测成功
                        String message = resultBeanFind.getMessage();
                        // Only an empty message counts as no data here. A message of "[]" is not
                        // caught by this check and goes on to the object parse below.
                        if (StringUtils.isEmpty(message)){
                            //无结算数据
                            lin_top.setVisibility(View.GONE);
                            rlEmptShow.setVisibility(View.VISIBLE);
                            swipeToLoadLayout.setVisibility(View.GONE);

                        }else {
                            // The message is a JSON object whose unsettled-list field is a JSON
                            // array held as a string, so it is parsed again below.
                            HousingCoinListNewBean bean= JSON.parseObject(message,new TypeReference< HousingCoinListNewBean>(){});
                            if (bean!=null){
                                String unsettledHousingCoinList =bean.getUnsettledHousingCoinList();
                                // An empty or "[]" unsettled list hides the header and empties
                                // the list. The placeholder and list keep their previous
                                // visibility.
                                if (StringUtils.isEmpty(unsettledHousingCoinList)||unsettledHousingCoinList.equals("[]")){
                                    //无结算数据
                                    lin_top.setVisibility(View.GONE);
                                    detailsBeanUnsettledListAll.clear();
                                    adapter.addData(detailsBeanUnsettledListAll);
                                }else {
                                    lin_top.setVisibility(View.VISIBLE);
                                    // The visibility choice that follows uses the parsed size.
                                    // Example: "[ ]" with a space passes the string check above
                                    // but parses to an empty list, so the placeholder is shown.
                                    List<UnsettledHousingCoinListBean> settledHousingCoinListAll= JSON.parseObject(unsettledHousingCoinList,new TypeReference<List<UnsettledHousingCoinListBean>>(){});
                                    if (settledHousingCoinListAll!=null&&settledHousingCoinListAll.size()>0){
                                        rlEmptShow.setVisibility(View.GONE);
                                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                                    }else {
                                        rlEmptShow.setVisibility(View.VISIBLE);
                                        swipeToLoadLayout.setVisibility(View.GONE);
                                    }
                                    // Refilling in place keeps the adapter's reference valid; a
                                    // null parse result leaves the list empty.
                                    if (detailsBeanUnsettledListAll!=null&&detailsBeanUnsettledListAll.size()>0){detailsBeanUnsettledListAll.clear();}
                                    if (settledHousingCoinListAll!=null){detailsBeanUnsettledListAll.addAll(settledHousingCoinListAll);}
                                    adapter.addData(detailsBeanUnsettledListAll);
                                }
                            }
                        }
                } else if (status.equals("ERROR") && getActivity() != null) {//检测失败
                    // On "ERROR" the server's message text is shown as the dialog body, unless the
                    // screen has been left meanwhile.
                    MessageDialog.show(((AccountDetailsActivity)getActivity()),"信息提示", resultBeanFind.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The spinner is not stopped here; onFinish does that. The dialog appears only
                // while a host activity is attached.
                WaitDialog.dismiss();
                if (getActivity() != null) {
                    MessageDialog.show(((AccountDetailsActivity)getActivity()),"信息提示", getResources().getString(R.string.poor_network));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This is where every fetch turns the spinner off after the success or error
                // callback.
                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull re-fetches this list and also calls the host's redate().
        getHousingCoinList();
        ((AccountDetailsActivity)getActivity()).redate();
    }

    /**
     * Stores type and tabNo and fetches at once, regardless of isLoadData.
     */
    public void setReDate(int type,int tabNo) {
        this.type=type;
        this.tabNo=tabNo;
        getHousingCoinList();
    }

    @Override
    public void onItemClick1(int position) {
        // The position is ignored: every item opens HousingCoinDetailActivity, the same screen the
        // lin_see_detail header opens.
        goToActivity(getActivity(), HousingCoinDetailActivity.class);
    }
}
