/*
 * Shows a pull-to-refresh, pageable list of recommended goods for the placement given in the
 * launch extras, with an optional header image and a cart button that carries a count badge.
 * onCreate reads the extras, sets up the list, header and listeners, then asks for the first page.
 * First load, refresh and load-more all go through getSearcheData, which captures loadType and
 * refreshCount when it sends the request. Its callback then replaces or extends
 * homeBottomProduceBeanAllList, which is the same list object the adapter was built on. The badge
 * is refreshed by getOrderAndShopNumber: at start, through MyHandler after an add from the
 * adapter, and on an EventBus message with add type 3.
 */
package com.seldenix.space.zh3721.propertycollage.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.home.QueryCommendGoodAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.AddShopInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.MainMessage;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeBottomProduceBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.BadgeView;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 查询启用推荐的商品
 */
public class QueryCommendGoodActivity extends NormalActivity implements QueryCommendGoodAdapter.ButtonInterface, OnRefreshListener {
    private ImageView iv_order_pic;
    private ArrayList<HomeBottomProduceBean> homeBottomProduceBeanAllList = new ArrayList<>();
    /**
     * Passed to addShoppingCar from addToShop, so messages sent to it refresh the cart badge.
     */
    MyHandler handler = new MyHandler();

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its what or data, triggers a new cart-count request.
            super.handleMessage(msg);
            /**
             * 刷新购物车数量。
             */
            getOrderAndShopNumber();
        }
    }

    @BindView(R.id.ivSpeed)
    ImageView ivSpeed;
    @BindView(R.id.iv_cart)
    CircleImageView ivCart;
    /**
     * 1 means a first load or refresh that replaces the list, and 2 means load-more that appends
     * to it. getSearcheData reads it when the request is made, so it must be set before that call.
     */
    int loadType = 1;
    /**
     * Counts refreshes, so a load-more reply that was requested before the latest refresh is
     * dropped.
     */
    private int refreshCount = 0;
    int loadIndex = 0;
    int loadLimit = 10;
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;


    /**
     * Number of full pages received since the last refresh. The next load-more asks for offset
     * offsets * loadLimit + 1; with offsets 2 and loadLimit 10 that is 21.
     */
    private int offsets = 0;
    QueryCommendGoodAdapter queryCommendGoodAdapter = null;

    @Override
    public void backFinishMenu() {
    }

    @Override
    public void btnSave() {
    }

    @Override
    public void btnCancle() {
    }

    /**
     * Stays empty when the extra is absent, and is then sent to the server as an empty placement.
     */
    private String commendPlace = "";
    private String imgUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLayoutType(1);
        setContentView(R.layout.activity_query_comment);
        setTitle(true, false, "生鲜蔬菜");
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        Bundle b = getIntent().getExtras();
        // Each extra is read only if present, so a missing key keeps the field default, and a
        // missing or empty title keeps the title set above.
        if (b != null && b.containsKey("commendPlace")) {
            commendPlace = b.getString("commendPlace");
        }
        if (b != null && b.containsKey("imgUrl")) {
            imgUrl = b.getString("imgUrl");
        }
        if (b != null && b.containsKey("title")) {
            String t = b.getString("title");
            if (!StringUtils.isEmpty(t)) {
                getTvTitle().setText(t);
            }
        }
        // Created before the first count request, because that request's callback writes into
        // badgeView.
        badgeView = new BadgeView(this, ivCart);
        badgeView.setText("");
        getOrderAndShopNumber();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, manager.getOrientation(), false);
        // 设置分隔线
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_device_list_1dp));
        swipeTarget.addItemDecoration(itemDecoration);
        //设置recycleview
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setLayoutManager(manager);
        // Item width is one third of the screen width after subtracting the converted 30, plus the
        // converted 5. It is passed to the adapter along with the shared list and this activity as
        // the button listener.
        int w = (getResources().getDisplayMetrics().widthPixels - (int) TDevice.dipToPx(getResources(), 30)) / 3 + (int) TDevice.dipToPx(getResources(), 5);
        queryCommendGoodAdapter = new QueryCommendGoodAdapter(w, QueryCommendGoodActivity.this, homeBottomProduceBeanAllList, 1, 3, QueryCommendGoodActivity.this);
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks the request as an append before getSearcheData captures loadType.
                loadType = 2;
                getSearcheData(loadLimit, offsets * loadLimit + 1, commendPlace);
            }
        });
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and added as a list header, so it scrolls with the goods.
        View headView = inflater.inflate(R.layout.item_query_comment_head, null);
        swipeTarget.addHeaderView(headView);  //为RecyclerView加头部文件
        final RequestOptions options = new RequestOptions()
                .centerCrop().error(R.mipmap.default_banner).placeholder(R.mipmap.default_banner).priority(Priority.HIGH);//图片加载失败需要显示的图片
        iv_order_pic = (ImageView) headView.findViewById(R.id.iv_order_pic);

        // Receives the bitmap directly so the header can be sized to the picture instead of
        // cropped to a fixed height.
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    int w = getResources().getDisplayMetrics().widthPixels;
                    // Scales the height to keep the aspect ratio at full screen width. For a 1080
                    // px screen and a 750×300 bitmap, h = 1080 * 300 / 750 = 432; multiplying
                    // before dividing keeps integer precision.
                    int h = w * resource.getHeight() / resource.getWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
                    iv_order_pic.setLayoutParams(layoutParams);
                    iv_order_pic.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Toasty.normal(QueryCommendGoodActivity.this, "图片加载失败，请检查网络后重试！").show();
            }
        };
        // With no image URL nothing is loaded, and the header keeps its layout defaults.
        if (!StringUtils.isEmpty(imgUrl)) {
            Glide.with(QueryCommendGoodActivity.this)
                    .asBitmap()
                    .load(imgUrl)
                    .apply(options)
                    .into(simpleTarget);
        }
        swipeTarget.useDefaultLoadMore();
        swipeTarget.setAdapter(queryCommendGoodAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);

        // First page: loadType defaults to 1 and offsets is 0, so the offset is 1.
        getSearcheData(loadLimit, offsets * loadLimit + 1, commendPlace);
        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle3 = new Bundle();
                // Opens MainActivity with tab index 2 from the cart button.
                bundle3.putInt("mainTabIndex", 2);
                goToActivity(QueryCommendGoodActivity.this, MainActivity.class, bundle3);
            }
        });
        /*
         * 为所有按钮设置防重复点击
         */
        initOneClick(this);
        // Paired with the unregister in onDestroy, so only one registration is live for this
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The activity is finished through AppManager, and the key is still passed on to the
            // superclass.
            AppManager.getAppManager().finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // Set before the request so this reply replaces the list; the counter increment makes any
        // pending load-more reply stale.
        loadType = 1;
        refreshCount++;
        // A refresh always asks for offset 1. The page count is reset only once that page arrives.
        getSearcheData(loadLimit, 1, commendPlace);
    }

    /**
     * Fetches one page of recommended goods for commendPlace. Whether the result replaces or
     * extends the list depends on loadType when the request is made.
     */
    private void getSearcheData(int limit, int offset, String commendPlace) {
        // Snapshots the mode and refresh generation, because the fields can change before the
        // reply arrives.
        final int requestType = loadType;
        final int requestRefresh = refreshCount;
        Map<String, Object> mapData = new HashMap<>();
        UserInfoBean userInfoBean = ((PropertyCollageApp) getApplicationContext()).imdata.getUserInfoBean();
        // With no user info the store id is sent as an empty string.
        mapData.put("storeId", userInfoBean != null ? userInfoBean.getStoreId() + "" : "");
        mapData.put("limit", limit);
        mapData.put("offset", offset);
        mapData.put("commendPlace", commendPlace);
        UrlUtils urlUtils = new UrlUtils();
        String urlString = urlUtils.api_proProductCommend_queryCommend;
        // The signature is computed over the map before the sign key is added, so it covers
        // storeId, limit, offset and commendPlace only.
        mapData.put("sign", ApiSign.getSignObject(mapData, "YOUR_SIGN_KEY"));
        // Posted as a JSON body with the signature included.
        String value = JSON.toJSONString(mapData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), value);
        PostRequest postRequest = OkGo.post(urlString).tag(urlString);
        postRequest.upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Drops a load-more reply that was requested before the latest refresh, so
                        // old pages are not appended to the new list. Refresh replies are always
                        // processed.
                        if (requestType == 2 && requestRefresh != refreshCount) {
                            return;
                        }
                        int loadType = requestType;
                        WaitDialog.dismiss();
                        swipeToLoadLayout.setRefreshing(false);
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        apiBean.getMessage();
                        // When the status is not OK, only the dialog and refresh spinner are
                        // stopped, and the list and offsets stay as they were.
                        if (apiBean.getStatus().equals("OK")) {
                            if (loadType == 1) {
                                // Reset before the page-count check below, so a full first page
                                // after a refresh leaves offsets at 1.
                                offsets = 0;
                            }
                            if (!StringUtils.isEmpty(apiBean.getRows())) {
                                if (!StringUtils.isEmpty(apiBean.getRows())) {
                                    List<HomeBottomProduceBean> homeBottomProduceBeanList = JSON.parseObject(apiBean.getRows(), new TypeReference<ArrayList<HomeBottomProduceBean>>() {
                                    });
                                    if (homeBottomProduceBeanList != null && homeBottomProduceBeanList.size() > 0) {
                                        // A short page ends paging. With loadLimit 10, a 7-item
                                        // page turns load-more off, while a 10-item page keeps it
                                        // on and advances offsets.
                                        if (homeBottomProduceBeanList.size() < loadLimit) {
                                            swipeTarget.loadMoreFinish(false, false);
                                        } else {
                                            swipeTarget.loadMoreFinish(false, true);
                                            offsets += 1;
                                        }
                                        // A refresh replaces the contents of the shared list
                                        // instead of swapping the object, because the adapter
                                        // holds this same list.
                                        if (loadType == 1) {
                                            if (homeBottomProduceBeanAllList.size() > 0) {
                                                homeBottomProduceBeanAllList.clear();
                                            }
                                            homeBottomProduceBeanAllList.addAll(homeBottomProduceBeanList);
                                        } else if (loadType == 2) {
                                            homeBottomProduceBeanAllList.addAll(homeBottomProduceBeanList);
                                        }
                                        queryCommendGoodAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page clears the list on refresh but keeps the
                                        // shown items on load-more; both cases stop further
                                        // paging.
                                        if (loadType == 1) {
                                            homeBottomProduceBeanAllList.clear();
                                            swipeTarget.loadMoreFinish(false, false);
                                            queryCommendGoodAdapter.notifyDataSetChanged();
                                        } else if (loadType == 2) {
                                            swipeTarget.loadMoreFinish(false, false);
                                            queryCommendGoodAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    if (loadType == 1) {
                                        homeBottomProduceBeanAllList.clear();
                                        swipeTarget.loadMoreFinish(false, false);
                                        queryCommendGoodAdapter.notifyDataSetChanged();
                                    } else if (loadType == 2) {
                                        swipeTarget.loadMoreFinish(false, false);
                                        queryCommendGoodAdapter.notifyDataSetChanged();
                                    }

                                }
                            } else {
                                // Empty rows are handled the same way as an empty parsed page.
                                if (loadType == 1) {
                                    homeBottomProduceBeanAllList.clear();
                                    swipeTarget.loadMoreFinish(false, false);
                                    queryCommendGoodAdapter.notifyDataSetChanged();
                                } else if (loadType == 2) {
                                    swipeTarget.loadMoreFinish(false, false);
                                    queryCommendGoodAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only the spinner and dialog are stopped, and offsets and the
                        // load-more footer keep their state.
                        swipeToLoadLayout.setRefreshing(false);
                        WaitDialog.dismiss();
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

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so no event is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EvenBus消息处理。
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage message) {
        // Only add type 3 is handled here, and only for a logged-in user. It adds the stored
        // pending cart item, if any, and then refreshes the count.
        if (message.getAddShopType() == 3) {
            PropertyCollageApp propertyCollageApp = ((PropertyCollageApp) getApplicationContext());
            if (propertyCollageApp.imdata.getUserLoginState()) {
                AddShopInfoBean addShopInfoBean = propertyCollageApp.imdata.getAddShopInfo();
                if (addShopInfoBean != null) {
                    // No handler is passed here, and the count is refreshed directly just below.
                    super.addShoppingCar(addShopInfoBean.getProductId(), addShopInfoBean.getAmount(), addShopInfoBean.getImmediately(), addShopInfoBean.getLimitAmount(), this, addShopInfoBean.getActivityCode(), null, 0, true, 3);
                }
                // Runs even when no pending item was stored.
                getOrderAndShopNumber();
            }
        }
    }

    @Override
    public void onDetailsClick(int pos, String productSysNo) {
        Bundle bundle1 = new Bundle();
        // The product id is passed to the detail screen under the key PRODUCT_SYSNO.
        bundle1.putString("PRODUCT_SYSNO", productSysNo);
        goToActivity(this, GoodsDetailNewActivity.class, bundle1);
    }

    @Override
    public void addToShop(int pos, String productId) {
        // Adds one unit of the product. productId must be a decimal integer string, otherwise
        // Integer.parseInt throws NumberFormatException. The handler passed in is what lets a
        // later message refresh the badge.
        super.addShoppingCar(Integer.parseInt(productId), 1, 0, 1, QueryCommendGoodActivity.this, "", handler, 0, true, 3);
    }

    //显示购物数量。
    BadgeView badgeView = null;

    public void getOrderAndShopNumber() {
        Map<String, Object> map = new HashMap<>();
        /** 用户标识 */
        String userCode = super.getUserCode(this.getClass().getName(), "getOrderAndShopNumber()");
        map.put("userCode", userCode);
        String storeId = super.getStoreId();
        // Without a store id no request is sent, and the badge keeps its current text.
        if (StringUtils.isEmpty(storeId)) {
            return;
        }
        map.put("storeId", storeId);
        UrlUtils urlUtils = new UrlUtils();
        String urlString = urlUtils.api_index_queryIndexAmount;
        // GET with userCode and storeId as query parameters, tagged by URL.
        OkGo.<String>get(urlString)
                .tag(urlString)
                .paramsObject(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        // The constant is compared first, so a null status is treated as not OK
                        // instead of throwing.
                        if ("OK".equals(apiBean.getStatus())) {
                            QueryCommendGoodActivity.this.setMsgOrderAndShopNumber(false);
                            String str = apiBean.getMessage();
                            if (!StringUtils.isEmpty(str)) {
                                JSONObject jsonObject = JSONObject.parseObject(str);
                                if (jsonObject != null) {
                                    // The count comes from a JSON object inside the message field;
                                    // getIntValue yields 0 when cartAmount is missing.
                                    int cartAmount = jsonObject.getIntValue("cartAmount");
                                    if (cartAmount > 0) {
                                        ivCart.setImageResource(R.mipmap.iv_shop);
                                        // Counts above 99 are capped in the badge: 150 shows
                                        // "99+", while 7 shows "7". A count of 0 or less switches
                                        // the icon and hides the badge.
                                        if (cartAmount > 99) {
                                            badgeView.setText("99+");
                                        } else {
                                            badgeView.setText(cartAmount + "");
                                        }
                                        badgeView.setTextSize(12);
                                        badgeView.setBadgePosition(2);
                                        badgeView.setBadgeMargin(10);
                                        badgeView.setTextColor(Color.WHITE);
                                        badgeView.show();
                                    } else {
                                        ivCart.setImageResource(R.mipmap.home_add_shop);
                                        badgeView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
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
