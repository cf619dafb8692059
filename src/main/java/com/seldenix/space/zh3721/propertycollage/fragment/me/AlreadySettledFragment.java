/*
 * Shows the signed-in user's settled housing-coin entries for the current store as a
 * pull-to-refresh list inside AccountDetailsActivity, with a placeholder view when there is
 * nothing to show. bindLayout finds the views, initView wires the list, adapter and click
 * handlers, and initData runs the first fetch once, guarded by isLoadData; onRefresh and setReDate
 * fetch again. getHousingCoinList posts a signed request and, 500 ms after a successful reply,
 * parses the envelope, then its message, then the settled-list string inside it. It refills
 * detailsBeanListAll in place, the same list instance the adapter was built on.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.me;

import android.os.Bundle;
import android.os.Handler;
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
import com.seldenix.space.zh3721.propertycollage.adapter.me.AccountDetailsSelt1Adapter;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.HousingCoinListNewBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.SettledHousingCoinListBean;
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

public class AlreadySettledFragment extends BaseLazyFragment implements OnRefreshListener, AccountDetailsSelt1Adapter.ButtonInterface{
    /**
     * Read from the "tabNo" argument in initView, where tabNo 0 sets type to 1 and tabNo 1 sets
     * type to 0; any other value leaves type as it was. setReDate overwrites both.
     */
    private int tabNo=0;
    private int type=1;

    private ImageView ivEmpty;
    private TextView tvTips;
    private RelativeLayout rlEmptShow;
    private SwipeToLoadLayout swipeToLoadLayout;
    private SwipeMenuRecyclerView swipeTarget;

    /**
     * The adapter is constructed on this exact instance, so every fetch clears and refills it
     * rather than assigning a new list.
     */
    private List<SettledHousingCoinListBean> detailsBeanListAll=new ArrayList<>();
    AccountDetailsSelt1Adapter mAdapter=null;

    private LinearLayout lin_top;
    private LinearLayout lin_see_detail;

    /**
     * No arguments are attached here, so tabNo stays 0 and type stays 1 unless a Bundle with
     * "tabNo" is set before initView runs.
     */
    public static AlreadySettledFragment newInstance() {
        AlreadySettledFragment fragment = new AlreadySettledFragment();
        return fragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // The same layout is inflated by AlreadyUnSettledFragment, which looks up the same view
        // ids.
        mRootView = inflater.inflate(R.layout.module_fragment_already_detail_housingcoin, null);
        ivEmpty = (ImageView) mRootView.findViewById(R.id.iv_empty);
        tvTips = (TextView)  mRootView.findViewById(R.id.tv_tips);
        rlEmptShow = (RelativeLayout)  mRootView.findViewById(R.id.rl_empt_show);
        swipeToLoadLayout = (SwipeToLoadLayout)  mRootView.findViewById(R.id.swipeToLoadLayout);
        swipeTarget = (SwipeMenuRecyclerView) mRootView.findViewById(R.id.swipe_target);

        lin_top= (LinearLayout) mRootView.findViewById(R.id.lin_top);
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
        // Example: tabNo 1 gives type 0, while tabNo 2 matches neither branch and leaves type at
        // 1.
        if (tabNo==0){
            type=1;
        }else if (tabNo==1){
            type=0;
        }

        // The divider is built from getOrientation() before the orientation is set explicitly
        // below; a LinearLayoutManager created from a context already defaults to vertical, so
        // both agree.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        //分割线
        DividerItemDecoration mDivider = new DividerItemDecoration(
                getActivity(), layoutManager.getOrientation(),false);

        mDivider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divider_device_list_1dp));
        swipeTarget.addItemDecoration(mDivider);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        // Casting requires the host to be AccountDetailsActivity; any other host throws
        // ClassCastException here.
        mAdapter = new
                AccountDetailsSelt1Adapter((AccountDetailsActivity) getActivity(),detailsBeanListAll);
        swipeTarget.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Routes the adapter's item taps to onItemClick1.
        mAdapter.setButtonSet1Onclick(this);

        lin_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(getActivity(), HousingCoinDetailActivity.class);
            }
        });

    }

    @Override
    protected void initData() {
        // Only the first lazy load fetches. Later fetches come from onRefresh and setReDate, which
        // bypass this flag.
        if (!isLoadData){
            isLoadData=true;
            getHousingCoinList();
        }
    }

    private void getHousingCoinList(){
        AccountDetailsActivity myActivity= (AccountDetailsActivity) getActivity();
        //查询房币
        Map<String, Object> paramsFresh = new HashMap<>();
        paramsFresh.put("storeId", myActivity.getStoreId());
        paramsFresh.put("userCode", myActivity.getUserCode(this.getClass().getName(),"getHousingCoinList()"));
        // The sign is computed from the map while it holds only storeId and userCode, and is added
        // after them. Any new parameter has to be put before this line to be covered by the sign.
        paramsFresh.put("sign", ApiSign.getSignObject(paramsFresh,"SIGN_KEY_PLACEHOLDER"));
        String URL_housingCoinListLimit = new UrlUtils().api_cusHousingCoin_myHousingCoinlist;
        PostRequest<String> request= OkGo.<String>post(URL_housingCoinListLimit).tag(URL_housingCoinListLimit)
                .paramsObject(paramsFresh).upRequestBody(myActivity.mapToBody(paramsFresh));
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The spinner is switched on for every fetch, including those started by setReDate
                // rather than by a pull gesture.
                swipeToLoadLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(final Response<String> response) {
                // Handling of each successful reply is deferred by 500 ms, so the spinner stays
                // visible until this runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeToLoadLayout.setRefreshing(false);
                        ApiBean resultBeanFind = JSON.parseObject(response.body(), ApiBean.class);
                        String status =resultBeanFind.getStatus();
                        if (status.equals("OK")) {//检测成功
                            String message = resultBeanFind.getMessage();
                            // An empty message or the literal "[]" counts as no data: the header
                            // and list are hidden and the placeholder is shown.
                            if (StringUtils.isEmpty(message)||message.equals("[]")){
                                //无结算数据
                                lin_top.setVisibility(View.GONE);
                                rlEmptShow.setVisibility(View.VISIBLE);
                                swipeToLoadLayout.setVisibility(View.GONE);
                            }else {
                                // The message is a JSON object whose settled-list field is itself
                                // a JSON array held as a string, so it is parsed a second time
                                // below.
                                HousingCoinListNewBean bean= JSON.parseObject(message,new TypeReference< HousingCoinListNewBean>(){});
                                if (bean!=null){
                                    String settledHousingCoinList =bean.getSettledHousingCoinList();
                                    // An empty settled list hides the header and empties the list.
                                    // The placeholder and list keep whatever visibility they had
                                    // before.
                                    if (StringUtils.isEmpty(settledHousingCoinList)||settledHousingCoinList.equals("[]")){
                                        //无结算数据
                                        lin_top.setVisibility(View.GONE);
                                        detailsBeanListAll.clear();
                                        mAdapter.addData(detailsBeanListAll);
                                    }else {
                                        lin_top.setVisibility(View.VISIBLE);
                                        // The visibility choice below rests on the parsed size,
                                        // not the raw string. Example: "[ ]" with a space passes
                                        // the string check above but parses to an empty list, so
                                        // the placeholder is shown.
                                        List<SettledHousingCoinListBean> settledHousingCoinListAll= JSON.parseObject(settledHousingCoinList,new TypeReference<List<SettledHousingCoinListBean>>(){});
                                        if (settledHousingCoinListAll!=null&&settledHousingCoinListAll.size()>0){
                                            rlEmptShow.setVisibility(View.GONE);
                                            swipeToLoadLayout.setVisibility(View.VISIBLE);
                                        }else {
                                            rlEmptShow.setVisibility(View.VISIBLE);
                                            swipeToLoadLayout.setVisibility(View.GONE);
                                        }
                                        // Clearing and refilling in place keeps the adapter's list
                                        // reference valid; a null parse result leaves the list
                                        // empty.
                                        if (detailsBeanListAll!=null&&detailsBeanListAll.size()>0){detailsBeanListAll.clear();}
                                        if (settledHousingCoinListAll!=null){detailsBeanListAll.addAll(settledHousingCoinListAll);}
                                        // Hands the adapter the same list instance it already
                                        // holds.
                                        mAdapter.addData(detailsBeanListAll);
                                    }
                                }
                            }
                        } else if (status.equals("ERROR") && getActivity() != null) {//检测失败
                            // On "ERROR" the server's message text is shown as the dialog body,
                            // unless the screen has been left meanwhile.
                            MessageDialog.show(((AccountDetailsActivity)getActivity()),"信息提示", resultBeanFind.getMessage());
                        }
                    }
                },500);

            }
            @Override
            public void onError(Response<String> response) {
                // A network failure stops the spinner at once, without the 500 ms delay, and shows
                // the poor_network string only while a host activity is still attached.
                WaitDialog.dismiss();
                swipeToLoadLayout.setRefreshing(false);
                if (getActivity() != null) {
                    MessageDialog.show(((AccountDetailsActivity)getActivity()),"信息提示", getResources().getString(R.string.poor_network));
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull re-fetches this list and also calls the host's redate().
        getHousingCoinList();
        ((AccountDetailsActivity)getActivity()).redate();
    }

    @Override
    public void onItemClick1(int position) {
        // The position is ignored: every item opens HousingCoinDetailActivity, the same screen the
        // lin_see_detail header opens.
        goToActivity(getActivity(), HousingCoinDetailActivity.class);
    }

    /**
     * Stores type and tabNo and fetches at once, without checking isLoadData. A call made before
     * the first lazy load is therefore followed by another fetch from initData.
     */
    public void setReDate(int type,int tabNo) {
        this.type=type;
        this.tabNo=tabNo;
        getHousingCoinList();
    }
}
