/*
 * Shows one after-sale return request by loading the return reasons first, then the return detail,
 * and mapping the server's return state, order type, source type and activity state onto which
 * rows, labels and action buttons are visible. The reason request shows a shared WaitDialog in its
 * onStart and starts the detail request from its success callback; the detail callback then closes
 * that dialog. The two action buttons are dispatched by their current label text, so the labels
 * written while rendering the detail decide what a later tap does. Cancelling the request, saving
 * waybill data, or a child screen returning result code 19 with data each reload the detail, which
 * re-renders the screen from the fresh response. The waybill form gets its company name from a
 * picker dialog filled by a server list and its number from a text field.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order.refuse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.ExpressCompanyAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.order.OrderDetailedGoodListAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.pic.GridViewShowPicAdpter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.PayResult;
import com.seldenix.space.zh3721.propertycollage.bean.order.ExpressCompanyBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderDetailedInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.operate.ReasonInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.LogisticsActivity;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.GridViewForScrollView;
import com.seldenix.space.zh3721.propertycollage.widget.MyListView;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * The five views registered in onCreate all route to the single onClick below. State fields are
 * filled once from the intent extras in onCreate and again from each detail response, and later
 * taps read them.
 */
public class OrderRefuseDetailActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Message what value that OrderHandler treats as a payment result; the only other value it
     * reacts to is 17.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Minimum gap in milliseconds between two express-company lookups started from txtInput; see
     * the txt_input case in onClick.
     */
    public static final long TIME_INTERVAL = 2000L;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.lv_content)
    MyListView lvContent;

    @BindView(R.id.tv_good_total_price)
    TextView tvGoodTotalPrice;

    @BindView(R.id.ll_refuse_info)
    LinearLayout llRefuseInfo;

    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;

    @BindView(R.id.tv_refuse_amount)
    TextView tvRefuseAmount;

    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;

    @BindView(R.id.tv_queren_time)
    TextView tvQuerenTime;

    @BindView(R.id.ll_queren_time)
    LinearLayout llQuerenTime;

    @BindView(R.id.tv_shenhe_time)
    TextView tvShenheTime;

    @BindView(R.id.ll_shenhe_time)
    LinearLayout llShenheTime;

    @BindView(R.id.tv_good_info)
    TextView tvGoodInfo;

    @BindView(R.id.tv_shuoming)
    TextView tvShuoming;

    @BindView(R.id.tv_return_order_code)
    TextView tvReturnOrderCode;

    @BindView(R.id.tv_return_housingCoin)
    TextView tvReturnHousingCoin;

    @BindView(R.id.ll_order_code)
    LinearLayout llOrderCode;

    @BindView(R.id.ll_return_money)
    LinearLayout llReturnMoney;

    @BindView(R.id.ll_wuyebi)
    LinearLayout llWuyebi;

    @BindView(R.id.ll_return_apply_time)
    LinearLayout llReturnApplyTime;

    @BindView(R.id.ll_return_reason)
    LinearLayout llReturnReason;

    @BindView(R.id.ll_return_good_desc)
    LinearLayout llReturnGoodDesc;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.ll_other_return_money)
    LinearLayout llOtherReturnMoney;

    @BindView(R.id.gw)
    GridViewForScrollView gw;

    @BindView(R.id.ll_show_logistics_info)
    LinearLayout llShowLogisticsInfo;

    @BindView(R.id.tv_express_name_show)
    TextView tvExpressNameShow;

    @BindView(R.id.tv_express_number_show)
    TextView tvExpressNumberShow;

    @BindView(R.id.tv_return_good_desc)
    TextView tvReturnGoodDesc;

    @BindView(R.id.btn_configure)
    Button btnConfigure;

    @BindView(R.id.ll_write_logistics_info)
    LinearLayout llWriteLogisticsInfo;

    @BindView(R.id.txt_input)
    TextView txtInput;

    @BindView(R.id.txt_input1)
    EditText txtInput1;

    @BindView(R.id.tv_write_logistics_info)
    TextView tvWriteLogisticsInfo;

    @BindView(R.id.ll_return_tip)
    LinearLayout llReturnTip;

    @BindView(R.id.tv_tip_show)
    TextView tvTipShow;

    @BindView(R.id.tv_order_left)
    TextView tvOrderLeft;
    @BindView(R.id.tv_order_right)
    TextView tvOrderRight;
    @BindView(R.id.tv_avtivity_tips)
    TextView tvAvtivityTips;

    /**
     * Set when the waybill form is opened and never cleared in this class, so the form can be
     * opened at most once per activity instance.
     */
    boolean isClickLogic = false;


    private int intoType;
    private boolean isHoscPropertyCurrency = false;
    private int orderIdType = 0;
    /**
     * Id from the "orderId" extra, 0 when the extra is absent. It is the id of every detail reload
     * and is sent as sopOrderReturnId when saving a waybill; the cancel and logistics actions in
     * orderOperate use the id from the loaded detail instead.
     */
    private int orderId;
    /**
     * Starts at 1 and is overwritten by each detail response; the state branches in
     * getOrderDetailedInfo pick buttons and texts by it.
     */
    private int orderSourceType = 1;
    private boolean isHousingCoin = false;
    private Dialog reasonDialog = null;
    /**
     * Time of the last accepted txtInput click. It starts at 0, so the first click always passes
     * the TIME_INTERVAL check.
     */
    private long mLastClickTime = 0;
    private GridViewShowPicAdpter gridViewShowPicAdpter = null;
    /**
     * Backing list of the picture grid adapter. It is cleared and refilled in place and the
     * adapter notified, so it must stay the same list object the adapter was built with.
     */
    private List<String> showPic = new ArrayList<>();
    /**
     * Copied from each detail response; together with activityState 1, a value of 0 selects the
     * "活动已结束" text for returnState 8.
     */
    private int buttonState = 0;

    /**
     * Null until the first detail response parses; orderOperate checks for null before reading it.
     */
    private OrderDetailedInfoBean orderDetailedInfoBean = null;
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new_220)
            .error(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);
    /**
     * Return items from the last detail response, shown in lvContent and summed into the total
     * price.
     */
    ArrayList<OrderDetailedInfoBean.OrderItemListBean> orderItemListBeanList = null;
    /**
     * Filled by getCancleOrderMallReason before the first detail request is sent, so getReasonText
     * can match against it while the detail renders.
     */
    private List<ReasonInfoBean> reasonInfoBeanList = null;
    OrderHandler orderHandler = new OrderHandler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refuse_detailed);
        // Binding has to run after setContentView so the @BindView fields resolve to views in this
        // layout.
        ButterKnife.bind(this);
        setTitle(true, false, "退款详情");
        // Registering with AppManager lets backFinish, onKeyDown and the error dialog of
        // getOrderDetailedInfo close this screen through the same manager.
        AppManager.getAppManager().addActivity(this);

        // Each extra is read only when its key is present, so a missing key leaves the field at
        // its initial value. The key for the housing coin flag is spelled "IsHousingCoin" with a
        // capital I.
        Bundle extraData = getIntent().getExtras();
        if (extraData != null) {
            if (extraData.containsKey("orderIdType")) {
                orderIdType = extraData.getInt("orderIdType", 0);
            }
        }

        if (extraData != null) {
            if (extraData.containsKey("isHoscPropertyCurrency")) {
                isHoscPropertyCurrency = extraData.getBoolean("isHoscPropertyCurrency", false);
            }
        }
        if (extraData != null) {
            if (extraData.containsKey("orderId")) {
                orderId = extraData.getInt("orderId", 0);
            }
        }

        if (extraData != null) {
            if (extraData.containsKey("IsHousingCoin")) {
                isHousingCoin = extraData.getBoolean("IsHousingCoin", false);
            }
        }

        // Starts the load chain: reasons first, then the detail from their success callback, so
        // the screen shows layout defaults until both respond.
        getCancleOrderMallReason();
        tvOrderLeft.setOnClickListener(this);
        tvOrderRight.setOnClickListener(this);
        btnConfigure.setOnClickListener(this);
        txtInput.setOnClickListener(this);
        tvWriteLogisticsInfo.setOnClickListener(this);

        // The plain String and the SpannableString must carry identical text, because offsets
        // found in tip are applied to notice; if the two literals differ, the spans land on the
        // wrong characters.
        String tip = new String("*注意：若活动结束未退回商品，用户可点击“撤销申请” 按钮取消此次售后，重新点击“售后”按钮重新申请线上快递模式寄回退货商品。");
        SpannableString notice = new SpannableString("*注意：若活动结束未退回商品，用户可点击“撤销申请” 按钮取消此次售后，重新点击“售后”按钮重新申请线上快递模式寄回退货商品。");

        // Worked offsets: "*注意：" sits at 0 and spans 4 characters, "“撤销申请”" spans 6 including both
        // quote marks, and "“售后”" spans 4. If a marker is missing from tip, indexOf gives -1 and
        // setSpan throws.
        int s1 = tip.indexOf("*注意：");
        int s2 = tip.indexOf("“撤销申请”");
        int s3 = tip.indexOf("“售后”");

        ForegroundColorSpan fc_red = new ForegroundColorSpan(Color.parseColor("#E51C23"));
        // The red colour and the bold style both cover the same 4-character prefix; the two quoted
        // button names further on get grey plus bold.
        notice.setSpan(fc_red, s1, s1 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan bold0 = new StyleSpan(Typeface.BOLD);  //粗体
        notice.setSpan(bold0, s1, s1 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan fc_cancel = new ForegroundColorSpan(Color.parseColor("#666666"));
        notice.setSpan(fc_cancel, s2, s2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan bold1 = new StyleSpan(Typeface.BOLD);  //粗体
        notice.setSpan(bold1, s2, s2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan re_shouhou = new ForegroundColorSpan(Color.parseColor("#666666"));
        notice.setSpan(re_shouhou, s3, s3 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan bold2 = new StyleSpan(Typeface.BOLD);  //粗体
        notice.setSpan(bold2, s3, s3 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // tvTipShow keeps this text for the life of the screen; getOrderDetailedInfo only hides
        // it, for returnState 8 with orderType 2 and activityState 3.
        tvTipShow.setText(notice);

        // The adapter is handed showPic itself, so pictures added to that list later appear after
        // notifyDataSetChanged.
        gridViewShowPicAdpter = new GridViewShowPicAdpter(showPic, this);
        gw.setAdapter(gridViewShowPicAdpter);
    }

    /**
     * Posts {id, sign} as a JSON body. On an OK status the message is parsed as the detail, and
     * the screen is set from it in a fixed order: coin row, activity tip, items and total, the
     * per-state branch, a second pass that settles tvTime, the dates and texts, pictures, waybill
     * and handling opinions. Steps further down can override visibility set by earlier ones, so
     * moving a block changes what the user finally sees. A non-OK status shows the message and
     * finishes the screen once confirmed.
     */
    private void getOrderDetailedInfo(int orderId) {
        final UrlUtils urlUtils = new UrlUtils();
        String url;
        url = urlUtils.api_sopHousingOrder_getReturnOrderDetail;
        Map<String, String> params = new HashMap<>();
        // The id is sent as a string. The sign is computed over the map before "sign" is put, so
        // it is never part of its own input.
        params.put("id", "" + orderId);
        String sign = ApiSign.getSign(params, "YOUR_SIGN_KEY");
        params.put("sign", sign);
        String json = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closes the wait dialog that the reason request opened in its onStart;
                        // this request's own onStart opens none.
                        WaitDialog.dismiss();
                        String result = response.body();
                        ApiBean apiBean = JSON.parseObject(result, ApiBean.class);
                        String message = apiBean.getMessage();
                        if (apiBean.getStatus().equals("OK")) {

                            // For this endpoint the message field holds the detail as a JSON
                            // string, so it is parsed a second time here.
                            orderDetailedInfoBean = JSON.parseObject(message, OrderDetailedInfoBean.class);

                            if (orderDetailedInfoBean != null) {
                                buttonState = orderDetailedInfoBean.getButtonState();
                                int orderType = orderDetailedInfoBean.getOrderType();
                                orderSourceType = orderDetailedInfoBean.getOrderSourceType();
                                String activityBeginDate = orderDetailedInfoBean.getActivityBeginDate();
                                String activityEndDate = orderDetailedInfoBean.getActivityEndDate();

                                // A date sent as the literal text "null" is treated like a missing
                                // one. Both become the empty string, which the tvTime checks
                                // further down test with isEmpty.
                                if (StringUtils.isEmpty(activityBeginDate) || activityBeginDate.equals("null")) {
                                    activityBeginDate = "";
                                }

                                if (StringUtils.isEmpty(activityEndDate) || activityEndDate.equals("null")) {
                                    activityEndDate = "";
                                }

                                // The coin row is hidden only when the amount is exactly 0; any
                                // other value, negatives included, shows it.
                                double coin = orderDetailedInfoBean.getCoin();
                                tvReturnHousingCoin.setText("¥" + MoneyUtils.formatDouble(coin));
                                if (coin == 0) {
                                    llWuyebi.setVisibility(View.GONE);
                                } else {
                                    llWuyebi.setVisibility(View.VISIBLE);
                                }

                                int activityProductType = orderDetailedInfoBean.getActivityProductType();
                                String tip0 = "1、请携退货商品到购买现场找工作人员现场退货。\n2、活动地址：" + orderDetailedInfoBean.getStoreAddress();
                                // activityProductType 3 swaps the store address for the outlets
                                // address in the activity tip; every other value uses tip0.
                                if (activityProductType == 3) {
                                    String tip1 = "1、请携退货商品到购买现场找工作人员现场退货。\n2、退货地址：" + orderDetailedInfoBean.getOutletsAddress();
                                    tvAvtivityTips.setText(tip1);
                                } else {
                                    tvAvtivityTips.setText(tip0);
                                }

                                orderItemListBeanList = orderDetailedInfoBean.getReturnOrderItemList();

                                // With no return items, the list keeps its previous adapter and
                                // the total text is left as it was.
                                if (orderItemListBeanList != null && orderItemListBeanList.size() > 0) {
                                    OrderDetailedGoodListAdapter orderDetailedGoodListAdapter = new OrderDetailedGoodListAdapter(OrderRefuseDetailActivity.this, orderItemListBeanList, true);
                                    lvContent.setAdapter(orderDetailedGoodListAdapter);
                                    // The total is summed in BigDecimal from each item's total
                                    // amount and only turned into a double for display. For
                                    // example, items of 12.5 and 7.5 sum to 20.0 before
                                    // MoneyUtils.formatDouble formats it. Null items are skipped.
                                    String total = "0";
                                    BigDecimal sumPrice = new BigDecimal(total);
                                    for (int i = 0; i < orderItemListBeanList.size(); i++) {
                                        OrderDetailedInfoBean.OrderItemListBean orderItemListBean = orderItemListBeanList.get(i);
                                        if (orderItemListBean != null) {
                                            BigDecimal ii = new BigDecimal(orderItemListBean.getTotalAmount());
                                            sumPrice = sumPrice.add(ii);
                                        }
                                    }

                                    tvGoodTotalPrice.setText("合计：¥" + MoneyUtils.formatDouble(sumPrice.doubleValue()));
                                }

                                int returnState = orderDetailedInfoBean.getReturnState();

                                int returnType = orderDetailedInfoBean.getReturnType();

                                // The label depends on returnState alone, as getStateTxt shows: 8
                                // gives "待退货", while an unlisted state such as 11 falls through to
                                // "退款成功".
                                String txt = getStateTxt(returnState, returnType, orderType);
                                tvState.setText(txt);
                                int cancelReason = orderDetailedInfoBean.getCancelReason();
                                // An unknown reason number matches no reason value, so getReasonText
                                // returns its default.
                                String reasonTxt = getReasonText("" + cancelReason);
                                // State 8. For source types 1, 3, 4 and 5, orderType 1 offers
                                // cancel plus the waybill entry, and orderType 2 offers cancel
                                // plus either the waybill entry or the in-person return tip. Other
                                // source types only get the 7-day text. The tvTime text set here
                                // can still be replaced by the second pass further down.
                                if (returnState == 8) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.tuihuo_finish);//获取本地资源图片
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//对drawable的绘制范围进行指定
                                    tvState.setCompoundDrawables(drawable, null, null, null);//指定图片出现的位置，这里是左侧
                                    tvTime.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setVisibility(View.GONE);
                                    llRefuseInfo.setVisibility(View.VISIBLE);

                                    if (orderSourceType == 1 || orderSourceType == 3 || orderSourceType == 4 || orderSourceType == 5) {
                                        tvTime.setText("请在7日内及时寄出商品并提交物流信息，超时将取消退货。");
                                        if (orderType == 1) {
                                            tvTime.setText("请在7日内及时寄出商品并提交物流信息，超时将取消退货。");
                                            tvOrderLeft.setVisibility(View.VISIBLE);
                                            tvOrderLeft.setText("撤销申请");
                                            tvWriteLogisticsInfo.setVisibility(View.VISIBLE);
                                            tvWriteLogisticsInfo.setText("填写物流信息");
                                            llShowLogisticsInfo.setVisibility(View.GONE);
                                        } else if (orderType == 2) {
                                            tvTime.setText("请在24小时内将商品送回物业，超时将被取消。");
                                            tvOrderLeft.setVisibility(View.VISIBLE);
                                            tvOrderLeft.setText("撤销申请");

                                            // deliveryMethod 1 offers the waybill entry and hides
                                            // both the return tip and tvTime; any other value
                                            // shows llReturnTip instead.
                                            int deliveryMethod = orderDetailedInfoBean.getDeliveryMethod();
                                            if (deliveryMethod == 1) {
                                                tvWriteLogisticsInfo.setVisibility(View.VISIBLE);
                                                tvWriteLogisticsInfo.setText("填写物流信息");
                                                llReturnTip.setVisibility(View.GONE);
                                                tvTime.setVisibility(View.GONE);
                                            } else {
                                                llReturnTip.setVisibility(View.VISIBLE);
                                            }

                                            // activityState 3 and 2 set the ended or end-time
                                            // text, and 3 also hides the handling-opinion row.
                                            // State 1 changes the text only when buttonState is 0,
                                            // and other states keep the 24-hour text set above.
                                            int activityState = orderDetailedInfoBean.getActivityState();
                                            if (activityState == 3) {
                                                tvTime.setText("活动已结束，请撤销申请后重新申请售后");
                                                llReturnGoodDesc.setVisibility(View.GONE);
                                            } else if (activityState == 2) {
                                                tvTime.setText("活动结束时间：" + activityEndDate);
                                            } else if (activityState == 1) {
                                                if (buttonState == 0) {
                                                    tvTime.setText("活动已结束，请撤销申请后重新申请售后");
                                                }
                                            }
                                        }
                                    } else {
                                        tvTime.setText("请在7日内及时寄出商品并提交物流信息，超时将取消退货。");
                                    }
                                } else if (returnState == 9) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.tuihuo_finish);//获取本地资源图片
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//对drawable的绘制范围进行指定
                                    tvState.setCompoundDrawables(drawable, null, null, null);//指定图片出现的位置，这里是左侧

                                    tvOrderLeft.setVisibility(View.GONE);
                                    llShenheTime.setVisibility(View.VISIBLE);
                                    llQuerenTime.setVisibility(View.VISIBLE);


                                    int lxType = orderDetailedInfoBean.getRefundType();

                                    if ((orderType == 2 && orderSourceType == 3) || lxType == 2) {
                                        String refundLx = orderDetailedInfoBean.getWaybillCompany();
                                        if (!StringUtils.isEmpty(refundLx)) {
                                            tvOrderLeft.setVisibility(View.VISIBLE);
                                            tvOrderLeft.setText("查看物流");
                                        }
                                    }

                                } else if (returnState == 10 || returnState == 12) {

                                    tvWriteLogisticsInfo.setVisibility(View.GONE);
                                    llWriteLogisticsInfo.setVisibility(View.GONE);

                                    Drawable drawable = getResources().getDrawable(R.mipmap.wait_tuihuo);//获取本地资源图片
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//对drawable的绘制范围进行指定
                                    tvState.setCompoundDrawables(drawable, null, null, null);//指定图片出现的位置，这里是左侧

                                    tvOrderLeft.setVisibility(View.GONE);
                                    tvTime.setVisibility(View.VISIBLE);
                                    llRefuseInfo.setVisibility(View.VISIBLE);

                                    if (orderSourceType == 1) {
                                        tvOrderLeft.setVisibility(View.GONE);
                                        tvOrderRight.setVisibility(View.GONE);
                                    } else if (orderSourceType == 2 || orderSourceType == 3 || orderSourceType == 4 || orderSourceType == 5) {
                                        tvOrderLeft.setVisibility(View.VISIBLE);
                                        tvOrderLeft.setText("撤销申请");
                                        tvOrderRight.setVisibility(View.GONE);
                                    }
                                } else if (returnState == 13) {

                                    // State 13 hides the left action and shows the refund info
                                    // rows; it sets no icon.
                                    tvOrderLeft.setVisibility(View.GONE);
                                    llRefuseInfo.setVisibility(View.VISIBLE);
                                } else if (returnState == 18) {
                                    llRefuseInfo.setVisibility(View.VISIBLE);
                                } else if (returnState == 19) {
                                    // State 19 hides the waybill entry, the form and both action
                                    // buttons, and shows the waiting icon.
                                    llWriteLogisticsInfo.setVisibility(View.GONE);
                                    tvWriteLogisticsInfo.setVisibility(View.GONE);
                                    tvOrderLeft.setVisibility(View.GONE);
                                    tvOrderRight.setVisibility(View.GONE);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.wait_tuihuo);//获取本地资源图片
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//对drawable的绘制范围进行指定
                                    tvState.setCompoundDrawables(drawable, null, null, null);//指定图片出现的位置，这里是左侧
                                } else if (returnState == 20) {
                                    // State 20 first hides every action and then shows the left
                                    // one as "查看物流". The later setVisibility call wins, so the
                                    // order of these calls matters.
                                    llWriteLogisticsInfo.setVisibility(View.GONE);
                                    tvWriteLogisticsInfo.setVisibility(View.GONE);
                                    tvOrderLeft.setVisibility(View.GONE);
                                    tvOrderRight.setVisibility(View.GONE);
                                    Drawable drawable = getResources().getDrawable(R.mipmap.wait_tuihuo);//获取本地资源图片
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//对drawable的绘制范围进行指定
                                    tvState.setCompoundDrawables(drawable, null, null, null);//指定图片出现的位置，这里是左侧

                                    tvOrderLeft.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setText("查看物流");
                                } else if (returnState == 21) {
                                    llRefuseInfo.setVisibility(View.VISIBLE);
                                } else if (returnState == 26) {
                                    // This hide is undone further down whenever the response has a
                                    // waybill company.
                                    llShowLogisticsInfo.setVisibility(View.GONE);
                                }

                                String apply = orderDetailedInfoBean.getRefundReason();
                                if (!StringUtils.isEmpty(apply)) {
                                    tvRefuseReason.setText(apply);
                                } else {
                                    tvRefuseReason.setText("");
                                }

                                double refundAmount = orderDetailedInfoBean.getRefundAmount();
                                tvRefuseAmount.setText("¥" + MoneyUtils.formatDouble(refundAmount));

                                String applicationRefundDate = orderDetailedInfoBean.getApplicationRefundDate();
                                if (!StringUtils.isEmpty(applicationRefundDate)) {
                                    tvApplyTime.setText(applicationRefundDate);
                                } else {
                                    tvApplyTime.setText("");
                                }

                                // Second pass over tvTime. It decides tvTime's final text and
                                // visibility, replacing what the state branch above wrote, and any
                                // combination it does not match ends in the last else, with tvTime
                                // cleared and hidden.
                                if (returnState == 8 && orderType == 2 && orderDetailedInfoBean.getActivityState() == 3) {
                                    llReturnGoodDesc.setVisibility(View.GONE);
                                    tvTipShow.setVisibility(View.GONE);
                                    llReturnTip.setVisibility(View.GONE);
                                } else if (!StringUtils.isEmpty(activityEndDate) && returnState == 8 && orderType == 2 && orderDetailedInfoBean.getActivityState() == 2) {
                                    tvTime.setText("活动结束时间：" + activityEndDate);
                                    tvTime.setVisibility(View.VISIBLE);
                                } else if (!StringUtils.isEmpty(activityEndDate) && returnState == 8 && orderType == 2 && orderDetailedInfoBean.getActivityState() == 1 && buttonState == 0) {

                                    tvTime.setText("活动已结束，请撤销申请后重新申请售后");
                                    tvTime.setVisibility(View.VISIBLE);

                                    llReturnTip.setVisibility(View.GONE);

                                    // deliveryMethod 1 hides tvTime right after it was made
                                    // visible, so the ended text appears only for other delivery
                                    // methods.
                                    if (orderDetailedInfoBean.getDeliveryMethod() == 1) {
                                        tvTime.setVisibility(View.GONE);
                                    }

                                } else if (returnState == 9) {
                                    String refundDate = orderDetailedInfoBean.getRefundDate();
                                    if (!StringUtils.isEmpty(refundDate)) {
                                        tvTime.setText(refundDate);
                                    } else {
                                        tvTime.setText("");
                                    }
                                    tvTime.setVisibility(View.VISIBLE);
                                } else {
                                    tvTime.setText("");
                                    tvTime.setVisibility(View.GONE);
                                }

                                String refundVerifyDate = orderDetailedInfoBean.getRefundVerifyDate();
                                if (!StringUtils.isEmpty(refundVerifyDate)) {
                                    tvShenheTime.setText(refundVerifyDate);
                                } else {
                                    tvShenheTime.setText("");
                                }
                                String returnConfirmDate = orderDetailedInfoBean.getReturnConfirmDate();
                                if (!StringUtils.isEmpty(returnConfirmDate)) {
                                    tvQuerenTime.setText(returnConfirmDate);
                                } else {
                                    tvQuerenTime.setText("");
                                }

                                String refundExplain = orderDetailedInfoBean.getRefundExplain();
                                if (!StringUtils.isEmpty(refundExplain)) {
                                    tvShuoming.setText(refundExplain);
                                } else {
                                    tvShuoming.setText("");
                                }

                                String contactPhone = orderDetailedInfoBean.getContactPhone();
                                if (!StringUtils.isEmpty(contactPhone)) {
                                    tvPhone.setText(contactPhone);
                                } else {
                                    tvPhone.setText("");
                                }

                                // returnType 1 shows and 2 hides the other-refund row; any other
                                // value leaves the visibility from the previous render or the
                                // layout.
                                if (returnType == 1) {
                                    llOtherReturnMoney.setVisibility(View.VISIBLE);
                                } else if (returnType == 2) {
                                    llOtherReturnMoney.setVisibility(View.GONE);
                                }

                                // Pictures arrive as one comma-separated string. For example,
                                // "a.jpg,,b.jpg" splits into three parts and the empty middle one
                                // is skipped, giving two pictures. A string without a comma is
                                // added whole, and an empty returnImgs leaves the list untouched.
                                String returnImgs = orderDetailedInfoBean.getReturnImgs();
                                if (!StringUtils.isEmpty(returnImgs)) {
                                    // 重新加载详情时先清空旧图片，避免重复显示
                                    showPic.clear();
                                    if (returnImgs.contains(",")) {
                                        String[] s = returnImgs.split("\\,");
                                        if (s != null && s.length > 0) {
                                            for (int i = 0; i < s.length; i++) {
                                                String ss = s[i];
                                                if (!StringUtils.isEmpty(ss)) {
                                                    showPic.add(ss);
                                                }
                                            }
                                        }
                                    } else {
                                        showPic.add(returnImgs);
                                    }
                                    gridViewShowPicAdpter.notifyDataSetChanged();
                                }

                                // This runs after the state branches, so the waybill company alone
                                // decides whether the logistics block is finally shown. For
                                // example, returnState 26 hides it above, but a non-empty company
                                // shows it again here.
                                String waybillCompany = orderDetailedInfoBean.getWaybillCompany();
                                if (!StringUtils.isEmpty(waybillCompany)) {
                                    llShowLogisticsInfo.setVisibility(View.VISIBLE);
                                    tvExpressNameShow.setText(waybillCompany);
                                } else {
                                    llShowLogisticsInfo.setVisibility(View.GONE);
                                    tvExpressNameShow.setText("");
                                }

                                String waybillNumber = orderDetailedInfoBean.getWaybillNumber();
                                if (!StringUtils.isEmpty(waybillNumber)) {
                                    tvExpressNumberShow.setText(waybillNumber);
                                } else {
                                    tvExpressNumberShow.setText("");
                                }

                                // A non-empty handling opinion shows its row even where an earlier
                                // step hid it; an empty one clears the text but keeps the row's
                                // current visibility.
                                String handlingOpinions = orderDetailedInfoBean.getHandlingOpinions();
                                if (!StringUtils.isEmpty(handlingOpinions)) {
                                    llReturnGoodDesc.setVisibility(View.VISIBLE);
                                    tvReturnGoodDesc.setText(handlingOpinions);
                                } else {
                                    tvReturnGoodDesc.setText("");
                                }

                            }

                        } else {
                            // Confirming this dialog finishes the screen through AppManager, so a
                            // failed detail load never leaves a half-filled screen open.
                            MessageDialog.show(OrderRefuseDetailActivity.this, "", "\n" + apiBean.getMessage(), "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppManager.getAppManager().finishActivity(OrderRefuseDetailActivity.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                        Toasty.normal(OrderRefuseDetailActivity.this, "网络不佳！").show();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }
                });
    }


    /**
     * This callback, btnSave and btnCancle are empty implementations of NormalActivity callbacks;
     * this screen reacts to none of them.
     */
    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void backFinish() {
        // The title-bar back action removes the activity through AppManager rather than calling
        // finish directly.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through AppManager first, and the event is still passed on to the
        // default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the return reasons with type=1 and, on success, chains into the detail load. The
     * wait dialog shown in onStart is closed by the detail request on the success path, or here on
     * network error or a failed response.
     */
    public void getCancleOrderMallReason() {
        final String url;
        UrlUtils urlUtils = new UrlUtils();
        // The type query parameter is fixed at 1 for this screen.
        url = urlUtils.api_sopHousingOrder_getReasonsForReturn + "?type=1";
        OkGo.<String>get(url)
                .tag(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        ApiBean apiBean = JSON.parseObject(result, ApiBean.class);

                        // Only an OK status with a non-empty message goes on to the detail
                        // request. An empty message or a non-OK status ends the chain with a
                        // dialog, so the detail is never requested.
                        if (apiBean.getStatus().equals("OK")) {
                            if (!StringUtils.isEmpty(apiBean.getMessage())) {
                                // The message is a JSON array string parsed into ReasonInfoBean
                                // items, replacing any earlier list.
                                reasonInfoBeanList = JSONObject.parseObject(apiBean.getMessage(),
                                        new TypeReference<List<ReasonInfoBean>>() {
                                        });

                                getOrderDetailedInfo(orderId);
                            } else {
                                WaitDialog.dismiss();
                                MessageDialog.show(OrderRefuseDetailActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                            }
                        } else {
                            WaitDialog.dismiss();
                            MessageDialog.show(OrderRefuseDetailActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure closes the dialog without a message and without
                        // requesting the detail, leaving the screen unfilled.
                        super.onError(response);
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderRefuseDetailActivity.this, "请求中");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Finds the display text for a reason number by exact string match against each
     * ReasonInfoBean's value, skipping null beans and empty values. For example, "3" matches a
     * bean with value "3" and returns its text, while "03" matches nothing. With no list, no match
     * or an empty reason, it returns the same fixed default text.
     */
    private String getReasonText(String reason) {
        if (reasonInfoBeanList == null) {
            return "订单超时未支付";
        }
        if (reasonInfoBeanList != null && reasonInfoBeanList.size() > 0) {

            for (int i = 0; i < reasonInfoBeanList.size(); i++) {
                ReasonInfoBean reasonInfoBean = reasonInfoBeanList.get(i);
                if (reasonInfoBean != null) {
                    String number = reasonInfoBean.getValue();
                    if (!StringUtils.isEmpty(number)) {
                        if (!StringUtils.isEmpty(reason)) {
                            if (number.equals(reason)) {
                                return reasonInfoBean.getText();
                            }
                        }
                    }
                }
            }
        }

        return "订单超时未支付";
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            // Both fields must be non-empty before the waybill is saved. The company name normally
            // comes from the picker in showExpressCompanyDialog, and the id sent is the orderId
            // extra.
            case R.id.btn_configure:
                String express_company_name = txtInput.getText().toString();

                if (StringUtils.isEmpty(express_company_name)) {
                    Toasty.warning(this, "请填写物流公司!").show();
                    return;
                }
                String express_number = txtInput1.getText().toString();

                if (StringUtils.isEmpty(express_number)) {
                    Toasty.warning(this, "请填写快递单号!").show();
                    return;
                }

                saveWaybill("" + orderId, express_company_name, express_number);

                break;

            case R.id.img_wuye_phone:
                String phone_string = orderDetailedInfoBean.getContactCellPhone();
                if (!StringUtils.isEmpty(phone_string)) {
                    callPhone(phone_string);
                } else {
                    Toasty.warning(this, "收货人电话为空!").show();
                }
                break;

            case R.id.tv_cannle_apply:
                returndCancel("" + orderId);
                break;

            case R.id.tv_order_left:
                // The action is chosen by the button's current label, which getOrderDetailedInfo
                // sets, not by the view id.
                String order_left_txt = tvOrderLeft.getText().toString().trim();
                orderOperate(order_left_txt);
                break;


            case R.id.tv_order_logistics:
                bundle = new Bundle();
                if (orderIdType == 0) {
                    bundle.putString("orderId", orderId + "");
                    bundle.putInt("orderIdType", 0);
                    goToActivity(OrderRefuseDetailActivity.this, LogisticsActivity.class, bundle);
                } else if (orderIdType == 1) {
                    bundle.putString("orderId", orderId + "");
                    bundle.putInt("orderIdType", 1);
                    goToActivity(this, LogisticsActivity.class, bundle);
                }
                break;

            case R.id.tv_order_good:
                SelectDialog.show(this, "", "\n确定要收货？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String orderId = orderDetailedInfoBean.getId() + "";
                        confirmReceipt(orderId);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;

            case R.id.tv_order_right:
                // Same dispatch as the left button: the label text, not the view, decides the
                // action.
                String order_right = tvOrderRight.getText().toString().trim();
                orderOperate(order_right);
                break;

            case R.id.tv_write_logistics_info:
                // Opens the waybill form and hides its entry link; the flag makes later taps on
                // the link do nothing.
                if (!isClickLogic) {
                    isClickLogic = true;
                    llWriteLogisticsInfo.setVisibility(View.VISIBLE);
                    tvWriteLogisticsInfo.setVisibility(View.GONE);
                }
                break;

            case R.id.txt_input:
                // Debounced by wall-clock time: with mLastClickTime at 10000, a tap at 11500 is
                // ignored because 1500 is not above 2000, while a tap at 12001 starts a new
                // express-company request.
                long cureentTime = System.currentTimeMillis();
                if (cureentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = cureentTime;
                    getExpressCompany();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a button label to an action: "再次购买" re-adds the ordered items to the cart, "撤销申请" asks
     * for confirmation and then cancels, and "查看物流" opens LogisticsActivity with orderIdType 1. An
     * empty label returns silently and unknown labels do nothing. The id comes from the loaded
     * detail, so nothing runs before a detail has loaded.
     */
    private void orderOperate(String order_left) {

        if (StringUtils.isEmpty(order_left)) {
            return;
        }

        if (orderDetailedInfoBean == null) {
            Toasty.normal(this, "订单信息为空，请重新获取！").show();
            return;
        }

        // Declared final so the confirm callback below can capture it.
        final int orderId = orderDetailedInfoBean.getId();

        if (order_left.equals("再次购买")) {
            addShoppingCarIn(1, 0, 1);
        } else if (order_left.equals("撤销申请")) {
            SelectDialog.show(this, "", "\n确定要撤销申请吗？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    returndCancel("" + orderId);
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (order_left.equals("查看物流")) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId + "");
            bundle.putInt("orderIdType", 1);
            goToActivity(this, LogisticsActivity.class, bundle);
        }

    }


    /**
     * Reloads only when the child returns result code 19 together with a non-null Intent; a result
     * without data is ignored even with code 19.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent orderIntent) {
        super.onActivityResult(requestCode, resultCode, orderIntent);
        if (orderIntent != null) {

            if (resultCode == 19) {
                getOrderDetailedInfo(orderId);
            }
        }
    }

    /**
     * Handles messages on the thread that created this activity. what 17 reloads the detail. what
     * SDK_PAY_FLAG expects msg.obj to be a Map<String, String> payment result, and any other type fails the
     * cast.
     */
    public class OrderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both checks run for every message; 17 and SDK_PAY_FLAG are distinct values, so at
            // most one branch applies.
            if (msg.what == 17) {
                getOrderDetailedInfo(orderId);
            }

            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                //获取请求结果
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 为9000则代表支付成功
                String resultStatus = payResult.getResultStatus();
                // orderGroupCode stays empty unless the message's data Bundle carries that key.
                String orderGroupCode = "";
                Bundle data = msg.getData();
                if (data != null) {
                    if (data.containsKey("orderGroupCode")) {
                        orderGroupCode = data.getString("orderGroupCode");
                    }
                }
                // Both outcomes open the same result screen with request code 13 after 300 ms;
                // only the payResult flag differs. The status is compared as text, so any other
                // value, including null-free variants like "09000", counts as not paid.
                if (resultStatus.equals("9000")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("payResult", true);
                    bundle.putInt("intoType", intoType);
                    bundle.putString("orderGroupCode", orderGroupCode);

                    final Intent itOrder = new Intent(OrderRefuseDetailActivity.this, OrderPayResultActivity.class);
                    itOrder.putExtras(bundle);
                    // The no-argument Handler binds to the current looper, the same thread
                    // handleMessage runs on, so startActivityForResult is called there.
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startActivityForResult(itOrder, 13);
                        }
                    }, 300);

                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("payResult", false);
                    bundle.putInt("intoType", intoType);
                    bundle.putString("orderGroupCode", orderGroupCode);

                    final Intent itOrder = new Intent(OrderRefuseDetailActivity.this, OrderPayResultActivity.class);
                    itOrder.putExtras(bundle);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startActivityForResult(itOrder, 13);
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * Builds one cart entry per ordered item, from getOrderItemList rather than the return items.
     * Each entry carries the given amount, immediately and limitAmount as strings plus productId,
     * and activityCode only when it is non-empty. On OK the app's cart state is set to 1 and
     * MainActivity opens with mainTabIndex 2. With no items, only a toast shows and no request is
     * made; orderOperate calls this with 1, 0, 1, so each item goes in as amount "1".
     */
    public void addShoppingCarIn(final int amount, final int immediately, final int limitAmount) {
        UrlUtils urlUtils;

        urlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", getUserCode(getClass().getName(), "addShoppingCarIn()"));

        List<Map<String, Object>> mapList = new ArrayList<>();


        List<OrderDetailedInfoBean.OrderItemListBean> orderItemListBeanList = orderDetailedInfoBean.getOrderItemList();

        if (orderItemListBeanList != null && orderItemListBeanList.size() > 0) {

            for (int i = 0; i < orderItemListBeanList.size(); i++) {
                OrderDetailedInfoBean.OrderItemListBean orderItemListBean = orderItemListBeanList.get(i);
                Map<String, Object> map1 = new HashMap<>();

                map1.put("amount", "" + amount);
                map1.put("immediately", "" + immediately);
                map1.put("limitAmount", "" + limitAmount);
                map1.put("productId", "" + orderItemListBean.getProductId());

                String act_code = orderItemListBean.getActivityCode();

                if (!StringUtils.isEmpty(act_code)) {
                    map1.put("activityCode", "" + act_code);
                }
                mapList.add(map1);
            }

            map.put("items", mapList);
            // The sign is computed after the items are added and before it is put, so it covers
            // userCode and items but not itself.
            map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
            String json = JSON.toJSONString(map);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            final String url = urlUtils.api_shoppingCart_addCartByBatch;
            OkGo.<String>post(url)
                    .tag(url)
                    .upRequestBody(requestBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            WaitDialog.dismiss();
                            ApiBean message = JSON.parseObject(response.body(), ApiBean.class);
                            if (message.getStatus().equals("OK")) {
                                ((PropertyCollageApp) getApplicationContext()).imdata.setShoppingCartState(1);
                                Bundle bundle = new Bundle();
                                bundle.putInt("mainTabIndex", 2);
                                goToActivity(OrderRefuseDetailActivity.this, MainActivity.class, bundle);

                            } else {
                                WaitDialog.dismiss();
                                MessageDialog.show(OrderRefuseDetailActivity.this, "", "\n" + message.getMessage());
                            }
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            WaitDialog.show(OrderRefuseDetailActivity.this, "添加中");
                        }


                        @Override
                        public void onError(Response<String> response) {
                            WaitDialog.dismiss();
                            TipDialog.show(OrderRefuseDetailActivity.this, "网络不佳！", 1);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });

        } else {
            Toasty.normal(this, "产品信息为空").show();
        }

    }

    /**
     * Cancels the return request whose id is sent as sopOrderReturnId, together with the user
     * code, signed like the other calls. On OK the return tip is hidden at once and the detail is
     * reloaded.
     */
    public void returndCancel(final String orderId) {
        UrlUtils urlUtils;

        urlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<>();
        map.put("sopOrderReturnId", orderId);
        map.put("userCode", getUserCode("", ""));

        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String json = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        final String url = urlUtils.api_sopOrderReturn_returndCancel;

        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean message = JSON.parseObject(response.body(), ApiBean.class);
                        if (message.getStatus().equals("OK")) {

                            llReturnTip.setVisibility(View.GONE);

                            // The parameter named orderId shadows the field, so the qualified name
                            // is needed to reload by the activity's own id.
                            getOrderDetailedInfo(OrderRefuseDetailActivity.this.orderId);
                        } else {
                            WaitDialog.dismiss();
                            MessageDialog.show(OrderRefuseDetailActivity.this, "", "\n" + message.getMessage());
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderRefuseDetailActivity.this, "添加中");
                    }


                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        TipDialog.show(OrderRefuseDetailActivity.this, "网络不佳！", 1);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Posts the return id, the company name and the waybill number, signed over those three keys;
     * no user code is sent. On OK the detail reloads so the new waybill state is rendered.
     */
    public void saveWaybill(final String orderId, final String express_name, final String number) {
        UrlUtils urlUtils;

        urlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<>();
        map.put("sopOrderReturnId", orderId);

        map.put("waybillCompany", express_name);

        map.put("waybillNumber", number);

        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String json = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        final String url = urlUtils.api_sopHousingOrder_saveWaybill;

        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean message = JSON.parseObject(response.body(), ApiBean.class);
                        if (message.getStatus().equals("OK")) {

                            getOrderDetailedInfo(OrderRefuseDetailActivity.this.orderId);

                        } else {
                            WaitDialog.dismiss();
                            MessageDialog.show(OrderRefuseDetailActivity.this, "", "\n" + message.getMessage());
                        }
                    }


                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderRefuseDetailActivity.this, "添加中");
                    }


                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        TipDialog.show(OrderRefuseDetailActivity.this, "网络不佳！", 1);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * Confirms receipt for the given order id. On OK it sets result 188 and finishes only when the
     * message is non-empty. An ERROR status shows the message, and any other status or a network
     * failure just closes the wait dialog.
     */
    private void confirmReceipt(String orderId) {
        UrlUtils url;

        url = new UrlUtils();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String json = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        final String api_url = url.api_sopHousingOrder_confirmReceipt;
        OkGo.<String>post(api_url)
                .tag(api_url)
                .paramsObject(map)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        String result = response.body();
                        ApiBean apiBean = JSON.parseObject(result, ApiBean.class);
                        String message = apiBean.getMessage();
                        if (apiBean.getStatus().equals("OK")) {
                            if (!StringUtils.isEmpty(message)) {
                                setResult(188);
                                finish();
                            }

                        } else if (apiBean.getStatus().equals("ERROR")) {
                            MessageDialog.show(OrderRefuseDetailActivity.this, "", apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderRefuseDetailActivity.this, "查询中");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    private Dialog bottomDialog = null;

    /**
     * Last company confirmed in the picker dialog; it is reset to null when OK is tapped without a
     * choice.
     */
    private ExpressCompanyBean companyBean = null;

    private void showPayMethod(final String orderGroupCode) {
        bottomDialog = new Dialog(this, R.style.BottomDialog_menu);
        View contentView_des = LayoutInflater.from(this).inflate(R.layout.dialog_pay_method, null);
        bottomDialog.setContentView(contentView_des);
        ViewGroup.LayoutParams layoutParams = contentView_des.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3;
        contentView_des.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        Button btn_dialog_pay = (Button) contentView_des.findViewById(R.id.btn_dialog_pay);

        btn_dialog_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomDialog.dismiss();


                ((PropertyCollageApp) getApplicationContext()).imdata.setWechatPayType(4);
                immediatelyPay(orderGroupCode, 8, orderHandler, 4);
            }
        });
    }

    /**
     * Loads the express company list and opens the picker only when the message is neither empty
     * nor "[]" and parses to at least one company; otherwise an OK response shows nothing. A
     * non-OK status shows the server message.
     */
    public void getExpressCompany() {
        UrlUtils urlUtils;
        urlUtils = new UrlUtils();
        final String url;
        url = urlUtils.api_cusHousing_getExpressCompany;

        OkGo.<String>get(url)
                .tag(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        String result = response.body();
                        ApiBean apiBean = JSON.parseObject(result, ApiBean.class);
                        String message = apiBean.getMessage();

                        if (apiBean.getStatus().equals("OK")) {
                            if (!StringUtils.isEmpty(message) && !message.equals("[]")) {
                                List<ExpressCompanyBean> expressCompanyBeans = JSONObject.parseObject(message, new TypeReference<List<ExpressCompanyBean>>() {
                                });
                                if (expressCompanyBeans != null && expressCompanyBeans.size() > 0) {
                                    showExpressCompanyDialog(expressCompanyBeans);
                                }
                            }
                        } else {
                            MessageDialog.show(OrderRefuseDetailActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderRefuseDetailActivity.this, "请求中");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    /**
     * Opens a bottom dialog at full screen width and half the screen height, reusing reasonDialog.
     * Back and outside taps are disabled, so only the close button or a confirmed choice closes
     * it. The chosen company's name is written into txtInput, which the btn_configure case reads
     * later.
     */
    private void showExpressCompanyDialog(final List<ExpressCompanyBean> expressCompanyBeans) {
        reasonDialog = new Dialog(this, R.style.BottomDialog_menu);
        View contentView_des = LayoutInflater.from(this).inflate(R.layout.module_item_bottom_order_reason, null);
        TextView tv_tip = (TextView) contentView_des.findViewById(R.id.tv_tip);
        tv_tip.setText("选择物流公司");
        reasonDialog.setContentView(contentView_des);
        ViewGroup.LayoutParams layoutParams = contentView_des.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        contentView_des.setLayoutParams(layoutParams);
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        reasonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        reasonDialog.show();
        reasonDialog.setCancelable(false);
        reasonDialog.setCanceledOnTouchOutside(false);
        ListView lvShowOrder = (ListView) contentView_des.findViewById(R.id.lv_show_order);
        final ExpressCompanyAdapter orderCancleReasionAdapter = new ExpressCompanyAdapter(this, expressCompanyBeans);
        lvShowOrder.setAdapter(orderCancleReasionAdapter);

        View ib_close = contentView_des.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });

        View tv_ok = contentView_des.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpressCompanyBean cancleReasonBean = orderCancleReasionAdapter.getCheckReasion();
                // companyBean is assigned before the null check, so tapping OK without a choice
                // also clears any earlier selection.
                companyBean = cancleReasonBean;
                if (cancleReasonBean == null) {
                    Toasty.normal(OrderRefuseDetailActivity.this, "请选择物流公司！").show();
                    return;
                }
                reasonDialog.dismiss();
                String express_name = companyBean.getExpressName();
                // An empty company name keeps the previous text of txtInput.
                if (!StringUtils.isEmpty(express_name)) {
                    txtInput.setText(express_name);
                }
            }
        });
    }

    private String getPayTxt(int payType) {
        String payTypeTxt = "";
        if (payType == 1 || payType == 2 || payType == 5 || payType == 6 || payType == 7 || payType == 8) {
            payTypeTxt = "微信";
        } else if (payType == 0 || payType == 3 || payType == 4) {
            payTypeTxt = "支付宝";
        }


        return payTypeTxt;
    }

    /**
     * Maps a return state to its label. States not listed, for example 11 or 23, return the
     * default "退款成功", and 12, 21 and 22 return an empty label.
     */
    private String getStateTxt(int orderState, int payType, int orderType) {
        String stateTxt = "退款成功";
        if (orderState == 8) {
            stateTxt = "待退货";
        } else if (orderState == 9) {
            stateTxt = "已退货已退款";
        } else if (orderState == 10) {
            stateTxt = "申请已提交";
        } else if (orderState == 12) {
            stateTxt = "";
        } else if (orderState == 13) {

            stateTxt = "退换货失效";
        } else if (orderState == 18) {
            stateTxt = "申请失败";
        } else if (orderState == 19) {
            stateTxt = "已撤销申请";
        } else if (orderState == 20) {
            stateTxt = "已退货-待退款";
        } else if (orderState == 21 || orderState == 22) {
            stateTxt = "";
        } else if (orderState == 25) {
            stateTxt = "待退款";
        }
        return stateTxt;
    }
}
