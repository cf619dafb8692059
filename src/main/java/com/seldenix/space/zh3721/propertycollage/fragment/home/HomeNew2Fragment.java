package com.seldenix.space.zh3721.propertycollage.fragment.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.chat.util.IntentBuilder;
import com.seldenix.space.zh.bean.DataBean;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.MultiTypeAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.home.LocationListAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.me.SecuritiesListAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.BaseFragment;
import com.seldenix.space.zh3721.propertycollage.base.SkiActivity;
import com.seldenix.space.zh3721.propertycollage.bean.AddShopInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.ChooseStoreBean;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.MainMessage;
import com.seldenix.space.zh3721.propertycollage.bean.MeUserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LeadCouponListBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.BannerListBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeIndexInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.LocationListBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.ProHomeTypeSecondBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.ProductListBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.SopActivitytBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.NoReadNumBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.SecuritiesListBean;
import com.seldenix.space.zh3721.propertycollage.holder.SimpleTextViewHolder;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.service.location.LocationService;
import com.seldenix.space.zh3721.propertycollage.ui.area.AreaSelectActivity;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.DemoMessageHelper;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.Preferences;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.ui.LoginChatroomActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.ui.search.SearchInputActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.PermissionUtils;
import com.seldenix.space.zh3721.propertycollage.utils.SharedPreferencesHelper;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.HomeRefreshHeaderView;
import com.seldenix.space.zh3721.propertycollage.widget.LocationListDialog;
import com.seldenix.space.zh3721.propertycollage.widget.ParentRecyclerView;
import com.seldenix.space.zh3721.propertycollage.widget.SecuritiesDialog;
import com.seldenix.space.zh3721.propertycollage.widget.ShowLocationDialog;
import com.seldenix.space.zh3721.propertycollage.widget.WelfareDialog;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeNew2Fragment extends BaseFragment implements OnRefreshListener, HomeRefreshHeaderView.IMineEventCallBack, LocationListAdapter.IAddressEditListener, SecuritiesListAdapter.IAddressSecuEditListener {

    private Unbinder unbinder;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.out_rev)
    ParentRecyclerView outRev;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ib_home_right)
    ImageButton ibHomeRight;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.lin_search_top)
    LinearLayout linSearchTop;
    @BindView(R.id.lin_title_top)
    LinearLayout linTitleTop;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.bt_test)
    Button bt_test;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.swipe_refresh_header)
    HomeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.main_content)
    RelativeLayout mainContent;


    @BindView(R.id.swipe_target)
    RelativeLayout llSwipTarget;
    @BindView(R.id.tv_all_top_view)
    TextView tvAllTopView;
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;

    @BindView(R.id.ivSpeed)
    ImageView ivSpeed;

    @BindView(R.id.tv_storeAddress_show)
    TextView tvStoreAddressShow;


    @BindView(R.id.iv_fuliqun)
    ImageView ivFuliqun;


    private List<BannerListBean> bannerListBeanAllList = new ArrayList<>();
    private List<ProductListBean> productListAllList = new ArrayList<>();
    private List<SopActivitytBean> sopActivitytBeanAllList = new ArrayList<>();
    private List<ProHomeTypeSecondBean> proHomeTypeSecondBeanAllList = new ArrayList<>();
    private List<DataBean> picAllList = new ArrayList<>();
    private MultiTypeAdapter multiTypeAdapter;
    private LocationListAdapter locationListAdapter = null;
    private List<LocationListBean> locationListBeanList = new ArrayList<>();

    private SecuritiesListAdapter securitiesListAdapter = null;
    private List<SecuritiesListBean> securitiesListBeanArrayList = new ArrayList<>();


    private HomeIndexInfoBean.TitleBean titleBean;

    /**
     * Set on the first attach and never reset afterwards.
     */
    private boolean isOnAttach = false;
    RequestOptions options = new RequestOptions()
            .error(R.mipmap.default_banner)
            .placeholder(R.mipmap.default_banner)
            .centerCrop()
            .priority(Priority.HIGH);

    boolean isCheckUpdate = false;

    private GpsBroadCaseReceiver gpsBroadCaseReceiver;
    /**
     * GpsBroadCaseReceiver accepts only broadcasts with exactly this action.
     */
    public final String gpgInfoAction = "zhkj.3721.property.gps.info_delivery_clerk.action";

    /**
     * Before any fix these initial values are what a GPS failure or a retry sends as coordinates.
     */
    private double la = 121.50332366;
    private double lo = 121.50332366;

    private ShowLocationDialog.Builder mShowLocationDialogBuilder = null;
    private ShowLocationDialog locationDialog = null;

    boolean isRegetData = false;

    LocationListDialog mSeePriceDialog = null;
    SecuritiesDialog mSecuritiesDialog = null;


    /**
     * These stay 0 until an index response carries the matching flag.
     */
    private int isOpenPaymentHousingFee = 0;
    private int isOpenDomesticService = 0;
    private int isOpenConvenientMaintenance = 0;
    private String socialGroupQrcode = "";

    public static HomeNew2Fragment newInstance() {
        Bundle args = new Bundle();
        HomeNew2Fragment fragment = new HomeNew2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeNew2Fragment() {

    }

    public boolean getIsOnAttach() {
        return this.isOnAttach;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isOnAttach = true;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // On the first lazy init, location is started and then the unread marker is fetched. The
        // index itself loads only once a store is resolved.
        getNearData();
        getNoReadNum();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout's own layout_* attributes are not
        // applied.
        View view = inflater.inflate(R.layout.fg_home_new2, null);
        unbinder = ButterKnife.bind(this, view);
        // The spacer view is sized to the status bar height. LinearLayout params are used, so its
        // parent has to be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        tvAllTopView.setLayoutParams(params);

        swipeToLoadLayout.setRefreshEnabled(true);
        // The host activity must be MainActivity, because its content view and shop icon are
        // passed to the adapter.
        MainActivity activity = (MainActivity) getActivity();
        // The adapter keeps references to these lists and to the passed views. titleBean is still
        // null here and reaches the adapter later through updateTitleBean.
        multiTypeAdapter = new MultiTypeAdapter(((MainActivity) getActivity()), picAllList, bannerListBeanAllList
                , productListAllList, proHomeTypeSecondBeanAllList, sopActivitytBeanAllList
                , ivBackTop, titleBean, activity.getRlMainContent(),activity.getShopIv(),this);
        /**
         * 列表滚动到顶部时才允许下拉刷新
         */
        if (outRev != null) {
            outRev.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    outRev.canScrollVertically(1);  //1表示检测是否可以向下滚动，返回true表示可以向下滚动
                    // canScrollVertically(-1) is true while the list can still scroll up, meaning
                    // it is not at the top. Pull-to-refresh is allowed only at the top.
                    if (outRev.canScrollVertically(-1)) {
                        swipeToLoadLayout.setRefreshEnabled(false);
                    } else {
                        swipeToLoadLayout.setRefreshEnabled(true);
                    }

                }
            });
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        /**
         * 适配器填充数据
         */
        outRev.setAdapter(multiTypeAdapter);
        outRev.initLayoutManager(getActivity());

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(getActivity(), SearchInputActivity.class);
            }
        });
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outRev.scrollToPosition(0);
            }
        });

        bt_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button queries the store lookup with a fixed pair of coordinates, longitude
                // first, then latitude.
                queryUserExistBind("121.479366", "31.288162");
            }
        });
        /**
         * 添加本地收款测试点击事件
         */
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderPayResultActivity.class);
                startActivity(intent);
            }
        });
        ivFuliqun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelfareDialog.Builder mWelfareDialogBuilder = new WelfareDialog.Builder(getActivity());
                WelfareDialog mWelfareDialog = mWelfareDialogBuilder.create();
                mWelfareDialog.show();
                if (!StringUtils.isEmpty(socialGroupQrcode)) {
                    Glide.with(getActivity().getApplicationContext())
                            .load(socialGroupQrcode)
                            .apply(options)
                            .into(mWelfareDialogBuilder.getIvPic());
                }
            }
        });
        swipeRefreshHeader.setCallBack(this);
        // The not-show data in the app's shared store is replaced with this one-entry map each
        // time the view is created.
        PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
        Map<String, String> notShowData = new HashMap<>();
        notShowData.put("100903", "禹陵公寓");
        app.imdata.setNotShowData(notShowData);
        /**
         * eventBus注册
         */
        EventBus.getDefault().register(this);

        // The coupon query runs on every view creation, logged in or not. customerNo is added only
        // for a logged-in user.
        queryCanObtainCouponByGoods();
        return view;
    }

    /**
     * 重新加载数据
     */
    public void regetData() {
        // The list jumps back to the top before reloading, so the new data is shown from its first
        // item.
        outRev.scrollToPosition(0);
        getHomeIndexInfo();
    }

    //更改首页门店名称
    private void showStoreInfo() {
        PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
        MeUserInfoBean meUserInfoBean = app.imdata.getMineInfoBean();
        if (meUserInfoBean != null) {
            String storeName = meUserInfoBean.getStoreName();
            if (!StringUtils.isEmpty(storeName)) {
                tvStoreAddressShow.setText(storeName);
            } else {
                tvStoreAddressShow.setText("");
            }
        } else {
            tvStoreAddressShow.setText("");
        }

        /**
         * 联系客服-点击事件
         */
        ibHomeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                boolean isLogin = app.imdata.getUserLoginState();
                if (isLogin) {
                    UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
                    // RECORD_AUDIO is a runtime permission only from Android 6.0 (M). Below that,
                    // the chat opens straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                            requestRecored();
                        } else {
                            Intent intent = new IntentBuilder(getActivity())
                                    .setTargetClass(LoginChatroomActivity.class)
                                    .setVisitorInfo(DemoMessageHelper.createVisitorInfo(userInfoBean))
                                    .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                    .setTitleName("agent01@service.example")
                                    .setScheduleAgent(DemoMessageHelper.createAgentIdentity("agent01@service.example"))
                                    .setShowUserNick(true)
                                    .build();
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new IntentBuilder(getActivity())
                                .setTargetClass(LoginChatroomActivity.class)
                                .setVisitorInfo(DemoMessageHelper.createVisitorInfo(userInfoBean))
                                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                .setTitleName("agent01@service.example")
                                .setScheduleAgent(DemoMessageHelper.createAgentIdentity("agent01@service.example"))
                                .setShowUserNick(true)
                                .build();
                        startActivity(intent);
                    }
                } else {
                    MainActivity ma = (MainActivity) getActivity();
                    boolean isEnable = ma.isOneClickLoginEnable();
                    if (isEnable) {
                        ma.oneClickLogin(0, 1);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // Request code 15 is used, but onActivityResult branches on the result
                        // code that LoginActivity sets.
                        startActivityForResult(intent, 15);
                    }
                }
            }
        });
        /**
         *  重新选择门店事件
         */
        tvStoreAddressShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                boolean isLogin = app.imdata.getUserLoginState();
                if (isLogin) {
                    Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
                    // isReturn tells AreaSelectActivity to return its choice to this fragment;
                    // onActivityResult expects result code 4.
                    intent.putExtra("isReturn", true);
                    startActivityForResult(intent, 4);
                } else {
                    MainActivity ma = (MainActivity) getActivity();
                    boolean isEnable = ma.isOneClickLoginEnable();
                    if (isEnable) {
                        ma.oneClickLogin(0, 1);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 15);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is stopped in both onPause and onStop, and restarted in onStart and onResume.
        if (multiTypeAdapter != null) {
            SimpleTextViewHolder simpleTextViewHolder = multiTypeAdapter.getSimpleTextViewHolder();
            if (simpleTextViewHolder != null && simpleTextViewHolder.banner != null) {
                simpleTextViewHolder.banner.stop();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (multiTypeAdapter != null) {
            SimpleTextViewHolder simpleTextViewHolder = multiTypeAdapter.getSimpleTextViewHolder();
            if (simpleTextViewHolder != null && simpleTextViewHolder.banner != null) {
                simpleTextViewHolder.banner.stop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (multiTypeAdapter != null) {
            SimpleTextViewHolder simpleTextViewHolder = multiTypeAdapter.getSimpleTextViewHolder();
            if (simpleTextViewHolder != null && simpleTextViewHolder.banner != null) {
                simpleTextViewHolder.banner.start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (multiTypeAdapter != null) {
            SimpleTextViewHolder simpleTextViewHolder = multiTypeAdapter.getSimpleTextViewHolder();
            if (simpleTextViewHolder != null && simpleTextViewHolder.banner != null) {
                simpleTextViewHolder.banner.start();
            }
        }
        // The update check runs at most once for each fragment instance, on its first resume.
        if (!isCheckUpdate) {
            PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
            isCheckUpdate = true;
            app.getCheckUpdate();
        }
    }

    /**
     * 处理定位显示效果
     */
    public void getNearData() {
        // Location starts only once permission is present. Otherwise it starts from the permission
        // grant callback.
        if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startServiceAndBrodcastRecevier();
        } else {
            requestGps();
        }
    }


    /**
     * 申请手机权限-定位权限
     */
    private void requestGps() {
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new BaseFragment.PermissionHandlerFragment() {
                    @Override
                    public void onGranted() {
                        startServiceAndBrodcastRecevier();
                    }

                    @Override
                    public void onDenied() {
                        SelectDialog.show(getActivity(), "GPS定位提示", "您拒绝授权GPS权限，\n无法定位，请手动选择城市！", "手动选择",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                },
                                "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                    }

                    @Override
                    public void onNeverAsk() {
                    }
                });
    }

    /**
     * 滚动效果
     *
     * @param y
     * @param isRefreshing
     * @param isFinal
     */
    @Override
    public void moveY(int y, boolean isRefreshing, boolean isFinal) {
        // headerHeight is read from resources on each call, because moveY runs continuously while
        // the header is dragged.
        int headerHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_jd_home);
        // Fades the search bar out as the header is pulled down. Example with a header height of
        // 200 px: y = 50 gives 50/200 = 0.25, so alpha is 0.75. y = 193 gives 0.965, which rounds
        // half-up to 0.97, so alpha is 0.03. That is at or below the 0.04 cut-off, so the bar
        // becomes fully transparent instead of nearly invisible.
        if (y > 0 && y < headerHeight && !isRefreshing) {
            // The pixel values are turned into BigDecimal from their decimal strings, so the
            // division rounds to exactly two places with HALF_UP before it is converted to float.
            BigDecimal pulledDistance = new BigDecimal("" + y);
            BigDecimal newHeaderHeight = new BigDecimal("" + headerHeight);
            BigDecimal pullRatio = pulledDistance.divide(newHeaderHeight, 2, BigDecimal.ROUND_HALF_UP);
            float floatValue = 1 - pullRatio.floatValue();
            float alpha = floatValue <= 0.04 ? 0f : floatValue;
            linSearchTop.setAlpha(alpha);

        } else if (isRefreshing) {
            linSearchTop.setVisibility(View.VISIBLE);
            linSearchTop.setAlpha(1);
        } else {
            // When y equals headerHeight exactly, neither branch runs and the current alpha is
            // kept. Above the header height the bar is forced to 0, and setAlpha is skipped if it
            // is already 0.
            if (y > headerHeight) {
                if (linSearchTop.getAlpha() != 0) {
                    linSearchTop.setAlpha(0);
                }
            }
        }
    }

    /**
     * 设置透明
     */
    @Override
    public void onRelease() {
        // Whenever the header is released, the search bar is made fully transparent again.
        if (linSearchTop.getAlpha() != 0) {
            linSearchTop.setAlpha(0);
        }
    }

    /**
     * 响应附近商家item选中
     *
     * @param position
     */
    @Override
    public void rightOnClick(int position) {
        PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
        boolean isLogin = app.imdata.getUserLoginState();
        if (isLogin) {
            // The chooser is dismissed and the field is cleared, so the next showLocationDialog
            // builds a new dialog.
            if (mSeePriceDialog != null) {
                mSeePriceDialog.dismiss();
                mSeePriceDialog = null;
            }
            // position must be a valid index into locationListBeanList, which is the list backing
            // the chooser's adapter.
            LocationListBean locationListBean = locationListBeanList.get(position);
            String storeName = locationListBean.getStoreName();
            String address = locationListBean.getAddress();
            int storeId = locationListBean.getStoreId();
            UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
            MeUserInfoBean meUserInfoBean = app.imdata.getMineInfoBean();
            if (userInfoBean == null) {
                userInfoBean = new UserInfoBean();
            }
            if (meUserInfoBean == null) {
                meUserInfoBean = new MeUserInfoBean();
            }

            // userInfoBean takes the store id only together with a non-empty name, while
            // meUserInfoBean always takes the id. The address is kept only when it is non-empty.
            if (!StringUtils.isEmpty(storeName)) {
                userInfoBean.setStoreId(storeId);
                meUserInfoBean.setStoreName(storeName);
                userInfoBean.setStoreName(storeName);
            }
            if (!StringUtils.isEmpty(address)) {
                meUserInfoBean.setStoreAddress(address);
            }
            meUserInfoBean.setStoreId(storeId);
            app.imdata.saveUserInfoBean(userInfoBean);
            app.imdata.saveMineInfoBean(meUserInfoBean);
            saveChooseStore("" + storeId, true);
        } else {
            if (mSeePriceDialog != null) {
                mSeePriceDialog.dismiss();
                mSeePriceDialog = null;
            }
            LocationListBean locationListBean = locationListBeanList.get(position);
            // Only a positive store id is remembered as the pending choice. After login,
            // onActivityResult reads it back for result code 15.
            int storeId = 0;
            if (locationListBean != null) {
                storeId = locationListBean.getStoreId();
            }
            if (storeId > 0) {
                ChooseStoreBean chooseStoreBean = new ChooseStoreBean();
                chooseStoreBean.setStoreId(storeId);
                String storeName = locationListBean.getStoreName();
                if (!StringUtils.isEmpty(storeName)) {
                    chooseStoreBean.setStoreName(storeName);
                }
                app.imdata.saveChooseStoreInfo(chooseStoreBean);
            }
            MainActivity ma = (MainActivity) getActivity();
            boolean isEnable = ma.isOneClickLoginEnable();
            if (isEnable) {
                ma.oneClickLogin(0, 1);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 15);
            }
        }
    }

    /**
     * The receiver is registered on the activity. It is unregistered in onReceive once a city
     * arrives, or in onDestroyView.
     */
    private void startServiceAndBrodcastRecevier() {
        if (gpsBroadCaseReceiver != null) {
            gpsBroadCaseReceiver = null;
        }
        gpsBroadCaseReceiver = new GpsBroadCaseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(gpgInfoAction);
        getActivity().registerReceiver(gpsBroadCaseReceiver, intentFilter);
        //启动定位服务
        Intent intent = new Intent(getActivity(), LocationService.class);
        // From Android 8.0 (O) a background app has to use startForegroundService. The started
        // service must then promote itself to the foreground shortly after starting, or the system
        // stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
        // The locating dialog stays up until GpsBroadCaseReceiver gets a position or a failure
        // broadcast.
        mShowLocationDialogBuilder = new ShowLocationDialog.Builder(getActivity());
        locationDialog = mShowLocationDialogBuilder.create();
        locationDialog.show();
    }

    @Override
    public void eventPre() {

    }

    @Override
    public void eventFinish() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs before the unregister calls below, so the bound views must not be touched
        // after this point.
        unbinder.unbind();
        // Null once onReceive has already unregistered the receiver, which avoids unregistering it
        // twice.
        if (gpsBroadCaseReceiver != null) {
            getActivity().unregisterReceiver(gpsBroadCaseReceiver);
            gpsBroadCaseReceiver = null;
        }
        /**
         * eventBus注销
         */
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage mainMessage) {
        MainActivity ma = (MainActivity) getActivity();
        PropertyCollageApp app = (PropertyCollageApp) (ma.getApplicationContext());
        boolean isLogin = app.imdata.getUserLoginState();
        if (isLogin) {
            ChooseStoreBean csInfo = app.imdata.getChooseStoreInfo();
            // With add-shop type 1 and a pending store choice, the store is saved first, and the
            // cart add happens later in saveChooseStore's success callback. Only when there is no
            // pending store is a queued product added here directly.
            if (mainMessage.getAddShopType() == 1 && csInfo != null) {
                //如果小区变化了，重新保存小区信息
                int storeId = csInfo.getStoreId();
                if (storeId > 0) {
                    String storeName = csInfo.getStoreName();
                    UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
                    MeUserInfoBean meUserInfoBean = app.imdata.getMineInfoBean();
                    if (userInfoBean == null) {
                        userInfoBean = new UserInfoBean();
                    }
                    if (meUserInfoBean == null) {
                        meUserInfoBean = new MeUserInfoBean();
                    }

                    if (!StringUtils.isEmpty(storeName)) {
                        meUserInfoBean.setStoreName(storeName);
                        userInfoBean.setStoreName(storeName);
                    }
                    meUserInfoBean.setStoreId(storeId);
                    userInfoBean.setStoreId(storeId);
                    app.imdata.saveUserInfoBean(userInfoBean);
                    app.imdata.saveMineInfoBean(meUserInfoBean);
                    saveChooseStore("" + storeId, true);
                }
            } else {
                AddShopInfoBean addShopInfoBean = app.imdata.getAddShopInfo();
                if (addShopInfoBean != null) {
                    int productId = addShopInfoBean.getProductId();
                    // The product is added only for a positive product id and add-shop type 1. Any
                    // other message type is ignored while logged in.
                    if (productId > 0 && mainMessage.getAddShopType() == 1) {
                        ma.addShoppingCar(addShopInfoBean.getProductId(), addShopInfoBean.getAmount(), addShopInfoBean.getImmediately(), addShopInfoBean.getLimitAmount(), ma
                                , addShopInfoBean.getActivityCode(), null, 0, true, 1);
                    }
                }
            }

        }
    }

    /**
     * A refresh updates the store label, coupons and the index for everyone. The unread marker is
     * fetched only when logged in.
     */
    @Override
    public void onRefresh() {
        PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
        boolean isLogin = app.imdata.getUserLoginState();
        if (isLogin) {
            showStoreInfo();
            queryCanObtainCouponByGoods();
            getHomeIndexInfo();
            getNoReadNum();
        } else {
            showStoreInfo();
            queryCanObtainCouponByGoods();
            getHomeIndexInfo();
        }
    }

    /**
     * 加载首页信息
     */
    private void getHomeIndexInfo() {
        UrlUtils mUrlUtils = new UrlUtils();
        String api_index_indexInfo = mUrlUtils.api_index_indexInfo;
        // Any index request still in flight is cancelled by its tag, so an older response cannot
        // arrive after a newer one and overwrite it.
        OkGo.getInstance().cancelTag(api_index_indexInfo);
        Map<String, Object> map = new HashMap<String, Object>();
        MainActivity ma = (MainActivity) getActivity();
        String storeId = ma.getStoreId();
        // Without a store id the index is not requested at all.
        if (StringUtils.isEmpty(storeId)) {
            swipeToLoadLayout.setRefreshing(false);
            return;
        }
        map.put("storeId", storeId);
        // The signature covers exactly the fields in the map at this point, so every parameter
        // must be put before sign, and sign itself comes last.
        String sign = ApiSign.getSignObject(map, "API_SIGN_KEY_PLACEHOLDER");
        map.put("sign", sign);

        OkGo.<String>post(api_index_indexInfo)
                .tag(api_index_indexInfo)
                .upRequestBody((ma.mapToBody(map)))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The refresh and load-more spinners stop as soon as any response arrives,
                        // whatever its status or whether it parses.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        try {
                            ApiBean ab = JSON.parseObject(response.body(), ApiBean.class);
                            String states = ab.getStatus();
                            String msg = ab.getMessage();
                            if (states.equals("OK")) {
                                if (!StringUtils.isEmpty(msg)) {
                                    HomeIndexInfoBean hiDataInfo = JSONObject.parseObject(msg, new TypeReference<HomeIndexInfoBean>() {
                                    });
                                    if (hiDataInfo != null) {
                                        List<BannerListBean> bannerList = hiDataInfo.getBannerList();
                                        // Banners are replaced only when the response has at least
                                        // one. An empty or missing banner list keeps the previous
                                        // banners. The other three lists are cleared every time.
                                        if (bannerList != null && bannerList.size() > 0) {
                                            if (bannerListBeanAllList != null && bannerListBeanAllList.size() > 0) {
                                                bannerListBeanAllList.clear();
                                            }
                                            if (picAllList != null && picAllList.size() > 0) {
                                                picAllList.clear();
                                            }
                                            bannerListBeanAllList.addAll(bannerList);
                                            for (int i = 0; i < bannerListBeanAllList.size(); i++) {
                                                BannerListBean bannerListBean = bannerListBeanAllList.get(i);
                                                if (bannerListBean != null) {
                                                    String imgUrl = bannerListBean.getImgUrl();
                                                    // A missing image URL becomes "", so picAllList gets
                                                    // one entry for every non-null banner. A null banner
                                                    // entry is skipped, which can leave picAllList
                                                    // shorter than bannerListBeanAllList.
                                                    if (StringUtils.isEmpty(imgUrl)) {
                                                        imgUrl = "";
                                                    }
                                                    DataBean item = new DataBean();
                                                    item.setImageUrl(imgUrl);
                                                    item.setName(imgUrl);
                                                    picAllList.add(item);
                                                }
                                            }
                                        }
                                        // These lists were handed to the adapter by reference in
                                        // onCreateView. They are cleared and refilled in place,
                                        // never reassigned, so the adapter sees the new data.
                                        if (sopActivitytBeanAllList != null && sopActivitytBeanAllList.size() > 0) {
                                            sopActivitytBeanAllList.clear();
                                        }
                                        List<SopActivitytBean> sopActivityList = hiDataInfo.getSopActivityList();
                                        if (sopActivityList != null && sopActivityList.size() > 0) {
                                            sopActivitytBeanAllList.addAll(sopActivityList);
                                        }
                                        if (productListAllList != null && productListAllList.size() > 0) {
                                            productListAllList.clear();
                                        }
                                        List<ProductListBean> productList = hiDataInfo.getProductList();
                                        if (productList != null && productList.size() > 0) {
                                            productListAllList.addAll(productList);
                                        }
                                        if (proHomeTypeSecondBeanAllList != null && proHomeTypeSecondBeanAllList.size() > 0) {
                                            proHomeTypeSecondBeanAllList.clear();
                                        }
                                        List<ProHomeTypeSecondBean> proHomeTypeSecondList = hiDataInfo.getProHomeTypeSecondList();
                                        if (proHomeTypeSecondList != null && proHomeTypeSecondList.size() > 0) {
                                            proHomeTypeSecondBeanAllList.addAll(proHomeTypeSecondList);
                                        }
                                        int isRecharge = hiDataInfo.getIsRecharge();
                                        multiTypeAdapter.updatesRecharge(isRecharge);
                                        /**
                                         * 刷新首页数据
                                         */
                                        titleBean = hiDataInfo.getTitle();
                                        multiTypeAdapter.updateTitleBean(titleBean);
                                        multiTypeAdapter.setLoadDataState(true);
                                        multiTypeAdapter.clearActivityBean();
                                        // notifyDataSetChanged runs only after all lists and the
                                        // title have been updated, so the adapter redraws once
                                        // with a consistent set.
                                        multiTypeAdapter.notifyDataSetChanged();
                                        // A missing flag in the response keeps the last known
                                        // value. Before the first response each flag is 0.
                                        Integer isOpenPaymentHousingFee = hiDataInfo.getIsOpenPaymentHousingFee();
                                        if (isOpenPaymentHousingFee != null) {
                                            HomeNew2Fragment.this.isOpenPaymentHousingFee = isOpenPaymentHousingFee;
                                        }
                                        Integer isOpenDomesticService = hiDataInfo.getIsOpenDomesticService();
                                        if (isOpenDomesticService != null) {
                                            HomeNew2Fragment.this.isOpenDomesticService = isOpenDomesticService;
                                        }
                                        Integer isOpenConvenientMaintenance = hiDataInfo.getIsOpenConvenientMaintenance();
                                        if (isOpenConvenientMaintenance != null) {
                                            HomeNew2Fragment.this.isOpenConvenientMaintenance = isOpenConvenientMaintenance;
                                        }
                                        String socialGroupQrcode = hiDataInfo.getSocialGroupQrcode();
                                        // An empty QR code hides the icon but keeps the previous
                                        // URL in the field. INVISIBLE keeps the icon's space in
                                        // the layout.
                                        if (!StringUtils.isEmpty(socialGroupQrcode)) {
                                            HomeNew2Fragment.this.socialGroupQrcode = socialGroupQrcode;
                                            ivFuliqun.setVisibility(View.VISIBLE);
                                        } else {
                                            ivFuliqun.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            } else if (states.equals("ERROR")) {
                                SelectDialog.show(getActivity(), "", "\n" + msg, "重试",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isRegetData = true;
                                                // Retry goes back through the store lookup with the
                                                // last known coordinates instead of reloading the
                                                // index directly.
                                                queryUserExistBind(lo + "", la + "");
                                            }
                                        },
                                        "退出", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AppManager.getAppManager().finishActivity(getActivity());
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            Log.e(HomeNew2Fragment.this.getClass().getName(), "HomeNew2Fragment onSuccess:  JSON解析异常 ");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        // On a network failure the list is swapped for the empty view, and
                        // banners, pictures, products and title are dropped. The activity and
                        // second-type lists keep their contents.
                        rlEmptShow.setVisibility(View.VISIBLE);
                        outRev.setVisibility(View.INVISIBLE);
                        tvTips.setText("网络连接超时,请重试！");
                        if (bannerListBeanAllList != null && bannerListBeanAllList.size() > 0) {
                            bannerListBeanAllList.clear();
                        }
                        if (picAllList != null && picAllList.size() > 0) {
                            picAllList.clear();
                        }
                        if (productListAllList != null && productListAllList.size() > 0) {
                            productListAllList.clear();
                        }
                        if (titleBean != null) {
                            titleBean = null;
                            multiTypeAdapter.updateTitleBean(titleBean);
                        }
                        if (multiTypeAdapter != null) {
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                        // Tapping the empty view hides it, shows the list again and repeats the
                        // index request.
                        rlEmptShow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rlEmptShow.setVisibility(View.GONE);
                                outRev.setVisibility(View.VISIBLE);
                                getHomeIndexInfo();
                            }
                        });
                    }
                });
    }

    /**
     * 选择小区
     */
    private void showLocationDialog() {
        // Each call builds a new dialog and stores it in mSeePriceDialog. The button listeners
        // below act through that field.
        LocationListDialog.Builder mSeePriceDialogBuilder = new LocationListDialog.Builder(getActivity());
        mSeePriceDialog = mSeePriceDialogBuilder.create();
        if (mSeePriceDialog != null) {
            mSeePriceDialog.dismiss();
            mSeePriceDialog.show();
        } else {
            mSeePriceDialog.show();
        }
        RecyclerView listView = mSeePriceDialogBuilder.getListView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // A new LinearLayoutManager is vertical by default, so the divider orientation read here
        // matches the setOrientation call after it.
        DividerItemDecoration dividerLine = new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation(), false);
        dividerLine.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_device_list_0dp));
        listView.addItemDecoration(dividerLine);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        locationListAdapter = new LocationListAdapter(getActivity(), locationListBeanList, this);
        listView.setAdapter(locationListAdapter);

        mSeePriceDialogBuilder.getListView().useDefaultLoadMore("~我是有底线的哦~");
        mSeePriceDialogBuilder.getListView().loadMoreFinish(false, false);
        //取消定位
        mSeePriceDialogBuilder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSeePriceDialog != null) {
                    mSeePriceDialog.dismiss();
                    PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                    boolean isLogin = app.imdata.getUserLoginState();
                    // Closing the chooser while logged in moves on to the coupon check, as
                    // applying a store would.
                    if (isLogin) {
                        queryCouponBound();
                    }
                }
            }
        });
        //手动选择
        mSeePriceDialogBuilder.getBtnKonw().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                boolean isLogin = app.imdata.getUserLoginState();
                if (isLogin) {
                    Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
                    intent.putExtra("isReturn", true);
                    startActivityForResult(intent, 4);
                } else {
                    MainActivity ma = (MainActivity) getActivity();
                    boolean isEnable = ma.isOneClickLoginEnable();
                    if (isEnable) {
                        ma.oneClickLogin(0, 1);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 15);
                    }
                }
            }
        });

    }

    /**
     * 查询用户与小区的绑定关系
     */
    private void queryUserExistBind(String longitude, String latitude) {
        Map<String, Object> map = new HashMap<>();
        PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
        boolean isLogin = app.imdata.getUserLoginState();
        if (isLogin) {
            MainActivity ma = (MainActivity) getActivity();
            map.put("userCode", ma.getUserCode(this.getClass().getName(), "queryUserExistBind()"));
        }
        // A coordinate of "0.0" (how a zero double prints after string concatenation) or "0" is
        // sent as an empty string, so the server gets no position instead of a position at zero.
        // The arguments must not be null, because equals is called on them directly.
        if (!StringUtils.isEmpty(longitude) && longitude.equals("0.0")) {
            longitude = "";
        }
        if (!StringUtils.isEmpty(latitude) && latitude.equals("0.0")) {
            latitude = "";
        }

        if (longitude.equals("0")) {
            map.put("longitude", "");
        } else {
            map.put("longitude", longitude);
        }
        if (latitude.equals("0")) {
            map.put("latitude", "");
        } else {
            map.put("latitude", latitude);
        }
        String sign = ApiSign.getSignObject(map, "API_SIGN_KEY_PLACEHOLDER");
        map.put("sign", sign);
        String json = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        UrlUtils mUrlUtils = new UrlUtils();
        String api_index_queryUserExistBind = mUrlUtils.api_index_queryUserExistBind;
        OkGo.<String>post(api_index_queryUserExistBind)
                .tag(api_index_queryUserExistBind)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The wait dialog shown here is dismissed in both onSuccess and onError.
                        WaitDialog.show((MainActivity) getActivity(), "加载中");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        try {
                            ApiBean ab = JSON.parseObject(response.body(), ApiBean.class);
                            if (ab != null) {
                                String msg = ab.getMessage();
                                String states = ab.getStatus();
                                if (!StringUtils.isEmpty(states) && states.equals("OK")) {
                                    if (!StringUtils.isEmpty(msg)) {
                                        // The store list is a nested JSON string inside the
                                        // message. When the message is empty, nothing changes and
                                        // no index is loaded.
                                        String storeList = JSONObject.parseObject(ab.getMessage()).getString("storeList");
                                        List<LocationListBean> locationListBean = JSONObject.parseObject(storeList, new TypeReference<List<LocationListBean>>() {
                                        });
                                        if (locationListBean != null && locationListBean.size() > 0) {
                                            if (mSeePriceDialog != null) {
                                                mSeePriceDialog.dismiss();
                                            }
                                            // The shared list is cleared before filling, so the
                                            // chooser never shows stores from an earlier lookup.
                                            if (locationListBeanList != null && locationListBeanList.size() > 0) {
                                                locationListBeanList.clear();
                                            }
                                            // A single nearby store is applied without asking the
                                            // user. With several stores, the list is filled and
                                            // the chooser dialog is shown, and then the first
                                            // store is still applied as the default until the user
                                            // picks another one in rightOnClick.
                                            if (locationListBean.size() == 1) {
                                                saveStoreInfoAndGetData(locationListBean);
                                            } else {
                                                locationListBeanList.addAll(locationListBean);
                                                // showLocationDialog creates locationListAdapter, so
                                                // notifyDataSetChanged has to come after it. Called
                                                // earlier, the adapter would not exist yet.
                                                showLocationDialog();
                                                locationListAdapter.notifyDataSetChanged();
                                                saveStoreInfoAndGetData(locationListBean);
                                            }

                                        } else {
                                            // When no nearby store is found, the saved store is
                                            // kept and the home data loads for it.
                                            showStoreInfo();
                                            getHomeIndexInfo();
                                            PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                                            boolean isLogin = app.imdata.getUserLoginState();
                                            if (isLogin) {
                                                queryCouponBound();
                                            }
                                        }
                                    }
                                } else {
                                    SelectDialog.show(getActivity(), "", "\n" + msg, "重试",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    isRegetData = true;
                                                    queryUserExistBind(lo + "", la + "");
                                                }
                                            },
                                            "退出", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AppManager.getAppManager().finishActivity(getActivity());
                                                }
                                            });
                                }
                            }
                        } catch (Exception e) {
                            Log.e(HomeNew2Fragment.this.getClass().getName(), "HomeNew2Fragment onSuccess: JSON解析异常 ");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        swipeToLoadLayout.setRefreshing(false);
                        SelectDialog.show(getActivity(), "", "\n获取附近商户信息失败", "重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isRegetData = true;
                                        queryUserExistBind(lo + "", la + "");
                                    }
                                },
                                "退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppManager.getAppManager().finishActivity(getActivity());
                                    }
                                });

                    }
                });
    }

    /**
     * The list must hold at least one entry. Only the first store is applied.
     */
    private void saveStoreInfoAndGetData(List<LocationListBean> locationListBean) {
        LocationListBean locationListBean1 = locationListBean.get(0);
        String storeName = locationListBean1.getStoreName();
        String address = locationListBean1.getAddress();
        int storeId = locationListBean1.getStoreId();
        PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
        UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
        MeUserInfoBean meUserInfoBean = app.imdata.getMineInfoBean();
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        if (meUserInfoBean == null) {
            meUserInfoBean = new MeUserInfoBean();
        }

        if (!StringUtils.isEmpty(storeName)) {
            userInfoBean.setStoreId(storeId);
            meUserInfoBean.setStoreName(storeName);
            userInfoBean.setStoreName(storeName);
        }
        if (!StringUtils.isEmpty(address)) {
            meUserInfoBean.setStoreAddress(address);
        }
        meUserInfoBean.setStoreId(storeId);
        app.imdata.saveUserInfoBean(userInfoBean);
        app.imdata.saveMineInfoBean(meUserInfoBean);
        // showStoreInfo reads the mine-info bean, so both beans must be saved before it runs.
        showStoreInfo();
        getHomeIndexInfo();
        // Coupons are checked only for a logged-in user, after the store has been applied.
        boolean isLogin = app.imdata.getUserLoginState();
        if (isLogin) {
            queryCouponBound();
        }
    }

    /**
     * 按照选定的商家，以用户维度保存下来。
     *
     * @param storeId
     * @param isShowDialog
     */
    private void saveChooseStore(String storeId, boolean isShowDialog) {
        // userCode is always sent. Every call site reaches this method from a logged-in path or
        // right after a login.
        Map<String, Object> map = new HashMap<>();
        MainActivity ma = (MainActivity) getActivity();
        map.put("userCode", ma.getUserCode(this.getClass().getName(), "queryUserExistB"));
        // A store id of "0" is treated as no store at all. The request is skipped, and the user
        // sees the "not open yet" message instead.
        if (storeId.equals("0")) {
            storeId = "";
        }
        if (!StringUtils.isEmpty(storeId)) {
            map.put("storeId", storeId);
            String sign = ApiSign.getSignObject(map, "API_SIGN_KEY_PLACEHOLDER");
            map.put("sign", sign);
            String json = JSON.toJSONString(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            UrlUtils mUrlUtils = new UrlUtils();
            String api_index_chooseStore = mUrlUtils.api_index_chooseStore;
            OkGo.<String>post(api_index_chooseStore)
                    .tag(api_index_chooseStore)
                    .upRequestBody(body)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ?
                                extends Request> request) {
                            super.onStart(request);
                            // isShowDialog decides both whether the wait dialog is shown and
                            // whether it is dismissed, so the two stay in step.
                            if (isShowDialog) {
                                WaitDialog.show((MainActivity) getActivity(), "加载中");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (isShowDialog) {
                                WaitDialog.dismiss();
                            }
                            ApiBean ab = JSON.parseObject(response.body(), ApiBean.class);
                            if (ab.getStatus().equals("OK")) {
                                //重置选定小区
                                PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                                // The server now holds the chosen store, so the pending choice
                                // saved while logged out is cleared. This keeps a later login
                                // result or event from resending it.
                                SharedPreferencesHelper.getInstance().saveData("choose_store_info", "");
                                //切换小区，刷新数据
                                showStoreInfo();
                                getHomeIndexInfo();
                                boolean isLogin = app.imdata.getUserLoginState();
                                if (isLogin) {
                                    queryCouponBound();
                                }
                                // A product queued before login or before a store was chosen is
                                // added to the cart only after the store change is confirmed. This
                                // is why onMainEventBus does not add it itself when a pending
                                // store exists.
                                AddShopInfoBean addShopInfoBean = app.imdata.getAddShopInfo();
                                if (addShopInfoBean != null) {
                                    int productId = addShopInfoBean.getProductId();
                                    if (productId > 0) {
                                        ma.addShoppingCar(addShopInfoBean.getProductId(), addShopInfoBean.getAmount(), addShopInfoBean.getImmediately(), addShopInfoBean.getLimitAmount(), ma
                                                , addShopInfoBean.getActivityCode(), null, 0, true, 1);
                                    }
                                }
                            } else {
                                // A non-OK status shows the server's message and leaves the
                                // pending choice and the queued product in place.
                                MessageDialog.show((MainActivity) getActivity(), "", "\n" + ab.getMessage());

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            if (isShowDialog) {
                                WaitDialog.dismiss();
                            }
                        }
                    });
        } else {
            MessageDialog.show((MainActivity) getActivity(), "", "\n该小区暂未开放，敬请期待！");
        }
    }

    /**
     * 从商家列表查到搜索界面回传 // 返回的商家信息更新数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branching is on resultCode, not requestCode. 4 means a store came back from the area
        // picker, 15 means a login finished, and 24 only refreshes the unread marker.
        if (resultCode == 4) {
            // For result 4 the Intent must carry extras. The store is applied only when both the
            // "stroeName" and "stroeId" keys are present.
            Bundle mBundle = data.getExtras();
            if (mBundle != null && mBundle.containsKey("stroeName") && mBundle.containsKey("stroeId")) {
                String stroeId = mBundle.getString("stroeId");
                String stroeName = mBundle.getString("stroeName");
                String store_address = mBundle.getString("store_address");
                if (mSeePriceDialog != null) {
                    mSeePriceDialog.dismiss();
                }
                PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
                MeUserInfoBean meUserInfoBean = app.imdata.getMineInfoBean();
                if (userInfoBean == null) {
                    userInfoBean = new UserInfoBean();
                }
                if (meUserInfoBean == null) {
                    meUserInfoBean = new MeUserInfoBean();
                }

                if (!StringUtils.isEmpty(stroeName)) {
                    userInfoBean.setStoreId(NumberUtils.toInt(stroeId));
                    meUserInfoBean.setStoreName(stroeName);
                    userInfoBean.setStoreName(stroeName);
                }
                if (!StringUtils.isEmpty(store_address)) {
                    meUserInfoBean.setStoreAddress(store_address);
                }
                // A missing or non-numeric id is stored as 0 in the mine-info bean. The raw string
                // is still what goes to saveChooseStore below.
                int storeId;
                try {
                    storeId = Integer.parseInt(stroeId);
                } catch (Exception e) {
                    storeId = 0;
                }
                meUserInfoBean.setStoreId(storeId);
                app.imdata.saveUserInfoBean(userInfoBean);
                app.imdata.saveMineInfoBean(meUserInfoBean);
                // An empty id leaves the beans saved but sends nothing to the server. The user
                // gets the "not open yet" message.
                if (StringUtils.isEmpty(stroeId)) {
                    MessageDialog.show((MainActivity) getActivity(), "", "\n该小区暂未开放，敬请期待！");
                } else {
                    // The index and the store label are refreshed now, and again in
                    // saveChooseStore's success callback once the server confirms.
                    saveChooseStore(stroeId, true);
                    showStoreInfo();
                    getHomeIndexInfo();
                    getNoReadNum();
                    // Marks the user info as needing a refresh after the store changes.
                    app.imdata.setRefreshUserInfoState(1);
                }
            }
        } else if (resultCode == 15) {
            PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
            // After a login, the store picked while logged out (saved in rightOnClick) is moved
            // into both user beans and sent to the server. Without a positive id nothing happens.
            ChooseStoreBean chooseStoreBean = app.imdata.getChooseStoreInfo();
            if (chooseStoreBean != null) {
                int storeId = chooseStoreBean.getStoreId();
                if (storeId > 0) {
                    String storeName = chooseStoreBean.getStoreName();
                    UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
                    MeUserInfoBean meUserInfoBean = app.imdata.getMineInfoBean();
                    if (userInfoBean == null) {
                        userInfoBean = new UserInfoBean();
                    }
                    if (meUserInfoBean == null) {
                        meUserInfoBean = new MeUserInfoBean();
                    }
                    if (!StringUtils.isEmpty(storeName)) {
                        meUserInfoBean.setStoreName(storeName);
                        userInfoBean.setStoreName(storeName);
                    }
                    meUserInfoBean.setStoreId(storeId);
                    userInfoBean.setStoreId(storeId);
                    app.imdata.saveUserInfoBean(userInfoBean);
                    app.imdata.saveMineInfoBean(meUserInfoBean);

                    saveChooseStore("" + storeId, true);
                }
            }
        } else if (resultCode == 24) {
            getNoReadNum();
        }

    }

    /**
     * On grant the chat opens just as the support button would. Denial and never-ask show the same
     * short message.
     */
    private void requestRecored() {
        // 申请录音权限
        requestPermission(new String[]{Manifest.permission.RECORD_AUDIO},
                new BaseFragment.PermissionHandlerFragment() {
                    @Override
                    public void onGranted() {
                        PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                        UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
                        Intent intent = new IntentBuilder(getActivity())
                                .setTargetClass(LoginChatroomActivity.class)
                                .setVisitorInfo(DemoMessageHelper.createVisitorInfo(userInfoBean))
                                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                .setTitleName("===")
                                .setScheduleAgent(DemoMessageHelper.createAgentIdentity("agent01@service.example"))
                                .setShowUserNick(true)
                                .build();
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied() {
                        Toasty.normal(getActivity(), "您拒绝了").show();
                    }

                    @Override
                    public void onNeverAsk() {
                        Toasty.normal(getActivity(), "您拒绝了").show();
                    }
                });
    }

    @Override
    public void rightSecuOnClick(int position) {

    }

    /**
     * 显示不同的领取优惠券弹框样式
     *
     * @param position
     */
    private void showSecuritiesDialog(int position) {
        // position selects the dialog style: 0 when there is one coupon, 1 when there are several.
        SecuritiesDialog.Builder mSecuritiesDialogBuilder = new SecuritiesDialog.Builder(getActivity(), position);
        mSecuritiesDialog = mSecuritiesDialogBuilder.create();
        if (mSecuritiesDialog != null) {
            mSecuritiesDialog.dismiss();
            mSecuritiesDialog.show();
        } else {
            mSecuritiesDialog.show();
        }
        RecyclerView listView = mSecuritiesDialogBuilder.getListView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerLine = new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation(), false);
        dividerLine.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_device_list_0dp));
        listView.addItemDecoration(dividerLine);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        /**
         * 优惠券适配 回显
         */
        securitiesListAdapter = new SecuritiesListAdapter(getActivity(), securitiesListBeanArrayList, this);
        listView.setAdapter(securitiesListAdapter);

        mSecuritiesDialogBuilder.getListView().loadMoreFinish(false, false);
        //关闭弹框
        mSecuritiesDialogBuilder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSecuritiesDialog != null) {
                    mSecuritiesDialog.dismiss();
                }
            }
        });
        //领取全部优惠券
        mSecuritiesDialogBuilder.getBtnKonw().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listed coupon number is collected and claimed in one request. An empty
                // list sends nothing.
                if (securitiesListBeanArrayList != null && securitiesListBeanArrayList.size() > 0) {
                    List<String> cancelIdList;
                    List<String> couponIdList = new ArrayList<>();
                    cancelIdList = new ArrayList<>();
                    for (int i = 0; i < securitiesListBeanArrayList.size(); i++) {
                        SecuritiesListBean securitiesListBean = securitiesListBeanArrayList.get(i);
                        String couponNo = securitiesListBean.getCouponNo();
                        cancelIdList.add(couponNo);
                    }
                    couponIdList.addAll(cancelIdList);
                    userObtainCoupon(couponIdList);
                }

            }
        });

    }

    /**
     * 查询用户可领取的绑定优惠券
     */
    private void queryCouponBound() {
        MainActivity activity = (MainActivity) getActivity();
        UrlUtils mUrlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(activity.getGatewayCommanParameter());
        List<String> storeNoList;
        JSONObject jsonObject = new JSONObject();//参数map
        String api_gateway_queryCouponBound = mUrlUtils.api_gateway_queryCouponBound;
        // The signature is computed over the common gateway parameters plus this data object, so
        // all fields must be in place before getSignAll runs.
        jsonObject.put("businessLine", "0");
        jsonObject.put("useChannel", "1");
        storeNoList = new ArrayList<>();
        // storeNo is sent as a one-element list holding the current store id.
        storeNoList.add("" + activity.getStoreId());
        jsonObject.put("storeNo", storeNoList);
        jsonObject.put("customerNo", activity.getUserCode(this.getClass().getName(), "getCusPayPw()"));
        jsonObject.put("location", "0");
        map.put("data", jsonObject);
        String sign = ApiSignGateway.getSignAll(map, getActivity(), 1, "");
        map.put("sign", sign);

        OkGo.<String>post(api_gateway_queryCouponBound)
                .headers("sys-id", "2013")
                .tag(api_gateway_queryCouponBound)
                .tag(api_gateway_queryCouponBound)
                .upRequestBody(activity.mapToBody(map))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                            GatewayReturnBean ab = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            String msg = ab.getMessage();
                            int code = ab.getCode();
                            // Code 2000 is the gateway's success envelope, and only then is status
                            // checked. Any other code just closes the wait dialog.
                            if (code == 2000) {
                                WaitDialog.dismiss();
                                if (ab.getStatus().equals("OK")) {
                                    String data = ab.getData();
                                    // An empty payload or the literal "[]" means no coupons, and
                                    // no dialog is shown.
                                    if (!StringUtils.isEmpty(data) && !data.equals("[]")) {
                                        List<SecuritiesListBean> securitiesListBeans = JSON.parseObject(data, new TypeReference<List<SecuritiesListBean>>() {
                                        });
                                        if (securitiesListBeans != null && securitiesListBeans.size() > 0) {
                                            // The shared list is refilled in place because the
                                            // dialog's adapter is built on this same list.
                                            if (securitiesListBeanArrayList != null && securitiesListBeanArrayList.size() > 0) {
                                                securitiesListBeanArrayList.clear();
                                            }
                                            securitiesListBeanArrayList.addAll(securitiesListBeans);
                                            if (securitiesListBeanArrayList.size() <= 1) {
                                                showSecuritiesDialog(0);
                                            } else {
                                                showSecuritiesDialog(1);
                                            }
                                        }
                                    }

                                } else if (ab.getStatus().equals("ERROR")) {
                                    MessageDialog.show(getActivity(), "", "\n" + msg);
                                }
                            } else if (code == 99204) {
                                WaitDialog.dismiss();
                            } else {
                                WaitDialog.dismiss();
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        MessageDialog.show(getActivity(), "", getResources().getString(R.string.poor_network));
                    }
                });
    }

    /**
     * 领取优惠券
     */
    private void userObtainCoupon(List<String> couponNoList) {
        MainActivity activity = (MainActivity) getActivity();
        UrlUtils mUrlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(activity.getGatewayCommanParameter());

        JSONObject jsonObject = new JSONObject();//参数map
        String api_gateway_userObtainCoupon = mUrlUtils.api_gateway_userObtainCoupon;
        jsonObject.put("couponNo", couponNoList);
        jsonObject.put("customerNo", activity.getUserCode(this.getClass().getName(), "getCusPayPw()"));


        map.put("data", jsonObject);
        String sign = ApiSignGateway.getSignAll(map, getActivity(), 1, "");
        map.put("sign", sign);

        OkGo.<String>post(api_gateway_userObtainCoupon)
                .headers("sys-id", "2013")
                .tag(api_gateway_userObtainCoupon)
                .tag(api_gateway_userObtainCoupon)
                .upRequestBody(activity.mapToBody(map))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                            GatewayReturnBean ab = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            String msg = ab.getMessage();
                            int code = ab.getCode();
                            // Only code 2000 with status OK closes the coupon dialog. An ERROR
                            // status keeps it open and shows the message.
                            if (code == 2000) {
                                WaitDialog.dismiss();
                                if (ab.getStatus().equals("OK")) {
                                    if (mSecuritiesDialog != null) {
                                        mSecuritiesDialog.dismiss();
                                    }
                                    Toasty.normal(getActivity(), "领取成功!").show();
                                } else if (ab.getStatus().equals("ERROR")) {
                                    MessageDialog.show(getActivity(), "", "\n" + msg);
                                }
                            } else if (code == 99204) {
                                WaitDialog.dismiss();
                                MessageDialog.show(getActivity(), "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        app.imdata.setUserLoginState(false);
                                        MainActivity ma = (MainActivity) getActivity();
                                        boolean isEnable = ma.isOneClickLoginEnable();
                                        if (isEnable) {
                                            ma.oneClickLogin(0, 1);
                                        } else {
                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                            startActivityForResult(intent, 15);
                                        }
                                    }
                                });
                            } else {
                                WaitDialog.dismiss();
                                // For any other code the server message is shown, and confirming
                                // it also closes the coupon dialog.
                                MessageDialog.show(getActivity(), "", "\n" + msg, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (mSecuritiesDialog != null) {
                                            mSecuritiesDialog.dismiss();
                                        }
                                    }
                                });

                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        MessageDialog.show(getActivity(), "", getResources().getString(R.string.poor_network));
                    }
                });
    }

    /**
     * 查询商品可领取的优惠券(自动封装起来了)
     */
    private void queryCanObtainCouponByGoods() {
        MainActivity activity = (MainActivity) getActivity();
        UrlUtils mUrlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(activity.getGatewayCommanParameter());

        List<String> storeNoList;
        JSONObject jsonObject = new JSONObject();//参数map

        String api_gateway_queryCanObtainCouponByGoods = mUrlUtils.api_gateway_queryCanObtainCouponByGoods;
        jsonObject.put("businessLine", "0");
        jsonObject.put("useChannel", "1");
        storeNoList = new ArrayList<>();
        storeNoList.add("" + activity.getStoreId());
        jsonObject.put("storeNo", storeNoList);
        PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());

        boolean isLogin = app.imdata.getUserLoginState();
        // customerNo is included only for a logged-in user. Anonymous users still get the store's
        // coupons.
        if (isLogin) {
            jsonObject.put("customerNo", activity.getUserCode(this.getClass().getName(), "getCusPayPw()"));
        }
        jsonObject.put("isNeedObtain", "1");//是否显示是否可领取的状态 1:是  0：否
        jsonObject.put("needDetail", "1");//是否需要返回可领取商品明细数据 1:是  0：否

        map.put("data", jsonObject);
        String sign = ApiSignGateway.getSignAll(map, getActivity(), 1, "");
        map.put("sign", sign);

        OkGo.<String>post(api_gateway_queryCanObtainCouponByGoods)
                .headers("sys-id", "2013")
                .tag(api_gateway_queryCanObtainCouponByGoods)
                .tag(api_gateway_queryCanObtainCouponByGoods)
                .upRequestBody(activity.mapToBody(map))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            PropertyCollageApp app = (PropertyCollageApp) (getActivity().getApplicationContext());
                            GatewayReturnBean ab = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            String msg = ab.getMessage();
                            int code = ab.getCode();
                            if (code == 2000) {
                                WaitDialog.dismiss();
                                if (ab.getStatus().equals("OK")) {
                                    String data = ab.getData();
                                    if (!StringUtils.isEmpty(data)) {
                                        JSONObject jo = JSON.parseObject(data);
                                        // Results are stored under the key
                                        // "leadCouponListBeanList" in the map given to
                                        // setSecuritiesGeneralData.
                                        Map<String, List<LeadCouponListBean>> leadCouponListBeanList = new HashMap<>();
                                        leadCouponListBeanList.clear();
                                        if (jo != null && jo.containsKey("queryCanObtainCouponRes")) {
                                            String queryCanObtainCouponRes = jo.getString("queryCanObtainCouponRes");
                                            // An empty or "[]" result stores an empty map, so
                                            // coupons from an earlier store are not kept. A result
                                            // that parses to an empty list stores nothing, and the
                                            // previous data remains.
                                            if (!StringUtils.isEmpty(queryCanObtainCouponRes) && !queryCanObtainCouponRes.equals("[]")) {
                                                List<LeadCouponListBean> leadCouponListBeans = JSON.parseObject(queryCanObtainCouponRes, new TypeReference<List<LeadCouponListBean>>() {
                                                });
                                                if (leadCouponListBeans != null && leadCouponListBeans.size() > 0) {
                                                    leadCouponListBeanList.put("leadCouponListBeanList", leadCouponListBeans);
                                                    app.imdata.setSecuritiesGeneralData(leadCouponListBeanList);
                                                }
                                            } else {
                                                leadCouponListBeanList.clear();
                                                app.imdata.setSecuritiesGeneralData(leadCouponListBeanList);
                                            }
                                        }
                                    }
                                } else if (ab.getStatus().equals("ERROR")) {
                                }
                            } else if (code == 99204) {
                                WaitDialog.dismiss();
                            } else {
                                WaitDialog.dismiss();
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * This is an inner class, so it writes the fragment's la and lo fields directly and calls
     * getActivity on the fragment.
     */
    class GpsBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(gpgInfoAction)) {
                Bundle bundle = intent.getExtras();
                // A position is accepted only when latitude, longitude, city and adCode are all
                // present. lo and la are updated even when the city is empty.
                if (bundle != null && bundle.containsKey("la") && bundle.containsKey("lo") && bundle.containsKey("city") && bundle.containsKey("adCode")) {
                    String city = bundle.getString("city");
                    lo = bundle.getDouble("lo");
                    la = bundle.getDouble("la");
                    if (locationDialog != null) {
                        locationDialog.dismiss();
                        locationDialog = null;
                    }
                    if (mShowLocationDialogBuilder != null) {
                        mShowLocationDialogBuilder = null;
                    }
                    // With an empty city the dialog is closed but the receiver stays registered,
                    // waiting for another broadcast.
                    if (!StringUtils.isEmpty(city)) {
                        if (gpsBroadCaseReceiver != null) {
                            getActivity().unregisterReceiver(gpsBroadCaseReceiver);
                            gpsBroadCaseReceiver = null;
                        }
                        // lo is passed as longitude and la as latitude, matching the parameter
                        // order of queryUserExistBind.
                        queryUserExistBind(lo + "", la + "");
                    }
                } else if (bundle != null && bundle.containsKey("gps_failed")) {
                    if (locationDialog != null) {
                        locationDialog.dismiss();
                        locationDialog = null;
                    }
                    if (mShowLocationDialogBuilder != null) {
                        mShowLocationDialogBuilder = null;
                    }
                    queryUserExistBind(lo + "", la + "");
                }
            }

        }
    }

    public int getIsOpenPaymentHousingFee() {
        return this.isOpenPaymentHousingFee;
    }

    public int getIsOpenDomesticService() {
        return this.isOpenDomesticService;
    }

    public int getIsOpenConvenientMaintenance() {
        return this.isOpenConvenientMaintenance;
    }

    /**
     * 获取用户是否还有紧急程度与提醒事项没有看
     */
    public void getNoReadNum() {
        MainActivity ma = (MainActivity) getActivity();
        Map<String, Object> map = new HashMap<>();
        // Without a user code no request is made, and the red marker keeps its current state.
        if (StringUtils.isEmpty(ma.getUserCode("", ""))) {
            return;
        }
        map.put("userCode", ma.getUserCode("", ""));
        // storeId is sent as-is, so it can be empty. Only userCode is checked before the request.
        map.put("storeId", ma.getStoreId());
        String sign = ApiSign.getSignObject(map, "API_SIGN_KEY_PLACEHOLDER");
        map.put("sign", sign);
        String json = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        UrlUtils urlUtils = new UrlUtils();
        String api_communityNotice_getNoReadNum = urlUtils.apiCommunityNoticegetNoReadNum;

        OkGo.<String>post(api_communityNotice_getNoReadNum)
                .tag(api_communityNotice_getNoReadNum)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            ApiBean ab = JSON.parseObject(response.body(), ApiBean.class);
                            String msg = ab.getMessage();
                            if (ab.getStatus().equals("OK")) {
                                if (!StringUtils.isEmpty(msg)) {
                                    NoReadNumBean noReadNumBean = JSONObject.parseObject(msg, new TypeReference<NoReadNumBean>() {
                                    });
                                    if (noReadNumBean != null) {
                                        int noticeTypeNoReadNum1 = noReadNumBean.getNoticeTypeNoReadNum1();
                                        int noticeTypeNoReadNum2 = noReadNumBean.getNoticeTypeNoReadNum2();
                                        int noticeTypeNoReadNum3 = noReadNumBean.getNoticeTypeNoReadNum3();
                                        int noticeTypeNoReadNum4 = noReadNumBean.getNoticeTypeNoReadNum4();

                                        // The red marker shows when any of the four notice types
                                        // has an unread item, and is hidden only when all four are
                                        // zero.
                                        if (noticeTypeNoReadNum1 > 0 || noticeTypeNoReadNum2 > 0 || noticeTypeNoReadNum3 > 0 || noticeTypeNoReadNum4 > 0) {
                                            multiTypeAdapter.getIvRed().setVisibility(View.VISIBLE);
                                        } else {
                                            multiTypeAdapter.getIvRed().setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            } else {
                                // A non-OK status shows the server message. The host activity has
                                // to be a SkiActivity for this cast.
                                MessageDialog.show((SkiActivity) getActivity(), "", "\n" + ab.getMessage());
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                    }
                });
    }
}
