/*
 * Shows one tab (all, income or expenditure) of coin ledger rows fetched page by page from the
 * server, with pull-to-refresh, load-more, a year-month picker and, on the expenditure tab only, a
 * row of sub-filter buttons. Every fetch goes through getHousingCoinList, which reads the shared
 * fields type, payOutType and queryDate. Its callback uses offset and loadType to decide whether
 * to replace or extend detailsBeanListAll, which the adapter displays. Each trigger (first lazy
 * load, refresh, month pick, radio change, setReDate) first sets offset to 0 and loadType to 1,
 * while load-more only sets loadType to 2. Row taps come back through buttonClickBack, which opens
 * an order detail screen.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.me.AllHousingCoinDetailAdapter;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.HousingCoinListsBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.IChildHousingCoinCallBack;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.me.HousingCoinDetailActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderDetailActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderListActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.PayOrderDetailedActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 全部房币对帐明细页面
 */
public class AllHousingCoinDetailFragment extends BaseLazyFragment implements OnRefreshListener, IChildHousingCoinCallBack, CompoundButton.OnCheckedChangeListener {
    /**
     * Tab index read from the arguments; initView maps 0, 1 and 2 to the same type values, and
     * only 2 shows the sub-filter row.
     */
    private int tabNo = 0;
    private Unbinder unbinder;
    private int limit = 10;//每页的数量(数据条数)
    /**
     * Counts pages already received, not rows: each non-empty successful response adds 1, and
     * requests send offset * limit + 1, so with limit 10 the first request asks for 1 and the
     * second for 11.
     */
    private int offset = 0;//偏移数量
    /**
     * Read by the response callback: 1 replaces the shown rows, 2 appends to them.
     */
    private int loadType = 1; //1下拉刷新//:2加载更多
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_wuyefei)
    RadioButton rbWuyefei;
    @BindView(R.id.rb_order)
    RadioButton rbOrder;
    @BindView(R.id.rb_tixian)
    RadioButton rbTixian;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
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
     * Sent to the server only when non-zero; it keeps 2 if tabNo is none of 0, 1 or 2.
     */
    private int type = 2; //0是全部 1：收入: 2：支出
    private List<HousingCoinListsBean> detailsBeanListAll = new ArrayList<HousingCoinListsBean>();
    private AllHousingCoinDetailAdapter mAdapter = null;
    private String queryDate = "";
    /**
     * Expenditure sub-filter: empty for all, or "1", "2" or "3" from the radio buttons; it is sent
     * only when type is 2 and it is non-empty.
     */
    private String payOutType = "";

    /**
     * Stores tabNo in the arguments bundle, where both onAttach overloads read it back.
     */
    public static AllHousingCoinDetailFragment newInstance(int tabNo) {
        AllHousingCoinDetailFragment allFragment = new AllHousingCoinDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabNo", tabNo);
        allFragment.setArguments(bundle);
        return allFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("tabNo")) {
            tabNo = bundle.getInt("tabNo", 0);
        }
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // ButterKnife binds the annotated fields against this root view, so the layout must
        // contain every bound id or binding fails.
        mRootView = inflater.inflate(R.layout.module_fragment_all_detail_housingcoin, null);
        unbinder = ButterKnife.bind(this, mRootView);
        ivEmpty = mRootView.findViewById(R.id.iv_empty);
        tvTips = mRootView.findViewById(R.id.tv_tips);
        rlEmptShow = mRootView.findViewById(R.id.rl_empt_show);
        swipeToLoadLayout = mRootView.findViewById(R.id.swipeToLoadLayout);
        swipeTarget = mRootView.findViewById(R.id.swipe_target);
        // The sub-filter radio row is visible only on tab 2; on other tabs the buttons are hidden.
        if (tabNo == 2) {//支出才显示
            rgGroup.setVisibility(View.VISIBLE);
        } else {
            rgGroup.setVisibility(View.GONE);
        }
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Besides tabNo, this overload also takes an optional queryDate argument; newInstance
        // never puts one, so it stays empty unless the caller adds it to the bundle.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("tabNo")) {
            tabNo = bundle.getInt("tabNo", 0);
        }
        if (bundle != null && bundle.containsKey("queryDate")) {
            queryDate = bundle.getString("queryDate", "");
        }
    }

    @Override
    public void initView() {
        tvTips.setText("还没有相关明细");
        ivEmpty.setImageResource(R.mipmap.empty_default_no_order);
        // Tab numbers and type codes match one to one; tabNo is also compared later, when a
        // response arrives.
        if (tabNo == 0) {
            type = 0;
        } else if (tabNo == 1) {
            type = 1;
        } else if (tabNo == 2) {
            type = 2;
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation(), false);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), com.seldenix.space.zh3721.propertycollage.R.drawable.divider_device_list_1dp));
        swipeTarget.addItemDecoration(itemDecoration);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        mAdapter = new AllHousingCoinDetailAdapter(getActivity(), detailsBeanListAll, type, this);
        swipeTarget.setAdapter(mAdapter);
        //下拉刷新
        swipeToLoadLayout.setOnRefreshListener(this);
        ////加载更多
        swipeTarget.useDefaultLoadMore("没有更多记录了");
        // Load-more starts open with the default footer; the response callback closes it once a
        // page brings fewer than 10 rows.
        swipeTarget.loadMoreFinish(false, true);
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadType = 2;
                // Unlike the other triggers, offset is not reset, so the request asks for the page
                // after those already shown.
                getHousingCoinList(limit, (offset * limit) + 1, type, queryDate);
            }
        });

        rbAll.setOnCheckedChangeListener(this);
        rbWuyefei.setOnCheckedChangeListener(this);
        rbOrder.setOnCheckedChangeListener(this);
        rbTixian.setOnCheckedChangeListener(this);

        // Checking rbAll fires onCheckedChanged, which clears payOutType and sends a fresh
        // first-page request.
        if (StringUtils.isEmpty(payOutType)) {
            rbAll.setChecked(true);
        }

    }

    @Override
    protected void initData() {
        // isLoadData comes from the base class; the first-page request runs only while it is
        // false, and setting it here keeps later calls from reloading.
        if (!isLoadData) {
            isLoadData = true;
            offset = 0;
            loadType = 1;
            getHousingCoinList(limit, (offset * limit) + 1, type, queryDate);
        }
    }

    /***
     * 获取房币列表
     * @param limit
     * @param offset
     * @param type
     */
    private void getHousingCoinList(int limit, int offset, int type, String queryDate) {
        Map<String, Object> requestMap = new HashMap<>();
        // Requires the host to be a HousingCoinDetailActivity, which supplies userCode and
        // storeId; any other host makes this cast throw ClassCastException.
        HousingCoinDetailActivity activity = (HousingCoinDetailActivity) getActivity();
        requestMap.put("userCode", activity.getUserCode("", ""));
        requestMap.put("storeId", activity.getStoreId());
        // Type 0 sends neither type nor payOutType, so the server gets no type filter for the all
        // tab.
        if (type != 0) {
            requestMap.put("type", type);
            if (type == 2 && !StringUtils.isEmpty(payOutType)) {
                requestMap.put("payOutType", payOutType);
            }
        }
        requestMap.put("limit", limit + "");
        requestMap.put("offset", offset + "");
        if (!StringUtils.isEmpty(queryDate)) {
            requestMap.put("queryDate", queryDate);
        }
        // The signature is computed from the entries put so far, so a parameter added after this
        // line is not passed to the signing step.
        requestMap.put("sign", ApiSign.getSignObject(requestMap, "YOUR_API_SIGN_KEY"));
        String json = JSON.toJSONString(requestMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String url = new UrlUtils().api_cusHousingCoinGetIncomePatOutList;

        // Tags the request with its own URL.
        PostRequest request = (PostRequest) OkGo.post(url).tag(url);
        ((PostRequest) (PostRequest) request.upRequestBody(body)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                swipeToLoadLayout.setRefreshing(false);
                // Any server reply stops the refresh spinner; the layout's own load-more stays off
                // because paging runs through swipeTarget's footer.
                swipeToLoadLayout.setLoadMoreEnabled(false);

                String json = response.body();
                ApiBean apiBean = JSON.parseObject(json, ApiBean.class);
                String status = apiBean.getStatus();
                // A status other than OK or ERROR changes neither the list nor the dialog, but
                // still reaches the empty-view check at the end.
                if (status.equals("OK")) {
                    String rowsJson = apiBean.getRows();
                    // An empty rows string and the literal "[]" both count as no rows, handled
                    // like an empty parsed list.
                    if (!StringUtils.isEmpty(rowsJson) && !rowsJson.equals("[]")) {
                        if (tabNo == 2) {//0是全部 1：收入: 2：支出
                            apiBean.getMessage();
                        }
                        List<HousingCoinListsBean> housingCoinList = JSON.parseObject(rowsJson, new TypeReference<List<HousingCoinListsBean>>() {
                        });
                        if (housingCoinList != null && housingCoinList.size() > 0) {
                            rlEmptShow.setVisibility(View.GONE);
                            swipeToLoadLayout.setVisibility(View.VISIBLE);
                            // Only a page that actually has rows advances the page counter, so an
                            // empty load-more leaves offset where it was.
                            AllHousingCoinDetailFragment.this.offset += 1;
                            // Type 1 first empties the list so a refresh or new filter does not
                            // keep rows from the previous query.
                            if (loadType == 1) {//下拉刷新，
                                if (detailsBeanListAll != null && detailsBeanListAll.size() > 0) {
                                    detailsBeanListAll.clear();
                                }
                                detailsBeanListAll.addAll(housingCoinList);
                            } else if (loadType == 2) {
                                detailsBeanListAll.addAll(housingCoinList);
                            }
                            mAdapter.addData(detailsBeanListAll);
                            mAdapter.notifyDataSetChanged();
                            // With the threshold at 10, a page of 10 rows keeps load-more open,
                            // while a page of 7 closes it with the no-more footer.
                            if (housingCoinList.size() >= 10) {
                                swipeTarget.loadMoreFinish(false, true);
                            } else {
                                swipeTarget.loadMoreFinish(false, false);
                            }
                        } else {
                            // An empty first page clears what was shown, so a filter with no
                            // matches shows the empty view; an empty later page just closes
                            // load-more.
                            if (loadType == 1) {
                                detailsBeanListAll.clear();
                                mAdapter.addData(detailsBeanListAll);
                                mAdapter.notifyDataSetChanged();
                            } else if (loadType == 2) {
                                swipeTarget.loadMoreFinish(false, false);
                            }

                        }
                    } else {
                        if (loadType == 1) {
                            detailsBeanListAll.clear();
                            mAdapter.addData(detailsBeanListAll);
                            mAdapter.notifyDataSetChanged();
                        } else if (loadType == 2) {
                            swipeTarget.loadMoreFinish(false, false);
                        }

                    }
                } else if (status.equals("ERROR") && getActivity() != null) {
                    // Shown only while the fragment is still attached, because the dialog needs
                    // the host activity.
                    MessageDialog.show(((HousingCoinDetailActivity) getActivity()), "信息提示", apiBean.getMessage());

                }

                // Visibility is decided from the accumulated list, not from this page, so an error
                // or empty result on load-more keeps earlier rows visible.
                if (detailsBeanListAll.size() == 0) {
                    rlEmptShow.setVisibility(View.VISIBLE);
                    swipeTarget.setVisibility(View.GONE);
                } else {
                    rlEmptShow.setVisibility(View.GONE);
                    swipeTarget.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onError(Response<String> response) {
                ////加载更多
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshing(false);
                WaitDialog.dismiss();
                if (getActivity() != null) {
                    MessageDialog.show(((HousingCoinDetailActivity) getActivity()), "信息提示", getResources().getString(R.string.poor_network));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //下拉刷新必须实现
    @Override
    public void onRefresh() {
        // Restarts from the first page with the current type, payOutType and queryDate.
        offset = 0;
        loadType = 1;
        getHousingCoinList(limit, (offset * limit) + 1, type, queryDate);
    }

    @Override
    public void onItemSelectTimeClick(int position) { //选择年月的选择弹出控件
        showTimeDialog();
    }

    //时间选择控件
    private void showTimeDialog() {
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so month 1 here is February; the range runs from that date
        // up to now.
        startDate.set(1900, 1, 1);
        new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker shows only year and month, and the chosen value becomes a year-month
                // string used as queryDate for a fresh first-page query.
                String monthStr = new SimpleDateFormat("yyyy-MM").format(date.getTime());
                if (!StringUtils.isEmpty(monthStr)) {
                    queryDate = monthStr;
                    offset = 0;
                    loadType = 1;
                    getHousingCoinList(limit, (offset * limit) + 1, type, queryDate);
                }
            }
        }).setDate(calendar).setRangDate(startDate, endDate).setTextXOffset(2, 2, 0, 0, 0, 0).isCenterLabel(true).setType(new boolean[]{true, true, false, false, false, false}).build().show();
    }

    //刷新数据
    public void setReDate(int type, int tabNo) {
        // Switches to a new type and tab and clears the month filter, but payOutType keeps its
        // current value and is sent again whenever the new type is 2.
        this.type = type;
        this.tabNo = tabNo;
        this.queryDate = "";
        offset = 0;
        loadType = 1;
        getHousingCoinList(limit, (offset * limit) + 1, type, queryDate);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
        // Within the RadioGroup, a change fires this twice, once for the button being unchecked
        // (only its colour resets) and once for the one being checked, which alone sends a
        // request.
        if (compoundButton.getId() == R.id.rb_all) {
            if (ischeck) {
                rbAll.setTextColor(getResources().getColor(com.seldenix.space.zh3721.propertycollage.R.color.rb_check_mingxi));
                offset = 0;
                loadType = 1;
                payOutType = "";
                getHousingCoinList(limit, (offset * limit) + 1, type, queryDate);
            } else {
                rbAll.setTextColor(getResources().getColor(com.seldenix.space.zh3721.propertycollage.R.color.rb_normal_mingxi));
            }
        } else if (compoundButton.getId() == R.id.rb_wuyefei) {
            if (ischeck) {
                payOutType = "1";
                rbWuyefei.setTextColor(getResources().getColor(com.seldenix.space.zh3721.propertycollage.R.color.rb_check_mingxi));
                offset = 0;
                loadType = 1;
                getHousingCoinList(limit, (offset * limit) + 1, type, queryDate);
            } else {
                rbWuyefei.setTextColor(getResources().getColor(com.seldenix.space.zh3721.propertycollage.R.color.rb_normal_mingxi));
            }
        } else if (compoundButton.getId() == R.id.rb_order) {
            if (ischeck) {
                payOutType = "2";
                rbOrder.setTextColor(getResources().getColor(com.seldenix.space.zh3721.propertycollage.R.color.rb_check_mingxi));
                offset = 0;
                loadType = 1;
                getHousingCoinList(limit, (offset * limit) + 1, type, queryDate);
            } else {
                rbOrder.setTextColor(getResources().getColor(com.seldenix.space.zh3721.propertycollage.R.color.rb_normal_mingxi));
            }
        } else if (compoundButton.getId() == R.id.rb_tixian) {
            if (ischeck) {
                payOutType = "3";
                rbTixian.setTextColor(getResources().getColor(com.seldenix.space.zh3721.propertycollage.R.color.rb_check_mingxi));
                offset = 0;
                loadType = 1;
                getHousingCoinList(limit, (offset * limit) + 1, type, queryDate);
            } else {
                rbTixian.setTextColor(getResources().getColor(com.seldenix.space.zh3721.propertycollage.R.color.rb_normal_mingxi));
            }
        }
    }

    @Override
    public void buttonClickBack(int type, int orderId, String groupId, int transformType, int orderType) {
        // Routes by transformType: 2 and 4 open order screens, 5 and 6 open the payment detail
        // screen with orderType 2 or 1; any other value does nothing.
        switch (transformType) {
            case 2://支出-维护费
                Bundle bundle = new Bundle();
                bundle.putInt("orderIdType", 0);
                bundle.putBoolean("isHoscPropertyCurrency", true);
                bundle.putInt("orderId", orderId);
                goToActivity(getActivity(), OrderDetailActivity.class, bundle);
                break;
            case 4://第三方订单
                if (orderType == 1) {//团购
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("orderIdType", 0);
                    // For third-party orders groupId must hold a number, since parseInt throws
                    // NumberFormatException otherwise; an orderType other than 1 or 2 opens
                    // nothing.
                    bundle1.putInt("orderGroupId", Integer.parseInt(groupId));
                    goToActivity(getActivity(), OrderListActivity.class, bundle1);
                } else if (orderType == 2) {//商城订单
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("orderId", Integer.parseInt(groupId));
                    goToActivity(getActivity(), OrderDetailActivity.class, bundle1);
                }
                break;
            case 5://物业费支出
                Bundle bundle1 = new Bundle();
                bundle1.putInt("orderType", 2);
                bundle1.putInt("id", orderId);
                goToActivity(getActivity(), PayOrderDetailedActivity.class, bundle1);
                break;
            case 6://物业费收入
                Bundle bundle2 = new Bundle();
                bundle2.putInt("orderType", 1);
                // The income case passes groupId unparsed as an order code, unlike case 4, which
                // parses it.
                bundle2.putString("orderCode", groupId);
                goToActivity(getActivity(), PayOrderDetailedActivity.class, bundle2);
                break;
        }
    }
}
