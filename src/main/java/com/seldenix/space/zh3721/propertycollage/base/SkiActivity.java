/*
 * Gives every screen a shared shell and shared server actions. onCreate inflates a title bar above
 * a content frame and wires the bar's four controls to subclass methods. The int setContentView
 * override then puts the screen's layout into that frame, so it works only after super.onCreate.
 * Session values come from the UserInfoBean held in the application's AppData, with empty or fixed
 * fallback strings when nothing is stored. The cart, cancel and pay actions post a signed JSON map
 * with a wait dialog showing, and they report through Handler messages, AppData flags or a started
 * screen rather than return values.
 */
package com.seldenix.space.zh3721.propertycollage.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.operate.OrderCancleReasionAdapter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.AddShopInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.operate.ReasonInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderConfirmActivity;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.utils.AliPayApiTools;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.AppData;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of every screen: the title bar (toolbar above the screen's own layout), navigation, the
 * session values kept in AppData's UserInfoBean, and the server actions several screens share
 * (add to cart / buy now, cancel an order, pay an order with Alipay).
 * Title bar buttons: left icon -> backFinish, right icon -> backFinishMenu, right text -> btnSave,
 * left text -> btnCancle.
 */
public abstract class SkiActivity extends SupportActivity {

    /**
     * Tag for the log line written when no user info is stored.
     */
    private static final String TAG = "SkiActivity";
    /** what of the Alipay result message, as the callers' handlers read it. */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 0 and 1: the title bar sits above the screen's layout; 2: the status bar is transparent and
     * the layout is drawn under it (the screen hides the toolbar and places its own title using
     * getStatusBarHeight()). Read in onCreate, so set it before super.onCreate.
     */
    private int titleLayoutType = 0;
    /**
     * These title bar views come from activity_ski_base and stay null until onCreate has run, so
     * setTitle and the getters throw NullPointerException if used earlier.
     */
    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvTitleLeft;
    private TextView tvTitleRight;
    private ImageButton ibBackLeft;
    private ImageButton ibBackRight;
    /**
     * The frame that every screen's own layout is inflated into.
     */
    private FrameLayout content;
    /** true until the order and cart badges have been fetched once. */
    private boolean isMsgOrderAndShopNumber = false;

    /**
     * Called when the left icon is clicked; each subclass decides what going back means.
     */
    public abstract void backFinish();

    /**
     * Called when the right icon is clicked.
     */
    public abstract void backFinishMenu();

    /**
     * Called when the right-hand text is clicked.
     */
    public abstract void btnSave();

    /**
     * Left-hand text clicks land here. The default does nothing, so only screens that show that
     * text need to override it.
     */
    public void btnCancle() {
    }

    public void setTitleLayoutType(int titleLayoutType) {
        this.titleLayoutType = titleLayoutType;
    }

    /**
     * Puts up R.layout.activity_ski_base (title bar + content frame) at once, so the title bar
     * exists even for a screen that sets no layout of its own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform onCreate runs first, then the mode-2 window flags are applied, and the
        // shell is built last.
        super.onCreate(savedInstanceState);
        if (titleLayoutType == 2) {
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE draws the layout under the status bar
            // while keeping the bar shown. The transparent colour then lets the layout show
            // through it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Inflated without a parent, so the shell root's own layout_ attributes are not applied.
        // setContentView(View) below then makes it fill the window.
        View base = LayoutInflater.from(this).inflate(R.layout.activity_ski_base, null);
        toolbar = base.findViewById(R.id.ski_toolbar);
        tvTitle = base.findViewById(R.id.ski_tv_title);
        tvTitleLeft = base.findViewById(R.id.ski_tv_title_left);
        tvTitleRight = base.findViewById(R.id.ski_tv_title_right);
        ibBackLeft = base.findViewById(R.id.ski_ib_back_left);
        ibBackRight = base.findViewById(R.id.ski_ib_back_right);
        content = base.findViewById(R.id.ski_fl_content);
        // Listeners are attached once here. A button hidden with INVISIBLE by setTitle also stops
        // receiving clicks.
        ibBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFinish();
            }
        });
        ibBackRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFinishMenu();
            }
        });
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSave();
            }
        });
        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCancle();
            }
        });
        // Installs the shell as the window content; each screen's layout is added into content
        // afterwards.
        super.setContentView(base);
    }

    /** The screen's layout goes into the content frame under the title bar. */
    @Override
    public void setContentView(int layoutResID) {
        // Replaces any earlier layout, so calling this twice leaves only the second one. content
        // is null before onCreate, so calling this earlier throws.
        content.removeAllViews();
        // attachToRoot true inflates straight into the frame, so the layout's root takes
        // FrameLayout parameters from its XML.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /**
     * @param isShowBack  show the back icon on the left
     * @param isShowRight show the icon on the right
     */
    public void setTitle(boolean isShowBack, boolean isShowRight, String title) {
        tvTitle.setText(title);
        // INVISIBLE rather than GONE keeps the buttons' space in the bar.
        ibBackLeft.setVisibility(isShowBack ? View.VISIBLE : View.INVISIBLE);
        ibBackRight.setVisibility(isShowRight ? View.VISIBLE : View.INVISIBLE);
    }

    /** setTitle for a coloured title bar: white text and white back icon. */
    public void setTitleWhilte(boolean isShowBack, boolean isShowRight, String title) {
        setTitle(isShowBack, isShowRight, title);
        // setTitle changes neither colour nor icon, so this white look persists through later
        // setTitle calls.
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.whilte));
        ibBackLeft.setImageResource(R.mipmap.bg_back_white);
    }

    /** Paints the title bar and the status bar with the colour resource colorRes. */
    public void setTitleAndToolbarColor(Activity activity, int colorRes) {
        // colorRes is a resource id and is converted here. It paints the passed activity's status
        // bar, while the toolbar painted is always this screen's.
        int color = ContextCompat.getColor(activity, colorRes);
        toolbar.setBackgroundColor(color);
        activity.getWindow().setStatusBarColor(color);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvTitleLeft() {
        return tvTitleLeft;
    }

    public TextView getTvtitleRight() {
        return tvTitleRight;
    }

    public ImageButton getIbBackLeft() {
        return ibBackLeft;
    }

    public ImageButton getIbBackRight() {
        return ibBackRight;
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name. If the dimension is absent
        // the result is 0, and mode-2 screens get that as their offset.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Only stored and read back through getOrderAndShopNumberState; nothing in this class acts on
     * it.
     */
    public void setMsgOrderAndShopNumber(boolean isMsgOrderAndShopNumber) {
        this.isMsgOrderAndShopNumber = isMsgOrderAndShopNumber;
    }

    public boolean getOrderAndShopNumberState() {
        return isMsgOrderAndShopNumber;
    }

    // ---------------------------------------------------------------- navigation

    public void goToActivity(Context context, Class<?> cls) {
        goToActivity(context, cls, null);
    }

    public void goToActivity(Context context, Class<?> cls, Bundle bundle) {
        // putExtras copies the bundle's entries into the intent, and a null bundle means no
        // extras.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started from the passed context, which need not be this screen.
        context.startActivity(intent);
    }

    public void goToActivity(Activity activity, Class<?> cls, boolean isForResult, int requestCode) {
        goToActivity(activity, cls, null, isForResult, requestCode);
    }

    public void goToActivity(Activity activity, Class<?> cls, Bundle bundle, boolean isForResult, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With isForResult set, the passed activity gets onActivityResult with requestCode, and
        // that activity need not be this one.
        if (isForResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    // ---------------------------------------------------------------- one-click sign-in

    /** The app ships no one-click (carrier) sign-in SDK, so there is nothing to prepare. */
    public void initOneClick(Activity activity) {
    }

    public boolean isOneClickLoginEnable() {
        // Always false here, so addShoppingCar opens the login screen directly unless a subclass
        // overrides this.
        return false;
    }

    /** Without one-click sign-in this opens the login screen; addShopType is what it posts after login. */
    public void oneClickLogin(int tabIndex, int addShopType) {
        // addShopType is stored before login opens. The result comes back to this screen with
        // request code 15.
        getAppData().setAddShopType(addShopType);
        goToActivity(this, LoginActivity.class, true, 15);
    }

    // ---------------------------------------------------------------- session values

    private AppData getAppData() {
        // The application object must be a PropertyCollageApp. Its imdata AppData is the single
        // instance that every screen reads and writes.
        return ((PropertyCollageApp) getApplicationContext()).imdata;
    }

    private UserInfoBean getUserInfoBean(String className, String methodName) {
        UserInfoBean userInfoBean = getAppData().getUserInfoBean();
        // A missing user is logged with the caller's class and method, then null is returned for
        // the public getters to replace.
        if (userInfoBean == null) {
            Log.e(TAG, className + "." + methodName + ": 用户信息为空");
        }
        return userInfoBean;
    }

    /** The signed-in user's code, "" when there is none. The arguments only name the caller in the log. */
    public String getUserCode(String className, String methodName) {
        UserInfoBean userInfoBean = getUserInfoBean(className, methodName);
        // A null user and an empty code both give "".
        if (userInfoBean == null || StringUtils.isEmpty(userInfoBean.getUserCode())) {
            return "";
        }
        return userInfoBean.getUserCode();
    }

    /** The current store id as text, "" when no store has been chosen. */
    public String getStoreId() {
        int storeId = getStoreIdInt();
        // Zero or negative ids give "". For example, 0 gives "" and 12 gives "12".
        return storeId > 0 ? "" + storeId : "";
    }

    public int getStoreIdInt() {
        UserInfoBean userInfoBean = getAppData().getUserInfoBean();
        // Returns 0 when no user info is stored.
        return userInfoBean == null ? 0 : userInfoBean.getStoreId();
    }

    public String getStoreName() {
        UserInfoBean userInfoBean = getAppData().getUserInfoBean();
        // A null user and a null name both give "".
        return userInfoBean == null || userInfoBean.getStoreName() == null ? "" : userInfoBean.getStoreName();
    }

    /** The gateway access token; "default_AuthorizationAccessToken" when none is stored. */
    public String getAuthorizationAccessToken(String className, String methodName) {
        UserInfoBean userInfoBean = getUserInfoBean(className, methodName);
        // A null user or an empty access token gives the fixed fallback text.
        if (userInfoBean == null || StringUtils.isEmpty(userInfoBean.getAuthorizationAccessToken())) {
            return "default_AuthorizationAccessToken";
        }
        return userInfoBean.getAuthorizationAccessToken();
    }

    /** The gateway user token; "default_userToken" when none is stored. */
    public String getuserToken(String className, String methodName) {
        UserInfoBean userInfoBean = getUserInfoBean(className, methodName);
        // A null user or an empty user token gives the fixed fallback text.
        if (userInfoBean == null || StringUtils.isEmpty(userInfoBean.getUserToken())) {
            return "default_userToken";
        }
        return userInfoBean.getUserToken();
    }

    // ---------------------------------------------------------------- request helpers

    /** Fields every gateway (/1014, /1019) body carries next to "data" and "sign". */
    public Map<String, String> getGatewayCommanParameter() {
        Map<String, String> map = new HashMap<>();
        // Builds a fresh map on each call with the current time in milliseconds, so each request
        // gets its own timestamp and callers may add entries.
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("version", "1.0");
        return map;
    }

    public RequestBody mapToBody(Map<String, ?> map) {
        // fastjson writes the map as one JSON object, sent with a UTF-8 JSON content type.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(map));
    }

    // ---------------------------------------------------------------- cart

    /**
     * Adds a product to the cart (immediately 0) or buys it now (immediately 1, which then opens the
     * order confirmation with intoType). Logged out, the product and addShopType are kept in AppData
     * and login is asked for; after login the screen of that addShopType resubmits it.
     *
     * @param handler    gets message 18 after a successful add, may be null
     * @param isShowWait show the wait dialog and the success toast
     */
    public void addShoppingCar(int productId, int amount, int immediately, int limitAmount, final Activity activity,
                               String activityCode, final Handler handler, final int intoType,
                               final boolean isShowWait, int addShopType) {
        // Final because the callback below captures it.
        final AppData appData = getAppData();
        // When logged out, nothing is sent: the product is queued in AppData and login is opened
        // for request code 15.
        if (!appData.getUserLoginState()) {
            AddShopInfoBean addShopInfoBean = new AddShopInfoBean();
            addShopInfoBean.setProductId(productId);
            addShopInfoBean.setAmount(amount);
            addShopInfoBean.setImmediately(immediately);
            addShopInfoBean.setLimitAmount(limitAmount);
            addShopInfoBean.setActivityCode(activityCode);
            appData.saveAddShopInfo(addShopInfoBean);
            appData.setAddShopType(addShopType);
            if (isOneClickLoginEnable()) {
                oneClickLogin(0, addShopType);
            } else {
                goToActivity(activity, LoginActivity.class, true, 15);
            }
            // Returns before any request, so handler gets no message in this case.
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Numbers go into the body as strings.
        map.put("userCode", getUserCode(activity.getClass().getName(), "addShoppingCar()"));
        map.put("storeId", getStoreId());
        map.put("productId", "" + productId);
        map.put("amount", "" + amount);
        map.put("immediately", "" + immediately);
        map.put("limitAmount", "" + limitAmount);
        // activityCode is added only when non-empty, so it is signed only when present.
        if (!StringUtils.isEmpty(activityCode)) {
            map.put("activityCode", activityCode);
        }
        // The signature is computed over the map as it stands, so every field must be in place
        // before this line. A field added after it would not be signed.
        map.put("sign", ApiSign.getSignObject(map, "YOUR_API_SIGN_KEY"));
        String url = new UrlUtils().api_shoppingCart_addCart;
        OkGo.<String>post(url).tag(url).upRequestBody(mapToBody(map)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The dialog is shown only when asked, but onSuccess and onError dismiss it
                // unconditionally.
                if (isShowWait) {
                    WaitDialog.show(activity, "添加中");
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                // Status "OK" marks success; otherwise the message holds the server's text.
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                if ("OK".equals(apiBean.getStatus())) {
                    // The queued product is done; a later login must not add it again.
                    appData.saveAddShopInfo(new AddShopInfoBean());
                    appData.setShoppingCartState(1);
                    if (handler != null) {
                        handler.sendEmptyMessage(18);
                    }
                    // Buy-now opens the order confirmation with intoType and with the amount as
                    // goodNumber. A plain cart add only shows a toast, and only when isShowWait is
                    // true.
                    if (immediately == 1) {
                        Intent intent = new Intent(activity, OrderConfirmActivity.class);
                        intent.putExtra("intoType", intoType);
                        intent.putExtra("goodNumber", amount);
                        activity.startActivity(intent);
                    } else if (isShowWait) {
                        Toasty.normal(activity, "加入购物车成功").show();
                    }
                } else {
                    // The server's message is shown after a leading newline, as in every error
                    // dialog here.
                    MessageDialog.show(activity, "", "\n" + apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                TipDialog.show(activity, "网络不佳！", 1);
            }
        });
    }

    // ---------------------------------------------------------------- orders

    /**
     * Loads the cancel reasons (type 1), lets the user pick one, cancels the order group and sends
     * message 17 to handler, which reloads the screen.
     */
    public void cancleOrderMallReason(final String orderGroupCode, final Handler handler) {
        String url = new UrlUtils().api_sopHousingOrder_getReasonsForReturn + "?type=1";
        OkGo.<String>get(url).tag(url).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(SkiActivity.this, "加载中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                // The message must be a JSON array of ReasonInfoBean. With status OK but an empty
                // message, the else branch shows an empty dialog.
                if ("OK".equals(apiBean.getStatus()) && !StringUtils.isEmpty(apiBean.getMessage())) {
                    List<ReasonInfoBean> reasons = JSON.parseObject(apiBean.getMessage(), new TypeReference<List<ReasonInfoBean>>() {
                    });
                    // Nothing is cancelled until the user confirms a reason in the sheet.
                    showCancleReasonDialog(orderGroupCode, reasons, handler);
                } else {
                    MessageDialog.show(SkiActivity.this, "", "\n" + apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                TipDialog.show(SkiActivity.this, "网络不佳！", 1);
            }
        });
    }

    /** The bottom reason sheet, as on the return screen (layout module_item_bottom_order_reason). */
    private void showCancleReasonDialog(final String orderGroupCode, List<ReasonInfoBean> reasons, final Handler handler) {
        final Dialog reasonDialog = new Dialog(this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(this).inflate(R.layout.module_item_bottom_order_reason, null);
        reasonDialog.setContentView(contentView);
        // Layout params exist only once setContentView has attached contentView to the dialog,
        // which is why sizing comes after it. On a 1080x2340 display the sheet is 1080 by 1170
        // pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        contentView.setLayoutParams(layoutParams);
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        reasonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Touches outside the sheet do not close it.
        reasonDialog.setCanceledOnTouchOutside(false);
        reasonDialog.show();
        final OrderCancleReasionAdapter adapter = new OrderCancleReasionAdapter(this, reasons);
        ((ListView) contentView.findViewById(R.id.lv_show_order)).setAdapter(adapter);
        contentView.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when no reason is checked; the sheet then stays open and shows a prompt.
                ReasonInfoBean reason = adapter.getCheckReasion();
                if (reason == null) {
                    Toasty.normal(SkiActivity.this, "请选择取消原因！").show();
                    return;
                }
                reasonDialog.dismiss();
                // The sheet closes first, then reason.getValue() is sent as cancelReason.
                cancleOrder(orderGroupCode, reason.getValue(), handler);
            }
        });
    }

    private void cancleOrder(String orderGroupCode, String cancelReason, final Handler handler) {
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", getUserCode(getClass().getName(), "cancleOrder()"));
        map.put("orderGroupCode", orderGroupCode);
        map.put("cancelReason", cancelReason);
        // Signed only after all three fields are set.
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String url = new UrlUtils().api_sopHousingOrder_cancelOrderNew;
        OkGo.<String>post(url).tag(url).upRequestBody(mapToBody(map)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(SkiActivity.this, "取消中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                if ("OK".equals(apiBean.getStatus())) {
                    AppData appData = getAppData();
                    // Sets AppData refresh flags 0 through 4, five in all, plus the order and cart
                    // badge state, before the handler is told.
                    for (int i = 0; i <= 4; i++) {
                        appData.setOrderDataRefresh(i, true);
                    }
                    appData.setOrderAndShopNumberState(true);
                    Toasty.normal(SkiActivity.this, "订单已取消").show();
                    // handler must be non-null here, because no null check is made before this
                    // call.
                    handler.sendEmptyMessage(17);
                } else {
                    MessageDialog.show(SkiActivity.this, "", "\n" + apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                TipDialog.show(SkiActivity.this, "网络不佳！", 1);
            }
        });
    }

    /**
     * Pays an unpaid order group. payMethod 0 is Alipay (result to handler, see payV2), 8 is the
     * WeChat mini program. A zero amount opens the result page directly.
     */
    public void immediatelyPay(String orderGroupCode, final int payMethod, final Handler handler, final int intoType) {
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", getUserCode(getClass().getName(), "immediatelyPay()"));
        map.put("orderGroupCode", orderGroupCode);
        map.put("payMethod", "" + payMethod);
        // Signed after userCode, orderGroupCode and payMethod are all in the map.
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String url = new UrlUtils().api_sopHousingOrder_goPay;
        OkGo.<String>post(url).tag(url).upRequestBody(mapToBody(map)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(SkiActivity.this, "支付中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                if (!"OK".equals(apiBean.getStatus())) {
                    MessageDialog.show(SkiActivity.this, "", "\n" + apiBean.getMessage());
                    return;
                }
                // The message must be a JSON object. An empty one shows the error dialog and
                // stops.
                JSONObject pay = StringUtils.isEmpty(apiBean.getMessage()) ? null : JSON.parseObject(apiBean.getMessage());
                if (pay == null) {
                    MessageDialog.show(SkiActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                    return;
                }
                // A non-empty businessCode from the server replaces the passed orderGroupCode for
                // the result page and both payment routes. For example, if "A" is passed and "B"
                // is returned, "B" is used.
                String groupCode = StringUtils.isEmpty(pay.getString("businessCode")) ? orderGroupCode : pay.getString("businessCode");
                // getDoubleValue gives 0 for a missing payPrice, so a response without that field
                // also opens the result page, with payResult true and request code 13.
                if (pay.getDoubleValue("payPrice") <= 0) {
                    Intent intent = new Intent(SkiActivity.this, OrderPayResultActivity.class);
                    intent.putExtra("payResult", true);
                    intent.putExtra("intoType", intoType);
                    intent.putExtra("orderGroupCode", groupCode);
                    startActivityForResult(intent, 13);
                } else if (payMethod == 0) {
                    // payInfo comes from the "aliPay" field. Without the Alipay app, a message is
                    // shown and nothing else happens.
                    if (AliPayApiTools.checkAliPayInstalled(SkiActivity.this)) {
                        payV2(pay.getString("aliPay"), handler, intoType, groupCode);
                    } else {
                        MessageDialog.show(SkiActivity.this, "", "\n您的手机上未安装支付宝app,\n请先安装后再支付");
                    }
                } else if (payMethod == 8) {
                    // Reached only for payMethod 8. Once the amount is above zero, any payMethod
                    // other than 0 or 8 does nothing.
                    launchWechatPay(groupCode);
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                TipDialog.show(SkiActivity.this, "网络连接超时", 0);
            }
        });
    }

    /** Opens the WeChat mini program that pays the order group, as the order confirmation does. */
    private void launchWechatPay(String orderGroupCode) {
        AppData appData = getAppData();
        // The group code is kept in AppData before control leaves for WeChat.
        appData.setWechatOrderGroup(orderGroupCode);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // When getEnvironmental() is true, the preview build of the mini program opens; when
        // false, the release build opens.
        req.miniprogramType = appData.getEnvironmental() ? WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        req.userName = "YOUR_MINI_PROGRAM_USERNAME";
        req.path = "/pages/apppay/apppay?orderGroupCode=" + orderGroupCode;
        // Creates the API with signature checking off, and sendReq passes the request to the
        // WeChat app.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).sendReq(req);
    }

    /**
     * Runs the Alipay SDK on its own thread (PayTask.payV2 blocks) and hands the result map to
     * handler: what 1, obj the map, arg1 intoType, data "orderGroupCode".
     */
    public void payV2(final String payInfo, final Handler handler, final int intoType, final String orderGroupCode) {
        // Starts a new thread on each call; the result reaches the screen only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument, true, lets the SDK show its own loading indicator while it
                // works.
                Map<String, String> result = new PayTask(SkiActivity.this).payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                msg.arg1 = intoType;
                Bundle bundle = new Bundle();
                bundle.putString("orderGroupCode", orderGroupCode);
                msg.setData(bundle);
                // handler must be non-null; the message is handled on the thread of handler's
                // looper.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
