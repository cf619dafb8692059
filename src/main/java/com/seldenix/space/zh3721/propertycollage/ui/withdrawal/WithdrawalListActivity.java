/*
 * Shows the user's withdrawal records in a list paged ten at a time. initView sets up the list and
 * loads the first page. Pull-to-refresh resets offset to 0 and replaces the rows, while the list's
 * load-more listener fetches the next page and appends it. loadType records which of the two
 * started the request, and the shared offset field advances by ten after each non-empty page. When
 * the list ends up empty, the recycler is hidden and an empty-state panel with a tip is shown.
 */
package com.seldenix.space.zh3721.propertycollage.ui.withdrawal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.me.WithdrawalListAdapter;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.WithdrawalListBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WithdrawalListActivity extends NormalActivity implements OnRefreshListener{

    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;

    /**
     * Page size sent to the server. The offset step and the full-page check in getWithdrawRecord
     * use a literal 10, so they only agree with this value while it stays 10.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * 1 replaces the list on response and 2 appends to it; the response handler treats 3 the same
     * as 1.
     */
    private int loadType = 1;

    WithdrawalListAdapter withdrawalListAdapter = null;
    /**
     * The adapter is built on this same list instance, so the list is changed in place and
     * notifyDataSetChanged redraws it.
     */
    private List<WithdrawalListBean>  withdrawalListBeanList  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_list);
        ButterKnife.bind(this);
        setTitle(true, false, "提现明细");
        initView();
    }

    private void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation(), false);
        Drawable collect_devide = ContextCompat.getDrawable(this, R.drawable.divider_device_list_1dp);
        dividerItemDecoration.setDrawable(collect_devide);
        swipeTarget.addItemDecoration(dividerItemDecoration);
        // The divider read the orientation before this call, and the manager's default is already
        // vertical, so both agree.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(linearLayoutManager);

        swipeToLoadLayout.setOnRefreshListener(this);

        withdrawalListAdapter = new WithdrawalListAdapter(this ,withdrawalListBeanList);
        swipeTarget.setAdapter(withdrawalListAdapter);
        swipeTarget.useDefaultLoadMore("没有更多记录了~");
        // Starts with load-more enabled: the first argument marks the data as not empty and the
        // second says more can load.
        swipeTarget.loadMoreFinish(false, true);

        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes the current offset, which the last non-empty page already advanced.
                loadType = 2;
                getWithdrawRecord(limit, offset);
            }
        });

        tvTips.setText("无提现记录");
        offset = 0;
        getWithdrawRecord(limit,offset);
    }

    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }


    /***************************
     *功能描述：刷新相关
     ***************************/
    @Override
    public void onRefresh() {
        // Resets offset so the first page is fetched again. Existing rows are replaced only when
        // the response arrives.
        loadType = 1;
        offset = 0;
        getWithdrawRecord(limit, offset);
    }


    /***************************
     *功能描述：获取提现记录
     ***************************/
    private void getWithdrawRecord(int limit, int offset) {
        // limit and offset go in as strings, and getSignObject computes the signature over the map
        // before sign is added.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("storeId", getStoreId());
        paramsMap.put("customerCode",getUserCode(getClass().getName(),"getOrderInfo()"));
        paramsMap.put("limit",""+limit);
        paramsMap.put("offset",""+offset);
        paramsMap.put("sign", ApiSign.getSignObject(paramsMap, "YOUR_SIGN_KEY"));

        String url = new UrlUtils().apiWateringgetgetWithdrawRecord;
        GetRequest<String> request = OkGo.<String>get(url).paramsObject(paramsMap);

        request.tag(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();

                // Both swipe indicators stop on every successful response, whatever its status.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);

                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                String status = apiBean.getStatus();
                String message = apiBean.getMessage();
                String rows = apiBean.getRows();

                if (status.equals("OK")){
                    // An empty or "[]" rows value clears the list on refresh but keeps the rows on
                    // load more. Either way, further load-more is turned off.
                    if (StringUtils.isEmpty(rows) || rows.equals("[]")){
                        if (loadType == 1 || loadType == 3){
                            withdrawalListBeanList.clear();
                            withdrawalListAdapter.notifyDataSetChanged();

                            swipeTarget.loadMoreFinish(false, false);
                        }else if (loadType == 2){
                            swipeTarget.loadMoreFinish(false, false);
                        }
                    }else {
                        List<WithdrawalListBean> obtain = JSON.parseObject(rows, new TypeReference<List<WithdrawalListBean>>() {
                        });
                        if (null != obtain && obtain.size()>0){

                            // Advances by a fixed 10 rather than by obtain.size(). For example,
                            // offset 0 becomes 10 after the first page, and the next load-more
                            // asks for offset 10.
                            WithdrawalListActivity.this.offset = WithdrawalListActivity.this.offset + 10;

                            if (loadType == 1 || loadType == 3){

                                swipeTarget.setVisibility(View.VISIBLE);

                                if (null != withdrawalListBeanList && withdrawalListBeanList.size()>0){
                                    withdrawalListBeanList.clear();
                                }
                                withdrawalListBeanList.addAll(obtain);
                            }else if (loadType == 2){
                                withdrawalListBeanList.addAll(obtain);
                            }

                            withdrawalListAdapter.notifyDataSetChanged();

                            // A page of 10 or more rows keeps load-more on. For example, 7 rows
                            // marks the last page and shows the no-more footer.
                            if (obtain.size()>=10){
                                swipeTarget.loadMoreFinish(false, true);
                            }else {
                                swipeTarget.loadMoreFinish(false, false);
                            }
                        }
                    }
                }

                // Runs for every status, so an ERROR reply with nothing loaded also shows the
                // empty panel.
                if (null != withdrawalListBeanList &&withdrawalListBeanList.size() == 0){
                    swipeTarget.setVisibility(View.GONE);
                    rlEmptShow.setVisibility(View.VISIBLE);
                }else {
                    swipeTarget.setVisibility(View.VISIBLE);
                    rlEmptShow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {

                // The wait dialog and swipe indicators are stopped. The list keeps its current
                // rows and offset.
                WaitDialog.dismiss();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(WithdrawalListActivity.this, "加载中");
            }
        });
    }


}
