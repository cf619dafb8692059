/*
 * Loads the user's cart for the current store and splits its lines into an online section
 * (activityMethod 0 or 1) and an offline section (activityMethod 2). It totals the selected
 * in-stock lines with BigDecimal into an item count, a price, a free-shipping gap and a coupon
 * discount. A load runs getShoppingCartData and then totalreight. When lines are selected,
 * totalreight calls querySettleCouponOffLine (which goes on to querySettleCouponOnLine when online
 * lines are also selected) or calls querySettleCouponOnLine directly, and the last reply runs
 * chooseCouponCode, which builds the order coupons through copyValue, writes the price label and
 * hint texts, and ends in totalreight2. All steps share the cart, selection and coupon lists and
 * fields, so each reads what the one before it left. An empty cart switches to a paged
 * recommendation grid fed by getSearcheData, and the adapters, swipe menu and dialogs call back
 * here for deletion, selection, detail pages and coupon claiming.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.good.LeadCouponListAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.good.ShoppingCouponAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.home.ShopBottomGoodAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.shoppingcart.ShoppingCartAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.BaseFragment;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.OfflineOrderCouponBean;
import com.seldenix.space.zh3721.propertycollage.bean.OnlineOrderCouponBean;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.coupon.CouponQueryInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LeadCouponListBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeBottomProduceBean;
import com.seldenix.space.zh3721.propertycollage.bean.shoppingcart.ActivityShopBean;
import com.seldenix.space.zh3721.propertycollage.bean.shoppingcart.ShoppingCartBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.ILoadMoreListener;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.CouponSpikeNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderConfirmActivity;
import com.seldenix.space.zh3721.propertycollage.ui.shoppingcart.ShoppingCartActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.GridSpacingItemDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.LeadCouponListDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 购物车 fragment
 */
public class ShoppingCartFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener,
        ShoppingCartAdapter.ButtonInterface, ILoadMoreListener, ShopBottomGoodAdapter.ButtonInterface,
        LeadCouponListAdapter.IAddressEditListener, ShoppingCouponAdapter.ICouponGetCallBack {

    /**
     * 顶部的控件
     */
    @BindView(R.id.tv_shop_right)
    TextView tvShopRight;//编辑
    /**
     * Spacer above the title row. onCreateView gives it the status bar height when the host is
     * MainActivity (type 1) and zero height when the host is ShoppingCartActivity (type 2), so
     * only the first layout reserves room for the status bar.
     */
    @BindView(R.id.tv_all_top_view)
    TextView tvAllTopView;//占位布局
    @BindView(R.id.iv_shop_left)
    ImageButton ivShopLeft;//后退
    /**
     * 左边底部的控件
     */
    @BindView(R.id.btn_check_good)
    Button btnCheckGood;//全选
    /**
     * Although it is named for deleting everything, its click sends only the lines the adapter
     * reports as checked, joined into one request. onClick shows it when checkType becomes 2 and
     * hides it again when checkType returns to 1.
     */
    @BindView(R.id.btn_delte_all_googs)
    Button btnDelteAllGoogs;//删除全部，编辑状态时才有
    /**
     * Not tapped directly. btnCheckGood flips it, and totalreight and totalreight2 check it only
     * when the adapter's checked count equals getSelectSize and that count is non-zero, so a cart
     * whose selected lines all have no stock never shows as fully selected.
     */
    @BindView(R.id.cb_shopping_cart_check_count)
    CheckBox cbShoppingCartCheckCount;//全选状态
    /**
     * 右边底部的控件
     */
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * chooseCouponCode writes the selected total minus both coupon discounts here, clamped at
     * zero. totalreight writes the plain total only when nothing is selected. totalreight2 never
     * writes it, so the discounted value stays shown after hints are applied.
     */
    @BindView(R.id.tv_shopping_cart_price_currentPoint)
    TextView tvShoppingCartPriceCurrentPoint;//展示总价格
    /**
     * Its label carries the summed quantity of selected in-stock lines, shown as 99+ from 100
     * upward. It is hidden while checkType is 2, and a click with checked lines starts
     * checkBuyLimit.
     */
    @BindView(R.id.btn_shopping_cart_settlement)
    Button btnShoppingCartSettlement;//结算
    /**
     * Shows either the escaped free-shipping text or the amount still missing to the threshold
     * orderAmount after the online coupon is subtracted. The gap is computed the same way in
     * totalreight and totalreight2.
     */
    @BindView(R.id.tv_total_f)
    TextView tvTotalF;//运费价格
    /**
     * Visible only while the adapter reports checked lines and the summed online plus offline
     * discount from chooseCouponCode is non-zero; any other case makes it INVISIBLE.
     */
    @BindView(R.id.tv_max_coupon)
    TextView tvMaxCoupon;//展示已减的优惠金额

    /**
     * 展示推荐的商品的控件
     */
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_freight3)
    TextView tvFreight3;
    @BindView(R.id.tv_freight1)
    TextView tvFreight1;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    /**
     * Shown only when at least one selected online line with stock above zero exists, because only
     * online lines take part in the free-shipping rule.
     */
    @BindView(R.id.ll_label)
    LinearLayout llLabel;//快递运费布局
    /**
     * Its text comes from totalHousingCoin in the cart reply, or from the value checkData receives
     * unless that value is -1. onResume decides its visibility per store, and the select-all
     * button shows or hides it as it checks or clears all lines.
     */
    @BindView(R.id.tv_housingCoin)
    TextView tvHousingCoin;//物业币展示
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;//暂无购物车占位图
    /**
     * The cart list. After every load or delete, exactly one of it and rvLove is visible, chosen
     * by whether shoppingCartBeanAllList ended up empty.
     */
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    //上拉刷新控制类
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.main_content)
    RelativeLayout mainContent;
    /**
     * Recommendation grid with an empty-cart header. It is only made visible when the cart is
     * empty, and it pages through getSearcheData using offsets and loadLimit.
     */
    @BindView(R.id.rv_love)
    SwipeMenuRecyclerView rvLove;
    @BindView(R.id.ll_blance)
    LinearLayout llBlance;

    /**
     * Bottom bar holding select-all, totals and settlement. It is hidden whenever
     * shoppingCartBeanAllList is empty, both after a load and in each totals pass.
     */
    @BindView(R.id.ll_shop_bottom)
    LinearLayout llShopBottom;
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;

    /**
     * 刷新的imageview
     */
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.ivSpeed)
    ImageView ivSpeed;
    //购物车的adpater
    private ShoppingCartAdapter shoppingCartAdapter = null;
    /**
     * Created fresh by showCouponDialog for each claimable-coupon dialog and notified by
     * queryCanObtainCouponByGoods when the reply arrives. It is null until the first such dialog
     * is shown, which is why showCouponDialog builds it before starting the query.
     */
    private LeadCouponListAdapter locationListAdapter = null;
    /**
     * 底部猜你喜欢的adapter
     */
    private ShopBottomGoodAdapter goodBottomAdapter;
    //购物车中的所有数据集合,包含上下架产品
    private List<ShoppingCartBean> shoppingCartBeanAllList = new ArrayList<>();
    //购物车中选中的在线商品集合
    private List<ShoppingCartBean> shoppingCartBeanOnLineList = new ArrayList<>();
    //购物车中选中的线下商品集合
    private List<ShoppingCartBean> shoppingCartBeanOffLineList = new ArrayList<>();
    //下面的猜你喜欢商品集合
    private List<HomeBottomProduceBean> homeBottomProduceBeanAllList = new ArrayList<>();
    /**
     * The two best usable online coupons by denomination from the last online query. When the
     * query fills it, it always holds exactly two entries, [best, second or null]; otherwise it
     * stays empty. chooseCouponCode relies on this to read index 1 without a size check.
     */
    private List<CouponQueryInfoBean> onlineCouponList = new ArrayList<>();
    /**
     * Offline counterpart of onlineCouponList, filled as the same [best, second or null] pair by
     * querySettleCouponOffLine, or left empty.
     */
    private List<CouponQueryInfoBean> offlineCouponList = new ArrayList<>();
    /**
     * Starts as every coupon the online query returned, before filtering. chooseCouponCode then
     * sorts it by threshold, drops the coupon in use and cuts it down to the one or two coupons
     * the online hint text is built from.
     */
    private List<CouponQueryInfoBean> onlineCouponAllList = new ArrayList<>();
    /**
     * Offline counterpart of onlineCouponAllList: the unfiltered offline reply, which
     * chooseCouponCode later trims to the offline hint pair.
     */
    private List<CouponQueryInfoBean> offlineCouponAllList = new ArrayList<>();
    /**
     * Unfiltered copy of the last non-empty online reply. It is kept apart so that
     * chooseCouponCode trimming onlineCouponAllList does not change what the coupon dialog for
     * section 1 lists, and couponGet indexes into it with the dialog position.
     */
    private List<CouponQueryInfoBean> onlineCouponAllShowList = new ArrayList<>();
    /**
     * Unfiltered copy of the last non-empty offline reply. It backs the section 2 coupon dialog
     * and the couponType 2 lookup in couponGet.
     */
    private List<CouponQueryInfoBean> offlineCouponAllShowList = new ArrayList<>();

    //可领取的优惠券集合
    private List<LeadCouponListBean> locationListBeanList = new ArrayList<>();
    //宿主类型 1 MainActivity 2 ShoppingCartActivity
    private int type = 1;
    //获取底部商品数据的加载类型 ，1 默认加载 2，加载更多下一页的数据
    private int loadDataType = 1;
    /**
     * Number of full recommendation pages received. The next request starts at offsets * loadLimit
     * + 1. For example, a first page of 10 rows sets offsets to 1 and the next request uses offset
     * 11; a second full page makes it 2 and the next uses 21; a page of 4 rows ends loading
     * without changing it.
     */
    private int offsets = 0;
    /**
     * Page size sent to getSearcheData. The end-of-data check there compares the row count with a
     * literal 10, so that literal and this value have to change together.
     */
    private int loadLimit = 10;

    /**
     * Given to ShopBottomGoodAdapter. Any message it receives, whatever its content, reloads the
     * whole cart through getShoppingCartData.
     */
    MyHandler myHandler = new MyHandler();
    /**
     * Builds the swipe menu for every cart row: one delete item on the right side only.
     * mSwipeMenuItemClickListenerGuardian handles clicks on that item.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Menu item width taken from the dp_70 dimension, so it scales with screen density
            // instead of being a fixed pixel count.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            //添加右侧的，如果不添加，则右侧不会出现菜单选项
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("\u5220\u9664")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    //删除商品的item 点击事件
    private SwipeMenuItemClickListener mSwipeMenuItemClickListenerGuardian = new SwipeMenuItemClickListener() {

        // Removes the single swiped line by sending its product id and activity code to
        // deleteShoppingCar. The local list is updated only after the server confirms.
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            swipeMenuBridge.closeMenu();
            // 左侧还是右侧菜单
            int direction = swipeMenuBridge.getDirection();
            // 菜单在Item中的Position
            int menuPosition = swipeMenuBridge.getAdapterPosition();
            // Only the right side has a menu item, so only right-side clicks are acted on; a
            // left-side bridge does nothing.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The adapter position reported by the bridge is used directly as an index into
                // the adapter's getAllData list.
                ShoppingCartBean shoppingCartBean = shoppingCartAdapter.getAllData().get(menuPosition);
                ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                //删除购物车item
                if (skuBean != null) {
                    // A single id with no comma, so deleteShoppingCar takes its single-line
                    // matching path when it later removes the line locally.
                    StringBuffer productIds = new StringBuffer().append("" + skuBean.getProductId());
                    String ids = productIds.toString();
                    String activityCodes = skuBean.getActivityCode();
                    //没有活动编码时传 "null"
                    if (StringUtils.isEmpty(activityCodes) || activityCodes.equals("null")) {
                        activityCodes = "null";
                    }
                    // Lines without an activity code are sent as the literal "null". This is also
                    // the value the local removal compares against for such lines, so both sides
                    // must keep using it.
                    deleteShoppingCar(ids, activityCodes);
                } else {
                    // A line without sku data has no product id to delete, so only a toast is
                    // shown and no request is sent.
                    Toast.makeText(getActivity(), "\u4fe1\u606f\u4e3a\u7a7a!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Holds the ButterKnife binding made in onCreateView. onDestroyView releases it, and the bound
     * views cannot be used after that.
     */
    private Unbinder unbinder;
    /**
     * Free-shipping threshold in yuan from the cart reply key orderAmount. If a reply lacks the
     * key, the previous value is kept, and totalreight compares the online total minus the online
     * coupon against it.
     */
    private double orderAmount = 0;

    /**
     * Sets an empty arguments Bundle with no "type" key, so onAttach resolves the host type to 1.
     * A ShoppingCartActivity host has to put type 2 into the arguments before the fragment
     * attaches.
     */
    public static ShoppingCartFragment newInstance() {
        Bundle args = new Bundle();
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The cart is only requested for a signed-in user. Otherwise the view stays as laid out,
        // with no list data, until regetData or a refresh is triggered.
        if (((PropertyCollageApp) getActivity().getApplicationContext()).imdata.getUserLoginState()) {
            //如果用户已登录，则获取购物车的数据
            getShoppingCartData("onLazyInitView()  ");
        }
    }

    /**
     * Callback from ShoppingCouponAdapter. couponType says which show list the position belongs
     * to; the coupon number found there is claimed through userObtainCoupon, and a successful
     * claim reloads the cart.
     */
    @Override
    public void couponGet(int postion, int couponType) {
        //类型1:在线商品优惠券 2:线下商品优惠券
        CouponQueryInfoBean couponQueryInfoBean = null;
        // The position refers to the same list the dialog adapter was built from in
        // getCouponDialog: onlineCouponAllShowList for section 1, offlineCouponAllShowList for
        // section 2.
        if (couponType == 1) {
            couponQueryInfoBean = onlineCouponAllShowList.get(postion);
        } else if (couponType == 2) {
            couponQueryInfoBean = offlineCouponAllShowList.get(postion);
        }
        List<String> couponNos = new ArrayList<>();
        couponNos.add(couponQueryInfoBean.getCouponNo());
        // Claims one coupon, wrapped in a one-element list because the gateway field couponNo
        // takes a list.
        userObtainCoupon(couponNos);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and bound right away. Every setup step below uses the bound
        // fields, so ButterKnife.bind must stay first.
        View view = inflater.inflate(R.layout.module_fragment_shoppingcart, null);
        //注册绑定ButterKnif注册
        unbinder = ButterKnife.bind(this, view);

        /**初始化占位的view的高度*/
        if (type == 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, getStatusBarHeight());
            tvAllTopView.setBackgroundColor(Color.WHITE);
            tvAllTopView.setLayoutParams(layoutParams);
        } else if (type == 2) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, 0);
            tvAllTopView.setBackgroundColor(Color.WHITE);
            tvAllTopView.setLayoutParams(layoutParams);
            ivShopLeft.setVisibility(View.VISIBLE);
        }
        //设置侧滑的样式
        swipeTarget.setSwipeMenuCreator(swipeMenuCreator);
        swipeTarget.setSwipeMenuItemClickListener(mSwipeMenuItemClickListenerGuardian);
        //设置加载和刷新的监听
        swipeToLoadLayout.setOnRefreshListener(this);
        // Overridden so that default row params are full width and wrap their height, so each cart
        // row spans the list width.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {

                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                        .MATCH_PARENT, RecyclerView.LayoutParams
                        .WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a divider with the divider_device_list_0dp drawable between cart rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), linearLayoutManager
                .getOrientation(), false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable
                .divider_device_list_0dp));
        swipeTarget.addItemDecoration(dividerItemDecoration);
        swipeTarget.setLayoutManager(linearLayoutManager);
        // The adapter gets the fragment's own shoppingCartBeanAllList object, not a copy. That is
        // why every load and delete changes this list in place and then notifies the adapter,
        // instead of assigning a new list. The current checkType (1 at this point) is passed along
        // too.
        shoppingCartAdapter = new ShoppingCartAdapter(shoppingCartBeanAllList, (MainActivity) getActivity(), this,
                this, mainContent, checkType, 1, 1);
        swipeTarget.setAdapter(shoppingCartAdapter);
        //设置底部的选择按钮的监听事件
        btnCheckGood.setOnClickListener(this);
        //编辑按钮
        tvShopRight.setOnClickListener(this);
        //删除全部商品
        btnDelteAllGoogs.setOnClickListener(this);
        //返回上一页
        ivShopLeft.setOnClickListener(this);
        //结算 按钮
        btnShoppingCartSettlement.setOnClickListener(this);
        /**
         * ------------------------------------底部的猜你喜欢adapter+rv----------------------------------------------------
         */
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                .VERTICAL);

        // Two-column spacing decoration to match the two-span staggered layout set next.
        rvLove.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 2, 10));
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        rvLove.setLayoutManager(layoutManager);
        int horizontalPaddingPx = (int) TDevice.dipToPx(getResources(), 30);
        // Column width in pixels: screen width minus 30dp of padding, halved. For example, on a
        // 1080px-wide screen where 30dp comes to 90px, each card gets 495px.
        int aperture = (getResources().getDisplayMetrics().widthPixels - horizontalPaddingPx) / 2;
        //展示所有的数据
        goodBottomAdapter = new ShopBottomGoodAdapter(aperture, getContext(), homeBottomProduceBeanAllList, myHandler,
                this);
        // Scrolling to the end switches to append mode (loadDataType 2) and asks for the page
        // after the last full one, for example offset 11 after one full page.
        rvLove.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDataType = 2;
                //获取猜你喜欢的数据
                getSearcheData(loadLimit, offsets * loadLimit + 1, "");
            }
        });
        // Turns off gap handling and item animation on the grid, so appended cards are laid out in
        // place without re-balancing columns or animating.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvLove.setItemAnimator(null);
        rvLove.useGoodLoadMore();
        /**
         * 添加 购物车为空的 内容布局
         */
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Empty-cart header placed above the recommendation grid. Its button switches MainActivity
        // to tab 0.
        View headViewShopEmpt = mLayoutInflater.inflate(R.layout.item_top_shopping_empt, null);
        Button btnGoToLook = (Button) headViewShopEmpt.findViewById(R.id.btn_goto_look);
        //对点击事件进行监听
        btnGoToLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).setHomtTab(0);
            }
        });
        rvLove.addHeaderView(headViewShopEmpt);
        rvLove.setAdapter(goodBottomAdapter);
        // Tapping the free-shipping hint also switches MainActivity to tab 0, so the user can add
        // items to reach the threshold.
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).setHomtTab(0);
            }
        });

        return view;
    }

    //重新调用获取数据的方法
    public void regetData() {
        // Public entry point for the host to reload the cart. It goes through the same path as
        // pull-to-refresh.
        getShoppingCartData("regetData() ");
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife binding. The bound views, including those touched in network
        // callbacks, are no longer usable after this.
        super.onDestroyView();
        //解除 ButterKnif注册
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, the housing-coin text is shown or hidden depending on
        // whether the app data enables it for MainActivity's current store id.
        super.onResume();
        //是否展示物业币的布局 如果为true 展示
        if (((PropertyCollageApp) getActivity().getApplicationContext()).imdata.isShowhousingCoin(((MainActivity)
                getActivity()).getStoreId())) {
            tvHousingCoin.setVisibility(View.VISIBLE);
        } else {
            tvHousingCoin.setVisibility(View.GONE);
        }

    }

    /**
     * 获取购物车的数据
     */
    public void getShoppingCartData(String from) {
        // Requests the cart for the host's user and store. On an OK status it rebuilds
        // shoppingCartBeanAllList from every section of the reply, then runs totalreight, which
        // may start the coupon queries. The from argument only names the caller and is not sent.
        Map<String, Object> params = new HashMap<>();
        // The user code and store id come from whichever activity hosts the fragment, chosen by
        // type. Both hosts provide getUserCode and getStoreId.
        if (type == 1) {
            MainActivity mainActivity = (MainActivity) getActivity();
            String userCode = mainActivity.getUserCode(getClass().getName(), "getShoppingCartData()");
            params.put("userCode", userCode);
            String storeId = mainActivity.getStoreId();
            params.put("storeId", storeId);
            // Without a store id no request is sent and the method returns; the current list and
            // views stay as they are.
            if (StringUtils.isEmpty(storeId)) {
                return;
            }

        } else if (type == 2) {
            ShoppingCartActivity shoppingCartActivity = (ShoppingCartActivity) getActivity();
            String userCode = shoppingCartActivity.getUserCode(getClass().getName(), "getShoppingCartData()");
            params.put("userCode", userCode);
            String storeId = shoppingCartActivity.getStoreId();
            params.put("storeId", storeId);
            if (StringUtils.isEmpty(storeId)) {
                return;
            }
        }
        // The sign is computed over the map after every other parameter has been added and is then
        // added itself, so any new parameter must be put in before this line.
        params.put("sign", ApiSign.getSignObject(params, "SIGN_KEY_PLACEHOLDER"));
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_shoppingCart_queryCartNew;
        OkGo.<String>get(url)
                .tag(url)
                .paramsObject(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both the refresh and the load-more indicators are stopped before
                        // parsing, so they end even if the status is not OK.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        //刷新数据 清空所有的数据集合
                        if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() > 0) {
                            shoppingCartBeanAllList.clear();
                        }
                        /**
                         * success”是request的处理状态有三种情况分别是”OK”—>成功；”ERROR”—>业务异常；”FAIL”—>程序异
                         * 常；failMessage请求的提示信息；sessionTimeOut是会话超时标识只有该值为true时，重新登录接口
                         *限制：只是验证是否登录，不做权限验证；message此处为json,返回的消息内容
                         */
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String status = apiBean.getStatus();
                        if (status.equals("OK")) {
                            // msg1 can be null if the message is empty; every section check below
                            // tests it first, so a null message gives an empty cart.
                            JSONObject msg1 = JSONObject.parseObject(apiBean.getMessage());
                            // Updated only when the key is present; otherwise the threshold from
                            // the previous load stays in use.
                            if (msg1 != null && msg1.containsKey("orderAmount")) {
                                orderAmount = msg1.getDouble("orderAmount");
                            }
                            if (msg1 != null && msg1.containsKey("totalHousingCoin")) {//获取总物业币
                                double totalHousingCoin = msg1.getDoubleValue("totalHousingCoin");
                                // Shows the housing-coin total for the whole cart. checkData can
                                // later overwrite this text with a value from the adapter.
                                tvHousingCoin.setText("\u6700\u591a\u53ef\u5f97\u7269\u4e1a\u5e01" + MoneyUtils.formatDouble(totalHousingCoin));
                            }

                            //----------------------------headShoppingSellingItems---------------------------
                            if (msg1 != null && msg1.containsKey("headShoppingSellingItems")) {
                                // The eight plain sections are appended in a fixed order, followed
                                // by the two activity sections. The append order is the display
                                // order, and totalreight's first-index and last-index scan depends
                                // on it.
                                String headShoppingSellingItems = msg1.getString("headShoppingSellingItems");
                                if (!StringUtils.isEmpty(headShoppingSellingItems)) {
                                    List<ShoppingCartBean> shoppingCartBeen = JSON.parseObject(headShoppingSellingItems, new
                                            TypeReference<ArrayList<ShoppingCartBean>>() {
                                            });
                                    if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                        for (int i = 0; i < shoppingCartBeen.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
                                            // Every line from a plain section is given dataType 1,
                                            // whatever the server sent. Only lines from the
                                            // activity sections can become dataType 2.
                                            shoppingCartBean.setDataType(1);
                                            shoppingCartBeen.set(i, shoppingCartBean);
                                        }
                                        // Appended, not inserted, so sections keep the order in
                                        // which these blocks run.
                                        shoppingCartBeanAllList.addAll(shoppingCartBeen);

                                    }
                                }
                            }

                            //----------------------------headShoppingHaltSellItems---------------------------
                            if (msg1 != null && msg1.containsKey("headShoppingHaltSellItems")) {
                                String headShoppingHaltSellItems = msg1.getString("headShoppingHaltSellItems");
                                if (!StringUtils.isEmpty(headShoppingHaltSellItems)) {
                                    List<ShoppingCartBean> shoppingCartBeen = JSON.parseObject(headShoppingHaltSellItems,
                                            new TypeReference<ArrayList<ShoppingCartBean>>() {
                                            });
                                    if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                        for (int i = 0; i < shoppingCartBeen.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
                                            shoppingCartBean.setDataType(1);
                                            shoppingCartBeen.set(i, shoppingCartBean);
                                        }
                                        shoppingCartBeanAllList.addAll(shoppingCartBeen);
                                    }
                                }
                            }

                            //----------------------------housingSelfSellingItems---------------------------
                            if (msg1 != null && msg1.containsKey("housingSelfSellingItems")) {
                                String housingSelfSellingItems = msg1.getString("housingSelfSellingItems");
                                if (!StringUtils.isEmpty(housingSelfSellingItems)) {
                                    List<ShoppingCartBean> shoppingCartBeen = JSON.parseObject(housingSelfSellingItems,
                                            new TypeReference<ArrayList<ShoppingCartBean>>() {
                                            });
                                    if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                        for (int i = 0; i < shoppingCartBeen.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
                                            shoppingCartBean.setDataType(1);
                                            shoppingCartBeen.set(i, shoppingCartBean);
                                        }
                                        shoppingCartBeanAllList.addAll(shoppingCartBeen);
                                    }
                                }
                            }

                            //----------------------------housingSelfHaltSellingItems-----------------------------
                            if (msg1 != null && msg1.containsKey("housingSelfHaltSellingItems")) {
                                String housingSelfHaltSellingItems = msg1.getString("housingSelfHaltSellingItems");
                                if (!StringUtils.isEmpty(housingSelfHaltSellingItems)) {
                                    List<ShoppingCartBean> shoppingCartBeen = JSON.parseObject(housingSelfHaltSellingItems
                                            , new TypeReference<ArrayList<ShoppingCartBean>>() {
                                            });
                                    if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                        for (int i = 0; i < shoppingCartBeen.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
                                            shoppingCartBean.setDataType(1);
                                            shoppingCartBeen.set(i, shoppingCartBean);
                                        }
                                        shoppingCartBeanAllList.addAll(shoppingCartBeen);
                                    }
                                }
                            }


                            //----------------------------shoppingSellingItems-------------------------------------
                            if (msg1 != null && msg1.containsKey("shoppingSellingItems")) {
                                // Same parsing as the sections above. A missing key, an empty
                                // string or an empty array adds nothing.
                                String shoppingSellingItems = msg1.getString("shoppingSellingItems");
                                if (!StringUtils.isEmpty(shoppingSellingItems)) {
                                    List<ShoppingCartBean> shoppingCartBeen = JSON.parseObject(shoppingSellingItems,
                                            new TypeReference<ArrayList<ShoppingCartBean>>() {
                                            });
                                    if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                        for (int i = 0; i < shoppingCartBeen.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
                                            shoppingCartBean.setDataType(1);
                                            shoppingCartBeen.set(i, shoppingCartBean);
                                        }
                                        shoppingCartBeanAllList.addAll(shoppingCartBeen);
                                    }
                                }
                            }

                            //----------------------------shoppingHaltSellItems-----------------------------------
                            if (msg1 != null && msg1.containsKey("shoppingHaltSellItems")) {
                                String shoppingHaltSellItems = msg1.getString("shoppingHaltSellItems");
                                if (!StringUtils.isEmpty(shoppingHaltSellItems)) {
                                    List<ShoppingCartBean> shoppingCartBeen = JSON.parseObject(shoppingHaltSellItems,
                                            new TypeReference<ArrayList<ShoppingCartBean>>() {
                                            });
                                    if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                        for (int i = 0; i < shoppingCartBeen.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
                                            shoppingCartBean.setDataType(1);
                                            shoppingCartBeen.set(i, shoppingCartBean);
                                        }
                                        shoppingCartBeanAllList.addAll(shoppingCartBeen);
                                    }
                                }
                            }

                            //---------------------------housingSellingItems-----------------------------------
                            if (msg1 != null && msg1.containsKey("housingSellingItems")) {
                                String housingSellingItems = msg1.getString("housingSellingItems");
                                if (!StringUtils.isEmpty(housingSellingItems)) {
                                    List<ShoppingCartBean> shoppingCartBeen = JSON.parseObject(housingSellingItems,
                                            new TypeReference<ArrayList<ShoppingCartBean>>() {
                                            });
                                    if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                        for (int i = 0; i < shoppingCartBeen.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
                                            shoppingCartBean.setDataType(1);
                                            shoppingCartBeen.set(i, shoppingCartBean);
                                        }
                                        shoppingCartBeanAllList.addAll(shoppingCartBeen);
                                    }
                                }
                            }

                            //----------------------------housingHaltSellItems-----------------------------------
                            if (msg1 != null && msg1.containsKey("housingHaltSellItems")) {
                                String housingHaltSellItems = msg1.getString("housingHaltSellItems");
                                if (!StringUtils.isEmpty(housingHaltSellItems)) {
                                    List<ShoppingCartBean> shoppingCartBeen = JSON.parseObject(housingHaltSellItems,
                                            new TypeReference<ArrayList<ShoppingCartBean>>() {
                                            });
                                    if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                        for (int i = 0; i < shoppingCartBeen.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(i);
                                            shoppingCartBean.setDataType(1);
                                            shoppingCartBeen.set(i, shoppingCartBean);
                                        }
                                        shoppingCartBeanAllList.addAll(shoppingCartBeen);
                                    }
                                }
                            }

// "activityHaltSellItems": [ {"list": [ {"amount": 1 },{"amount": 1 } ], "seq": 0} ],
// "activitySellingItems": [ { "list": [{ "amount": 1 },{ "amount": 1} ],"seq": 0} ]
                            //----------------------------activitySellingItems-----------------------------------
                            String activitySellingItems = "";
                            // Activity sections are nested: each entry wraps a list of cart lines,
                            // as the sample JSON above shows. The inner lines are flattened into
                            // shoppingCartBeanAllList in order.
                            String activityHaltSellItems = "";
                            if (msg1 != null && msg1.containsKey("activitySellingItems")) {
                                activitySellingItems = msg1.getString("activitySellingItems");
                                if (!StringUtils.isEmpty(activitySellingItems)) {
                                    List<ActivityShopBean> activityShopBeenList = JSON.parseObject(activitySellingItems, new
                                            TypeReference<ArrayList<ActivityShopBean>>() {
                                            });
                                    if (activityShopBeenList != null && activityShopBeenList.size() > 0) {
                                        for (int i = 0; i < activityShopBeenList.size(); i++) {
                                            ActivityShopBean activityShopBean = activityShopBeenList.get(i);
                                            if (activityShopBean != null) {
                                                // A null or empty inner list is skipped, so an
                                                // activity group with no lines adds nothing.
                                                List<ShoppingCartBean> shoppingCartBeen = activityShopBean.getList();
                                                if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                                    for (int m = 0; m < shoppingCartBeen.size(); m++) {
                                                        ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(m);
                                                        Integer activityMethod = 0;
                                                        if (shoppingCartBean != null && shoppingCartBean.getSku() != null) {
                                                            activityMethod = shoppingCartBean.getSku().getActivityMethod();
                                                            // Lines get a dataType from their sku's
                                                            // activityMethod: 1 gives 1 and 2 gives 2. A null
                                                            // method, any other value or a missing sku leaves
                                                            // the dataType that came in the reply.
                                                            if (activityMethod != null && activityMethod == 1) {
                                                                shoppingCartBean.setDataType(1);
                                                            } else if (activityMethod != null && activityMethod == 2) {
                                                                shoppingCartBean.setDataType(2);
                                                            }
                                                        }
                                                        // Put back into the inner list before the whole list
                                                        // is appended. A null entry is kept as null.
                                                        shoppingCartBeen.set(m, shoppingCartBean);
                                                    }
                                                    shoppingCartBeanAllList.addAll(shoppingCartBeen);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            //----------------------------activityHaltSellItems-----------------------------------
                            if (msg1 != null && msg1.containsKey("activityHaltSellItems")) {
                                // Same flattening and dataType mapping as activitySellingItems,
                                // appended after it.
                                activityHaltSellItems = msg1.getString("activityHaltSellItems");
                                if (!StringUtils.isEmpty(activityHaltSellItems)) {
                                    List<ActivityShopBean> activityShopBeenList = JSON.parseObject(activityHaltSellItems, new
                                            TypeReference<ArrayList<ActivityShopBean>>() {
                                            });
                                    if (activityShopBeenList != null && activityShopBeenList.size() > 0) {
                                        for (int i = 0; i < activityShopBeenList.size(); i++) {
                                            ActivityShopBean activityShopBean = activityShopBeenList.get(i);
                                            if (activityShopBean != null) {
                                                List<ShoppingCartBean> shoppingCartBeen = activityShopBean.getList();
                                                if (shoppingCartBeen != null && shoppingCartBeen.size() > 0) {
                                                    for (int m = 0; m < shoppingCartBeen.size(); m++) {
                                                        ShoppingCartBean shoppingCartBean = shoppingCartBeen.get(m);
                                                        Integer activityMethod = 0;
                                                        if (shoppingCartBean != null && shoppingCartBean.getSku() != null) {
                                                            activityMethod = shoppingCartBean.getSku().getActivityMethod();
                                                            if (activityMethod != null && activityMethod == 1) {
                                                                shoppingCartBean.setDataType(1);
                                                            } else if (activityMethod != null && activityMethod == 2) {
                                                                shoppingCartBean.setDataType(2);
                                                            }
                                                        }
                                                        shoppingCartBeen.set(m, shoppingCartBean);
                                                    }
                                                    shoppingCartBeanAllList.addAll(shoppingCartBeen);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            /* 重新计算一下数据
                             */
                            totalreight("{getShoppingCartData()");
                        }

                        //代表后台返回的数据为 业务异常
                        else if (status.equals("ERROR")) {
                            // For ERROR, the message text itself is shown. For any other status,
                            // the api_error resource string is shown. In both cases the list was
                            // cleared above, so the empty-cart view follows.
                            MessageDialog.show((AppCompatActivity) getActivity(), "", apiBean.getMessage());
                        } else {
                            MessageDialog.show((AppCompatActivity) getActivity(), "", getActivity().getResources().getString
                                    (R.string.api_error));
                        }

                        // An empty cart, including after a non-OK reply, shows the recommendation
                        // grid and hides the list and bottom bar.
                        if ((shoppingCartBeanAllList != null) && (shoppingCartBeanAllList.size() == 0)) {
                            //显示猜你喜欢，隐藏购物车
                            rvLove.setVisibility(View.VISIBLE);
                            swipeTarget.setVisibility(View.GONE);
                            //发送获取底部商品的数据
                            if (((PropertyCollageApp) getActivity().getApplicationContext()).imdata.getUserLoginState()) {
                                // Resets to replace mode and asks for the first page (offset 1),
                                // so the grid is rebuilt from its start, not appended to.
                                loadDataType = 1;
                                getSearcheData(loadLimit, 1, "");
                            }
                            llShopBottom.setVisibility(View.GONE);
                        } else {
                            //显示购物车，隐藏猜你喜欢
                            rvLove.setVisibility(View.GONE);
                            swipeTarget.setVisibility(View.VISIBLE);
                            llShopBottom.setVisibility(View.VISIBLE);

                        }
                        ((MainActivity) getActivity()).getOrderAndShopNumber();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request keeps the old list and totals, stops both indicators
                        // and only shows the escaped toast text.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        Toasty.normal(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6").show();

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

    /**
     * 重新计算一下购物车中的价格
     */
    public void totalreight(String from) {

        // Rebuilds selection and totals from shoppingCartBeanAllList. It clears the per-section
        // selection lists, marks each section's first and last line for the adapter, sets
        // orderType, the free-shipping label, the settlement count and the select-all box, and
        // then either starts the coupon queries (something selected) or writes the undiscounted
        // price (nothing selected).
        if (shoppingCartBeanOnLineList != null && shoppingCartBeanOnLineList.size() > 0) {
            shoppingCartBeanOnLineList.clear();
        }
        if (shoppingCartBeanOffLineList != null && shoppingCartBeanOffLineList.size() > 0) {
            shoppingCartBeanOffLineList.clear();
        }
        // The order coupons are dropped before the queries run, so a coupon chosen for an earlier
        // selection is never applied to the new one.
        onlineOrderCouponBean = null;
        offlineOrderCouponBean = null;

        // Rebuilt from zero on each pass. chooseCouponCode later subtracts the discounts from this
        // field.
        bigDecimalTotalPrice = new BigDecimal("0");
        BigDecimal bigDecimalAddHousingCoinPrice = new BigDecimal("0");//在线商品总价格
        BigDecimal bigDecimalOfflineTotalPrice = new BigDecimal("0");//线下商品总价格
        // Built from the double's string form, so 99.0 becomes exactly 99.0 instead of a long
        // binary expansion.
        BigDecimal bigDecimalOrderTotalPrice = new BigDecimal("" + orderAmount);//包邮的订单金额
        BigDecimal bigDecimalAddHousingCoinPriceAndgoodPrice = new BigDecimal("0");//物业币总数
        // Counts units, not lines: two selected lines with quantities 2 and 3 give 5.
        int choiceCount = 0;       //判断总共是几件商品
        // First and last list index of each section. -1 means no line of that section has been
        // seen yet.
        int onlineFirstIndex = -1;//在线商品组的第一个位置
        int offlineFirstIndex = -1;//线下商品组的第一个位置
        int onlineLastIndex = -1;
        int offlineLastIndex = -1;
        boolean hasOnlineSelected = false;//是否选中了在线商品
        // Starts true and turns false as soon as one selected online line has freeShippingHeader
        // other than 1. Offline lines never affect it.
        boolean isFreeShippingHeader = true;//是否包邮

        for (int i = 0; i < shoppingCartBeanAllList.size(); i++) {
            ShoppingCartBean shoppingCartBean = shoppingCartBeanAllList.get(i);

            if (shoppingCartBean != null) {

                ShoppingCartBean.SkuBean skuBean = null;
                double housingCoin = 0;
                double gooodGrice = 0;//商品价格
                int amount = 0;
                int stock = 0;
                int freeShippingHeader = 0;
                // A line with no sku contributes price 0, quantity 0 and stock 0, so it adds
                // nothing to any total.
                if (shoppingCartBean.getSku() != null) {

                    skuBean = shoppingCartBean.getSku();
                    gooodGrice = skuBean.getPrice();
                    amount = shoppingCartBean.getAmount();
                    stock = skuBean.getStock();
                    freeShippingHeader = skuBean.getFreeShippingHeader();
                    housingCoin = skuBean.getHousingCoin();
                }
                // Prices go through their string form into BigDecimal, so 19.9 times 3 gives
                // exactly 59.7 instead of a rounded double.
                BigDecimal bigDecimalAmount = new BigDecimal(amount + "");
                //商品价格
                BigDecimal bigDecimal = new BigDecimal(gooodGrice + "");
                //物业币，数量相乘
                BigDecimal bigDecimal1AddHousingPrice = bigDecimalAmount.multiply(new BigDecimal(housingCoin + ""));

                BigDecimal multiply = bigDecimalAmount.multiply(bigDecimal);

                // Read before the zero-stock reset below, but the stock > 0 test in each case
                // keeps zero-stock lines out of the totals anyway.
                int isSelected = shoppingCartBean.getIsSelected();

                // A null activityMethod counts as 0, which the switch treats like 1, so lines
                // without a method land in the online section.
                Integer activityMethod = skuBean.getActivityMethod();
                int activityMethodValue = 0;
                if (activityMethod != null) {
                    activityMethodValue = activityMethod;
                }

                /**
                 * 重新赋值是否选中数据
                 */
                if (stock == 0 && checkType == 1) {//商品库存为0，不被选中
                    shoppingCartBean.setIsSelected(0);
                }

                // Every line's group-end flag is cleared first, so only the two last indexes found
                // below end up flagged.
                shoppingCartBean.setGroupLast(false);//告诉适配器 这条数据并不是当前组的末尾
                shoppingCartBeanAllList.set(i, shoppingCartBean);
                // Values 0 and 1 are online, 2 is offline. Any other value leaves the line in
                // neither section and out of every total.
                switch (activityMethodValue) {
                    case 0:
                    case 1://在线商品
                        // Only lines that are both selected and have stock above zero count toward
                        // price, housing coin, quantity and the coupon request lists.
                        if (isSelected == 1 && stock > 0) {
                            bigDecimalTotalPrice = bigDecimalTotalPrice.add(multiply);//计算商品总价格
                            bigDecimalAddHousingCoinPrice = bigDecimalAddHousingCoinPrice.add(multiply);//计算在线商品总价格
                            bigDecimalAddHousingCoinPriceAndgoodPrice = bigDecimalAddHousingCoinPriceAndgoodPrice.add
                                    (bigDecimal1AddHousingPrice);//物业币总数
                            choiceCount = amount + choiceCount;//计算选中了多少件商品
                            // One selected online line without freeShippingHeader equal to 1 means
                            // the order no longer ships free, and the gap against orderAmount is
                            // shown.
                            if (freeShippingHeader != 1) {
                                isFreeShippingHeader = false;
                            }
                            shoppingCartBeanOnLineList.add(shoppingCartBean);//添加在线的选中的商品数据
                            hasOnlineSelected = true;
                        }
                        // Tracks the first and last online index whether or not the line is
                        // selected, so section titles and group ends cover every line of the
                        // section.
                        if (onlineFirstIndex != -1) {
                            onlineLastIndex = i;
                        } else {
                            onlineFirstIndex = i;
                            onlineLastIndex = onlineFirstIndex;
                        }
                        break;
                    case 2://线下商品
                        // Offline lines add to the overall total and to their own subtotal, but
                        // not to the online subtotal that the free-shipping gap uses.
                        if (isSelected == 1 && stock > 0) {
                            bigDecimalTotalPrice = bigDecimalTotalPrice.add(multiply);//计算商品总价格
                            bigDecimalOfflineTotalPrice = bigDecimalOfflineTotalPrice.add(multiply);//计算线下商品总价格
                            bigDecimalAddHousingCoinPriceAndgoodPrice = bigDecimalAddHousingCoinPriceAndgoodPrice.add
                                    (bigDecimal1AddHousingPrice);//物业币总数
                            shoppingCartBeanOffLineList.add(shoppingCartBean);//添加线下的选中的商品数据
                            choiceCount = amount + choiceCount;//计算选中了多少件商品
                        }
                        if (offlineFirstIndex == -1) {
                            offlineFirstIndex = i;
                            offlineLastIndex = offlineFirstIndex;
                        } else {
                            offlineLastIndex = i;
                        }
                        break;

                }

            }
        }
        // For example, with lines [online A, online B, offline C], A and C get a title, while B
        // and C are flagged as group ends.
        if (onlineFirstIndex != -1) {
            ShoppingCartBean shoppingCartBean1 = shoppingCartBeanAllList.get(onlineFirstIndex);
            shoppingCartBean1.setShowTitle(true);
            shoppingCartBeanAllList.set(onlineFirstIndex, shoppingCartBean1);
        }
        if (offlineFirstIndex != -1) {
            ShoppingCartBean shoppingCartBean1 = shoppingCartBeanAllList.get(offlineFirstIndex);
            shoppingCartBean1.setShowTitle(true);
            shoppingCartBeanAllList.set(offlineFirstIndex, shoppingCartBean1);
        }
        // The last line of each section is flagged for the adapter as the end of its group.
        if (onlineLastIndex != -1) {
            ShoppingCartBean shoppingCartBean1 = shoppingCartBeanAllList.get(onlineLastIndex);
            if (shoppingCartBean1 != null) {
                shoppingCartBean1.setGroupLast(true);//告诉适配器 这条数据是当前组的末尾
                shoppingCartBeanAllList.set(onlineLastIndex, shoppingCartBean1);
            }
        }
        if (offlineLastIndex != -1) {
            ShoppingCartBean shoppingCartBean1 = shoppingCartBeanAllList.get(offlineLastIndex);
            if (shoppingCartBean1 != null) {
                shoppingCartBean1.setGroupLast(true);//告诉适配器 这条数据是当前组的末尾
                shoppingCartBeanAllList.set(offlineLastIndex, shoppingCartBean1);
            }
        }

        //计算在线在线的订单头部尾部信息
        /*********************************************************************************************************************/
        int orderType = 1;
        if (shoppingCartBeanOnLineList.size() > 0 && shoppingCartBeanOffLineList.size() == 0) {
            orderType = 1;
        } else if (shoppingCartBeanOnLineList.size() == 0 && shoppingCartBeanOffLineList.size() > 0) {
            orderType = 2;
        } else if (shoppingCartBeanOnLineList.size() > 0 && shoppingCartBeanOffLineList.size() > 0) {
            orderType = 3;
        }

        // Gives the adapter the orderType just computed.
        shoppingCartAdapter.setGoodType(orderType);
        if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() == 0) {
            llShopBottom.setVisibility(View.GONE);
        } else {
            llShopBottom.setVisibility(View.VISIBLE);
        }
        // The shipping row only applies when online lines are selected.
        if (hasOnlineSelected) {
            llLabel.setVisibility(View.VISIBLE);
        } else {
            llLabel.setVisibility(View.GONE);
        }
        // Free shipping is also reported when no online line is selected, because
        // isFreeShippingHeader then stays true; the shipping row itself is hidden in that case by
        // llLabel.
        if (isFreeShippingHeader) {
            tvTotalF.setText("\u5df2\u5305\u90ae");
            tvHome.setVisibility(View.INVISIBLE);
            tvFreight1.setVisibility(View.GONE);
            tvFreight3.setVisibility(View.INVISIBLE);
        } else {
            // Gap = online subtotal − online coupon − threshold. The coupon value is the one left
            // by the last chooseCouponCode run, since this method does not reset it. For example,
            // 80 − 10 − 99 = −29, so 29 is shown as the amount still missing.
            BigDecimal subtractCoupon = bigDecimalAddHousingCoinPrice.subtract(new BigDecimal(chooseCouponOnLinePrice + ""))
                    .subtract(bigDecimalOrderTotalPrice);
            int sign = subtractCoupon.compareTo(BigDecimal.ZERO);
            switch (sign) {

                // A negative gap shows the missing amount and the free-shipping hints. Zero or
                // positive means the threshold is met.
                case -1:
                    tvHome.setVisibility(View.VISIBLE);
                    tvTotalF.setText("" + (MoneyUtils.formatDouble(subtractCoupon.abs().doubleValue())));
                    tvFreight1.setVisibility(View.VISIBLE);
                    tvFreight3.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    tvTotalF.setText("\u5df2\u5305\u90ae");
                    tvHome.setVisibility(View.INVISIBLE);
                    tvFreight1.setVisibility(View.GONE);
                    tvFreight3.setVisibility(View.INVISIBLE);
//0为返回0正数为1，负数为-1
                    break;
                case 1:
                    tvTotalF.setText("\u5df2\u5305\u90ae");
                    tvHome.setVisibility(View.INVISIBLE);
                    tvFreight1.setVisibility(View.GONE);
                    tvFreight3.setVisibility(View.INVISIBLE);
                    break;
            }

        }

        if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() > 0) {
            if (btnShoppingCartSettlement != null) {
                // From 100 units on, the label shows 99+ so that it fits; both branches below
                // format it the same way.
                if (choiceCount >= 100) {
                    btnShoppingCartSettlement.setText("\u7ed3\u7b97(" + "99+" + ")");
                } else {
                    btnShoppingCartSettlement.setText("\u7ed3\u7b97(" + choiceCount + ")");
                }

            }
        } else {
            if (btnShoppingCartSettlement != null) {
                if (choiceCount >= 100) {
                    btnShoppingCartSettlement.setText("\u7ed3\u7b97(" + "99+" + ")");
                } else {
                    btnShoppingCartSettlement.setText("\u7ed3\u7b97(" + choiceCount + ")");
                }

            }
        }

        if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() == 0) {
            cbShoppingCartCheckCount.setChecked(false);

        }
        if (shoppingCartBeanAllList == null) {
            cbShoppingCartCheckCount.setChecked(false);
        }
        //判断数据集合 和选中的size
        if (shoppingCartAdapter.getCheckData().size() == getSelectSize() && getSelectSize() != 0) {
            cbShoppingCartCheckCount.setChecked(true);
        } else {
            cbShoppingCartCheckCount.setChecked(false);
        }

        // With a selection, the price and discount labels are finished later by the coupon chain.
        // Without one, they are written right here.
        if (getSelectSize() > 0) {//有选中的数据
            // When offline lines are selected, both coupon sides are reset and the offline query
            // runs first. Its reply starts the online query when online lines are selected, so
            // chooseCouponCode runs only once, after both replies.
            if (shoppingCartBeanOffLineList.size() > 0) {//线下数据
                onlineOrderCouponBean = null;
                offlineOrderCouponBean = null;
                onlineCouponList.clear();
                onlineCouponAllList.clear();
                offlineCouponList.clear();
                offlineCouponAllList.clear();
                // The subtotals are stored in fields so that the chained online query and later
                // steps get the same values.
                offLineGoodTotalPrice = bigDecimalOfflineTotalPrice.doubleValue();
                onLineGoodTotalPrice = bigDecimalAddHousingCoinPrice.doubleValue();

                // The hint coupons and offline tip texts are cleared, so totalreight2 never shows
                // tips from an earlier selection.
                couponTip1Offline = "";
                couponTip3Offline = "";
                chooseOn = null;
                chooseOff = null;
                //先查询线下的优惠券，再查询在线的优惠券
                querySettleCouponOffLine(offLineGoodTotalPrice, onLineGoodTotalPrice);
            } else {//没有离线数据
                // Only online lines are selected here. Offline coupon state is cleared so that
                // chooseCouponCode sees no offline coupons.
                if (shoppingCartBeanOffLineList.size() == 0) {//清空优惠券
                    offlineOrderCouponBean = null;
                    offlineCouponList.clear();
                    offlineCouponAllList.clear();
                }
                onlineOrderCouponBean = null;
                onlineCouponList.clear();
                onlineCouponAllList.clear();
                onLineGoodTotalPrice = bigDecimalAddHousingCoinPrice.doubleValue();
                couponTip1Online = "";
                couponTip3Online = "";
                chooseOn = null;
                chooseOff = null;
                // The online query is skipped when no online line qualified, for example when the
                // only selected lines have negative stock.
                if (shoppingCartBeanOnLineList != null && shoppingCartBeanOnLineList.size() > 0) {
                    querySettleCouponOnLine(onLineGoodTotalPrice);

                }
            }

        } else if (getSelectSize() == 0) {//没有选中了
            // Nothing to discount: the wait dialog is closed and the discount label hidden. The
            // shown total is the plain sum, which is zero when nothing is selected.
            WaitDialog.dismiss();
            tvMaxCoupon.setVisibility(View.INVISIBLE);
            if (bigDecimalTotalPrice != null) {
                chooseCouponMaxPrice = 0;
                // chooseCouponMaxPrice is reset here, so a later chooseCouponCode result does not
                // carry over into this empty state.
                bigDecimalTotalPrice = bigDecimalTotalPrice.subtract(new BigDecimal(chooseCouponMaxPrice));
                double newPrice = bigDecimalTotalPrice.doubleValue();
                if (newPrice <= 0.00) {
                    newPrice = 0.00;
                }
                tvShoppingCartPriceCurrentPoint.setText("\u00a5" + MoneyUtils.formatDouble(newPrice));
            }
            // The adapter is refreshed only in this branch. With a selection, totalreight2
            // refreshes it at the end of the coupon chain.
            if (shoppingCartAdapter != null)

                shoppingCartAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 选出优惠券后重新计算一遍，并把优惠券提示设置到商品上
     */
    public void totalreight2() {

        // Repeats totalreight's totals and grouping after chooseCouponCode has set the coupon
        // fields. It also copies the current tip texts onto every line of each section and
        // refreshes the adapter. It does not start queries and does not write the price label,
        // which keeps the discounted value from chooseCouponCode.
        if (shoppingCartBeanOnLineList != null && shoppingCartBeanOnLineList.size() > 0) {
            shoppingCartBeanOnLineList.clear();
        }
        if (shoppingCartBeanOffLineList != null && shoppingCartBeanOffLineList.size() > 0) {
            shoppingCartBeanOffLineList.clear();
        }
        onlineOrderCouponBean = null;
        offlineOrderCouponBean = null;

        bigDecimalTotalPrice = new BigDecimal("0");
        BigDecimal bigDecimalAddHousingCoinPrice = new BigDecimal("0");//在线商品总价格
        BigDecimal bigDecimalOfflineTotalPrice = new BigDecimal("0");//线下商品总价格
        BigDecimal bigDecimalOrderTotalPrice = new BigDecimal("" + orderAmount);//包邮的订单金额
        BigDecimal bigDecimalAddHousingCoinPriceAndgoodPrice = new BigDecimal("0");//物业币总数
        int choiceCount = 0;       //判断总共是几件商品
        int onlineFirstIndex = -1;
        int offlineFirstIndex = -1;
        int onlineLastIndex = -1;
        int offlineLastIndex = -1;
        boolean hasOnlineSelected = false;//是否选中了在线商品
        boolean isFreeShippingHeader = true;//是否包邮

        for (int i = 0; i < shoppingCartBeanAllList.size(); i++) {
            ShoppingCartBean shoppingCartBean = shoppingCartBeanAllList.get(i);

            if (shoppingCartBean != null) {

                ShoppingCartBean.SkuBean skuBean = null;
                double housingCoin = 0;
                double gooodGrice = 0;//商品价格
                int amount = 0;
                int stock = 0;
                int freeShippingHeader = 0;
                if (shoppingCartBean.getSku() != null) {

                    skuBean = shoppingCartBean.getSku();
                    gooodGrice = skuBean.getPrice();
                    amount = shoppingCartBean.getAmount();
                    stock = skuBean.getStock();
                    freeShippingHeader = skuBean.getFreeShippingHeader();
                    housingCoin = skuBean.getHousingCoin();
                }
                BigDecimal bigDecimalAmount = new BigDecimal(amount + "");
                //商品价格
                BigDecimal bigDecimal = new BigDecimal(gooodGrice + "");
                //物业币，数量相乘
                BigDecimal bigDecimal1AddHousingPrice = bigDecimalAmount.multiply(new BigDecimal(housingCoin + ""));

                BigDecimal multiply = bigDecimalAmount.multiply(bigDecimal);

                int isSelected = shoppingCartBean.getIsSelected();

                Integer activityMethod = skuBean.getActivityMethod();
                int activityMethodValue = 0;
                if (activityMethod != null) {
                    activityMethodValue = activityMethod;
                }

                // Same zero-stock rule as totalreight: lines are forced to unselected only while
                // checkType is 1.
                if (stock == 0 && checkType == 1) {//商品库存为0，不被选中
                    shoppingCartBean.setIsSelected(0);
                }

                switch (activityMethodValue) {
                    case 0:
                    case 1://在线商品
                        // Every online line gets the online tips, selected or not, so the adapter
                        // can show the hint on any row of the section.
                        shoppingCartBean.setCouponTip1Online(couponTip1Online);
                        shoppingCartBean.setCouponTip3Online(couponTip3Online);
                        if (isSelected == 1 && stock > 0) {
                            bigDecimalTotalPrice = bigDecimalTotalPrice.add(multiply);//计算商品总价格
                            bigDecimalAddHousingCoinPrice = bigDecimalAddHousingCoinPrice.add(multiply);//计算在线商品总价格
                            bigDecimalAddHousingCoinPriceAndgoodPrice = bigDecimalAddHousingCoinPriceAndgoodPrice.add
                                    (bigDecimal1AddHousingPrice);//物业币总数
                            choiceCount = amount + choiceCount;//计算选中了多少件商品
                            if (freeShippingHeader != 1) {
                                isFreeShippingHeader = false;
                            }
                            shoppingCartBeanOnLineList.add(shoppingCartBean);
                            hasOnlineSelected = true;
                        }
                        if (onlineFirstIndex != -1) {
                            onlineLastIndex = i;
                        } else {
                            onlineFirstIndex = i;
                            onlineLastIndex = onlineFirstIndex;
                        }
                        break;
                    case 2://线下商品
                        // Offline lines get the offline tips the same way.
                        shoppingCartBean.setCouponTip1Offline(couponTip1Offline);
                        shoppingCartBean.setCouponTip3Offline(couponTip3Offline);
                        if (isSelected == 1 && stock > 0) {
                            bigDecimalTotalPrice = bigDecimalTotalPrice.add(multiply);//计算商品总价格
                            bigDecimalOfflineTotalPrice = bigDecimalOfflineTotalPrice.add(multiply);//计算线下商品总价格
                            bigDecimalAddHousingCoinPriceAndgoodPrice = bigDecimalAddHousingCoinPriceAndgoodPrice.add
                                    (bigDecimal1AddHousingPrice);//物业币总数
                            shoppingCartBeanOffLineList.add(shoppingCartBean);
                            choiceCount = amount + choiceCount;//计算选中了多少件商品
                        }
                        if (offlineFirstIndex == -1) {
                            offlineFirstIndex = i;
                            offlineLastIndex = offlineFirstIndex;
                        } else {
                            offlineLastIndex = i;
                        }
                        break;
                }
            }
            // The group-end flag is reset for each index after its totals, before the last indexes
            // are flagged below.
            shoppingCartBean.setGroupLast(false);//告诉适配器 这条数据并不是当前组的末尾
            shoppingCartBeanAllList.set(i, shoppingCartBean);
        }
        if (onlineFirstIndex != -1) {
            ShoppingCartBean shoppingCartBean1 = shoppingCartBeanAllList.get(onlineFirstIndex);
            shoppingCartBean1.setShowTitle(true);
            shoppingCartBeanAllList.set(onlineFirstIndex, shoppingCartBean1);
        }
        if (offlineFirstIndex != -1) {
            ShoppingCartBean shoppingCartBean1 = shoppingCartBeanAllList.get(offlineFirstIndex);
            shoppingCartBean1.setShowTitle(true);
            shoppingCartBeanAllList.set(offlineFirstIndex, shoppingCartBean1);
        }
        if (onlineLastIndex != -1) {
            ShoppingCartBean shoppingCartBean1 = shoppingCartBeanAllList.get(onlineLastIndex);
            if (shoppingCartBean1 != null) {
                shoppingCartBean1.setGroupLast(true);//告诉适配器 这条数据是当前组的末尾
                shoppingCartBeanAllList.set(onlineLastIndex, shoppingCartBean1);
            }
        }
        if (offlineLastIndex != -1) {
            ShoppingCartBean shoppingCartBean1 = shoppingCartBeanAllList.get(offlineLastIndex);
            if (shoppingCartBean1 != null) {
                shoppingCartBean1.setGroupLast(true);//告诉适配器 这条数据是当前组的末尾
                shoppingCartBeanAllList.set(offlineLastIndex, shoppingCartBean1);
            }
        }

        int orderType = 1;
        if (shoppingCartBeanOnLineList.size() > 0 && shoppingCartBeanOffLineList.size() == 0) {
            orderType = 1;
        } else if (shoppingCartBeanOnLineList.size() == 0 && shoppingCartBeanOffLineList.size() > 0) {
            orderType = 2;
        } else if (shoppingCartBeanOnLineList.size() > 0 && shoppingCartBeanOffLineList.size() > 0) {
            orderType = 3;
        }

        shoppingCartAdapter.setGoodType(orderType);
        if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() == 0) {
            llShopBottom.setVisibility(View.GONE);
        } else {
            llShopBottom.setVisibility(View.VISIBLE);
        }
        if (hasOnlineSelected) {
            llLabel.setVisibility(View.VISIBLE);
        } else {
            llLabel.setVisibility(View.GONE);
        }
        if (isFreeShippingHeader) {
            tvTotalF.setText("\u5df2\u5305\u90ae");
            tvHome.setVisibility(View.INVISIBLE);
            tvFreight1.setVisibility(View.GONE);
            tvFreight3.setVisibility(View.INVISIBLE);
        } else {
            // The gap now uses chooseCouponOnLinePrice from the chooseCouponCode run that just
            // finished, so the shipping text matches the applied coupon.
            BigDecimal subtractCoupon = bigDecimalAddHousingCoinPrice.subtract(new BigDecimal(chooseCouponOnLinePrice + ""))
                    .subtract(bigDecimalOrderTotalPrice);
            int sign = subtractCoupon.compareTo(BigDecimal.ZERO);
            switch (sign) {
                case -1:
                    tvHome.setVisibility(View.VISIBLE);
                    tvTotalF.setText("" + (MoneyUtils.formatDouble(subtractCoupon.abs().doubleValue())));
                    tvFreight1.setVisibility(View.VISIBLE);
                    tvFreight3.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    tvTotalF.setText("\u5df2\u5305\u90ae");
                    tvHome.setVisibility(View.INVISIBLE);
                    tvFreight1.setVisibility(View.GONE);
                    tvFreight3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tvTotalF.setText("\u5df2\u5305\u90ae");
                    tvHome.setVisibility(View.INVISIBLE);
                    tvFreight1.setVisibility(View.GONE);
                    tvFreight3.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() > 0) {
            bigDecimalTotalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bigDecimalAddHousingCoinPriceAndgoodPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (btnShoppingCartSettlement != null) {
                if (choiceCount >= 100) {
                    btnShoppingCartSettlement.setText("\u7ed3\u7b97(" + "99+" + ")");
                } else {
                    btnShoppingCartSettlement.setText("\u7ed3\u7b97(" + choiceCount + ")");
                }
            }
        } else {
            if (btnShoppingCartSettlement != null) {
                if (choiceCount >= 100) {
                    btnShoppingCartSettlement.setText("\u7ed3\u7b97(" + "99+" + ")");
                } else {
                    btnShoppingCartSettlement.setText("\u7ed3\u7b97(" + choiceCount + ")");
                }
            }
        }

        if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() == 0) {
            cbShoppingCartCheckCount.setChecked(false);
        }
        if (shoppingCartBeanAllList == null) {
            cbShoppingCartCheckCount.setChecked(false);
        }
        //判断数据集合 和选中的size
        if (shoppingCartAdapter.getCheckData().size() == getSelectSize() && getSelectSize() != 0) {
            cbShoppingCartCheckCount.setChecked(true);
        } else {
            cbShoppingCartCheckCount.setChecked(false);
        }
        // The adapter is refreshed with the new tips and flags, and the wait dialog from a delete
        // or settlement step is closed.
        shoppingCartAdapter.notifyDataSetChanged();
        WaitDialog.dismiss();
    }

    /**
     * 有库存且被选中的商品数量
     */
    private int getSelectSize() {
        // Counts lines, not units: two selected lines with stock and quantity 3 each give 2. A
        // line counts when its stock is anything other than 0, negative stock included.
        int selectSize = 0;
        for (int i = 0; i < shoppingCartBeanAllList.size(); i++) {
            ShoppingCartBean shoppingCartBean = shoppingCartBeanAllList.get(i);
            // Entries without a sku are not counted.
            if (shoppingCartBean != null && shoppingCartBean.getSku() != null && shoppingCartBean.getSku().getStock() != 0
                    && shoppingCartBean.getIsSelected() == 1) {
                selectSize++;
            }
        }
        return selectSize;
    }

    /**
     * 购物车商品总价格
     */
    private BigDecimal bigDecimalTotalPrice = null;
    /**
     * Online subtotal in yuan from the last totalreight pass. querySettleCouponOffLine passes it
     * on to querySettleCouponOnLine.
     */
    private double onLineGoodTotalPrice = 0;//在线商品总价格
    /**
     * Offline subtotal in yuan, sent to the coupon service as the offline amount in cents.
     */
    private double offLineGoodTotalPrice = 0;//线下商品总价格
    //是否和activity绑定了
    private boolean isOnAttach = false;

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole cart; the callbacks of getShoppingCartData stop the
        // indicator.
        getShoppingCartData("onRefresh() ");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the host type from the "type" argument: 1 for MainActivity, which is also the
        // value when arguments or the key are missing, or 2 for ShoppingCartActivity. This runs
        // before onCreateView, so the spacer and back button there see the final value.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("type")) {
                this.type = arguments.getInt("type", 1);
            } else {
                this.type = 1;
            }
        } else {
            this.type = 1;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the five bottom and title buttons. The edit and settlement branches change
        // checkType, which both totals passes and the adapter read.
        switch (view.getId()) {
            //在底部选择全部按钮的点击事件 全部选中或不选
            case R.id.btn_check_good:
                // Toggles based on the box's current state, not the data: a checked box clears all
                // lines, otherwise all lines are checked. The housing-coin text follows the same
                // state.
                if (cbShoppingCartCheckCount.isChecked()) {
                    cbShoppingCartCheckCount.setChecked(false);
                    shoppingCartAdapter.checkNone();
                    tvHousingCoin.setVisibility(View.INVISIBLE);

                } else {
                    shoppingCartAdapter.checkAll();
                    cbShoppingCartCheckCount.setChecked(true);
                    tvHousingCoin.setVisibility(View.VISIBLE);
                }
                break;
            //点击删除全部按钮
            case R.id.btn_delte_all_googs:
                //1.获取选中的数据集合
                final ArrayList<ShoppingCartBean> checkDatas = shoppingCartAdapter.getCheckData();
                //判断是否有选中的数据
                if (checkDatas != null && checkDatas.size() > 0) {
                    // Asks for confirmation first. The count shown is the number of checked lines,
                    // and the request is only sent from the confirm button.
                    SelectDialog.show(getActivity(), "\u5220\u9664\u63d0\u793a", "\u4f60\u786e\u5b9a\u8981\u5220\u9664\u8fd9" + checkDatas.size() + "\u79cd\u5546\u54c1\u4e48?", "\u786e\u5b9a", new
                            DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Builds two comma-joined strings in the same order, one
                                    // product id and one activity code per line with sku data. For
                                    // example, ids "12,15" with codes "null,A1". deleteShoppingCar
                                    // pairs them by index.
                                    StringBuffer productIds = new StringBuffer();
                                    StringBuffer activityCodes = new StringBuffer();
                                    for (int i = 0; i < checkDatas.size(); i++) {
                                        ShoppingCartBean shoppingCartBean = checkDatas.get(i);
                                        if (shoppingCartBean != null) {
                                            ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                                            //删除购物车item
                                            if (skuBean != null) {

                                                // The id is turned into text by concatenation, so a
                                                // numeric id of 12 becomes "12" for both the request
                                                // and the later match.
                                                String ids = "" + skuBean.getProductId();
                                                if (!StringUtils.isEmpty(ids)) {
                                                    if (i == 0) {
                                                        productIds.append(ids);
                                                    } else {
                                                        productIds.append("," + ids);
                                                    }
                                                }
                                                String activityCode = skuBean.getActivityCode();
                                                //没有活动编码时传 "null"
                                                if (StringUtils.isEmpty(activityCode) || activityCode.equals("null")) {
                                                    if (i == 0) {
                                                        activityCodes.append("null");
                                                    } else {
                                                        activityCodes.append(",null");
                                                    }
                                                } else {
                                                    if (i == 0) {//活动编码非null
                                                        activityCodes.append(activityCode);
                                                    } else {
                                                        activityCodes.append(",").append(activityCode);
                                                    }
                                                }
                                            }
                                        }

                                    }

                                    // One request removes all confirmed lines. The local list is
                                    // only changed after the server answers OK.
                                    deleteShoppingCar(productIds.toString(), activityCodes.toString());

                                }
                            }, "\u53d6\u6d88", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                } else {
                    // Shown when nothing is checked, so no dialog or request is made.
                    Toasty.normal(getActivity(), "\u8fd8\u6ca1\u6709\u9009\u62e9\u5546\u54c1\u54e6").show();
                }
                break;
            //点击左边返回按钮
            case R.id.iv_shop_left:
                // Back only closes the host for type 2. As a tab inside MainActivity (type 1) the
                // button does nothing.
                if (type == 2) {
                    AppManager.getAppManager().finishActivity(getActivity());
                }

                break;
            //点击编辑或者完成按钮
            case R.id.tv_shop_right:
                // The mode is read from the button's own label: the first escaped label enters
                // edit mode, the second leaves it, and any other text does nothing.
                String shopRightTxt = tvShopRight.getText().toString().trim();
                if (shopRightTxt.equals("\u7f16\u8f91")) {
                    //展示完成，选择类型的更改
                    tvShopRight.setEnabled(false);
                    //如果有商品，可以展示删除全部的功能，如果没有商品，则不可展示
                    if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() > 0) {
                        // Edit mode is entered only when the cart has lines. It hides the totals
                        // and settlement, shows delete, and switches the adapter to checkType 2.
                        tvShopRight.setText("\u5b8c\u6210");
                        llBlance.setVisibility(View.INVISIBLE);
                        btnShoppingCartSettlement.setVisibility(View.GONE);
                        // checkType 2 also stops totalreight from clearing the selection of
                        // zero-stock lines, so they can be checked for deletion.
                        checkType = 2;
                        shoppingCartAdapter.setCheckType(2);
                        shoppingCartAdapter.notifyDataSetChanged();
                        btnDelteAllGoogs.setVisibility(View.VISIBLE);
                        // The button is disabled during the switch and enabled again 500 ms later,
                        // so a quick double tap cannot flip the mode twice.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvShopRight.setEnabled(true);
                            }
                        }, 500);

                    }

                } else if (shopRightTxt.equals("\u5b8c\u6210")) {
                    //转成 编辑的状态
                    tvShopRight.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvShopRight.setEnabled(true);
                        }
                    }, 500);
                    tvShopRight.setText("\u7f16\u8f91");
                    // Back to checkType 1. The next totals pass deselects zero-stock lines again,
                    // as settlement expects.
                    checkType = 1;
                    shoppingCartAdapter.setCheckType(1);
                    shoppingCartAdapter.notifyDataSetChanged();
                    llBlance.setVisibility(View.VISIBLE);
                    btnShoppingCartSettlement.setVisibility(View.VISIBLE);
                    btnDelteAllGoogs.setVisibility(View.GONE);
                } else {
                    return;
                }
                break;
            case R.id.btn_shopping_cart_settlement:
                // Settlement needs at least one line checked in the adapter. The limit check
                // happens on the server in checkBuyLimit before the order page opens.
                ArrayList<ShoppingCartBean> shoppingCartBeens = shoppingCartAdapter.getCheckData();

                if (shoppingCartBeens != null && shoppingCartBeens.size() > 0) {
                    checkBuyLimit();
                } else {
                    Toasty.normal(getActivity(), "\u8fd8\u6ca1\u6709\u9009\u62e9\u5546\u54c1\u54e6").show();
                }
                break;
        }
    }

    @Override
    public void checkData(ArrayList<ShoppingCartBean> shoppingCartBeanList, double housingCoin) {
        // Adapter callback after a selection or quantity change. The totals are always recomputed
        // from shoppingCartBeanAllList, and the list passed in is not read.
        totalreight("checkData\uff08\uff09 ");
        // -1 means keep the current housing-coin text. deleteShoppingCar passes -1 because the
        // cart reply, not the adapter, supplies that total.
        if (housingCoin != -1) {
            tvHousingCoin.setText("\u6700\u591a\u53ef\u5f97\u7269\u4e1a\u5e01" + MoneyUtils.formatDouble(housingCoin));
        }
    }

    @Override
    public void OnItemClickGoToGoodDetails(int position) {
        //点击了商品的一个条目
        if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() > 0) {

            // The position indexes shoppingCartBeanAllList directly, the same list the adapter
            // displays.
            ShoppingCartBean shoppingCartBean = shoppingCartBeanAllList.get(position);
            if (shoppingCartBean != null) {
                ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                if (skuBean != null) {
                    // Zero-stock lines do not open the detail page; a toast is shown instead.
                    if (skuBean.getStock() == 0) {
                        Toasty.normal(getActivity(), "\u8be5\u4ea7\u54c1\u5df2\u62a2\u5149\u4e86").show();
                        return;
                    }
                    String productSysno = "" + skuBean.getProductId();
                    String activityCode = skuBean.getActivityCode();

                    Bundle bundle = new Bundle();
                    if (!StringUtils.isEmpty(productSysno)) {
                        // PRODUCT_SYSNO is always sent. ACTIVITY_CODE is sent only when the line
                        // has one, so the detail page can show the activity price.
                        bundle.putString("PRODUCT_SYSNO", "" + skuBean.getProductId());
                        if (!StringUtils.isEmpty(activityCode)) {
                            bundle.putString("ACTIVITY_CODE", skuBean.getActivityCode());
                        }
                        //产品编号，通过编号获取产品详情
                        goToActivity(getActivity(), GoodsDetailNewActivity.class, bundle);
                    } else {
                        Toasty.warning(getActivity(), "\u4ea7\u54c1\u4fe1\u606f\u4e3a\u7a7a\uff01").show();

                    }
                }

            } else {
                Toasty.warning(getActivity(), "\u4ea7\u54c1\u4fe1\u606f\u4e3a\u7a7a\uff01").show();
            }
        } else {
            Toasty.warning(getActivity(), "\u4ea7\u54c1\u4e3a\u7a7a\uff01").show();
        }
    }

    @Override
    public void OnItemClickGoToCoupon(int position, int type) {
        //请求购物车中商品可领取的优惠券
        if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() > 0) {
            // Both arguments are ignored. The claimable-coupon query is built from every line in
            // the cart, as two lists in the same order: product ids and goods types.
            List<String> goodNo = new ArrayList<>();
            List<String> goodTypes = new ArrayList<>();
            for (int i = 0; i < shoppingCartBeanAllList.size(); i++) {
                ShoppingCartBean shoppingCartBean = shoppingCartBeanAllList.get(i);
                if (shoppingCartBean != null) {
                    ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                    if (skuBean != null) {
                        String productSysno = "" + skuBean.getProductId();
                        goodNo.add(productSysno);
                        String activityCode = skuBean.getActivityCode();
                        if (!StringUtils.isEmpty(activityCode)) {
                            // Lines with an activity code send their activityMethod, or 1 when it
                            // is null. Lines without a code always send 1. For example, (id 5, no
                            // code) and (id 8, code X, method 2) give ids [5, 8] and types [1, 2].
                            Integer activityMethod = skuBean.getActivityMethod();
                            if (activityMethod == null) {
                                activityMethod = 1;
                            }
                            goodTypes.add(activityMethod + "");
                        } else {
                            goodTypes.add("1");
                        }

                    }
                }
            }
            //调用查询商品的接口
            showCouponDialog(goodNo, goodTypes);
        }


    }

    @Override
    public void couponClick(int position, String stateText) {
        // stateText is the action label the adapter shows, one of the three escaped labels
        // chooseCouponCode stores in couponTip3Online and couponTip3Offline. The two navigation
        // labels open pages, and the third opens the claim dialog.
        if (!StringUtils.isEmpty(stateText)) {
            if (stateText.equals("\u53bb\u901b\u901b") || stateText.equals("\u53bb\u51d1\u5355")) {
                CouponQueryInfoBean chooseNow = null;
                //去逛逛或凑单
                MainActivity mainActivity = (MainActivity) getActivity();
                // Position 1 is the online section and takes the hint coupon chooseOn; position 2
                // is the offline section and takes chooseOff. Without a hint coupon nothing
                // happens.
                if (position == 1) {
                    chooseNow = chooseOn;
                } else if (position == 2) {
                    chooseNow = chooseOff;
                }
                if (chooseNow != null) {
                    // Where to go depends on applyTo: "1" opens MainActivity on tab 0, "2" opens
                    // goods pages, "3" a category list and "4" an activity list. Any other value
                    // does nothing.
                    String applyTo = chooseNow.getApplyTo();//1全场券 2商品券 3品类券 4指定活动券
                    if (!StringUtils.isEmpty(applyTo)) {
                        if (applyTo.equals("1")) {
                            chooseNow.getUseStoreNo();
                            //全场券，跳转到商品购买主页
                            Intent intent = new Intent(mainActivity, MainActivity.class);
                            // A new MainActivity intent with mainTabIndex 0 is started, instead of
                            // switching tabs on the current instance.
                            intent.putExtra("mainTabIndex", 0);
                            mainActivity.startActivity(intent);
                        } else if (applyTo.equals("2")) {//商品券，跳转到商品详情页
                            // The coupon's goods numbers are joined with commas, for example [3,
                            // 7] gives "3,7".
                            List<String> useGoodsNo = chooseNow.getUseGoodsNo();
                            StringBuffer stringBuffer = new StringBuffer();
                            if (useGoodsNo != null && useGoodsNo.size() > 0) {
                                for (int i = 0; i < useGoodsNo.size(); i++) {
                                    if (i == 0) {
                                        stringBuffer.append(useGoodsNo.get(i));
                                    } else {
                                        stringBuffer.append("," + useGoodsNo.get(i));
                                    }
                                }

                                // Several goods open the coupon product list with useGoodsType 2.
                                // Exactly one opens its detail page marked as a mall good. An
                                // empty list opens nothing.
                                if (useGoodsNo.size() > 1) {
                                    Intent intent = new Intent(mainActivity, CouponSpikeNewActivity.class);
                                    intent.putExtra("useGoodsNo", stringBuffer.toString());
                                    intent.putExtra("useGoodsType", 2);
                                    mainActivity.startActivity(intent);
                                } else if (useGoodsNo.size() == 1) {
                                    Intent intent = new Intent(mainActivity, GoodsDetailNewActivity.class);
                                    intent.putExtra("isMallGood", true);
                                    intent.putExtra("PRODUCT_SYSNO", stringBuffer.toString());
                                    mainActivity.startActivity(intent);
                                }
                            }
                        } else if (applyTo.equals("3")) {//品类券
                            // Category codes are joined with commas and sent under the same
                            // useGoodsNo key with useGoodsType 2 as goods coupons.
                            List<String> useGoodsCategory = chooseNow.getUseGoodsCategory();
                            StringBuffer stringBuffer = new StringBuffer();
                            if (useGoodsCategory != null && useGoodsCategory.size() > 0) {
                                for (int i = 0; i < useGoodsCategory.size(); i++) {
                                    if (i == 0) {
                                        stringBuffer.append(useGoodsCategory.get(i));
                                    } else {
                                        stringBuffer.append("," + useGoodsCategory.get(i));
                                    }
                                }

                                Intent intent = new Intent(mainActivity, CouponSpikeNewActivity.class);
                                intent.putExtra("useGoodsNo", stringBuffer.toString());
                                intent.putExtra("useGoodsType", 2);
                                mainActivity.startActivity(intent);
                            }
                        } else if (applyTo.equals("4")) {//活动券，跳转到活动商品列表
                            // Activity codes go under useActivity with useGoodsType 4, so the list
                            // page can tell them apart from goods numbers.
                            List<String> useActivity = chooseNow.getUseActivity();
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < useActivity.size(); i++) {
                                if (i == 0) {
                                    stringBuffer.append(useActivity.get(i));
                                } else {
                                    stringBuffer.append("," + useActivity.get(i));
                                }
                            }
                            if (useActivity.size() > 0) {
                                Intent intent = new Intent(mainActivity, CouponSpikeNewActivity.class);
                                intent.putExtra("useActivity", stringBuffer.toString());
                                intent.putExtra("useGoodsType", 4);
                                mainActivity.startActivity(intent);
                            }
                        }
                    }
                }
            } else if (!StringUtils.isEmpty(stateText) && stateText.equals("\u53bb\u9886\u53d6")) {
                // The claim label opens a dialog listing the full coupon list of this section, so
                // the user can claim from it.
                getCouponDialog(position);

            }
        }

    }

    /**
     * 进行删除购物车的信息
     *
     * @param productIds     商品编号，多个用逗号分隔
     * @param activity_codes 活动编码，多个用逗号分隔，没有的传 null
     */
    private void deleteShoppingCar(String productIds, String activity_codes) {
        // Sends the removal, and on an OK reply removes the matching lines locally, recomputes the
        // totals and switches to the recommendation grid if the cart became empty. productIds and
        // activity_codes are parallel comma lists, and "null" stands for a missing code.
        Map<String, String> params = new HashMap<>();
        if (type == 1) {
            String userCode = ((MainActivity) getActivity()).getUserCode(getClass().getName(), "deleteShoppingCar()");
            params.put("userCode", userCode);
        } else if (type == 2) {
            String userCode = ((ShoppingCartActivity) getActivity()).getUserCode
                    (getClass().getName(), "deleteShoppingCar()");
            params.put("userCode", userCode);
        }
        params.put("productIds", productIds);
        params.put("activityCodes", activity_codes);
        // All values are strings here, so getSign is used over a String map. The sign must be
        // computed after the other three keys are in place.
        params.put("sign", ApiSign.getSign(params, "SIGN_KEY_PLACEHOLDER"));
        // Unlike the cart query, which uses GET with parameters, this request sends the signed map
        // as a JSON body.
        String params1 = JSON.toJSONString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , params1);
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_shoppingCart_removeCartItems;
        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        // For type 1, a state of 1 is stored in the app data's
                        // setShoppingCartState after an OK removal.
                        if (apiBean.getStatus().equals("OK")) {
                            if (type == 1) {
                                ((PropertyCollageApp)
                                        getActivity().getApplicationContext()).imdata.setShoppingCartState(1);
                            }
                            // The success tip is shown before the local list changes; the list and
                            // totals update right after.
                            TipDialog.show((AppCompatActivity) getActivity(),
                                    "\u5220\u9664\u6210\u529f", 2);

                            // Removed lines are matched by product id and activity code ("null" for
                            // none). A single id compares directly; several ids are split on commas.
                            if (!StringUtils.isEmpty(productIds)) {

                                // No comma means one id, compared as a whole. Otherwise both
                                // strings are split and paired by index.
                                int index1 = productIds.indexOf(",");
                                if (index1 == -1) {
                                    //只有单个的商品 不用分割
                                    if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() > 0) {
                                        for (int m = 0; m < shoppingCartBeanAllList.size(); m++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeanAllList.get(m);
                                            if (shoppingCartBean != null) {
                                                ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                                                if (skuBean != null) {
                                                    String ids = "" + skuBean.getProductId();
                                                    if (!StringUtils.isEmpty(ids)) {
                                                        // A line matches only if both its id and its code
                                                        // match; an empty code is compared as "null". So the
                                                        // same product in and out of an activity is only
                                                        // removed for the code sent.
                                                        if (ids.equals(productIds) && activity_codes.equals(StringUtils.isEmpty(skuBean.getActivityCode()) ? "null" : skuBean.getActivityCode())) {
                                                            // Stepping back one index after a removal makes the
                                                            // loop look at the element that moved into the freed
                                                            // slot. For example, removing B from [A, B, C] at
                                                            // index 1 goes back to 0, and the next step checks C
                                                            // at index 1.
                                                            shoppingCartBeanAllList.remove(m--);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else if (index1 > 0) {
                                    if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() > 0) {
                                        // For example, ids "12,15" and codes "null,A1": index 0
                                        // removes lines of product 12 with no code, and index 1
                                        // removes lines of product 15 whose code is A1.
                                        String[] split = productIds.split("\\,");
                                        if (split != null && split.length > 0) {
                                            for (int i = 0; i < split.length; i++) {
                                                String ids = split[i];
                                                if (!StringUtils.isEmpty(ids)) {
                                                    for (int m = 0; m < shoppingCartBeanAllList.size(); m++) {
                                                        ShoppingCartBean shoppingCartBean = shoppingCartBeanAllList.get(m);

                                                        if (shoppingCartBean != null) {
                                                            ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                                                            if (skuBean != null) {
                                                                String ids1 = "" + skuBean.getProductId();
                                                                if (!StringUtils.isEmpty(ids1)) {
                                                                    // The code list is split again for each comparison
                                                                    // and taken at the same index i as the id, so the
                                                                    // two strings must keep one entry per id.
                                                                    if (ids1.equals(ids) && activity_codes.split(",")[i].equals(StringUtils.isEmpty(skuBean.getActivityCode()) ? "null" : skuBean.getActivityCode())) {
                                                                        //删除该条数据
                                                                        shoppingCartBeanAllList.remove(m--);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            //重新计算一下总价格
                            checkData(shoppingCartAdapter.getCheckData(), -1);
                            // After the local removal and the checkData recompute, an empty cart
                            // shows the recommendation grid from its first page, but only for a
                            // signed-in user.
                            if (shoppingCartBeanAllList != null && shoppingCartBeanAllList.size() == 0) {
                                swipeTarget.setVisibility(View.GONE);
                                rvLove.setVisibility(View.VISIBLE);
                                //重置分页参数,并发送网络请求，请求数据
                                loadDataType = 1;
                                if (((PropertyCollageApp) getActivity().getApplicationContext()).imdata
                                        .getUserLoginState()) {
                                    getSearcheData(loadLimit, 1, "");
                                }
                            }
                        } else {
                            // A non-OK status leaves the list unchanged and shows the server's
                            // message.
                            MessageDialog.show((AppCompatActivity) getActivity(), "", "\n" + apiBean.getMessage());
                        }
                        ((MainActivity) getActivity()).getOrderAndShopNumber();

                        // With no lines left, the edit button's label goes back to the first
                        // label, so the next tap reads as entering edit mode.
                        if ((shoppingCartBeanAllList != null) && (shoppingCartBeanAllList.size() == 0)) {
                            tvShopRight.setText("\u7f16\u8f91");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network failure the list is unchanged; only the failure tip is
                        // shown.
                        WaitDialog.dismiss();
                        TipDialog.show((AppCompatActivity) getActivity(),
                                "\u5220\u9664\u5931\u8d25\uff01", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The wait dialog opened here is closed in both the success and the error
                        // callback.
                        WaitDialog.show((AppCompatActivity) getActivity(), "\u5220\u9664\u4e2d");
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a result code of 13 that carries a goToHome extra, by switching MainActivity to
        // tab 0. Other results are ignored.
        if (resultCode == 13) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("goToHome")) {
                    ((MainActivity) getActivity()).setHomtTab(0);
                }
            }
        }
    }

    /**
     * 查询猜你喜欢的商品
     *
     * @param limit       条目数
     * @param offset      偏移值（从第几条开始）
     * @param searcheText 首页二级分类id，为空时查询全部
     */
    private void getSearcheData(int limit, int offset, String searcheText) {
        Map<String, Object> map = new HashMap<>();
        // Requests one page of recommended products for the signed-in user's store (an empty store
        // id when there is no user info). The reply replaces or extends
        // homeBottomProduceBeanAllList depending on loadDataType, and the grid's load-more state
        // follows the page size.
        UserInfoBean userInfoBean = ((PropertyCollageApp) getContext().getApplicationContext()).imdata.getUserInfoBean();
        String storeId = userInfoBean != null ? userInfoBean.getStoreId() + "" : "";

        map.put("storeId", storeId);
        map.put("limit", limit);
        map.put("offset", offset);
        if (!StringUtils.isEmpty(searcheText)) {
            map.put("proHomeTypeSecondId", searcheText);
        }
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_index_queryProHomeTypeProducts;
        // The sign covers storeId, limit, offset and, if present, proHomeTypeSecondId, and is
        // added last.
        map.put("sign", ApiSign.getSignObject(map, "SIGN_KEY_PLACEHOLDER"));
        String params1 = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , params1);
        // The same signed map goes both through paramsObject and as the JSON request body.
        OkGo.<String>post(url)
                .tag(url)
                .paramsObject(map)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        // Rows come as a JSON array string in the rows field. A non-OK status
                        // changes neither the list nor the load-more state.
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            if (!StringUtils.isEmpty(apiBean.getRows())) {
                                List<HomeBottomProduceBean> removeDuplicates = JSON.parseObject(apiBean.getRows(),
                                        new TypeReference<ArrayList<HomeBottomProduceBean>>() {
                                        });
                                if (removeDuplicates != null && removeDuplicates.size() > 0) {
                                    // A full page of 10 rows advances offsets (a first page
                                    // restarts it at one) and keeps load-more on. A shorter page
                                    // ends it without advancing.
                                    if (removeDuplicates.size() < 10) {
                                        rvLove.loadMoreFinish(false, false);
                                    } else {
                                        rvLove.loadMoreFinish(false, true);
                                        offsets = loadDataType == 1 ? 1 : offsets + 1;
                                    }

                                    //加载类型，1 默认加载，清空后添加 2，加载更多，追加数据
                                    if (loadDataType == 1) {
                                        if (homeBottomProduceBeanAllList.size() > 0) {
                                            homeBottomProduceBeanAllList.clear();
                                        }
                                        homeBottomProduceBeanAllList.addAll(removeDuplicates);
                                    } else if (loadDataType == 2) {//加载下一页，不需要清空数据
                                        homeBottomProduceBeanAllList.addAll(removeDuplicates);
                                    }
                                    goodBottomAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty array on the first page clears the grid. On a later
                                    // page it only ends load-more. In both cases the list is
                                    // refreshed.
                                    if (loadDataType == 1) {
                                        homeBottomProduceBeanAllList.clear();
                                        rvLove.loadMoreFinish(false, false);
                                        goodBottomAdapter.notifyDataSetChanged();
                                    } else {//代表 没有更多数据了
                                        rvLove.loadMoreFinish(false, false);
                                        goodBottomAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {//没有更多数据了
                                // A missing or empty rows field is treated as the end of data.
                                rvLove.loadMoreFinish(false, false);
                                goodBottomAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed next page keeps load-more enabled so that scrolling can try
                        // again. A failed first page leaves the grid as it was.
                        if (loadDataType == 2) {
                            rvLove.loadMoreFinish(false, true);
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

    @Override
    public void loadMoreData() {
        //加载下一页的数据
        loadDataType = 2;
        // ILoadMoreListener callback. It does the same as rvLove's own load-more listener: append
        // mode and the page after the last full one.
        getSearcheData(loadLimit, offsets * loadLimit + 1, "");

    }

    @Override
    public void onDetailsClick(int position, String id) {
        // The position indexes homeBottomProduceBeanAllList. Zero or negative stock only shows a
        // toast, and any other stock opens the detail page by id.
        if (homeBottomProduceBeanAllList != null && homeBottomProduceBeanAllList.size() > 0) {
            HomeBottomProduceBean homeBottomProduceBean = homeBottomProduceBeanAllList.get(position);
            if (homeBottomProduceBean != null) {
                int stock = homeBottomProduceBean.getStock();
                if (stock == 0 || stock < 0) {
                    //代表为抢光了 or 超预购量了
                    Toasty.normal(getActivity(), "\u8be5\u4ea7\u54c1\u5df2\u62a2\u5149\u4e86").show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCT_SYSNO", id + "");
                goToActivity(getActivity(), GoodsDetailNewActivity.class, bundle);
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets the flag getIsOnAttach reports. Nothing in this class clears it again.
        isOnAttach = true;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any message reloads the cart, so the adapter can trigger a reload after changing the
            // cart.
            getShoppingCartData("");
        }
    }

    //在线优惠券
    private OnlineOrderCouponBean onlineOrderCouponBean;

    //线下优惠券
    private OfflineOrderCouponBean offlineOrderCouponBean;

    /**
     * Reports whether onAttach(Activity) has run for this instance; the flag is never reset.
     */
    public boolean getIsOnAttach() {
        return isOnAttach;
    }

    /**
     * 1 is settlement mode, 2 is edit mode, and onClick switches between them. totalreight and
     * totalreight2 deselect zero-stock lines only in mode 1.
     */
    private int checkType = 1;

    /**
     * 检查限购
     */
    private void checkBuyLimit() {
        // Asks the server to check purchase limits for the user and store before the order page
        // opens. On OK it opens OrderConfirmActivity for result, with intoType 1; otherwise it
        // shows the server message.
        Map<String, Object> params = new HashMap<>();
        UserInfoBean userInfoBean = ((PropertyCollageApp) getContext().getApplicationContext()).imdata.getUserInfoBean();
        String storeId = "";
        String userCode = "";
        // User code and store id come from the stored user info. Without it, both are sent as
        // empty strings.
        if (userInfoBean != null) {
            storeId = userInfoBean.getStoreId() + "";
            userCode = userInfoBean.getUserCode();
        }
        params.put("userCode", userCode);
        params.put("storeId", storeId);
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_checkProduct;
        params.put("sign", ApiSign.getSignObject(params, "SIGN_KEY_PLACEHOLDER"));
        String params1 = JSON.toJSONString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , params1);
        OkGo.<String>post(url)
                .tag(url)
                .paramsObject(params)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String message = apiBean.getMessage();
                        // The selected lines are not sent. The server is expected to check the
                        // cart it stores for this user and store.
                        if (apiBean.getStatus().equals("OK")) {
                            ArrayList<ShoppingCartBean> shoppingCartBeens = shoppingCartAdapter.getCheckData();

                            if (shoppingCartBeens != null) {
                                // The checked lines are read again after the reply, since the
                                // selection may have changed while the request was running.
                                if (shoppingCartBeens.size() == 0) {
                                    Toasty.normal(getActivity(), "\u8bf7\u9009\u62e9\u8981\u5151\u6362\u7684\u5546\u54c1").show();
                                    return;
                                }
                            }
                            Bundle bundle = new Bundle();
                            //进入方式是从购物车1
                            int intoType = 1;

                            // intoType 1 tells OrderConfirmActivity it was opened from the cart.
                            bundle.putInt("intoType", intoType);

                            Intent fastSellBackSellIntent = new Intent(getActivity(), OrderConfirmActivity.class);
                            fastSellBackSellIntent.putExtras(bundle);
                            // Started for result with request code 13. onActivityResult reacts to
                            // a result code of 13 carrying goToHome.
                            startActivityForResult(fastSellBackSellIntent, 13);

                        } else {
                            MessageDialog.show((AppCompatActivity) getActivity(), "", "\n" + message);
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The wait dialog is closed in both the success and the error callback.
                        WaitDialog.show(getActivity(), "\u52a0\u8f7d\u4e2d");
                    }
                });
    }

    /**
     * Shared by both coupon dialogs. A new dialog is created on each call and stored here, so the
     * close button acts on the latest one.
     */
    private LeadCouponListDialog mSeePriceDialog = null;

    /**
     * 根据商品编号，查询可领取优惠券
     *
     * @param goodNo   商品编号
     * @param goodType 商品类型
     */
    private void queryCanObtainCouponByGoods(List<String> goodNo, List<String> goodType) {
        // Asks the gateway which coupons can be claimed for the given goods. The first non-empty
        // result replaces locationListBeanList and refreshes locationListAdapter, which
        // showCouponDialog must have created before calling this.
        MainActivity mainActivity = (MainActivity) getActivity();
        UrlUtils utils = new UrlUtils();
        Map<String, Object> params = new HashMap<>();
        // The gateway requests start from MainActivity's common parameters. The request data goes
        // under the data key, and the sign over all of it is added last.
        params.putAll(mainActivity.getGatewayCommanParameter());
        //businessLine(必填):"0"(政务)
        //useChannel(必填):"1"(安卓)
        //goodsNo(必填):商品编号
        //goodsType（必填）：商品类型
        //customerNo(必填):会员编号
        //needDetail(必填):"1",该值必须传1
        JSONObject object = new JSONObject();
        object.put("businessLine", "0");
        object.put("useChannel", "1");
        object.put("goodsNo", goodNo);
        object.put("customerNo", mainActivity.getUserCode(getClass().getName(), "getCusPayPw()"));
        object.put("needDetail", "1");
        object.put("goodsType", goodType);
        // goodsNo and goodsType are lists in the same order, one entry per cart line with sku
        // data, built in OnItemClickGoToCoupon.
        params.put("data", object);
        params.put("sign", ApiSignGateway.getSignAll(params, getActivity(), 1, ""));

        String url = utils.api_gateway_queryCanObtainCouponByGoods;
        OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .tag(url)
                .tag(url)
                .upRequestBody(mainActivity.mapToBody(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getActivity()
                                    .getApplicationContext();
                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean
                                    .class);
                            String message = gatewayReturnBean.getMessage();
                            int code = gatewayReturnBean.getCode();
                            //接口请求成功
                            if (code == 2000) {
                                // Only the gateway code 2000 together with an OK status fills the
                                // dialog list; other codes are handled below.
                                WaitDialog.dismiss();
                                if (gatewayReturnBean.getStatus().equals("OK")) {
                                    String data = gatewayReturnBean.getData();
                                    if (!StringUtils.isEmpty(data)) {
                                        JSONObject jsonObject = JSON.parseObject(data);
                                        if (jsonObject != null && jsonObject.containsKey("queryCanObtainCouponRes")) {
                                            String queryCanObtainCouponRes = jsonObject.getString("queryCanObtainCouponRes");
                                            if (!StringUtils.isEmpty(queryCanObtainCouponRes)) {
                                                // An empty array reply, in text or after parsing,
                                                // leaves the previous dialog contents in place.
                                                if (!queryCanObtainCouponRes.equals("[]")) {
                                                    List<LeadCouponListBean> couponQueryInfoBeen = JSON.parseObject(queryCanObtainCouponRes, new
                                                            TypeReference<List<LeadCouponListBean>>() {
                                                            });
                                                    if (couponQueryInfoBeen != null && couponQueryInfoBeen.size() > 0) {
                                                        // The old entries are cleared only once a non-empty
                                                        // list has arrived, so the dialog is never emptied
                                                        // by a reply that has no coupons.
                                                        if (locationListBeanList != null && locationListBeanList.size() > 0) {
                                                            locationListBeanList.clear();
                                                        }
                                                        locationListBeanList.addAll(couponQueryInfoBeen);
                                                        // The dialog's adapter wraps locationListBeanList
                                                        // itself, so notifying it shows the replaced
                                                        // contents.
                                                        locationListAdapter.notifyDataSetChanged();
                                                    }

                                                }
                                            }
                                        }
                                    }

                                } else if (gatewayReturnBean.getStatus().equals("ERROR")) {
                                    // With code 2000 and an ERROR status, the gateway's message is
                                    // shown and the list is unchanged.
                                    MessageDialog.show(getActivity(), "", "\n" + message);
                                }
                            } else if (code == 99204) {
                                // Code 99204 first marks the user as signed out, then uses
                                // one-click login if MainActivity has it available, or otherwise
                                // opens LoginActivity for result with request code 15.
                                WaitDialog.dismiss();
                                //登录已失效，请重新登录
                                MessageDialog.show(getActivity(), "", "\n\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01", "\u786e\u5b9a", new
                                        DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                propertyCollageApp.imdata.setUserLoginState(false);
                                                MainActivity mainActivity = (MainActivity) getActivity();
                                                if (mainActivity.isOneClickLoginEnable()) {
                                                    //存在缓存，则请求一键登陆
                                                    mainActivity.oneClickLogin(0, 1);
                                                } else {
                                                    Intent intent = new Intent(getActivity(),
                                                            LoginActivity.class);
                                                    startActivityForResult(intent, 15);
                                                }

                                            }
                                        });
                            } else {
                                WaitDialog.dismiss();
                                MessageDialog.show(getActivity(), "", "\n" + message);
                            }
                        } catch (Exception e) {
                            // A parse failure anywhere in the reply closes the wait dialog and
                            // shows the api_error string instead of crashing.
                            WaitDialog.dismiss();
                            MessageDialog.show(getActivity(), "", getResources().getString(R.string.api_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        // A network failure only closes the wait dialog and shows the poor_network
                        // string.
                        MessageDialog.show(getActivity(), "", getResources().getString(R.string.poor_network));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(getActivity(), "\u52a0\u8f7d\u4e2d");
                    }
                });
    }

    /**
     * 领取优惠券
     *
     * @param couponNos 优惠券编号
     */
    private void userObtainCoupon(List<String> couponNos) {
        // Claims the given coupon numbers for the user through the gateway. On success the whole
        // cart is reloaded, so totals and coupon hints are recomputed with the new coupon.
        MainActivity mainActivity = (MainActivity) getActivity();
        UrlUtils utils = new UrlUtils();
        Map<String, Object> params = new HashMap<>();
        params.putAll(mainActivity.getGatewayCommanParameter());
        JSONObject object = new JSONObject();
        String url = utils.api_gateway_userObtainCoupon;
        // couponNo is sent as a list even when one coupon is claimed, as rightOnClick and
        // couponGet do.
        object.put("couponNo", couponNos);
        object.put("customerNo", mainActivity.getUserCode(getClass().getName(), "getCusPayPw()"));

        params.put("data", object);
        params.put("sign", ApiSignGateway.getSignAll(params, getActivity(), 1, ""));
        OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .tag(url)
                .tag(url)
                .upRequestBody(mainActivity.mapToBody(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getActivity()
                                    .getApplicationContext();
                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean
                                    .class);
                            String message = gatewayReturnBean.getMessage();
                            int code = gatewayReturnBean.getCode();
                            //接口请求成功
                            if (code == 2000) {
                                WaitDialog.dismiss();
                                if (gatewayReturnBean.getStatus().equals("OK")) {
                                    // After a successful claim, getShoppingCartData runs the full
                                    // chain again: totals, both coupon queries and new hints.
                                    Toasty.normal(getActivity(), "\u9886\u53d6\u6210\u529f").show();
                                    getShoppingCartData("\u9886\u53d6\u6210\u529f\uff0c\u5237\u65b0\u8d2d\u7269\u8f66");

                                } else if (gatewayReturnBean.getStatus().equals("ERROR")) {
                                    MessageDialog.show(getActivity(), "", "\n" + message);
                                }
                            } else if (code == 99204) {
                                WaitDialog.dismiss();
                                //登录已失效，请重新登录
                                MessageDialog.show(getActivity(), "", "\n\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01", "\u786e\u5b9a", new
                                        DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The dialog is closed before sign-out and login
                                                // start, so it does not stay over the login screen.
                                                dialog.dismiss();
                                                propertyCollageApp.imdata.setUserLoginState(false);
                                                if (mainActivity.isOneClickLoginEnable()) {
                                                    //存在缓存，则请求一键登陆
                                                    mainActivity.oneClickLogin(0, 1);
                                                } else {
                                                    Intent intent = new Intent(getActivity(),
                                                            LoginActivity.class);
                                                    startActivityForResult(intent, 15);
                                                }

                                            }
                                        });
                            } else {
                                WaitDialog.dismiss();
                                MessageDialog.show(getActivity(), "", "\n" + message);
                            }
                        } catch (Exception e) {
                            // On a parse failure the cart is still reloaded, since the claim may
                            // have gone through on the server.
                            MessageDialog.show(getActivity(), "", getResources().getString(R.string.api_error));
                            getShoppingCartData("userObtainCoupon()");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        MessageDialog.show(getActivity(), "", getResources().getString(R.string.poor_network));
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

    //列表中领取优惠券
    @Override
    public void rightOnClick(int position) {
        // LeadCouponListAdapter callback. The position indexes locationListBeanList, the list the
        // dialog displays, and that coupon is claimed.
        if (locationListBeanList != null && locationListBeanList.size() > 0) {
            LeadCouponListBean leadCouponListBean = locationListBeanList.get(position);
            List<String> couponNos = new ArrayList<>();
            couponNos.add(leadCouponListBean.getCouponNo());
            userObtainCoupon(couponNos);

        }
    }

    /**
     * 弹出可领取优惠券的dialog
     */
    private void showCouponDialog(List<String> goodNo, List<String> goodType) {

        // Builds a claimable-coupon dialog, shows it, fills it from locationListBeanList through a
        // new LeadCouponListAdapter, and then starts the gateway query. Entries from an earlier
        // dialog show until a non-empty reply replaces them.
        LeadCouponListDialog.Builder builder = new LeadCouponListDialog.Builder(getActivity());

        mSeePriceDialog = builder.create();
        // builder.create() is not expected to return null here; the dialog is shown right away,
        // before its list has been set up.
        if (mSeePriceDialog != null) {
            mSeePriceDialog.dismiss();
            mSeePriceDialog.show();
        } else {
            mSeePriceDialog.show();
        }

        RecyclerView listView = builder.getListView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), linearLayoutManager
                .getOrientation(), false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable
                .divider_device_list_10dp));
        listView.addItemDecoration(dividerItemDecoration);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // A fresh adapter wraps the shared locationListBeanList, so queryCanObtainCouponByGoods
        // can refresh it when the reply arrives.
        locationListAdapter = new LeadCouponListAdapter(getActivity(), locationListBeanList, this);
        listView.setAdapter(locationListAdapter);

        // The coupon list has no paging, so load-more is finished with no more data.
        builder.getListView().loadMoreFinish(false, false);
        // The close icon dismisses the dialog stored in mSeePriceDialog, which is the one just
        // created.
        builder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSeePriceDialog != null) {
                    mSeePriceDialog.dismiss();
                }
            }
        });
        //请求网络，获取优惠券数据
        queryCanObtainCouponByGoods(goodNo, goodType);

    }

    private void getCouponDialog(int position) {
        // Shows the full coupon list of one section without a network request: position 1 uses
        // onlineCouponAllShowList, position 2 uses offlineCouponAllShowList. Tapping a coupon
        // reaches couponGet.
        LeadCouponListDialog.Builder builder = new LeadCouponListDialog.Builder(getActivity());

        mSeePriceDialog = builder.create();
        if (mSeePriceDialog != null) {
            mSeePriceDialog.dismiss();
            mSeePriceDialog.show();
        } else {
            mSeePriceDialog.show();
        }

        RecyclerView listView = builder.getListView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), linearLayoutManager
                .getOrientation(), false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable
                .divider_device_list_10dp));
        listView.addItemDecoration(dividerItemDecoration);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        ShoppingCouponAdapter shoppingCouponAdapter = null;
        // The adapter is given the section number, the same 1 or 2 that couponGet tells apart.
        if (position == 1) {

            shoppingCouponAdapter = new ShoppingCouponAdapter(getActivity(), onlineCouponAllShowList, this,
                    position);

        } else if (position == 2) {
            shoppingCouponAdapter = new ShoppingCouponAdapter(getActivity(), offlineCouponAllShowList, this, position);
        }
        listView.setAdapter(shoppingCouponAdapter);

        builder.getListView().loadMoreFinish(false, false);
        builder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSeePriceDialog != null) {
                    mSeePriceDialog.dismiss();
                }
            }
        });

    }

    //查询线上可用的优惠券（最适合当前订单的前两张优惠券）
    private void querySettleCouponOnLine(double onLineTalPrice) {
        // Asks the gateway for cart coupons that apply to the selected online lines. On a 2000
        // reply it stores the full list, filters it to usable coupons, keeps the best two as
        // onlineCouponList and always ends in chooseCouponCode, even when the reply could not be
        // parsed.
        MainActivity mainActivity = (MainActivity) getActivity();
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> params = new HashMap<>();
        params.putAll(mainActivity.getGatewayCommanParameter());
        String url = urlUtils.api_coupon_queryCartCoupon;
//        商城接口内容：
//        businessLine(必填):"0"(政务)
//        useChannel(必填):"1"(安卓)
//        amount(必填):金额,单位为分
//        customerNo(必填):会员编号
//        items(必填):商品信息
        JSONObject object = new JSONObject();
        // Amounts go to the gateway in cents: price times 100, truncated by intValue. For example,
        // 59.7 becomes 5970.
        BigDecimal amountBigDecimal = new BigDecimal(onLineTalPrice + "");
        BigDecimal bigDecimal100 = new BigDecimal("100");
        object.put("businessLine", "0");
        object.put("useChannel", "1");
        object.put("amount", amountBigDecimal.multiply(bigDecimal100).intValue());
        object.put("customerNo", mainActivity.getUserCode(getClass().getName(), "querySettleCoupon()"));
        List<String> itemsList = new ArrayList<>();
        // Only lines in the online selection list that are still selected go into items, one entry
        // per line.
        if (shoppingCartBeanOnLineList != null && shoppingCartBeanOnLineList.size() > 0) {
            for (int i = 0; i < shoppingCartBeanOnLineList.size(); i++) {
                ShoppingCartBean shoppingCartBean = shoppingCartBeanOnLineList.get(i);
                if (shoppingCartBean != null) {
                    //是选中状态
                    if (shoppingCartBean.getIsSelected() == 1) {
                        ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                        StringBuilder builder = new StringBuilder();
                        if (skuBean != null) {
                            String activityCode = skuBean.getActivityCode();
                            // Each item is a hand-built, single-quoted object string with itemSum
                            // (quantity), itemAmount in cents, storeNo, goodsType 1, customerNo
                            // and goodsNo, plus activityNo when the line has an activity code.
                            builder.append("{'itemSum':'" + shoppingCartBean.getAmount() + "'");
                            BigDecimal bigDecimal3 = null;

                            // Both branches compute the same price times quantity. The only
                            // difference is that activityNo is added for activity lines.
                            if (!StringUtils.isEmpty(activityCode)) {
                                builder.append(",'activityNo':'" + activityCode + "'");
                                BigDecimal bigDecimal = new BigDecimal(skuBean.getPrice() + "");
                                //数量
                                BigDecimal bigDecima2 = new BigDecimal(shoppingCartBean.getAmount() + "");
                                bigDecimal3 = bigDecimal.multiply(bigDecima2);
                            } else {

                                BigDecimal bigDecimal = new BigDecimal(skuBean.getPrice() + "");
                                //数量
                                BigDecimal bigDecima2 = new BigDecimal(shoppingCartBean.getAmount() + "");
                                bigDecimal3 = bigDecimal.multiply(bigDecima2);
                            }
                            // For example, price 19.9 and quantity 3 give 59.7 yuan, sent as 5970.
                            builder.append(",'itemAmount':'" + bigDecimal3.multiply(bigDecimal100).intValue() + "'");
                            builder.append(",'storeNo':'" + mainActivity.getStoreId() + "'");
                            builder.append(",'goodsType':'" + 1 + "'");
                            builder.append(",'customerNo':'" + mainActivity.getUserCode("", "") + "'");
                            builder.append(",'goodsNo':'" + skuBean.getProductId() + "'" + "}");//产品编号
                            itemsList.add(builder.toString());
                        }

                    }

                }
            }
        }
        // The items are sent as the list's toString text, that is "[{...}, {...}]" with ", "
        // between entries, not as a JSON array.
        object.put("items", itemsList.toString());
        object.put("needDetail", "1");

        params.put("data", object);
        // The sign is computed over the common parameters plus the data object, and is added last.
        params.put("sign", ApiSignGateway.getSignAll(params, getActivity(), 1, ""));
        OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .tag(url)
                .upRequestBody(mainActivity.mapToBody(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("===", "\u83b7\u53d6\u3010\u7ebf\u4e0a\u3011\u7684\u4f18\u60e0\u5238\u8fd4\u56de\u7684\u6570\u636e\uff1a" + response.body());
                        // The previous pair and order coupon are dropped first, so a failed or
                        // empty reply leaves no online coupon for chooseCouponCode.
                        if (onlineCouponList.size() > 0) {
                            onlineCouponList.clear();
                        }
                        if (onlineOrderCouponBean != null) {
                            onlineOrderCouponBean = null;
                        }
                        try {

                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean
                                    .class);
                            int code = gatewayReturnBean.getCode();
                            //接口请求成功
                            if (code == 2000) {
                                // Coupons are in the items field of the data object; a missing or
                                // empty field leaves the online lists as they were cleared or
                                // kept.
                                String data = gatewayReturnBean.getData();
                                if (!StringUtils.isEmpty(data)) {
                                    JSONObject jsonObject = JSON.parseObject(data);
                                    if (jsonObject != null && jsonObject.containsKey("items")) {
                                        String proHomeTypeProducts = jsonObject.getString("items");
                                        if (!StringUtils.isEmpty(proHomeTypeProducts)) {
                                            List<CouponQueryInfoBean> couponQueryInfoBeen = JSONObject.parseObject
                                                    (proHomeTypeProducts, new TypeReference<List<CouponQueryInfoBean>>
                                                            () {
                                                    });
                                            // The all list and the show list are replaced by the
                                            // full reply before filtering. addAll copies the
                                            // entries, so removing from the parsed list below does
                                            // not shrink them.
                                            if (couponQueryInfoBeen != null && couponQueryInfoBeen.size() > 0) {
                                                // onlineCouponAllList is cleared here, so the
                                                // entries of an earlier response do not stay in
                                                // it.
                                                onlineCouponAllList.clear();
                                                onlineCouponAllList.addAll(couponQueryInfoBeen);
                                                onlineCouponAllShowList.clear();
                                                onlineCouponAllShowList.addAll(couponQueryInfoBeen);
                                                // Drops coupons not yet claimed (isObtain "0") and
                                                // claimed ones whose threshold is above the online
                                                // total. For example, a 10000-cent threshold is
                                                // 100.00 yuan, so with a total of 80 that coupon is
                                                // dropped.
                                                Iterator<CouponQueryInfoBean> iterator = couponQueryInfoBeen.iterator();
                                                while (iterator.hasNext()) {
                                                    CouponQueryInfoBean couponQueryInfoBean = iterator.next();
                                                    if (couponQueryInfoBean != null) {
                                                        BigDecimal useBaseLine = new BigDecimal("" + couponQueryInfoBean
                                                                .getUseBaseLineAmount());
                                                        // Thresholds come in cents; dividing by 100 gives
                                                        // yuan to compare with the total. Division by 100
                                                        // always terminates, so BigDecimal needs no rounding
                                                        // mode here.
                                                        BigDecimal bigDecimal1 = useBaseLine.divide(bigDecimal100);
                                                        String isObtain = couponQueryInfoBean.getIsObtain();
                                                        //去掉未领取的券，以及已领取但未达到使用门槛的券
                                                        if ((!StringUtils.isEmpty(isObtain) && isObtain.equals("0")) || (!StringUtils.isEmpty(isObtain)
                                                                && isObtain.equals("1") && onLineTalPrice < bigDecimal1.doubleValue())) {
                                                            iterator.remove();
                                                        }
                                                    }
                                                }
                                                // After sorting by face value, index 0 is the
                                                // largest discount and index 1 the next.
                                                if (couponQueryInfoBeen != null && couponQueryInfoBeen.size() > 0) {
                                                    //按优惠金额从大到小排序
                                                    Collections.sort(couponQueryInfoBeen, new Comparator<CouponQueryInfoBean>() {
                                                        @Override
                                                        public int compare(CouponQueryInfoBean o1, CouponQueryInfoBean
                                                                o2) {
                                                            int denomination1 = o1.getDenomination();
                                                            int denomination2 = o2.getDenomination();
                                                            // A larger denomination returns -1, so it sorts
                                                            // first. For example, 1000 against 500 gives a
                                                            // positive difference and puts 1000 ahead.
                                                            int i = denomination1 - denomination2;
                                                            if (i > 0) {
                                                                return -1;
                                                            } else if (i < 0) {
                                                                return 1;
                                                            } else {
                                                                return 0;
                                                            }
                                                        }
                                                    });
                                                    //获取最大的两个抵用金额的优惠券
                                                    CouponQueryInfoBean oneMax = couponQueryInfoBeen.get(0);
                                                    // Stays null when only one usable coupon is left, so
                                                    // the pair becomes [best, null].
                                                    CouponQueryInfoBean twoMax = null;
                                                    if (couponQueryInfoBeen.size() >= 2) {
                                                        twoMax = couponQueryInfoBeen.get(1);
                                                    }
                                                    // Always inserted as two entries, so
                                                    // chooseCouponCode can read index 1 whenever the
                                                    // list is non-empty.
                                                    onlineCouponList.add(0, oneMax);
                                                    onlineCouponList.add(1, twoMax);
                                                    // When the reply held a single coupon, a null second
                                                    // entry is added so that the all list also has two
                                                    // slots; at that point the added value is null.
                                                    if (onlineCouponAllList.size() == 1) {
                                                        onlineCouponAllList.add(twoMax);

                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {

                        }
                        // Always runs after the reply, so the price label and hints are rebuilt
                        // even when no coupon was found.
                        chooseCouponCode();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network failure only the wait dialog is closed. chooseCouponCode
                        // does not run, so the labels keep their previous values.
                        super.onError(response);
                        WaitDialog.dismiss();
                    }
                });
    }

    //查询线下可用的优惠券（最适合当前订单的前两张优惠券）
    private void querySettleCouponOffLine(double offLineTotalPrice, double onLineTalPrice) {
        // Asks for offline cart coupons for the selected offline lines, fills the offline lists
        // the same way as the online query, and then hands over: to querySettleCouponOnLine with
        // onLineTalPrice when online lines are selected, or straight to chooseCouponCode
        // otherwise.
        MainActivity mainActivity = (MainActivity) getActivity();
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> params = new HashMap<>();
        params.putAll(mainActivity.getGatewayCommanParameter());
        String url = urlUtils.api_coupon_queryCartCoupon;
//        商城接口内容：
//        businessLine(必填):"0"(政务)
//        useChannel(必填):"1"(安卓)
//        amount(必填):金额,单位为分
//        customerNo(必填):会员编号
//        items(必填):商品信息
        JSONObject object = new JSONObject();
        // The offline subtotal is sent in cents, truncated the same way as the online amount.
        BigDecimal amountBigDecimal = new BigDecimal(offLineTotalPrice + "");
        BigDecimal bigDecimal100 = new BigDecimal("100");
        object.put("businessLine", "0");
        object.put("useChannel", "1");
        object.put("amount", amountBigDecimal.multiply(bigDecimal100).intValue());
        object.put("customerNo", mainActivity.getUserCode(getClass().getName(), "querySettleCouponOffLine()"));
        List<String> itemsList = new ArrayList<>();
        if (shoppingCartBeanOffLineList != null && shoppingCartBeanOffLineList.size() > 0) {
            for (int i = 0; i < shoppingCartBeanOffLineList.size(); i++) {
                ShoppingCartBean shoppingCartBean = shoppingCartBeanOffLineList.get(i);
                if (shoppingCartBean != null) {
                    //是选中状态
                    if (shoppingCartBean.getIsSelected() == 1) {
                        ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                        StringBuilder builder = new StringBuilder();
                        if (skuBean != null) {
                            String activityCode = skuBean.getActivityCode();
                            builder.append("{'itemSum':'" + shoppingCartBean.getAmount() + "'");
                            BigDecimal bigDecimal3 = null;

                            if (!StringUtils.isEmpty(activityCode)) {
                                builder.append(",'activityNo':'" + activityCode + "'");
                                BigDecimal bigDecimal = new BigDecimal(skuBean.getPrice() + "");
                                //数量
                                BigDecimal bigDecima2 = new BigDecimal(shoppingCartBean.getAmount() + "");
                                bigDecimal3 = bigDecimal.multiply(bigDecima2);
                            } else {
                                BigDecimal bigDecimal = new BigDecimal(skuBean.getPrice() + "");
                                //数量
                                BigDecimal bigDecima2 = new BigDecimal(shoppingCartBean.getAmount() + "");
                                bigDecimal3 = bigDecimal.multiply(bigDecima2);
                            }
                            builder.append(",'itemAmount':'" + bigDecimal3.multiply(bigDecimal100).intValue() + "'");
                            // Same item format as the online query, except goodsType is 2.
                            builder.append(",'goodsType':'" + 2 + "'");
                            builder.append(",'storeNo':'" + mainActivity.getStoreId() + "'");
                            builder.append(",'customerNo':'" + mainActivity.getUserCode("", "") + "'");
                            builder.append(",'goodsNo':'" + skuBean.getProductId() + "'" + "}");//产品编号
                            itemsList.add(builder.toString());
                        }

                    }

                }
            }
        }

        object.put("items", itemsList.toString());
        object.put("needDetail", "1");
        params.put("data", object);
        params.put("sign", ApiSignGateway.getSignAll(params, mainActivity, 1, ""));

        // The signed map is serialized here into a JSON body, instead of going through
        // MainActivity's mapToBody as the online query does.
        String s = JSON.toJSONString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                s);
        OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .tag(url)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // All offline coupon state from the last selection is cleared before the
                        // reply is read, including the all list.
                        if (offlineCouponList.size() > 0) {
                            offlineCouponList.clear();

                        }
                        if (offlineCouponAllList.size() > 0) {
                            offlineCouponAllList.clear();

                        }
                        if (offlineOrderCouponBean != null) {
                            offlineOrderCouponBean = null;
                        }
                        Log.e("===", "\u83b7\u53d6\u3010\u7ebf\u4e0b\u3011\u7684\u4f18\u60e0\u5238\u8fd4\u56de\u7684\u6570\u636e\uff1a" + response.body());
                        try {

                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean
                                    .class);
                            int code = gatewayReturnBean.getCode();
                            //接口请求成功
                            if (code == 2000) {
                                String data = gatewayReturnBean.getData();
                                if (!StringUtils.isEmpty(data)) {
                                    // A parse failure inside the data is logged and leaves the
                                    // cleared lists empty; the chain below still continues.
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(data);
                                        if (jsonObject != null && jsonObject.containsKey("items")) {
                                            String proHomeTypeProducts = jsonObject.getString("items");
                                            if (!StringUtils.isEmpty(proHomeTypeProducts)) {
                                                List<CouponQueryInfoBean> couponQueryInfoBeen = JSONObject.parseObject
                                                        (proHomeTypeProducts, new TypeReference<List<CouponQueryInfoBean>>
                                                                () {
                                                        });
                                                if (couponQueryInfoBeen != null && couponQueryInfoBeen.size() > 0) {

                                                    // As in the online query, the all and show lists get
                                                    // the full reply before the usable coupons are
                                                    // filtered.
                                                    offlineCouponAllList.addAll(couponQueryInfoBeen);
                                                    offlineCouponAllShowList.clear();
                                                    offlineCouponAllShowList.addAll(couponQueryInfoBeen);

                                                    Iterator<CouponQueryInfoBean> iterator = couponQueryInfoBeen.iterator();
                                                    while (iterator.hasNext()) {
                                                        CouponQueryInfoBean couponQueryInfoBean = iterator.next();
                                                        if (couponQueryInfoBean != null) {
                                                            BigDecimal useBaseLine = new BigDecimal("" +
                                                                    couponQueryInfoBean.getUseBaseLineAmount());
                                                            BigDecimal bigDecimal1 = useBaseLine.divide(bigDecimal100);
                                                            String isObtain = couponQueryInfoBean.getIsObtain();
                                                            //去掉未领取的券，以及已领取但未达到使用门槛的券
                                                            if ((!StringUtils.isEmpty(isObtain) && isObtain.equals("0")) || (!StringUtils.isEmpty(isObtain)
                                                                    && isObtain.equals("1") && offLineTotalPrice < bigDecimal1.doubleValue())) {
                                                                iterator.remove();
                                                            }
                                                        }
                                                    }
                                                    if (couponQueryInfoBeen != null && couponQueryInfoBeen.size() > 0) {
                                                        //按优惠金额从大到小排序
                                                        Collections.sort(couponQueryInfoBeen, new Comparator<CouponQueryInfoBean>() {
                                                            @Override
                                                            public int compare(CouponQueryInfoBean o1, CouponQueryInfoBean
                                                                    o2) {
                                                                int denomination1 = o1.getDenomination();
                                                                int denomination2 = o2.getDenomination();
                                                                int i = denomination1 - denomination2;
                                                                if (i > 0) {
                                                                    return -1;
                                                                } else if (i < 0) {
                                                                    return 1;
                                                                } else {
                                                                    return 0;
                                                                }
                                                            }
                                                        });
                                                        //获取最大的两个抵用金额的优惠券
                                                        CouponQueryInfoBean oneMax = couponQueryInfoBeen.get(0);
                                                        CouponQueryInfoBean twoMax = null;
                                                        if (couponQueryInfoBeen.size() >= 2) {
                                                            twoMax = couponQueryInfoBeen.get(1);
                                                        }
                                                        // The same [best, second or null] pair as the online
                                                        // list, which chooseCouponCode expects.
                                                        offlineCouponList.add(0, oneMax);
                                                        offlineCouponList.add(1, twoMax);
                                                        if (offlineCouponAllList.size() == 1) {
                                                            offlineCouponAllList.add(twoMax);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.e("===", "\u7ebf\u4e0b\u4f18\u60e0\u5238 \u89e3\u6790\u5f02\u5e38\u4e86" + e.getMessage());
                                    }


                                }

                            } else {

                                // A non-2000 code only closes the wait dialog. The offline lists
                                // stay empty and the chain still continues.
                                WaitDialog.dismiss();

                            }
                        } catch (Exception e) {

                        }
                        // The online query runs only after this reply, so chooseCouponCode sees
                        // both sides before it picks a combination.
                        if (shoppingCartBeanOnLineList.size() > 0) {
                            if (onlineCouponList.size() > 0) {
                                onlineCouponList.clear();

                            }
                            querySettleCouponOnLine(onLineTalPrice);
                        } else {
                            // With no online selection, the coupon choice runs now, using the
                            // offline lists only.
                            chooseCouponCode();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network failure the chain stops here: no online query and no
                        // chooseCouponCode, only the wait dialog is closed.
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }
                });
    }

    /**
     * Discount in yuan of the chosen online coupon, set by chooseCouponCode. totalreight and
     * totalreight2 also subtract it in the free-shipping gap.
     */
    double chooseCouponOnLinePrice = 0;//在线优惠券
    /**
     * Discount in yuan of the chosen offline coupon, set by chooseCouponCode and added into
     * chooseCouponMaxPrice.
     */
    double chooseCouponOffLinePrice = 0;//线下优惠券
    /**
     * Sum of both discounts. It is subtracted from bigDecimalTotalPrice for the price label and
     * forced to 0 when the adapter has no checked lines.
     */
    double chooseCouponMaxPrice = 0;//最大的优惠券
    private double chooseCouponOnLinePriceCanUse = 0;
    private double chooseCouponOffLinePriceCanUse = 0;
    private boolean onLineIsShowTip = false;
    private boolean offLineIsShowTip = false;
    /**
     * Tip texts built at the end of chooseCouponCode: Tip1 holds the description, and Tip3 holds
     * one of the action labels couponClick reacts to. totalreight2 copies them onto the lines.
     */
    private String couponTip1Online = "";
    private String couponTip3Online = "";
    private String couponTip1Offline = "";
    private String couponTip3Offline = "";

    /**
     * 计算一遍最好的优惠券组合，以及优惠券提示
     */
    public void chooseCouponCode() {
        // Picks the online and offline coupons to apply from the two best-coupon pairs and turns
        // them into discount amounts. It then picks hint coupons from the trimmed all lists,
        // builds the tip texts and finishes with totalreight2. It needs both queries to have
        // filled their lists first.
        chooseCouponOnLinePrice = 0;//在线优惠券
        chooseCouponOffLinePrice = 0;//线下优惠券
        chooseCouponMaxPrice = 0;//最大的优惠券
        // Order coupons and discounts are rebuilt from scratch on every call, so nothing from an
        // earlier selection survives.
        if (onlineOrderCouponBean != null) {
            onlineOrderCouponBean = null;
        }
        if (offlineOrderCouponBean != null) {
            offlineOrderCouponBean = null;
        }
        CouponQueryInfoBean chooseOnLineOne = null;
        CouponQueryInfoBean chooseOffLineTwo = null;
        BigDecimal bigDecimal100 = new BigDecimal("100");

        // With only one section holding coupons, that section's best coupon is used. With both,
        // the rules below avoid using one coupon code in both sections.
        if (onlineCouponList.size() > 0 && offlineCouponList.size() == 0) {
            //在线有数据，线下没有数据，选择在线的第一张优惠券
            chooseOnLineOne = onlineCouponList.get(0);
        } else if (onlineCouponList.size() == 0 && offlineCouponList.size() > 0) {
            //取线下的第一张优惠券
            chooseOffLineTwo = offlineCouponList.get(0);
        } else if (onlineCouponList.size() == 0 && offlineCouponList.size() == 0) {
            //都没有优惠券
        } else {
            // Both pair lists hold exactly two entries whenever they are non-empty, so index 1 is
            // always in range here.
            CouponQueryInfoBean oneMax = onlineCouponList.get(0);
            CouponQueryInfoBean twoMax = onlineCouponList.get(1);
            CouponQueryInfoBean threeMax = offlineCouponList.get(0);
            CouponQueryInfoBean fourMax = offlineCouponList.get(1);
            if ((oneMax != null) && (threeMax != null)) {
                String oneCode = oneMax.getCouponCode();
                String threeCode = threeMax.getCouponCode();
                if (!StringUtils.isEmpty(oneCode) && !StringUtils.isEmpty(threeCode)) {
                    // When both sections' best coupon has the same code, only one section may use
                    // it.
                    if (oneCode.equals(threeCode)) {//优惠券相同
                        String twoCode = "";
                        String fourCode = "";
                        if (twoMax != null) {
                            twoCode = twoMax.getCouponCode();
                        }
                        if (fourMax != null) {
                            fourCode = fourMax.getCouponCode();
                        }
                        // With no second coupon on either side, the shared coupon goes to the
                        // offline section and the online section gets none.
                        if (StringUtils.isEmpty(twoCode) && StringUtils.isEmpty(fourCode)) {
                            //只有一张优惠券,选线下的优惠券
                            chooseOnLineOne = null;
                            chooseOffLineTwo = oneMax;
                        } else {
                            BigDecimal denomination1 = new BigDecimal(oneMax.getDenomination());
                            BigDecimal denomination2 = new BigDecimal(0);
                            if (twoMax != null) {
                                denomination2 = new BigDecimal(twoMax.getDenomination());
                            }

                            BigDecimal denomination3 = new BigDecimal(0);
                            if (fourMax != null) {
                                denomination3 = new BigDecimal(fourMax.getDenomination());
                            }
                            BigDecimal denomination4 = new BigDecimal(threeMax.getDenomination());

                            // The two possible splits are compared by total face value. For
                            // example, online [500, 300] and offline [500, 400] give 500 + 400 =
                            // 900 against 300 + 500 = 800, so online keeps its best and offline
                            // takes its second. A tie also favors the online best.
                            BigDecimal add1 = denomination1.add(denomination3);
                            BigDecimal add2 = denomination2.add(denomination4);
                            if (add1.doubleValue() >= add2.doubleValue()) {
                                chooseOnLineOne = oneMax;
                                chooseOffLineTwo = fourMax;
                            } else {
                                chooseOnLineOne = twoMax;
                                chooseOffLineTwo = threeMax;
                            }
                        }
                    } else {
                        //优惠券不相同
                        chooseOnLineOne = oneMax;
                        chooseOffLineTwo = threeMax;
                    }


                } else {
                    //至少一个优惠券编码是空
                    chooseOnLineOne = oneMax;
                    chooseOffLineTwo = threeMax;
                }


            } else {//有空的优惠券
                // If either section's best entry is null, neither section gets a coupon.
                chooseOnLineOne = null;
                chooseOffLineTwo = null;

            }
        }
        //优惠券赋值
        copyValue(chooseOnLineOne, chooseOffLineTwo);
        // Turns the online order coupon into a discount. A whole-store coupon ("1") gives its full
        // face value; goods ("2") and activity ("4") coupons give the smaller of face value and
        // the matching lines' total; any other type leaves 0.
        if (onlineOrderCouponBean != null) {

            String onePrice = onlineOrderCouponBean.getPrice() + "";
            BigDecimal bigDecimal = new BigDecimal(onePrice);
            // Face values are in cents, so dividing by 100 gives yuan, for example 2000 becomes
            // 20.00.
            BigDecimal bigDecimal3 = bigDecimal.divide(bigDecimal100);
            String useType = onlineOrderCouponBean.getUseType();//1 ,全场券；2，商品劵；3，品类券，4，活动券
            if (!StringUtils.isEmpty(useType)) {
                if (useType.equals("1")) {//全场券
                    BigDecimal bigDecimal2 = new BigDecimal(onlineOrderCouponBean.getPrice() + "");//优惠的面额
                    bigDecimal3 = bigDecimal2.divide(bigDecimal100);
                    chooseCouponOnLinePrice = bigDecimal3.doubleValue();

                } else if (useType.equals("2")) {//商品劵；
                    // Only the selected online lines whose product id is in matchGoodsNo count
                    // toward the total.
                    List<String> matchGoodsNo = onlineOrderCouponBean.getMatchGoodsNo();
                    BigDecimal bigDecimalAddPrice = new BigDecimal("0");//总价格与折扣力度相比，选小的
                    if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                        for (int j = 0; j < matchGoodsNo.size(); j++) {
                            String goodsNoItem = matchGoodsNo.get(j);
                            if (!StringUtils.isEmpty(goodsNoItem)) {
                                for (int i = 0; i < shoppingCartBeanOnLineList.size(); i++) {
                                    ShoppingCartBean shoppingCartBean = shoppingCartBeanOnLineList.get(i);
                                    if (shoppingCartBean != null) {
                                        ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                                        if (skuBean != null) {
                                            String productId = "" + skuBean.getProductId();
                                            if (productId.equals(goodsNoItem)) {
                                                BigDecimal bigDecimalPrice = new BigDecimal(skuBean.getPrice() + "");
                                                BigDecimal bigDecimalCount = new BigDecimal(shoppingCartBean.getAmount() + "");
                                                BigDecimal bigDecimal4 = bigDecimalPrice.multiply(bigDecimalCount);
                                                bigDecimalAddPrice = bigDecimalAddPrice.add(bigDecimal4);//优惠的总价格
                                                // Each goods number adds only the first matching
                                                // line. A second line of the same product is not
                                                // added again.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // The discount never exceeds what the matching goods cost. For example, a
                    // 20.00 coupon on 15.00 of matching goods gives 15.00.
                    if (bigDecimalAddPrice.doubleValue() > bigDecimal3.doubleValue()) {//活动折扣
                        chooseCouponOnLinePrice = bigDecimal3.doubleValue();
                    } else {
                        chooseCouponOnLinePrice = bigDecimalAddPrice.doubleValue();

                    }
                } else if (useType.equals("4")) {//活动券
                    // Every selected online line whose activity code is in useActivity adds its
                    // price times quantity, with no break, so several lines of one activity all
                    // count.
                    BigDecimal bigDecimalTotal = new BigDecimal("0");
                    List<String> useActivity = onlineOrderCouponBean.getUseActivity();
                    if (useActivity != null && useActivity.size() > 0) {
                        for (int i = 0; i < useActivity.size(); i++) {
                            String activityItem = useActivity.get(i);
                            if (!StringUtils.isEmpty(activityItem)) {
                                for (int j = 0; j < shoppingCartBeanOnLineList.size(); j++) {
                                    ShoppingCartBean shoppingCartBean = shoppingCartBeanOnLineList.get(j);
                                    if (shoppingCartBean != null) {
                                        ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                                        if (skuBean != null) {
                                            String activityCode = skuBean.getActivityCode();
                                            if (!StringUtils.isEmpty(activityCode) && activityCode.equals(activityItem)) {
                                                BigDecimal bigDecimalPrice = new BigDecimal(skuBean.getPrice() + "");
                                                BigDecimal bigDecimalCount = new BigDecimal(shoppingCartBean.getAmount() + "");
                                                BigDecimal bigDecimal4 = bigDecimalPrice.multiply(bigDecimalCount);
                                                bigDecimalTotal = bigDecimalTotal.add(bigDecimal4);//优惠的总价格
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    if (bigDecimalTotal.doubleValue() > bigDecimal3.doubleValue()) {//活动折扣
                        chooseCouponOnLinePrice = bigDecimal3.doubleValue();
                    } else {
                        chooseCouponOnLinePrice = bigDecimalTotal.doubleValue();

                    }
                }
            } else {//类型为null
                // Without a type, no discount is applied, even though an order coupon is set.
                chooseCouponOnLinePrice = 0;

            }

        } else {
            chooseCouponOnLinePrice = 0;

        }

        // Same rules for the offline order coupon, summed over the selected offline lines. A
        // category coupon ("3") leaves the offline discount at 0.
        if (offlineOrderCouponBean != null) {
            BigDecimal bigDecimal2 = new BigDecimal(offlineOrderCouponBean.getPrice() + "");//优惠的面额
            BigDecimal bigDecimal3 = bigDecimal2.divide(bigDecimal100);
            String useType = offlineOrderCouponBean.getUseType();
            if (!StringUtils.isEmpty(useType)) {//1 ,全场券；2，商品劵；3，品类券，4，活动券
                if (useType.equals("1")) {//全场券

                    BigDecimal bigDecimal = new BigDecimal(offlineOrderCouponBean.getPrice() + "");
                    bigDecimal3 = bigDecimal.divide(bigDecimal100);
                    chooseCouponOffLinePrice = bigDecimal3.doubleValue();
                } else if (useType.equals("2")) {//商品劵；
                    List<String> matchGoodsNo = offlineOrderCouponBean.getMatchGoodsNo();
                    BigDecimal bigDecimalAddPrice = new BigDecimal("0");//总价格与折扣力度相比，选小的
                    if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                        for (int j = 0; j < matchGoodsNo.size(); j++) {
                            String goodsNoItem = matchGoodsNo.get(j);
                            if (!StringUtils.isEmpty(goodsNoItem)) {
                                for (int i = 0; i < shoppingCartBeanOffLineList.size(); i++) {
                                    ShoppingCartBean shoppingCartBean = shoppingCartBeanOffLineList.get(i);
                                    if (shoppingCartBean != null) {
                                        ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                                        if (skuBean != null) {
                                            String productId = "" + skuBean.getProductId();
                                            if (productId.equals(goodsNoItem)) {
                                                BigDecimal bigDecimalPrice = new BigDecimal(skuBean.getPrice() + "");
                                                BigDecimal bigDecimalCount = new BigDecimal(shoppingCartBean.getAmount() + "");
                                                BigDecimal bigDecimal4 = bigDecimalPrice.multiply(bigDecimalCount);
                                                bigDecimalAddPrice = bigDecimalAddPrice.add(bigDecimal4);//优惠的总价格

                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    if (bigDecimalAddPrice.doubleValue() > bigDecimal3.doubleValue()) {//活动折扣
                        chooseCouponOffLinePrice = bigDecimal3.doubleValue();
                    } else {
                        chooseCouponOffLinePrice = bigDecimalAddPrice.doubleValue();

                    }
                } else if (useType.equals("4")) {//活动券
                    BigDecimal bigDecimalTotal = new BigDecimal("0");
                    List<String> useActivity = offlineOrderCouponBean.getUseActivity();
                    if (useActivity != null && useActivity.size() > 0) {
                        for (int i = 0; i < useActivity.size(); i++) {
                            String activityItem = useActivity.get(i);
                            if (!StringUtils.isEmpty(activityItem)) {
                                for (int j = 0; j < shoppingCartBeanOffLineList.size(); j++) {
                                    ShoppingCartBean shoppingCartBean = shoppingCartBeanOffLineList.get(j);
                                    if (shoppingCartBean != null) {
                                        ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                                        if (skuBean != null) {
                                            String activityCode = skuBean.getActivityCode();
                                            if (!StringUtils.isEmpty(activityCode) && activityCode.equals(activityItem)) {
                                                BigDecimal bigDecimalPrice = new BigDecimal(skuBean.getPrice() + "");
                                                BigDecimal bigDecimalCount = new BigDecimal(shoppingCartBean.getAmount() + "");
                                                BigDecimal bigDecimal4 = bigDecimalPrice.multiply(bigDecimalCount);
                                                bigDecimalTotal = bigDecimalTotal.add(bigDecimal4);//优惠的总价格
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    if (bigDecimalTotal.doubleValue() > bigDecimal3.doubleValue()) {//活动折扣
                        chooseCouponOffLinePrice = bigDecimal3.doubleValue();
                    } else {
                        chooseCouponOffLinePrice = bigDecimalTotal.doubleValue();

                    }
                }
            }

        } else {
            chooseCouponOffLinePrice = 0;
            Log.e("==", "totalreight: \u7ebf\u4e0b\u4f18\u60e0\u5238\u4e3a\u7a7a");
        }

        // The summed discount goes through string-built BigDecimals, so it keeps the exact
        // two-decimal values from above.
        BigDecimal bigDecimal = new BigDecimal(chooseCouponOnLinePrice + "");
        BigDecimal bigDecimal2 = new BigDecimal(chooseCouponOffLinePrice + "");
        BigDecimal add = bigDecimal.add(bigDecimal2);
        chooseCouponMaxPrice = add.doubleValue();
        // The discount label shows only while the adapter reports checked lines. Otherwise the
        // discount is forced to 0 before it is subtracted.
        if (shoppingCartAdapter != null && shoppingCartAdapter.getCheckData() != null && shoppingCartAdapter
                .getCheckData().size() > 0) {
            if (chooseCouponMaxPrice == 0) {
                tvMaxCoupon.setVisibility(View.INVISIBLE);
            } else {
                tvMaxCoupon.setVisibility(View.VISIBLE);
                tvMaxCoupon.setText("\u5df2\u51cf" + MoneyUtils.formatDouble(chooseCouponMaxPrice) + "\u5143");
            }

        } else {
            chooseCouponMaxPrice = 0;
            tvMaxCoupon.setVisibility(View.INVISIBLE);
        }
        if (bigDecimalTotalPrice != null) {
            // The total from the last totalreight pass minus the discount, with anything at or
            // below zero shown as 0.00. For example, 15 − 20 shows 0.00.
            bigDecimalTotalPrice = bigDecimalTotalPrice.subtract(new BigDecimal(chooseCouponMaxPrice));
            double newPrice = bigDecimalTotalPrice.doubleValue();
            if (newPrice <= 0.00) {
                newPrice = 0.00;
            }
            tvShoppingCartPriceCurrentPoint.setText("\u00a5" + MoneyUtils.formatDouble(newPrice));
        } else {
            tvShoppingCartPriceCurrentPoint.setText("\u00a5" + MoneyUtils.formatDouble(0));

        }

        //1.对在线的优惠券按使用门槛从大到小进行排序
        if (onlineCouponAllList != null && onlineCouponAllList.size() > 0) {
            // Sorts the online all list by threshold, highest first, so index 0 is the hardest
            // coupon to reach and the last index the easiest. Null entries compare as equal.
            Collections.sort(onlineCouponAllList, new Comparator<CouponQueryInfoBean>() {
                @Override
                public int compare(CouponQueryInfoBean o1, CouponQueryInfoBean o2) {
                    if (o1 != null && o2 != null) {
                        int preferentialPrice1 = o1.getUseBaseLineAmount();
                        int preferentialPrice2 = o2.getUseBaseLineAmount();
                        int i = preferentialPrice1 - preferentialPrice2;
                        if (i > 0) {
                            return -1;
                        } else if (i < 0) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
            //2.计算在线商品中可用优惠券的商品的最大价格
            double max = 0;

            // Index of the coupon currently applied online, so it can be left out of the hints. If
            // several entries share the code, the last one wins.
            int cancelIndex = -1;

            // Also finds the largest amount of selected online goods that any goods coupon covers;
            // hints are based on that amount.
            for (int i = 0; i < onlineCouponAllList.size(); i++) {
                CouponQueryInfoBean couponQueryInfoBean = onlineCouponAllList.get(i);
                if (couponQueryInfoBean != null) {
                    String couponCode = couponQueryInfoBean.getCouponCode();
                    if (onlineOrderCouponBean != null) {//优惠券不为空
                        String couponCode1 = onlineOrderCouponBean.getCouponCode();
                        if (!StringUtils.isEmpty(couponCode1) && !StringUtils.isEmpty(couponCode)) {
                            if (onlineOrderCouponBean.getCouponCode().equals(couponCode)) {
                                cancelIndex = i;
                            }
                        }

                    }
                    // Only coupons with matchGoodsNo add a goods total. For example, a coupon on
                    // products 5 and 8, with 5 at 10×2 and 8 at 30×1 in the selection, gives 50.
                    List<String> matchGoodsNo = couponQueryInfoBean.getMatchGoodsNo();
                    if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                        BigDecimal bigDecimalAddPrice = new BigDecimal("0");
                        if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                            for (int j = 0; j < matchGoodsNo.size(); j++) {
                                String goodsNoItem = matchGoodsNo.get(j);
                                if (!StringUtils.isEmpty(goodsNoItem)) {
                                    for (int m = 0; m < shoppingCartBeanOnLineList.size(); m++) {
                                        ShoppingCartBean shoppingCartBean = shoppingCartBeanOnLineList.get(m);
                                        if (shoppingCartBean != null) {
                                            ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                                            if (skuBean != null) {
                                                String productId = "" + skuBean.getProductId();
                                                if (productId.equals(goodsNoItem)) {
                                                    BigDecimal bigDecimalPrice = new BigDecimal(skuBean.getPrice() + "");
                                                    BigDecimal bigDecimalCount = new BigDecimal(shoppingCartBean
                                                            .getAmount() + "");
                                                    BigDecimal bigDecimal4 = bigDecimalPrice.multiply(bigDecimalCount);
                                                    //优惠的总价格
                                                    bigDecimalAddPrice = bigDecimalAddPrice.add(bigDecimal4);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Keeps the largest goods total over all such coupons.
                        double doublePrice = bigDecimalAddPrice.doubleValue();
                        if ((max == 0) || (doublePrice > max)) {
                            max = doublePrice;
                        }
                        // The field is only updated when a goods coupon exists; otherwise it keeps
                        // an earlier value, while the local max used below stays 0.
                        onlineMaxPrice = max;
                    }
                }
                Log.e("==", "   == ");
            }

            //删除当前使用的优惠券
            if (cancelIndex != -1) {
                // Removing the applied coupon makes the hints point to a different coupon.
                onlineCouponAllList.remove(cancelIndex);
            }
            //3.根据使用门槛筛选出要提示的优惠券
            CouponQueryInfoBean min = onlineCouponAllList.get(onlineCouponAllList.size() - 1);//门槛最低的优惠券
            CouponQueryInfoBean max2 = onlineCouponAllList.get(0);//门槛最高的优惠券
            if (min == null) {
                min = max2;
            }
            if (min != null && max2 != null) {
                // Thresholds are converted from cents to yuan so that they can be compared with
                // the goods total.
                BigDecimal maxBigDecimal0 = new BigDecimal(min.getUseBaseLineAmount() + "");//最小的优惠券的门槛
                BigDecimal maxBigDecimal1 = new BigDecimal(max2.getUseBaseLineAmount() + "");//最大的优惠券的门槛
                BigDecimal useBaseLine0 = maxBigDecimal0.divide(bigDecimal100);//优惠的消费门槛
                BigDecimal useBaseLine1 = maxBigDecimal1.divide(bigDecimal100);//优惠的消费门槛
                CouponQueryInfoBean max3 = null;
                // The second-lowest threshold, used in case 1 as the next goal after the lowest.
                if (onlineCouponAllList.size() >= 2) {
                    max3 = onlineCouponAllList.get(onlineCouponAllList.size() - 2);
                }

                // Case 1, below every threshold: the hint pair is the lowest coupon and the
                // second-lowest one or null. For example, thresholds 200 and 100 with a total of
                // 30 give [100-coupon, 200-coupon].
                if (max < useBaseLine0.doubleValue()) {
                    //商品价格没有满足最低的门槛
                    couponOnlineType = 1;
                    onlineCouponAllList.clear();
                    onlineCouponAllList.add(min);
                    onlineCouponAllList.add(max3);
                } else if (max >= useBaseLine0.doubleValue() && max < useBaseLine1.doubleValue()) {
                    // Case 2, between the lowest and the highest threshold. For example,
                    // thresholds 200, 100 and 50 with a total of 120: the scan stops at 100, and
                    // the pair becomes [200-coupon, 100-coupon], the next goal and the one already
                    // reached.
                    couponOnlineType = 2;
                    //找出刚好满足门槛的优惠券和它前一张门槛更高的优惠券
                    CouponQueryInfoBean couponQueryInfoBeanSmall = null;
                    CouponQueryInfoBean couponQueryInfoBeanBig = null;
                    // The scan runs from the highest threshold down. The first coupon at or
                    // below max is the one already reached, and the entry before it is the next
                    // goal.
                    for (int i = 0; i < onlineCouponAllList.size(); i++) {
                        CouponQueryInfoBean couponQueryInfoBean = onlineCouponAllList.get(i);
                        if (couponQueryInfoBean != null) {
                            BigDecimal couponQueryInfoBeanUseBaseLine = new BigDecimal(couponQueryInfoBean
                                    .getUseBaseLineAmount() + "");//优惠的消费门槛
                            double queryInfoBeanPrice
                                    = couponQueryInfoBeanUseBaseLine.divide(bigDecimal100).doubleValue();
                            if (queryInfoBeanPrice <= max) {
                                couponQueryInfoBeanSmall = couponQueryInfoBean;
                                couponQueryInfoBeanBig = onlineCouponAllList.get(i - 1);
                                break;
                            }
                        }

                    }
                    // The list is rebuilt with the higher coupon first, so index 0 is the one the
                    // hint points to.
                    onlineCouponAllList.clear();
                    if (couponQueryInfoBeanBig != null) {
                        onlineCouponAllList.add(couponQueryInfoBeanBig);
                    }
                    if (couponQueryInfoBeanSmall != null) {
                        onlineCouponAllList.add(couponQueryInfoBeanSmall);
                    }

                } else if (max >= useBaseLine1.doubleValue()) {
                    //商品价格满足最高的门槛
                    onlineCouponAllList.clear();
                    // Case 3, at or above the highest threshold: the single best coupon followed
                    // by a null second slot.
                    onlineCouponAllList.add(max2);
                    couponOnlineType = 3;
                    onlineCouponAllList.add(null);

                }
            } else {
                // Both ends are null, so two null slots are kept and no online hint coupon is
                // chosen.
                onlineCouponAllList.add(null);
                onlineCouponAllList.add(null);
            }

        }
        //1.对线下的优惠券按使用门槛从大到小进行排序
        if (offlineCouponAllList != null && offlineCouponAllList.size() > 0) {
            // Offline hints follow the same three cases, using the selected offline lines.
            Collections.sort(offlineCouponAllList, new Comparator<CouponQueryInfoBean>() {
                @Override
                public int compare(CouponQueryInfoBean o1, CouponQueryInfoBean o2) {
                    if (o1 != null && o2 != null) {
                        int preferentialPrice1 = o1.getUseBaseLineAmount();
                        int preferentialPrice2 = o2.getUseBaseLineAmount();
                        int i = preferentialPrice1 - preferentialPrice2;
                        if (i > 0) {
                            return -1;
                        } else if (i < 0) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
            double max = 0;
            //2.计算线下商品中可用优惠券的商品的最大价格
            int cancelIndex = -1;
            // Same scan as online: it finds the applied offline coupon's index and the largest
            // covered offline goods total.
            for (int i = 0; i < offlineCouponAllList.size(); i++) {
                CouponQueryInfoBean couponQueryInfoBean = offlineCouponAllList.get(i);
                if (couponQueryInfoBean != null) {
                    List<String> matchGoodsNo = couponQueryInfoBean.getMatchGoodsNo();
                    String couponCode = couponQueryInfoBean.getCouponCode();
                    if (offlineOrderCouponBean != null) {//优惠券不为空
                        String couponCode1 = offlineOrderCouponBean.getCouponCode();
                        if (!StringUtils.isEmpty(couponCode1) && !StringUtils.isEmpty(couponCode)) {
                            if (offlineOrderCouponBean.getCouponCode().equals(couponCode)) {
                                cancelIndex = i;
                            }
                        }

                    }
                    if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                        BigDecimal bigDecimalAddPrice = new BigDecimal("0");
                        if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                            for (int j = 0; j < matchGoodsNo.size(); j++) {
                                String goodsNoItem = matchGoodsNo.get(j);
                                if (!StringUtils.isEmpty(goodsNoItem)) {
                                    for (int m = 0; m < shoppingCartBeanOffLineList.size(); m++) {
                                        ShoppingCartBean shoppingCartBean = shoppingCartBeanOffLineList.get(m);
                                        if (shoppingCartBean != null) {
                                            ShoppingCartBean.SkuBean skuBean = shoppingCartBean.getSku();
                                            if (skuBean != null) {
                                                String productId = "" + skuBean.getProductId();
                                                if (productId.equals(goodsNoItem)) {
                                                    BigDecimal bigDecimalPrice = new BigDecimal(skuBean.getPrice() + "");
                                                    BigDecimal bigDecimalCount = new BigDecimal(shoppingCartBean
                                                            .getAmount() + "");
                                                    BigDecimal bigDecimal4 = bigDecimalPrice.multiply(bigDecimalCount);
                                                    bigDecimalAddPrice = bigDecimalAddPrice.add(bigDecimal4);//优惠的总价格
                                                    // Offline goods totals break after the first
                                                    // matching line for each goods number, as the
                                                    // discount calculation does.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        double doublePrice = bigDecimalAddPrice.doubleValue();
                        if ((max == 0) || (doublePrice > max)) {
                            max = doublePrice;
                        }
                        // Updated only when an offline goods coupon exists; the threshold cases
                        // below read this field.
                        offlineMaxPrice = max;
                    }
                }
            }
            //删除当前使用的优惠券
            if (cancelIndex != -1) {
                // The applied offline coupon is left out of the hints.
                offlineCouponAllList.remove(cancelIndex);
            }
            //3.根据使用门槛筛选出要提示的优惠券
            CouponQueryInfoBean min = offlineCouponAllList.get(offlineCouponAllList.size() - 1);//门槛最低的优惠券
            CouponQueryInfoBean max2 = offlineCouponAllList.get(0);//门槛最高的优惠券
            if (min == null) {
                min = max2;
            }
            // With both ends null, two null slots are kept and no offline hint coupon is chosen.
            if ((min == null) && (max2 == null)) {
                offlineCouponAllList.add(null);
                offlineCouponAllList.add(null);

            } else {
                BigDecimal maxBigDecimal0 = new BigDecimal(min.getUseBaseLineAmount() + "");//最小的优惠券的门槛
                BigDecimal maxBigDecimal1 = new BigDecimal(max2.getUseBaseLineAmount() + "");//最大的优惠券的门槛
                BigDecimal useBaseLine0 = maxBigDecimal0.divide(bigDecimal100);//优惠的消费门槛
                BigDecimal useBaseLine1 = maxBigDecimal1.divide(bigDecimal100);//优惠的消费门槛
                CouponQueryInfoBean max3 = null;
                if (offlineCouponAllList.size() >= 2) {
                    max3 = offlineCouponAllList.get(offlineCouponAllList.size() - 2);
                }
                // Unlike the online branch, which compares the local max, this compares the field
                // offlineMaxPrice. The two are equal whenever the loop found an offline goods
                // coupon.
                if (offlineMaxPrice < useBaseLine0.doubleValue()) {
                    //商品价格没有满足最低的门槛
                    couponOfflineType = 1;
                    offlineCouponAllList.clear();
                    offlineCouponAllList.add(min);
                    offlineCouponAllList.add(max3);
                } else if (offlineMaxPrice >= useBaseLine0.doubleValue() && offlineMaxPrice < useBaseLine1.doubleValue()) {
                    // Case 2 for offline: the pair is the coupon already reached and the one above
                    // it, highest first.
                    couponOfflineType = 2;

                    //找出刚好满足门槛的优惠券和它前一张门槛更高的优惠券
                    CouponQueryInfoBean couponQueryInfoBeanSmall = null;
                    CouponQueryInfoBean couponQueryInfoBeanBig = null;
                    for (int i = 0; i < offlineCouponAllList.size(); i++) {
                        CouponQueryInfoBean couponQueryInfoBean = offlineCouponAllList.get(i);
                        if (couponQueryInfoBean != null) {
                            BigDecimal couponQueryInfoBeanUseBaseLine = new BigDecimal(couponQueryInfoBean
                                    .getUseBaseLineAmount() + "");//优惠的消费门槛
                            double queryInfoBeanPrice
                                    = couponQueryInfoBeanUseBaseLine.divide(bigDecimal100).doubleValue();
                            if (queryInfoBeanPrice <= offlineMaxPrice) {
                                couponQueryInfoBeanSmall = couponQueryInfoBean;
                                couponQueryInfoBeanBig = offlineCouponAllList.get(i - 1);
                                break;
                            }
                        }

                    }
                    offlineCouponAllList.clear();
                    if (couponQueryInfoBeanBig != null) {
                        offlineCouponAllList.add(couponQueryInfoBeanBig);
                    }
                    if (couponQueryInfoBeanSmall != null) {
                        offlineCouponAllList.add(couponQueryInfoBeanSmall);
                    }
                } else if (offlineMaxPrice >= useBaseLine1.doubleValue()) {
                    //商品价格满足最高的门槛
                    offlineCouponAllList.clear();
                    // Case 3 for offline: the best coupon followed by a null second slot.
                    offlineCouponAllList.add(max2);
                    couponOfflineType = 3;
                    offlineCouponAllList.add(null);
                }
            }
        }
        // Picks one hint coupon per section from the trimmed lists, with the same same-code rule
        // as the order coupons. chooseOn and chooseOff were set to null by totalreight, so a side
        // that gets nothing stays null.
        if (onlineCouponAllList.size() > 0 && offlineCouponAllList.size() == 0) {
            //在线有数据，线下没有数据，选择在线的第一张优惠券
            chooseOn = onlineCouponAllList.get(0);
        } else if (onlineCouponAllList.size() == 0 && offlineCouponAllList.size() > 0) {
            //取线下的第一张优惠券
            chooseOff = offlineCouponAllList.get(0);
        } else if (onlineCouponAllList.size() == 0 && offlineCouponAllList.size() == 0) {
            //都没有优惠券
            chooseOn = null;
            chooseOff = null;
        } else {
            // Reads index 1 of each trimmed list to weigh the alternatives when both best hints
            // share a code.
            CouponQueryInfoBean oneMax = onlineCouponAllList.get(0);
            CouponQueryInfoBean twoMax = onlineCouponAllList.get(1);
            CouponQueryInfoBean threeMax = offlineCouponAllList.get(0);
            CouponQueryInfoBean fourMax = offlineCouponAllList.get(1);
            if ((oneMax != null) && (threeMax != null)) {
                String oneCode = oneMax.getCouponCode();
                String threeCode = threeMax.getCouponCode();
                if (!StringUtils.isEmpty(oneCode) && !StringUtils.isEmpty(threeCode)) {
                    if (oneCode.equals(threeCode)) {//优惠券相同
                        String twoCode = "";
                        String fourCode = "";
                        if (twoMax != null) {
                            twoCode = twoMax.getCouponCode();
                        }
                        if (fourMax != null) {
                            fourCode = fourMax.getCouponCode();
                        }
                        // With no second hint on either side, the shared coupon goes to the
                        // offline section and online takes its null second entry.
                        if (StringUtils.isEmpty(twoCode) && StringUtils.isEmpty(fourCode)) {
                            //相同的优惠券给线下
                            chooseOff = oneMax;
                            chooseOn = twoMax;
                        } else {
                            BigDecimal denomination1 = new BigDecimal(oneMax.getDenomination());
                            BigDecimal denomination2 = new BigDecimal(0);
                            if (twoMax != null) {
                                denomination2 = new BigDecimal(twoMax.getDenomination());
                            }

                            BigDecimal denomination3 = new BigDecimal(0);
                            if (fourMax != null) {
                                denomination3 = new BigDecimal(fourMax.getDenomination());
                            }
                            BigDecimal denomination4 = new BigDecimal(threeMax.getDenomination());

                            BigDecimal add1 = denomination1.add(denomination3);
                            BigDecimal add2 = denomination2.add(denomination4);
                            // Same face-value comparison as the order coupons, with ties going to
                            // the online best hint.
                            if (add1.doubleValue() >= add2.doubleValue()) {
                                chooseOn = oneMax;
                                chooseOff = fourMax;
                            } else {
                                chooseOn = twoMax;
                                chooseOff = threeMax;
                            }
                        }
                    } else {
                        //优惠券不相同
                        chooseOn = oneMax;
                        chooseOff = threeMax;
                    }


                } else {
                    //至少一个优惠券编码是空
                    chooseOn = oneMax;
                    chooseOff = threeMax;

                }


            }

        }
        //生成优惠券的提示
        if (chooseOn != null) {
            // Builds the online tip from the hint coupon: threshold and face value in yuan, and
            // the threshold minus onlineMaxPrice as the amount still missing.
            BigDecimal bigDecimal5 = new BigDecimal(onlineMaxPrice + "");
            BigDecimal useBaseLine3 = new BigDecimal(chooseOn.getUseBaseLineAmount() + "");
            BigDecimal divide3 = useBaseLine3.divide(bigDecimal100);
            BigDecimal priceBigDecimal = new BigDecimal(chooseOn.getDenomination() + "");
            BigDecimal divide5 = priceBigDecimal.divide(bigDecimal100);

            // For example, a 10000-cent threshold and onlineMaxPrice 80 give 100.00 − 80 = 20.00
            // still missing.
            BigDecimal subtract = divide3.subtract(bigDecimal5);
            String isObtainValue = chooseOn.getIsObtain();

            // Case 1: a claimed hint (isObtain "1") gets a navigation label and an unclaimed one
            // ("0") gets the claim label. The text shows the threshold, face value and missing
            // amount. Other isObtain values keep the label cleared by totalreight.
            if (couponOnlineType == 1) {//商品没满足门槛

                if ((!StringUtils.isEmpty(isObtainValue)) && isObtainValue.equals("1")) {
                    couponTip3Online = "\u53bb\u51d1\u5355";
                } else if ((!StringUtils.isEmpty(isObtainValue)) && isObtainValue.equals("0")) {
                    couponTip3Online = "\u53bb\u9886\u53d6";
                }
                couponTip1Online = "\u6ee1" + MoneyUtils.formatDouble(divide3.doubleValue()) + "\u51cf" +
                        MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143 " +
                        "" +
                        "\u8fd8\u5dee" + MoneyUtils.formatDouble(subtract.doubleValue()) + "\u5143";
            } else if (couponOnlineType == 2) {
                if ((!StringUtils.isEmpty(isObtainValue)) && isObtainValue.equals("1")) {
                    couponTip3Online = "\u53bb\u51d1\u5355";
                } else if ((!StringUtils.isEmpty(isObtainValue)) && isObtainValue.equals("0")) {
                    couponTip3Online = "\u53bb\u9886\u53d6";
                }
                // Case 2 with an order coupon applied: the text names the applied coupon's
                // threshold and face value, then the missing amount and the face value of the next
                // hint.
                if (onlineOrderCouponBean != null) {
                    BigDecimal couponPrice = new BigDecimal(onlineOrderCouponBean.getPrice() + "");
                    BigDecimal useBaseLine2 = new BigDecimal(onlineOrderCouponBean.getUseBaseLineAmount() + "");
                    BigDecimal divide1 = couponPrice.divide(bigDecimal100);
                    couponTip1Online = "\u4eab\u6ee1" + MoneyUtils.formatDouble(useBaseLine2.divide(bigDecimal100).doubleValue()) + "\u51cf" +
                            MoneyUtils.formatDouble(divide1.doubleValue()) + "\u5143" + " \u518d\u51d1" +
                            MoneyUtils.formatDouble(subtract.doubleValue()) + "\u51cf" +
                            MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143";
                } else {
                    couponTip1Online = "\u6ee1" + MoneyUtils.formatDouble(divide3.doubleValue()) + "\u51cf" +
                            MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143 " +
                            "" +
                            "\u8fd8\u5dee" + MoneyUtils.formatDouble(subtract.doubleValue()) + "\u5143";
                }
            } else if (couponOnlineType == 3) {
                // Case 3: a claimed hint gets the other navigation label that couponClick reacts
                // to, and an unclaimed one gets the claim label.
                if ((!StringUtils.isEmpty(isObtainValue)) && isObtainValue.equals("1")) {
                    couponTip3Online = "\u53bb\u901b\u901b";
                } else if ((!StringUtils.isEmpty(isObtainValue)) && isObtainValue.equals("0")) {
                    couponTip3Online = "\u53bb\u9886\u53d6";
                }
                if (onlineOrderCouponBean != null) {
                    BigDecimal couponPrice = new BigDecimal(onlineOrderCouponBean.getPrice() + "");
                    BigDecimal useBaseLine2 = new BigDecimal(onlineOrderCouponBean.getUseBaseLineAmount() + "");
                    BigDecimal divide1 = couponPrice.divide(bigDecimal100);
                    BigDecimal divide4 = useBaseLine2.divide(bigDecimal100);
                    //提示的券比正在使用的券优惠更多时，提示领券
                    boolean diescontSmall = divide5.doubleValue() > divide1.doubleValue();
                    // When the hint's face value is larger than the applied coupon's, the text
                    // offers the larger discount after claiming. Otherwise only the applied coupon
                    // is named and the action is reset to the navigation label.
                    if (diescontSmall) {
                        couponTip1Online = "\u4eab\u6ee1" + MoneyUtils.formatDouble(divide4.doubleValue()) + "\u51cf" +
                                MoneyUtils.formatDouble(divide1.doubleValue()) + "\u5143" + " \u9886\u5238\u7acb\u51cf" +
                                MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143";
                    } else {
                        couponTip1Online = "\u4eab\u6ee1" + MoneyUtils.formatDouble(divide4.doubleValue()) + "\u51cf" +
                                MoneyUtils.formatDouble(divide1.doubleValue()) + "\u5143";
                        couponTip3Online = "\u53bb\u901b\u901b";
                    }
                } else {
                    // With no applied coupon, the text shows only the hint's threshold and face
                    // value.
                    couponTip1Online = "\u6ee1" + MoneyUtils.formatDouble(divide3.doubleValue()) + "\u51cf" +
                            MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143";
                }
            }

        } else {//没有优惠券信息
            // No hint coupon: both online tip texts are empty, and the adapter shows no online
            // hint.
            couponTip1Online = "";
            couponTip3Online = "";

        }


        if (chooseOff != null) {
            // Offline tips use the same three cases, with offlineMaxPrice and the offline order
            // coupon.
            BigDecimal bigDecimal5 = new BigDecimal(offlineMaxPrice + "");
            BigDecimal useBaseLine3 = new BigDecimal(chooseOff.getUseBaseLineAmount() + "");
            BigDecimal divide3 = useBaseLine3.divide(bigDecimal100);
            BigDecimal priceBigDecimal = new BigDecimal(chooseOff.getDenomination() + "");
            BigDecimal divide5 = priceBigDecimal.divide(bigDecimal100);

            BigDecimal subtract = divide3.subtract(bigDecimal5);
            String isObtainValue = chooseOff.getIsObtain();

            // The offline case 1 text has the same threshold, face value and missing-amount form
            // as online.
            if (couponOfflineType == 1) {//商品没满足门槛
                if (!StringUtils.isEmpty(isObtainValue) && isObtainValue.equals("1")) {
                    couponTip3Offline = "\u53bb\u51d1\u5355";
                } else if (!StringUtils.isEmpty(isObtainValue) && isObtainValue.equals("0")) {
                    couponTip3Offline = "\u53bb\u9886\u53d6";
                }
                couponTip1Offline = "\u6ee1" + MoneyUtils.formatDouble(divide3.doubleValue()) + "\u51cf" +
                        MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143 " +
                        "" +
                        "\u8fd8\u5dee" + MoneyUtils.formatDouble(subtract.doubleValue()) + "\u5143";
            } else if (couponOfflineType == 2) {
                if (!StringUtils.isEmpty(isObtainValue) && isObtainValue.equals("1")) {
                    couponTip3Offline = "\u53bb\u51d1\u5355";
                } else if (!StringUtils.isEmpty(isObtainValue) && isObtainValue.equals("0")) {
                    couponTip3Offline = "\u53bb\u9886\u53d6";
                }
                // The offline case 2 text names the applied offline coupon and the next goal, as
                // online does.
                if (offlineOrderCouponBean != null) {
                    BigDecimal couponPrice = new BigDecimal(offlineOrderCouponBean.getPrice() + "");
                    BigDecimal useBaseLine2 = new BigDecimal(offlineOrderCouponBean.getUseBaseLineAmount() + "");
                    BigDecimal divide1 = couponPrice.divide(bigDecimal100);
                    couponTip1Offline = "\u4eab\u6ee1" + MoneyUtils.formatDouble(useBaseLine2.divide(bigDecimal100).doubleValue()) + "\u51cf" +
                            MoneyUtils.formatDouble(divide1.doubleValue()) + "\u5143" + " \u518d\u51d1" +
                            MoneyUtils.formatDouble(subtract.doubleValue()) + "\u51cf" +
                            MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143";
                } else {
                    couponTip1Offline = "\u6ee1" + MoneyUtils.formatDouble(divide3.doubleValue()) + "\u51cf" +
                            MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143 " +
                            "" +
                            "\u8fd8\u5dee" + MoneyUtils.formatDouble(subtract.doubleValue()) + "\u5143";
                }
            } else if (couponOfflineType == 3) {
                if (!StringUtils.isEmpty(isObtainValue) && isObtainValue.equals("1")) {
                    couponTip3Offline = "\u53bb\u901b\u901b";
                } else if (!StringUtils.isEmpty(isObtainValue) && isObtainValue.equals("0")) {
                    couponTip3Offline = "\u53bb\u9886\u53d6";
                }
                // Offline case 3 compares the hint's face value with the applied offline coupon,
                // as online does.
                if (offlineOrderCouponBean != null) {
                    BigDecimal couponPrice = new BigDecimal(offlineOrderCouponBean.getPrice() + "");
                    BigDecimal useBaseLine2 = new BigDecimal(offlineOrderCouponBean.getUseBaseLineAmount() + "");
                    BigDecimal divide1 = couponPrice.divide(bigDecimal100);
                    BigDecimal divide4 = useBaseLine2.divide(bigDecimal100);
                    //提示的券比正在使用的券优惠更多时，提示领券
                    boolean diescontSmall = divide5.doubleValue() > divide1.doubleValue();
                    if (diescontSmall) {
                        couponTip1Offline = "\u4eab\u6ee1" + MoneyUtils.formatDouble(divide4.doubleValue()) + "\u51cf" +
                                MoneyUtils.formatDouble(divide1.doubleValue()) + "\u5143" + " \u9886\u5238\u7acb\u51cf" +
                                MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143";
                    } else {
                        couponTip1Offline = "\u4eab\u6ee1" + MoneyUtils.formatDouble(divide4.doubleValue()) + "\u51cf" +
                                MoneyUtils.formatDouble(divide1.doubleValue()) + "\u5143";
                        couponTip3Offline = "\u53bb\u901b\u901b";
                    }
                } else {
                    couponTip1Offline = "\u6ee1" + MoneyUtils.formatDouble(divide3.doubleValue()) + "\u51cf" +
                            MoneyUtils.formatDouble(divide5.doubleValue()) + "\u5143";
                }
            }
        } else {//没有优惠券信息
            // No offline hint coupon: both offline tip texts are empty.
            couponTip1Offline = "";
            couponTip3Offline = "";

        }

        // Puts the new tips and the discount-aware free-shipping gap onto the lines and refreshes
        // the adapter.
        totalreight2();

    }

    /**
     * Hint coupons per section. totalreight resets them, chooseCouponCode sets them, and
     * couponClick reads them to decide where the navigation labels lead.
     */
    CouponQueryInfoBean chooseOn = null;
    CouponQueryInfoBean chooseOff = null;
    private int couponOnlineType = 1;//1代表商品没满足使用门槛，2代表商品满足使用门槛的优惠券，3，代表商品满足最高门槛的优惠券
    private int couponOfflineType = 1;//1代表商品没满足使用门槛，2代表商品满足使用门槛的优惠券，3，代表商品满足最高门槛的优惠券
    /**
     * Largest selected online goods total covered by one goods coupon, in yuan. It is not reset
     * between runs.
     */
    private double onlineMaxPrice = 0;//在线商品的最大价格
    /**
     * Offline counterpart of onlineMaxPrice. The offline threshold cases compare against it
     * directly.
     */
    private double offlineMaxPrice = 0;//线下商品的最大价格

    /**
     * 优惠券赋值。1:线上的优惠券的赋值 2：线下优惠券的赋值
     */
    private void copyValue(CouponQueryInfoBean chooseOnLineOne, CouponQueryInfoBean chooseOffLineTwo) {
        // Copies a chosen coupon into the order coupon beans that chooseCouponCode reads: code,
        // face value, goods and activity lists, the first goods number, applyTo as useType, and
        // the threshold. A null choice leaves the matching bean null, as chooseCouponCode had
        // already set it, and only logs.
        String couponCodeOn = "";
        CouponQueryInfoBean couponQueryInfoBean1 = chooseOnLineOne;
        if (couponQueryInfoBean1 != null) {

            // A new bean is made on each call, so nothing from an earlier choice is carried over.
            onlineOrderCouponBean = new OnlineOrderCouponBean();
            List<String> useActivity = couponQueryInfoBean1.getUseActivity();
            if (useActivity != null && useActivity.size() > 0) {
                // Only the first activity code is stored as the bean's activity code; the full
                // list is kept in useActivity.
                String s = useActivity.get(0);
                if (!StringUtils.isEmpty(s)) {
                    onlineOrderCouponBean.setActivityCode(s);
                }
            }
            couponCodeOn = couponQueryInfoBean1.getCouponCode();
            onlineOrderCouponBean.setCouponCode(couponCodeOn);
            // The face value stays in cents here; chooseCouponCode divides it by 100.
            onlineOrderCouponBean.setPrice(couponQueryInfoBean1.getDenomination());//优惠券金额
            onlineOrderCouponBean.setMatchGoodsNo(couponQueryInfoBean1.getMatchGoodsNo());//商品券
            onlineOrderCouponBean.setUseActivity(couponQueryInfoBean1.getUseActivity());//活动券
            List<String> matchGoodsNo = couponQueryInfoBean1.getMatchGoodsNo();
            if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                    // Only the first goods number is stored as productId; the full list stays in
                    // matchGoodsNo for the discount total.
                    String s = matchGoodsNo.get(0);
                    if (!StringUtils.isEmpty(s)) {
                        onlineOrderCouponBean.setProductId(s);
                    }
                }
            }
            // applyTo becomes useType, which decides whether chooseCouponCode applies the full
            // face value or caps it at the matching goods total.
            onlineOrderCouponBean.setUseType(couponQueryInfoBean1.getApplyTo());//使用的优惠券的类型
            onlineOrderCouponBean.setUseBaseLineAmount(couponQueryInfoBean1.getUseBaseLineAmount());//优惠券的使用门槛
        } else {
            Log.e("===", "\u3010\u7ebf\u4e0a\u4f18\u60e0\u5238\u3011\u65e0 ");
        }
        String couponCodeOff = "";

        CouponQueryInfoBean couponQueryInfoBean3 = chooseOffLineTwo;
        if (couponQueryInfoBean3 != null) {
            // The offline bean gets the same fields as the online one, except for the single
            // activity code.
            offlineOrderCouponBean = new OfflineOrderCouponBean();
            couponCodeOff = couponQueryInfoBean3.getCouponCode();
            offlineOrderCouponBean.setCouponCode(couponCodeOff);
            offlineOrderCouponBean.setPrice(couponQueryInfoBean3.getDenomination());
            List<String> matchGoodsNo = couponQueryInfoBean3.getMatchGoodsNo();
            if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                    String s = matchGoodsNo.get(0);
                    if (!StringUtils.isEmpty(s)) {
                        offlineOrderCouponBean.setProductId(s);
                    }
                }
            }
            offlineOrderCouponBean.setMatchGoodsNo(couponQueryInfoBean3.getMatchGoodsNo());
            offlineOrderCouponBean.setUseActivity(couponQueryInfoBean3.getUseActivity());
            offlineOrderCouponBean.setUseType(couponQueryInfoBean3.getApplyTo());//使用的优惠券的类型
            offlineOrderCouponBean.setUseBaseLineAmount(couponQueryInfoBean3.getUseBaseLineAmount());//优惠券的使用门槛
        } else {
            Log.e("===", "\u3010\u7ebf\u4e0b\u4f18\u60e0\u5238\u3011\u65e0 ");

        }

    }
}
