/*
 * Fetches a user's recharge and write-off totals plus their record rows with one signed GET
 * request, and shows them in a pull-to-refresh list with an empty-state panel. bindLayout looks up
 * the views, initView wires the list to an adapter built over the shared checkRecordBeanListAll,
 * and initData starts the first request once. Each pull-to-refresh calls getVerify again. Its
 * callback sets the two totals, refills the shared list and switches between the list and the
 * empty panel. The host activity must be a HousingCoinDetailActivity, because getVerify and its
 * callback cast getActivity() to that type.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.me;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.me.CheckRecordAdapter;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.CheckRecordBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.me.HousingCoinDetailActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class CheckRecordFragment extends BaseLazyFragment implements  OnRefreshListener {

    private ImageView ivEmpty;
    private TextView tvTips;
    private RelativeLayout rlEmptShow;

    private SwipeToLoadLayout swipeToLoadLayout;
    private SwipeMenuRecyclerView swipeTarget;

    private TextView tvChargePay;
    private TextView tvCheck;
    private LinearLayout linTop;

    /**
     * The adapter is built over this same instance in initView. Each response clears and refills
     * it instead of assigning a new list, so the adapter and this field keep pointing at one list.
     */
    List<CheckRecordBean> checkRecordBeanListAll = new ArrayList<>();
    /**
     * Stays null until initView runs, and getVerify's callback calls it without a check, so a
     * response that arrives before initView would fail.
     */
    CheckRecordAdapter mAdapter = null;

    public static CheckRecordFragment newInstance() {
        return new CheckRecordFragment();
    }

    /**
     * Pull-to-refresh reissues the whole request. There is no paging, so each successful response
     * replaces every row.
     */
    @Override
    public void onRefresh() {
        getVerify();
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.module_fragment_check_record, null);
        ivEmpty = mRootView.findViewById(R.id.iv_empty);
        tvTips = mRootView.findViewById(R.id.tv_tips);
        rlEmptShow = mRootView.findViewById(R.id.rl_empt_show);
        swipeToLoadLayout = mRootView.findViewById(R.id.swipeToLoadLayout);
        swipeTarget = mRootView.findViewById(R.id.swipe_target);
        tvChargePay = mRootView.findViewById(R.id.tv_charge_pay);
        tvCheck = mRootView.findViewById(R.id.tv_check);
        linTop = mRootView.findViewById(R.id.lin_top);
        return mRootView;
    }

    @Override
    public void initView() {
        // The empty-state text and image are set once here; later code only shows or hides
        // rlEmptShow.
        tvTips.setText("还没有相关明细");
        ivEmpty.setImageResource(R.mipmap.empty_default_no_order);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The divider takes the manager's orientation at this point. LinearLayoutManager(Context)
        // is already vertical, so the setOrientation call below does not change what the divider
        // was built with.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation(), false);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_device_list_1dp));
        swipeTarget.addItemDecoration(divider);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The footer's end-of-list message; getVerify calls loadMoreFinish(false, false) after a
        // non-empty result.
        swipeTarget.useDefaultLoadMore("没有更多记录了");
        swipeTarget.loadMoreFinish(false, true);
        //给SwipeToLoadLayout设置监听
        swipeToLoadLayout.setOnRefreshListener(this);
        //滑动recyclerView布局设置
        swipeTarget.setLayoutManager(linearLayoutManager);
        mAdapter = new CheckRecordAdapter(getActivity(), checkRecordBeanListAll);
        swipeTarget.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // isLoadData comes from the base class and makes the first call the only one that starts a
        // request; later loads go through onRefresh.
        if (!isLoadData) {
            isLoadData = true;
            getVerify();
        }
    }

    private void getVerify() {
        Map<String, Object> parameObject = new HashMap<>();
        // The user code comes from the host activity, which is also passed this class name and the
        // method name.
        parameObject.put("userCode", ((HousingCoinDetailActivity)getActivity()).getUserCode(getClass().getName(), "getVerify()"));
        //数字签名
        String sign = ApiSign.getSignObject(parameObject, "SIGN_KEY_PLACEHOLDER");
        parameObject.put("sign", sign);
        final String registerStr = JSON.toJSONString(parameObject);
        okhttp3.RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), registerStr);
        String getUrl = new UrlUtils().api_cusHousingCoin_verify;
        // The request is tagged with its own URL.
        GetRequest<String> request = OkGo.<String>get(getUrl).tag(getUrl);
        request.paramsObject(parameObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The refresh spinner stops before status is checked, so it stops for OK, ERROR
                // and any other status. A status other than those two changes nothing else on
                // screen.
                swipeToLoadLayout.setRefreshing(false);
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                String status = apiBean.getStatus();
                if (status.equals("OK")) {
                    String messageInfo = apiBean.getMessage();
                    // The message holds a JSON object. An empty message or the literal "[]" counts
                    // as no data: the totals bar is hidden and the empty panel shown.
                    if (!StringUtils.isEmpty(messageInfo) && !messageInfo.equals("[]")) {
                        linTop.setVisibility(View.VISIBLE);
                        JSONObject jsonobject = JSONObject.parseObject(messageInfo);  //解析数据
                        String totalWriteOff = jsonobject.getString("totalWriteOff");  //核销
                        String totalCharge = jsonobject.getString("totalCharge");  //充值
                        String records = jsonobject.getString("records"); //记录
                        // A missing total is shown as 0. For example,
                        // {"totalCharge":"120","records":"[]"} gives "累计充缴：120" and "累计核销：0", then
                        // the empty panel.
                        if (!StringUtils.isEmpty(totalCharge)) {
                            tvChargePay.setText("累计充缴：" + totalCharge);
                        } else {
                            tvChargePay.setText("累计充缴：0");
                        }
                        if (!StringUtils.isEmpty(totalWriteOff)) {
                            tvCheck.setText("累计核销：" + totalWriteOff);
                        } else {
                            tvCheck.setText("累计核销：0");
                        }
                        // An absent or "[]" records value shows the empty panel and clears the
                        // list.
                        if (!StringUtils.isEmpty(records) && !records.equals("[]")) {
                            List<CheckRecordBean> checkRecordBeanList = JSON.parseObject(records, new TypeReference<List<CheckRecordBean>>() {
                            });
                            // If the string is not "[]" but parses to an empty list, neither
                            // branch runs. The previous rows and panel visibility stay as they
                            // were.
                            if (checkRecordBeanList != null && checkRecordBeanList.size() > 0) {
                                rlEmptShow.setVisibility(View.GONE);
                                swipeToLoadLayout.setVisibility(View.VISIBLE);
                                // Clearing before addAll makes a refresh replace the rows instead
                                // of appending duplicates.
                                if (checkRecordBeanListAll != null && checkRecordBeanListAll.size() > 0) {
                                    checkRecordBeanListAll.clear();
                                }
                                checkRecordBeanListAll.addAll(checkRecordBeanList);
                                mAdapter.addData(checkRecordBeanListAll);
                                swipeTarget.loadMoreFinish(false, false);
                            }
                        } else {
                            rlEmptShow.setVisibility(View.VISIBLE);
                            swipeToLoadLayout.setVisibility(View.GONE);
                            checkRecordBeanListAll.clear();
                            mAdapter.addData(checkRecordBeanListAll);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        linTop.setVisibility(View.GONE);
                        rlEmptShow.setVisibility(View.VISIBLE);
                        swipeToLoadLayout.setVisibility(View.GONE);
                        checkRecordBeanListAll.clear();
                        mAdapter.addData(checkRecordBeanListAll);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (status.equals("ERROR") && getActivity() != null) {
                    MessageDialog.show((HousingCoinDetailActivity)getActivity(), "信息提示", apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure, load-more is switched off and the spinner is stopped before the
                // network message appears, unless the screen has been left meanwhile. Any
                // WaitDialog still showing is closed.
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshing(false);
                WaitDialog.dismiss();
                if (getActivity() != null) {
                    MessageDialog.show((HousingCoinDetailActivity)getActivity(), "信息提示", getResources().getString(R.string.poor_network));
                }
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
