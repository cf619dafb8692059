/*
 * Shows the logged-in user's account page: balances, masked phone number, avatar, and shortcuts to
 * orders, withdrawal, property fees, coupons, address, settings, feedback and a customer-service
 * chat. Data comes from two asynchronous POST requests started back to back. getUserInfo fills the
 * money fields, merges store data into the UserInfoBean and MeUserInfoBean cached in the
 * application's imdata, and switches the withdrawal and fee views. getHeadImgUrl fills the phone
 * and avatar, and its callbacks are what stop the pull-to-refresh spinner. The fields
 * bindingStatus and residualFee, set from the last getUserInfo response, decide which binding
 * screen a tap opens and what balance goes to the cash tree screen. The host activity must be
 * MainActivity, because the code casts to it for the user code, store id, tokens, tab switching
 * and re-login.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.me;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.v2.MessageDialog;
import com.seldenix.space.chat.util.IntentBuilder;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.BaseFragment;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.MeUserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.address.ReceivingAddressNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.cashtree.CashTreeActivity;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.DemoMessageHelper;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.Preferences;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.ui.LoginChatroomActivity;
import com.seldenix.space.zh3721.propertycollage.ui.feedback.FeedbackActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.AccountDetailsActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.HousingCoinDetailActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.MyCouponListActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.PayPropertyCostsListActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.BindVillageTwoActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.MineBindPropertyInfoActivity;
import com.seldenix.space.zh3721.propertycollage.ui.setting.SettingActivity;
import com.seldenix.space.zh3721.propertycollage.ui.withdrawal.WithdrawalActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.PermissionUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述: 我的
 */
public class MeFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {
    /**
     * Set in onCreateView and nulled in onDestroyView. getUserInfo's success callback tests it for
     * null to tell whether the bound views still exist before touching them.
     */
    private Unbinder unbinder;
    @BindView(R.id.iv_me_head)
    CircleImageView ivMeHead;
    @BindView(R.id.tv_me_money1)
    TextView tvMeMoney1;
    @BindView(R.id.btn_me_coupon)
    TextView btnMCoupon;
    @BindView(R.id.tv_me_can_with_drawal)
    TextView tvMeCanWithDrawal;
    @BindView(R.id.tv_cash_tree)
    TextView tvCashTree;
    //余额、物业币、可提现金额
    @BindView(R.id.tv_me_money2)
    TextView tvMeMoney2;
    @BindView(R.id.tv_me_money3)
    TextView tvMeMoney3;
    @BindView(R.id.lin_me_money2)
    LinearLayout linMeMoney2;
    @BindView(R.id.lin_me_money4)
    LinearLayout linMeMoney4;
    @BindView(R.id.lin_me_money3)
    LinearLayout linMeMoney3;
    //绑定户号
    @BindView(R.id.btn_property_free)
    TextView btnPropertyFree;
    @BindView(R.id.btn_me_pay)
    TextView btnMePay;
    @BindView(R.id.btn_me_ungood)
    TextView btnMeUngood;
    @BindView(R.id.btn_me_unevaluation)
    TextView btnMeUnevaluation;
    @BindView(R.id.btn_me_binding_property)
    TextView btnMeBindingProperty;
    @BindView(R.id.btn_me_kefu)
    TextView btnMeKefu;
    @BindView(R.id.btn_me_set)
    TextView btnMeSet;
    @BindView(R.id.btn_me_feedback)
    TextView btnMeFeedback;
    //下拉刷新
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.rl_info)
    LinearLayout rlInfo;
    @BindView(R.id.iv_shop_left)
    ImageButton ivShopLeft;
    @BindView(R.id.iv_shop_right)
    TextView ivShopRight;
    @BindView(R.id.tv_me_phone)
    TextView tvMePhone;
    @BindView(R.id.ll_me_money1)
    LinearLayout llMeMoney1;
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.tv_all_top_view)
    TextView tvAllTopView;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.tv_addres)
    TextView tvAddres;
    /**
     * Copied from the last getUserInfo response. In onClick, 1 opens MineBindPropertyInfoActivity;
     * any other value opens BindVillageTwoActivity, including the initial 0 before any response
     * has arrived.
     */
    int bindingStatus = 0;
    /**
     * Becomes true in onAttach and is not set back to false anywhere in this class, so after the
     * first attach it stays true for the life of the instance.
     */
    private boolean isOnAttach = false;
    /**
     * Balance from the last getUserInfo response. It is shown in tvMeMoney1 and handed to
     * CashTreeActivity; it stays 0.0 until a response arrives.
     */
    private double residualFee = 0.0D;

    public MeFragment() {
    }

    /**
     * The arguments Bundle is empty; nothing in this class reads arguments back.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exposes isOnAttach so a caller can check whether this fragment has been attached at least
     * once.
     */
    public boolean getIsOnAttach() {
        return isOnAttach;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isOnAttach = true;
    }

    /**
     * Public reload hook with the same effect as the first load. It does nothing when imdata
     * reports the user as logged out. It reaches the application through getActivity(), so the
     * fragment must be attached when this is called.
     */
    public void regetData() {
        if (((PropertyCollageApp) (this.getActivity()).getApplicationContext()).imdata.getUserLoginState()) {
            getUserInfo();
            getHeadImgUrl();
        }
    }

    /**
     * The first data load happens here rather than in onCreateView. Both requests go out only when
     * imdata says the user is logged in; otherwise the page keeps its layout defaults.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (((PropertyCollageApp) (this.getActivity()).getApplicationContext()).imdata.getUserLoginState()) {
            getUserInfo();
            getHeadImgUrl();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. Every field below is bound to this view by ButterKnife, and
        // the Unbinder is kept so onDestroyView can release the bindings.
        View inflate = inflater.inflate(R.layout.module_fragment_me, null);
        unbinder = ButterKnife.bind(this, inflate);

        // Turns tvAllTopView into a spacer exactly as tall as the status bar, so the page content
        // starts below it. Example: with a status bar height of 72 px, the spacer gets
        // MATCH_PARENT width and 72 px height.
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        tvAllTopView.setLayoutParams(linParams);

        // All clickable entries share this fragment as listener, and onClick tells them apart by
        // view id. A view given a listener here also needs a matching case in onClick, or taps on
        // it do nothing.
        swipeToLoadLayout.setOnRefreshListener(this);
        tvAllOrder.setOnClickListener(this);
        btnMePay.setOnClickListener(this);
        btnMeUngood.setOnClickListener(this);
        btnMeUnevaluation.setOnClickListener(this);
        btnMeBindingProperty.setOnClickListener(this);
        btnMeKefu.setOnClickListener(this);
        btnMeSet.setOnClickListener(this);
        btnMeFeedback.setOnClickListener(this);
        tvAddres.setOnClickListener(this);
        linMeMoney2.setOnClickListener(this);
        linMeMoney4.setOnClickListener(this);
        linMeMoney3.setOnClickListener(this);
        btnPropertyFree.setOnClickListener(this);
        llMeMoney1.setOnClickListener(this);
        btnMCoupon.setOnClickListener(this);
        tvCashTree.setOnClickListener(this);
        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields. Nulling unbinder afterwards is the
        // signal that getUserInfo's callback checks, so a late response cannot write into views
        // that are gone.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onRefresh() {
        // When logged out nothing is requested, so the refresh spinner is stopped here.
        if (((PropertyCollageApp) (this.getActivity()).getApplicationContext()).imdata.getUserLoginState()) {
            // When logged in, the spinner is not stopped here or in getUserInfo. It is stopped
            // only inside getHeadImgUrl's callbacks: in each handled response code, in onError,
            // and in the exception handler.
            getUserInfo();
            getHeadImgUrl();
        } else {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The money rows and buttons either open an activity, start one for
        // a result that triggers a reload in onActivityResult, or switch a tab of MainActivity.
        switch (v.getId()) {
            // Both the balance row and lin_me_money3 open AccountDetailsActivity, with no extras.
            case R.id.ll_me_money1:
                //余额
                goToActivity(MeFragment.this.getActivity(), AccountDetailsActivity.class);
                break;
            case R.id.tv_all_order:
                ((MainActivity) (MeFragment.this.getActivity())).setHomeTab(1, 0, 1);
                break;
            case R.id.lin_me_money2:
                //物业币
                Bundle bundle = new Bundle();
                // The tab number is passed as the string "2", not as an int, so the receiver must
                // read it with getString.
                bundle.putString("tabNoString", "2");
                goToActivity(MeFragment.this.getActivity(), HousingCoinDetailActivity.class, bundle);
                break;
            case R.id.lin_me_money4:
                //提现
                startActivityForResult(new Intent(MeFragment.this.getActivity(), WithdrawalActivity.class), 23);
                break;
            case R.id.lin_me_money3:
                //账户明细
                goToActivity(MeFragment.this.getActivity(), AccountDetailsActivity.class);
                break;
            case R.id.btn_property_free:
                Intent intent = new Intent(MeFragment.this.getActivity(), PayPropertyCostsListActivity.class);
                intent.putExtra("passwardType", 2);
                // The title is whatever label getUserInfo last put on the button ("抵物业费" when fee
                // deduction is open, otherwise "绑定户号"). The result comes back with code 88, which
                // reloads both requests when logged in.
                intent.putExtra("titleName", btnPropertyFree.getText().toString());
                startActivityForResult(intent, 88);
                break;
            case R.id.btn_me_coupon:
                //我的代金券
                goToActivity(MeFragment.this.getActivity(), MyCouponListActivity.class);
                break;
            case R.id.tv_addres:
                //地址
                goToActivity(MeFragment.this.getActivity(), ReceivingAddressNewActivity.class);
                break;
            case R.id.btn_me_pay:
                ((MainActivity) (MeFragment.this.getActivity())).setHomeTab(1, 1, 1);
                break;
            case R.id.btn_me_ungood:
                ((MainActivity) (MeFragment.this.getActivity())).setHomeTab(1, 2, 1);
                break;
            case R.id.btn_me_unevaluation:
                ((MainActivity) (MeFragment.this.getActivity())).setHomeTab(1, 4, 1);
                break;
            case R.id.btn_me_kefu:
                // From API 23 on, RECORD_AUDIO is a runtime permission and must be checked before
                // opening the chat. Older versions grant it at install time, so the chat opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否已经赋予权限
                    if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        useRecord();
                    } else {
                        requestRecored();
                    }
                } else {
                    useRecord();
                }
                break;
            case R.id.btn_me_binding_property:
                // Both branches use request code 10, so onActivityResult reloads the page the same
                // way whichever binding screen was opened.
                if (bindingStatus == 1) {
                    //绑定户号
                    Intent intent2 = new Intent(MeFragment.this.getActivity(), MineBindPropertyInfoActivity.class);
                    startActivityForResult(intent2, 10);
                } else //绑定
                {
                    Intent intent2 = new Intent(MeFragment.this.getActivity(), BindVillageTwoActivity.class);
                    startActivityForResult(intent2, 10);
                }

                break;
            case R.id.btn_me_set:
                goToActivity(MeFragment.this.getActivity(), SettingActivity.class);
                break;
            case R.id.btn_me_feedback:
                goToActivity(MeFragment.this.getActivity(), FeedbackActivity.class);
                break;
            case R.id.tv_cash_tree:
                Bundle bundle2 = new Bundle();
                // Passes the balance from the last getUserInfo response. Before any response has
                // arrived, this is 0.0.
                bundle2.putDouble("residualFee", residualFee);
                goToActivity(MeFragment.this.getActivity(), CashTreeActivity.class, bundle2);
                break;
        }
    }

    /**
     * Requests the account figures. The body holds userCode and storeId from MainActivity plus a
     * sign value. The sign is computed when the map holds only those two entries, so it covers
     * just them. On an "OK" status, the response's message field carries the account data as a
     * JSON string and is parsed a second time into MeUserInfoBean.
     */
    private void getUserInfo() {
        Map<String, Object> bodyParams = new HashMap<>();
        MainActivity activity = (MainActivity) MeFragment.this.getActivity();
        final String userCode = activity.getUserCode(getClass().getName(), "getUserInfo()");
        bodyParams.put("userCode", userCode);
        bodyParams.put("storeId", activity.getStoreId());
        bodyParams.put("sign", ApiSign.getSignObject(bodyParams, "API_SIGN_KEY_PLACEHOLDER"));
        String json = JSON.toJSONString(bodyParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_customerHousing_getUserInfoByCellPhone;
        ((PostRequest) ((PostRequest) OkGo.post(url).tag(url)).upRequestBody(requestBody)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The response can arrive after the view is destroyed (unbinder nulled) or after
                // the fragment is detached (getActivity() null). In either case the callback exits
                // without touching views or saving data.
                if (unbinder == null || MeFragment.this.getActivity() == null) {
                    return;
                }
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                if (apiBean.getStatus().equals("OK")) {
                    String message = apiBean.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        PropertyCollageApp app = (PropertyCollageApp) MeFragment.this.getActivity().getApplicationContext();
                        // Store fields from the cached copy take precedence over the server's when
                        // set. Example: cached storeId 12 and server storeId 5 saves 12. If the
                        // cached storeId is 0, the server's 5 is kept. The same applies to a
                        // non-empty cached storeName or storeAddress.
                        MeUserInfoBean meUserInfoBean0 = app.imdata.getMineInfoBean();
                        MeUserInfoBean meUserInfoBean = JSONObject.parseObject(message, new TypeReference<MeUserInfoBean>() {
                        });
                        if (meUserInfoBean != null) {

                            if (meUserInfoBean0 != null) {
                                String storeName = meUserInfoBean0.getStoreName();
                                if (!StringUtils.isEmpty(storeName)) {
                                    meUserInfoBean.setStoreName(storeName);
                                }
                                int storeId = meUserInfoBean0.getStoreId();
                                if (storeId > 0) {
                                    meUserInfoBean.setStoreId(storeId);
                                }
                                String storeAddress = meUserInfoBean0.getStoreAddress();
                                if (!StringUtils.isEmpty(storeAddress)) {
                                    meUserInfoBean.setStoreAddress(storeAddress);
                                }
                            }
                            // The merged bean is saved before any view is updated, so the cached
                            // copy reflects this response even if a later view update throws.
                            app.imdata.saveMineInfoBean(meUserInfoBean);

                            // Updates the field that onClick reads to choose the binding screen.
                            bindingStatus = meUserInfoBean.getBindingStatus();
                            residualFee = meUserInfoBean.getResidualFee();
                            // Each figure goes through MoneyUtils.formatDouble before display.
                            // Balance and withdrawable amount go to separate views, as do housing
                            // coin and total housing coin.
                            tvMeMoney1.setText(MoneyUtils.formatDouble(residualFee));
                            double housingCoin = meUserInfoBean.getHousingCoin();
                            tvMeMoney2.setText(MoneyUtils.formatDouble(housingCoin));
                            double accountAmount = meUserInfoBean.getAccountAmount();
                            tvMeCanWithDrawal.setText(MoneyUtils.formatDouble(accountAmount));
                            double totalHousingCoin = meUserInfoBean.getTotalHousingCoin();
                            tvMeMoney3.setText(MoneyUtils.formatDouble(totalHousingCoin));

                            UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
                            if (userInfoBean != null) {
                                String cellPhone = userInfoBean.getCellPhone();
                                // An 11-character phone number is masked to its first three and
                                // last four characters. For example, "12345678901" is shown as
                                // "123****8901". A number of any other length is shown as is, and
                                // a null number is passed to setText unchanged.
                                if (!StringUtils.isEmpty(cellPhone) && cellPhone.length() == 11) {
                                    if (!StringUtils.isEmpty(cellPhone)) {
                                        tvMePhone.setText(cellPhone.substring(0, 3) + "****" + cellPhone.substring(7, 11));
                                    }
                                } else {
                                    tvMePhone.setText(cellPhone);
                                }

                                // This local shadows the field of the same name but holds the same
                                // value, which is copied into the cached UserInfoBean.
                                int bindingStatus = meUserInfoBean.getBindingStatus();
                                userInfoBean.setBindingStatus(bindingStatus);

                                // A storeId of 0 from the response leaves the cached
                                // UserInfoBean's storeId unchanged.
                                int storeId = meUserInfoBean.getStoreId();
                                if (storeId != 0) {
                                    userInfoBean.setStoreId(storeId);
                                }
                                String imageUrl = meUserInfoBean.getImageUrl();
                                if (!StringUtils.isEmpty(imageUrl)) {
                                    // A URL with no "." anywhere gets ".png" appended. For
                                    // example, "head/1001" becomes "head/1001.png". A URL that
                                    // contains a dot is loaded unchanged.
                                    if (imageUrl.contains(".")) {
                                        int dot = imageUrl.lastIndexOf(".");
                                        if (dot <= -1) {
                                            imageUrl = imageUrl + ".png";
                                        }
                                    } else {
                                        imageUrl = imageUrl + ".png";
                                    }

                                    // The placeholder and error image are the same logo. This load
                                    // uses fitCenter, while the avatar load in getHeadImgUrl uses
                                    // centerCrop, so the same image can look different depending
                                    // on which response lands last.
                                    RequestOptions options = new RequestOptions()
                                            .error(R.mipmap.logo_photo)//加载错误之后的错误图
                                            .placeholder(R.mipmap.logo_photo)
                                            .fitCenter();
                                    // Glide is given the application context, so the load follows
                                    // the application's lifecycle rather than this fragment's.
                                    Glide.with(MeFragment.this.getActivity().getApplicationContext()).load(imageUrl).apply(options).into(ivMeHead);
                                }
                                // The user code from this response only fills an empty cached user
                                // code; it never replaces an existing one.
                                if (StringUtils.isEmpty(userInfoBean.getUserCode())) {
                                    String userCode = meUserInfoBean.getUserCode();
                                    if (!StringUtils.isEmpty(userCode)) {
                                        userInfoBean.setUserCode(userCode);
                                    }
                                }
                                String storeName = meUserInfoBean.getStoreName();
                                if (!StringUtils.isEmpty(storeName)) {
                                    userInfoBean.setStoreName(storeName);
                                }

                                app.imdata.saveUserInfoBean(userInfoBean);
                                // When withdrawal is open (1), the withdrawal entry and cash tree
                                // link are shown. For any other value the withdrawal entry becomes
                                // GONE and frees its space, while the cash tree link becomes
                                // INVISIBLE and keeps its space.
                                int isOpenWithdraw = meUserInfoBean.getIsOpenWithdraw();

                                if (isOpenWithdraw == 1)//1开启
                                {
                                    linMeMoney4.setVisibility(View.VISIBLE);
                                    tvCashTree.setVisibility(View.VISIBLE);
                                } else {
                                    linMeMoney4.setVisibility(View.GONE);
                                    tvCashTree.setVisibility(View.INVISIBLE);
                                }

                                // Chooses the label and top icon of btnPropertyFree. onClick
                                // forwards this label as titleName, so the two strings here are
                                // also the titles the fee screen receives.
                                int isOpenDeductHousingFee = meUserInfoBean.getIsOpenDeductHousingFee();
                                if (isOpenDeductHousingFee == 1)//1开启
                                {
                                    btnPropertyFree.setText("抵物业费");
                                    Drawable drawable = MeFragment.this.getActivity().getResources().getDrawable(R.mipmap.icon_me_property_free);
                                    // 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    btnPropertyFree.setCompoundDrawables(null, drawable, null, null);
                                } else {
                                    btnPropertyFree.setText("绑定户号");
                                    Drawable drawable = MeFragment.this.getActivity().getResources().getDrawable(R.mipmap.bind_store);
                                    // 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    btnPropertyFree.setCompoundDrawables(null, drawable, null, null);
                                }
                            } else {
                                // With no cached UserInfoBean, the phone text is cleared. The
                                // avatar, withdrawal and fee views keep whatever state they had.
                                tvMePhone.setText("");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<String> response) {

            }

            @Override
            public void onStart(final Request<String, ? extends Request> request) {
                super.onStart(request);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PropertyCollageApp app = (PropertyCollageApp) (this.getActivity()).getApplicationContext();
        switch (requestCode) {
            case 23:
                getUserInfo();
                break;
            case 88://抵物业费
                if (app.imdata.getUserLoginState()) {
                    getUserInfo();
                    getHeadImgUrl();
                }
                break;
            case 10:
                if (app.imdata.getUserLoginState()) {
                    getUserInfo();
                    getHeadImgUrl();
                }
                break;
        }
    }

    /**
     * Requests phone and avatar from the gateway. It first checks the access token. When
     * MainActivity returns the "default_AuthorizationAccessToken" value, the user is treated as
     * logged out: a re-login dialog is shown and no request is sent.
     */
    private void getHeadImgUrl() {
        final MainActivity mainActivity = (MainActivity) this.getActivity();
        final String passwordReset_Token = mainActivity.getAuthorizationAccessToken(getClass().getName(), "logout()");
        if (passwordReset_Token.equals("default_AuthorizationAccessToken")) {

            MessageDialog.show(mainActivity, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming clears the login state before re-login starts. MainActivity's
                    // one-click login is used when it is enabled; otherwise LoginActivity is
                    // started with request code 15.
                    dialog.dismiss();
                    ((PropertyCollageApp) MeFragment.this.getActivity().getApplicationContext()).imdata.setUserLoginState(false);
                    MainActivity activity = (MainActivity) MeFragment.this.getActivity();
                    if (activity.isOneClickLoginEnable()) {
                        activity.oneClickLogin(0, -1);
                    } else {
                        Intent intent1 = new Intent(MeFragment.this.getActivity(), LoginActivity.class);
                        startActivityForResult(intent1, 15);
                    }
                }
            });
            return;
        }

        // The body is MainActivity's common gateway parameters plus a data object holding
        // customerCode. The sign is computed over all of these with the access token and mode 2,
        // so any parameter added after that line is not covered by the sign.
        Map<String, Object> parameters = new HashMap<>();
        parameters.putAll(mainActivity.getGatewayCommanParameter());
        JSONObject bodyBetweenAppAndServer = new JSONObject();
        bodyBetweenAppAndServer.put("customerCode", mainActivity.getUserCode(getClass().getName(), "getCusPayPw()"));
        parameters.put("data", bodyBetweenAppAndServer);
        parameters.put("sign", ApiSignGateway.getSignAll(parameters, this.getActivity(), 2, passwordReset_Token));
        String json = JSON.toJSONString(parameters);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_gateway_getCustomerInfo;
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).headers("sys-id", "2013"))
                .headers("Authorization-accessToken", mainActivity.getAuthorizationAccessToken(getClass().getName(), "logout()")))
                .headers("user-token", mainActivity.getuserToken(getClass().getName(), "logout()")))
                .tag(url)).upRequestBody(requestBody)).execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                // Any exception while parsing or updating views, such as a body that is not JSON
                // or a null status, is caught and only stops the spinner, if that view is still
                // bound.
                try {
                    final PropertyCollageApp app = (PropertyCollageApp) MeFragment.this.getActivity().getApplicationContext();
                    // With no cached bean, a fresh UserInfoBean collects this response's phone and
                    // image URL.
                    UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
                    if (userInfoBean == null) {
                        userInfoBean = new UserInfoBean();
                    }
                    GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                    String message = gatewayReturnBean.getMessage();

                    int code = gatewayReturnBean.getCode();
                    // Only code 2000 with status "OK" updates the page. The spinner is stopped
                    // first for every handled code, so it stops even when the status is an error.
                    if (code == 2000)//请求成功
                    {
                        swipeToLoadLayout.setRefreshing(false);
                        if (gatewayReturnBean.getStatus().equals("OK")) {
                            String data = gatewayReturnBean.getData();
                            if (!StringUtils.isEmpty(data)) {

                                // The data field is itself a JSON string and is parsed again. Each
                                // key is applied only if present. The only saveUserInfoBean call
                                // in this callback is in the imageUrl branch below, after both the
                                // phone and the image URL have been set on the bean.
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                if (jsonObject != null && jsonObject.containsKey("cellPhone")) {
                                    String cellPhone = jsonObject.getString("cellPhone");
                                    if (!StringUtils.isEmpty(cellPhone)) {
                                        userInfoBean.setCellPhone(cellPhone);
                                    }
                                    // Same masking as in getUserInfo: exactly 11 characters show
                                    // the first three, "****" and the last four.
                                    if (!StringUtils.isEmpty(cellPhone) && cellPhone.length() == 11) {
                                        if (!StringUtils.isEmpty(cellPhone)) {
                                            tvMePhone.setText(cellPhone.substring(0, 3) + "****" + cellPhone.substring(7, 11));
                                        }

                                    } else {
                                        tvMePhone.setText(cellPhone);
                                    }
                                }

                                if (jsonObject != null && jsonObject.containsKey("imageUrl")) {
                                    String imageUrl = jsonObject.getString("imageUrl");
                                    if (!StringUtils.isEmpty(imageUrl)) {
                                        userInfoBean.setImageUrl(imageUrl);
                                        app.imdata.saveUserInfoBean(userInfoBean);
                                        // Same extension rule as in getUserInfo: ".png" is added
                                        // only when the URL has no dot at all.
                                        if (imageUrl.contains(".")) {
                                            int dot = imageUrl.lastIndexOf(".");
                                            if (dot <= -1) {
                                                imageUrl = imageUrl + ".png";
                                            }
                                        } else {
                                            imageUrl = imageUrl + ".png";
                                        }

                                        RequestOptions options = new RequestOptions()
                                                .error(R.mipmap.logo_photo)//加载错误之后的错误图
                                                .placeholder(R.mipmap.logo_photo)
                                                .centerCrop();
                                        Glide.with(MeFragment.this.getActivity().getApplicationContext()).load(imageUrl).apply(options).into(ivMeHead);
                                    }
                                }
                            }
                        } else if (gatewayReturnBean.getStatus().equals("ERROR")) {
                            // With status "ERROR", the message "没有查询到此用户" (user not found) is
                            // treated as an expired login. Any other message is shown as a plain
                            // dialog.
                            if (!StringUtils.isEmpty(message) && message.equals("没有查询到此用户")) {
                                MessageDialog.show(mainActivity, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        app.imdata.setUserLoginState(false);
                                        MainActivity activity = (MainActivity) MeFragment.this.getActivity();
                                        if (activity.isOneClickLoginEnable()) {
                                            activity.oneClickLogin(0, -1);
                                        } else {
                                            Intent intent1 = new Intent(MeFragment.this.getActivity(), LoginActivity.class);
                                            startActivityForResult(intent1, 15);
                                        }
                                    }
                                });
                            } else {
                                MessageDialog.show((MainActivity) MeFragment.this.getActivity(), "", "\n" + message);
                            }
                        }
                    } else if (code == 99204)//登录已失效，请重新登录！
                    {
                        // Code 99204 always leads to the re-login dialog, whatever the message
                        // says.
                        swipeToLoadLayout.setRefreshing(false);
                        MessageDialog.show(mainActivity, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                app.imdata.setUserLoginState(false);
                                MainActivity activity = (MainActivity) MeFragment.this.getActivity();
                                if (activity.isOneClickLoginEnable()) {
                                    activity.oneClickLogin(0, -1);
                                } else {
                                    Intent intent1 = new Intent(MeFragment.this.getActivity(), LoginActivity.class);
                                    startActivityForResult(intent1, 15);
                                }
                            }
                        });
                    } else {
                        swipeToLoadLayout.setRefreshing(false);
                        // For any other code, this compares against "没有查到此用户", a different wording
                        // from the ERROR branch's text. Each branch therefore only catches its own
                        // exact string, and any other message is shown as is.
                        if (!StringUtils.isEmpty(message) && message.equals("没有查到此用户")) {
                            MessageDialog.show(mainActivity, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    app.imdata.setUserLoginState(false);
                                    MainActivity activity = (MainActivity) MeFragment.this.getActivity();
                                    if (activity.isOneClickLoginEnable()) {
                                        activity.oneClickLogin(0, -1);
                                    } else {
                                        Intent intent1 = new Intent(MeFragment.this.getActivity(), LoginActivity.class);
                                        startActivityForResult(intent1, 15);
                                    }
                                }
                            });
                        } else {
                            MessageDialog.show((MainActivity) MeFragment.this.getActivity(), "", "\n" + message);
                        }
                    }
                } catch (Exception e) {
                    if (swipeToLoadLayout != null) {
                        swipeToLoadLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<String> response) {
                // ButterKnife nulls bound fields on unbind, so this check keeps a late network
                // failure from touching a view that no longer exists.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }

            @Override
            public void onStart(final Request<String, ? extends Request> request) {
                super.onStart(request);
            }
        });
    }

    /**
     * Asks for RECORD_AUDIO through BaseFragment's requestPermission. A grant opens the chat. A
     * plain denial and a "never ask again" denial both show the same toast, "您拒绝了" (you refused),
     * and the chat is not opened.
     */
    private void requestRecored() {
        requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionHandlerFragment() {
            //全部权限通过
            @Override
            public void onGranted() {
                useRecord();
            }

            //权限拒绝
            @Override
            public void onDenied() {
                Toasty.normal(getActivity(), "您拒绝了").show();
            }

            //权限拒绝（勾选了不再询问）
            @Override
            public void onNeverAsk() {
                Toasty.normal(getActivity(), "您拒绝了").show();
            }
        });
    }

    /**
     * Opens LoginChatroomActivity through IntentBuilder. The visitor info is built from the cached
     * UserInfoBean, which may be null if none was ever saved. The service account comes from
     * Preferences, and the receiving agent and window title are fixed values.
     */
    private void useRecord() {
        PropertyCollageApp app = (PropertyCollageApp) MeFragment.this.getActivity().getApplicationContext();
        UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
        startActivity(new IntentBuilder(this.getActivity())
                .setTargetClass(LoginChatroomActivity.class)
                .setVisitorInfo(DemoMessageHelper.createVisitorInfo(userInfoBean))      // 设置访客用户信息
                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())  // 设置需要访问的客服,不设置访问默认客服
                .setTitleName("===")// 设置聊天窗口标题
                .setScheduleAgent(DemoMessageHelper.createAgentIdentity("agent01@mail.example"))  // 指定接待客服
                .setShowUserNick(true)                                                 // 显示用户昵称
                .build());
    }

}
