/*
 * Shows the user's orders, filtered by a fixed order-state value, as a paged list with
 * pull-to-refresh, load-more and an empty view. initData starts the first fetch. Pull-to-refresh,
 * regetData and a successful return cancel restart from offset 0, while the load-more listener
 * reuses the stored offset. getMyOrders sends a signed JSON POST; its callback replaces or appends
 * rows in orderBeanAllList, advances offset, and switches load-more and the empty view on or off.
 * Each caller sets loadType and offset before fetching, because they are the paging state the
 * callback reads.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.pay.PayOrderAdapter;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.base.SkiActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.PayOrderBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.PayOrderDetailedActivity;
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

public class PayOrderFragment extends BaseLazyFragment implements PayOrderAdapter.IHomeGoodCallBack, OnRefreshListener {

  @BindView(R.id.iv_empty)
  ImageView ivEmpty;

  @BindView(R.id.tv_tips)
  TextView tvTips;

  @BindView(R.id.rl_empt_show)
  RelativeLayout rlEmptShow;

  @BindView(R.id.swipe_target)
  SwipeMenuRecyclerView swipeTarget;

  @BindView(R.id.swipeToLoadLayout)
  SwipeToLoadLayout swipeToLoadLayout;

  @BindView(R.id.ivSpeed)
  ImageView ivSpeed;

  @BindView(R.id.ivRefresh)
  ImageView ivRefresh;

  private Unbinder unbinder;


  /**
   * Page size, sent as limit and added to the offset after each page that has rows.
   */
  private int limit = 10;
  /**
   * Start of the next page; only a success with rows moves it forward.
   */
  private int offset = 0;
  // 1 = first load, 2 = load more, 3 = pull to refresh / reload
  private int loadType = 1;//刷新
  private String orderState = "";


  private List<PayOrderBean> orderBeanAllList = new ArrayList<>();
  private PayOrderAdapter payOrderAdapter = null;


  public static PayOrderFragment newInstance() {

    Bundle args = new Bundle();
    PayOrderFragment fragment = new PayOrderFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public View bindLayout(LayoutInflater inflater) {
    // Binding must happen here, before initView, because initView uses the bound fields.
    mRootView = inflater.inflate(R.layout.module_fragmnet_order_second, null);

    unbinder = ButterKnife.bind(this, mRootView);
    return mRootView;
  }


  /**
   * Set true in onAttach and never reset here, so getIsOnAttach reports whether the fragment has
   * been attached at least once.
   */
  private boolean isOnAttach = false;

  public boolean getIsOnAttach() {
    return isOnAttach;
  }

  /**
   * Reloads from offset 0 and replaces the list (loadType 1).
   */
  public void regetData() {
    loadType = 1;
    offset = 0;
    getMyOrders(limit, 0);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    isOnAttach = true;
  }

  @Override
  public void initView() {

    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), manager.getOrientation(), false);
    decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_device_list_4dp));
    swipeTarget.addItemDecoration(decoration);//添加分割线
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    swipeTarget.setLayoutManager(manager);
    // The adapter receives orderBeanAllList itself; later code only clears and adds into that list
    // and then calls notifyDataSetChanged.
    payOrderAdapter = new PayOrderAdapter(getActivity(), orderBeanAllList, getActivity(), this);
    swipeTarget.setAdapter(payOrderAdapter);
    payOrderAdapter.iHomeGoodCallBack(this);
    swipeToLoadLayout.setOnRefreshListener(this);

    swipeTarget.useDefaultLoadMore("没有更多订单了...");//设置默认的加载更多View。
    // Marks the list as having more to load, so the first scroll to the bottom can call
    // onLoadMore.
    swipeTarget.loadMoreFinish(false, true);
    swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Load-more asks for the page at the current offset; after a failed or empty page that
        // offset is unchanged, so a retry asks for the same page.
        loadType = 2;
        getMyOrders(limit, offset);
      }
    });

    tvTips.setText("暂无订单，赶紧去下单吧~");

  }

  @Override
  protected void initData() {
    orderState = "88,99";

    // Fetches only while isLoadData is false and sets it first, so a repeated initData call does
    // not refetch unless something clears the flag.
    if (!isLoadData) {
      isLoadData = true;
      getMyOrders(limit, offset);
    }
  }


  private void getMyOrders(int pageLimit, int pageOffset) {
    Map<String, Object> map = new HashMap<>();
    // The cast needs the fragment to be hosted in MainActivity; any other host throws
    // ClassCastException here.
    map.put("userCode", ((MainActivity) getActivity()).getUserCode(this.getClass().getName(), "getMyOrders()"));
    map.put("orderState", orderState);
    map.put("userType", 1);
    map.put("limit", pageLimit + "");
    map.put("offset", pageOffset + "");
    // The sign is computed over the map as it stands, so every other key must be put before this
    // line.
    map.put("sign", ApiSign.getSignObject(map, "SIGN_SECRET_PLACEHOLDER"));

    String postJsonString = JSON.toJSONString(map);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJsonString);
    String postUrl = new UrlUtils().api_order_queryOrders;
    // Copies loadType now, so the callback acts on the kind of request that was sent even if
    // another request changes loadType in the meantime.
    final int requestType = loadType;
    PostRequest postRequest = OkGo.post(postUrl).tag(postUrl);
    postRequest.upRequestBody(requestBody).execute(new StringCallback() {
      @Override
      public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
      }

      @Override
      public void onSuccess(Response<String> response) {
        // Both spinners stop on any server answer, whatever its status.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);


        ApiBean bean = JSON.parseObject(response.body(), ApiBean.class);
        String status = bean.getStatus();
        if (status.equals("OK")) {
          String message = bean.getMessage();
          String data = bean.getRows();
          // An empty result on a reload or refresh clears the shown list; on load-more it only
          // stops further loading.
          if (StringUtils.isEmpty(data) || data.equals("[]")) {
            if (requestType == 1 || requestType == 3) {
              orderBeanAllList.clear();
              payOrderAdapter.notifyDataSetChanged();
              swipeTarget.loadMoreFinish(false, false);
            } else if (requestType == 2) {
              swipeTarget.loadMoreFinish(false, false);
            }
          } else {
            List<PayOrderBean> orderBeanList = JSON.parseObject(data, new TypeReference<List<PayOrderBean>>() {
            });
            if (orderBeanList == null || orderBeanList.size() <= 0) {

            } else {
              // Example: load-more sent offset 10 with limit 10 and got rows, so the next page
              // starts at 20.
              offset = pageOffset + limit;
              if (requestType == 1 || requestType == 3) {
                swipeTarget.setVisibility(View.VISIBLE);

                if (orderBeanAllList != null && orderBeanAllList.size() > 0) {
                  orderBeanAllList.clear();
                }

                orderBeanAllList.addAll(orderBeanList);
              } else if (requestType == 2) {
                orderBeanAllList.addAll(orderBeanList);
              }

              payOrderAdapter.notifyDataSetChanged();

              // A full page means more rows may exist. With limit 10, 10 rows keep load-more on
              // and 7 rows turn it off.
              if (orderBeanList.size() >= limit) {
                swipeTarget.loadMoreFinish(false, true);
              } else {
                swipeTarget.loadMoreFinish(false, false);
              }
            }
          }
        } else if (status.equals("ERROR")) {
          // On an ERROR status, only load-more is re-armed; a reload leaves the list as it was.
          if (requestType == 2) {
            swipeTarget.loadMoreFinish(false, true);
          }
        }

        // Runs after every server answer, so the empty view follows the list size whatever the
        // status was.
        if (orderBeanAllList != null && orderBeanAllList.size() == 0) {
          swipeTarget.setVisibility(View.GONE);
          rlEmptShow.setVisibility(View.VISIBLE);
        } else {
          swipeTarget.setVisibility(View.VISIBLE);
          rlEmptShow.setVisibility(View.GONE);
        }

      }

      @Override
      public void onError(Response<String> response) {
        // A network failure leaves the list and offset as they were and lets load-more try again.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        if (requestType == 2) {
          swipeTarget.loadMoreFinish(false, true);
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
    loadType = 3;
    // Refresh sends offset 0. After a page with rows it becomes 10 with limit 10.
    offset = 0;
    getMyOrders(limit, offset);
  }


  /**
   * Sends the return id with a sign, showing a wait dialog until the reply. OK reloads the list;
   * any other status shows the server's message.
   */
  public void returndCancel(String sopOrderReturnId) {
    Map<String, Object> map = new HashMap<>();
    map.put("sopOrderReturnId", sopOrderReturnId);
    map.put("sign", ApiSign.getSignObject(map, "SIGN_SECRET_PLACEHOLDER"));

    String postJsonString = JSON.toJSONString(map);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJsonString);
    String postUrl = new UrlUtils().api_sopHousingOrder_returndCancel;
    PostRequest postRequest = OkGo.post(postUrl).tag(postUrl);
    postRequest.upRequestBody(requestBody).execute(new StringCallback() {
      @Override
      public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        WaitDialog.show((SkiActivity) getActivity(), "添加中");
      }

      @Override
      public void onSuccess(Response<String> response) {
        WaitDialog.dismiss();
        ApiBean bean = JSON.parseObject(response.body(), ApiBean.class);
        String status = bean.getStatus();
        if (status.equals("OK")) {
          // Sets refresh mode and offset 0 so the reload replaces the list instead of appending to
          // it.
          loadType = 3;
          offset = 0;
          getMyOrders(limit, offset);
        } else {
          WaitDialog.dismiss();
          MessageDialog.show((SkiActivity) getActivity(), "", "\n" + bean.getMessage());
        }
      }

      @Override
      public void onError(Response<String> response) {
        WaitDialog.dismiss();
        TipDialog.show((SkiActivity) getActivity(), "网络不佳！", 0);
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }
    });
  }

  @Override
  public void gotoDetailed(int position) {
    PayOrderBean orderBean = orderBeanAllList.get(position);
    if (orderBean != null) {
      String orderCode = orderBean.getOrderCode();
      if (!StringUtils.isEmpty(orderCode)) {
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", orderCode);
        goToActivity(getActivity(), PayOrderDetailedActivity.class, bundle);
      } else {
        MessageDialog.show((SkiActivity) getActivity(), "", "\n订单code为空");
      }
    }
  }
}
