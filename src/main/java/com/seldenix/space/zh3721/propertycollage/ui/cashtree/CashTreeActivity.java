/*
 * Runs the money-tree screen. It lays out the title, tree image and notice bubble from the
 * status-bar and screen sizes, then loads the coin state from the server and redraws the notice,
 * countdown and action button from that state. The action button either waters the tree or
 * collects mature coins, depending on the coinState field that each info response rewrites.
 * Watering, a failed parse after watering or collecting, and the end of the countdown all call
 * getWaterCoinInfo again, so the screen is redrawn from the server's answer instead of being
 * patched locally. Each request carries customerCode, storeId and a sign computed over those two,
 * and onDestroy stops the countdown and the delayed refresh.
 */
package com.seldenix.space.zh3721.propertycollage.ui.cashtree;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.RushBuyCountDownCashTreeTimerView;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 摇钱树页面
 */

public class CashTreeActivity extends NormalActivity implements View.OnClickListener, RushBuyCountDownCashTreeTimerView.EasyCountDownListener {


    @BindView(R.id.iv_planting_trees) // 种树
            ImageView ivPlantingTrees;
    @BindView(R.id.iv_planting_trees_strategy) // 攻略按钮
            ImageView ivPlantingTreesStrategy;
    @BindView(R.id.iv_wuyebi) //  提示金额或者校水领取金额
            ImageView ivWuyebi;
    @BindView(R.id.tv_notice_top) // 按钮上提示 距离成熟时间或金币已成熟
            TextView tvNoticeTop;
    @BindView(R.id.ll_notice_top) // 按钮上提示 距离成熟时间或金币已成熟
            LinearLayout llNoticeTop;
    @BindView(R.id.iv_goto_watering) // 去浇水按钮
            ImageView ivGotoWatering;
    @BindView(R.id.tv_notice_bottom) // 底部提示
            TextView tvNoticeBottom;
    @BindView(R.id.rbc_time) // 成熟倒计时
            RushBuyCountDownCashTreeTimerView rbcTime;
    @BindView(R.id.ib_back_left)  //返回 箭头
            ImageButton ibBackLeft;
    @BindView(R.id.ib_back_right)
            ImageButton ibBackRight;
    @BindView(R.id.ll_cash_tree_title)  // 标题容器
            LinearLayout llCashTreeTitle;

    private double residualFee = 0; // 用户剩余摇钱树可提现金额

    /**
     * Set by each OK info response with a non-empty message, and reset to 0 when that message has
     * no coinState key. onClick reads it to choose watering (0 or 1) or collecting (2); any other
     * value makes the button do nothing.
     */
    private int coinState = 0; // 金币状态：0 种树 1 金币成熟前 2 金币成熟后
    /**
     * Changed only when a response contains housingCoin, so otherwise it keeps its last value; 0
     * grays the watering button.
     */
    private double housingCoin = 0;

    /**
     * Tied to the thread that creates the activity. It only carries the delayed refresh posted
     * after watering, which onDestroy clears.
     */
    private final Handler refreshHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleLayoutType(2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_tree);
        ButterKnife.bind(this);

        // 隐藏标题
        getToolbar().setVisibility(View.GONE);
        setTitle(true, false, "摇钱树");

        Bundle extras = getIntent().getExtras();

        // 可以提现的金额
        if (extras != null && extras.containsKey("residualFee")) {
            // Without extras or without this key the amount stays 0.
            residualFee = extras.getDouble("residualFee");
        }

        // Params方式设置layout_margin
        RelativeLayout.LayoutParams paramsLlContent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title row is pushed down by exactly one status-bar height, for example 60 px for a
        // 60 px status bar.
        paramsLlContent.topMargin = getStatusBarHeight();
        llCashTreeTitle.setLayoutParams(paramsLlContent);

        // Params方式设置layout_margin
        RelativeLayout.LayoutParams paramsLlTopLeft = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Twice the status-bar height and centred, so a 60 px status bar gives 120 px.
        paramsLlTopLeft.topMargin = getStatusBarHeight() * 2;
        paramsLlTopLeft.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivPlantingTrees.setLayoutParams(paramsLlTopLeft);

        // Params方式设置layout_margin
        RelativeLayout.LayoutParams paramsLlTopRight = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Adds one, one half and one third of the status-bar height, each with integer division: a
        // 60 px status bar gives 60 + 30 + 20 = 110 px top and 30 px right margin.
        paramsLlTopRight.topMargin = getStatusBarHeight() + getStatusBarHeight() / 2 + getStatusBarHeight() / 3;

        paramsLlTopRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsLlTopRight.rightMargin = getStatusBarHeight() / 2;
        ivPlantingTreesStrategy.setLayoutParams(paramsLlTopRight);


        // The bubble is placed from the raw display size: one third across minus half of the
        // converted 158 value, and one third down plus half of it, then moved left by 36 dp and up
        // by 25 dp converted to pixels. On a 1080 x 1920 display the starting points are 360 and
        // 640 before those offsets.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕的宽度
        int width = wm.getDefaultDisplay().getWidth();
        //得到屏幕的高度
        int height = wm.getDefaultDisplay().getHeight();
        //提示气泡距离左侧的距离
        int leftScreenCenter = width / 3 - (int) TDevice.pxTodip(getResources(), 158) / 2;

        //提示气泡距离顶部的距离
        int topScreenCenter = height / 3 + (int) TDevice.pxTodip(getResources(), 158) / 2;

        // Params方式设置layout_margin
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 减去文本气泡的宽与高
        params.leftMargin = leftScreenCenter - (int) TDevice.dipToPx(getResources(), 36);
        params.topMargin = topScreenCenter - (int) TDevice.dipToPx(getResources(), 25);

        llNoticeTop.setLayoutParams(params);


        // The strategy and watering buttons share this activity's onClick, the left arrow gets its
        // own listener below, and ib_back_right gets none here.
        ivPlantingTreesStrategy.setOnClickListener(this);
        ivGotoWatering.setOnClickListener(this);
        // Lets the countdown view call onCountDownCompleted when it runs out.
        rbcTime.setEasyCountDownListener(this);

        ibBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // First load of the coin state. Until it answers, coinState is 0, so a tap on the button
        // sends a watering request.
        getWaterCoinInfo();
    }

    @Override
    public void backFinish() {
        finish();

    }

    /**
     * The menu, cancel and save callbacks have no action on this screen.
     */
    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_planting_trees_strategy:
                // 攻略
                goToActivity(this, StplantingTreesStrategyActivity.class);
                break;
            case R.id.iv_goto_watering:
                // Both planting (0) and waiting for maturity (1) send the watering request; only
                // the mature state (2) collects.
                if (coinState == 0 || coinState == 1) {
                    waterTheTrees();
                } else if (coinState == 2) {
                    collectGoldCoin();
                }
                break;
            default:
                break;
        }

    }


    /**
     * 获取浇水金币信息：金币状态、成熟时间、提示
     */
    private void getWaterCoinInfo() {

        Map<String, Object> params = new HashMap<String, Object>();
        // 用户的编号
        params.put("customerCode", getUserCode(this.getClass().getName(), "getOrderInfo()"));
        params.put("storeId", getStoreId());


        String secret = "API_SIGN_SECRET"; // 加密secret
        // The sign is computed over the map as it stands, before the sign entry is added, so a
        // parameter put after this line would not be part of it.
        params.put("sign", ApiSign.getSignObject(params, secret));


        final String url = new UrlUtils().apiWatering_getWaterCoinInfo;

        // Sent as a GET with the parameters passed through paramsObject, while watering and
        // collecting send theirs as a POST body.
        GetRequest<String> getRequest = OkGo.get(url);
        getRequest.paramsObject(params);
        getRequest.tag(url);
        getRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The wait dialog opened here is closed in both onSuccess and onError.
                WaitDialog.show(CashTreeActivity.this, "加载中");
            }


            /**
             * 成功请求
             */
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    // On a non-OK status the screen keeps its current state and no message is
                    // shown. An exception shows a short message.
                    if (apiBean.getStatus().equals("OK")) {
                        String message = apiBean.getMessage();
                        if (!StringUtils.isEmpty(message)) {
                            // The state is reset before parsing, so a message without coinState
                            // counts as planting (0).
                            coinState = 0;
                            // 金币成熟时间
                            String matureDate = "";

                            // 金币状态转JSON
                            JSONObject jsonObjectCoinState = JSONObject.parseObject(message);
                            if (jsonObjectCoinState != null && jsonObjectCoinState.containsKey("coinState")) {
                                coinState = jsonObjectCoinState.getIntValue("coinState");
                            }
                            // 成熟时间
                            if (jsonObjectCoinState != null && jsonObjectCoinState.containsKey("matureDate")) {
                                matureDate = jsonObjectCoinState.getString("matureDate");
                            }

                            if (jsonObjectCoinState != null && jsonObjectCoinState.containsKey("housingCoin")) {
                                housingCoin = jsonObjectCoinState.getDoubleValue("housingCoin");
                            }

                            // If the notice key is absent, the bottom text stays as it was; if it
                            // is present but empty, the default text is used.
                            if (jsonObjectCoinState != null && jsonObjectCoinState.containsKey("notice")) {
                                String str = jsonObjectCoinState.getString("notice");
                                if (!StringUtils.isEmpty(str)) {
                                    tvNoticeBottom.setText(str);
                                } else {
                                    tvNoticeBottom.setText("浇水后第2日7点金币成熟，金币收取后即可提现");
                                }
                            }
                            // This gray image stays only when coinState is outside 0 to 2, because
                            // each branch below sets the button image again.
                            if (housingCoin == 0) {
                                ivGotoWatering.setImageResource(R.mipmap.jiaoshui_gray);
                            }
                            if (coinState == 0) {
                                // 种树
                                llNoticeTop.setVisibility(View.INVISIBLE);
                                ivGotoWatering.setImageResource(R.mipmap.goto_watering);
                            } else if (coinState == 1) {
                                // 金币成熟前
                                llNoticeTop.setVisibility(View.VISIBLE);
                                tvNoticeTop.setText("成熟倒计时:");
                                rbcTime.setVisibility(View.VISIBLE);
                                ivWuyebi.setImageResource(R.mipmap.wuyebi);
                                ivGotoWatering.setImageResource(R.mipmap.jiaoshui_gray);
                                // 成熟时间存在则显示倒计时
                                if (!StringUtils.isEmpty(matureDate)) {
                                    // Both times use the yyyy-MM-dd HH:mm:ss pattern that showTime
                                    // parses; the start is the device clock, and the end comes
                                    // from the server.
                                    String sysDate = getSysTimeyymmddhhmmssSpikeTime();
                                    showTime(sysDate, matureDate);
                                }

                            } else if (coinState == 2) {
                                // 金币成熟后
                                llNoticeTop.setVisibility(View.VISIBLE);
                                rbcTime.setVisibility(View.GONE);
                                tvNoticeTop.setText("金币成熟啦");
                                ivWuyebi.setImageResource(R.mipmap.jinbi_chengshu);
                                ivGotoWatering.setImageResource(R.mipmap.shou_jinbi);

                            }


                        }
                    }
                } catch (Exception e) {
                    // 捕获异常
                    Toasty.normal(CashTreeActivity.this, "数据异常，请稍后重试").show();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Only the wait dialog is closed. Unlike the POST calls, no message or retry is
                // offered.
                WaitDialog.dismiss();
            }
        });


    }


    /**
     * Formats the device's current time in its default time zone, with the same pattern showTime
     * parses.
     */
    public String getSysTimeyymmddhhmmssSpikeTime() {
        Date dNow = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return ft.format(dNow);
    }


    /**
     * 计算两个时间的差值并启动倒计时
     *
     * @return 时间差描述
     */
    public String showTime(String oneTime, String twoTime) {
        // Parses both strings with one pattern and splits the gap in milliseconds into days,
        // hours, minutes and seconds for the countdown view.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff = 01;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;

        try {
            // 如果不能转换，肯定是不正确的
            Date d1 = sdf.parse(oneTime);
            Date d2 = sdf.parse(twoTime);

            // 毫秒ms
            diff = d2.getTime() - d1.getTime();
            // If the first time is the later one, the gap is taken the other way round, so a past
            // maturity time still gives a positive countdown of the same size.
            if (diff < 0) {
                diff = d1.getTime() - d2.getTime();
            }


            // Each part subtracts the larger units already counted. For a gap of 93,784,000 ms:
            // day = 1, hour = 26 - 24 = 2, min = 1563 - 1440 - 120 = 3, sec = 93784 - 86400 - 7200
            // - 180 = 4.
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        } catch (ParseException e) {
            // On a parse error every part stays 0, and the timer below is still set to zeros and
            // started.
            e.printStackTrace();
        }

        rbcTime.setTime((int) day, (int) hour, (int) min, (int) sec);
        rbcTime.start();
        // The returned text leaves out days, so the example above gives 2小时3分4秒; getWaterCoinInfo
        // ignores it.
        return (hour + "小时" + min + "分" + sec + "秒");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rbcTime != null) {
            rbcTime.stop();
        }
        // Removes the pending delayed refresh, so getWaterCoinInfo does not run after the screen
        // is gone.
        refreshHandler.removeCallbacksAndMessages(null);

    }


    /**
     * 浇水
     */
    private void waterTheTrees() {
        Map<String, Object> params = new HashMap<String, Object>();

        // 用户的编号
        params.put("customerCode", getUserCode(this.getClass().getName(), "waterTheTrees()"));
        params.put("storeId", getStoreId());
        String secret = "API_SIGN_SECRET"; // 加密secret
        // Same signing order as in getWaterCoinInfo.
        params.put("sign", ApiSign.getSignObject(params, secret));

        final String url = new UrlUtils().apiWatering_water;

        PostRequest<String> postRequest = OkGo.post(url);
        // The parameters go into the request body built by mapToBody, not into the query.
        postRequest.upRequestBody(mapToBody(params));
        postRequest.tag(url);
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(CashTreeActivity.this, "加载中");
            }

            /**
             * 成功请求
             */
            @Override
            public void onSuccess(Response<String> response) {

                WaitDialog.dismiss();
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    String message = apiBean.getMessage();
                    // On OK the server's message is shown as a tip and the state is reloaded. Any
                    // other status shows the message in a dialog whose button only closes it, and
                    // nothing is reloaded.
                    if (apiBean.getStatus().equals("OK")) {
                        TipDialog.show(CashTreeActivity.this, message + "", 2);
                        // 延迟加载动画
                        // Refreshes 800 ms later so the tip dialog is shown before the state and
                        // button images change.
                        refreshHandler.postDelayed(new Runnable() {
                            public void run() {
                                // 请求金币信息
                                getWaterCoinInfo();

                            }
                        }, 800);
                    } else {
                        MessageDialog.show(CashTreeActivity.this, "", "\n" + message, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }
                } catch (Exception e) {
                    // 捕获异常
                    Toasty.normal(CashTreeActivity.this, "数据异常，请稍后重试").show();
                    // After a parse failure the state is reloaded, so the button matches the
                    // server again.
                    getWaterCoinInfo();
                }
            }

            // onError 回调网络请求错误
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
                // The retry button runs the whole request again, and the parameters and sign are
                // built anew.
                MessageDialog.show(CashTreeActivity.this, "", "\n网络连接超时", "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        waterTheTrees();
                    }
                });
            }
        });
    }


    /**
     * 收金币
     */
    private void collectGoldCoin() {
        Map<String, Object> params = new HashMap<String, Object>();

        // 用户的编号
        params.put("customerCode", getUserCode(this.getClass().getName(), "collectGoldCoin()"));
        params.put("storeId", getStoreId());
        String secret = "API_SIGN_SECRET"; // 加密secret
        // Same signing order as in getWaterCoinInfo.
        params.put("sign", ApiSign.getSignObject(params, secret));

        final String url = new UrlUtils().apiWateringCollectGoldCoin;

        PostRequest<String> postRequest = OkGo.post(url);
        postRequest.upRequestBody(mapToBody(params));
        postRequest.tag(url);
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(CashTreeActivity.this, "加载中");
            }

            /**
             * 成功请求
             */
            @Override
            public void onSuccess(Response<String> response) {

                WaitDialog.dismiss();
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    String message = apiBean.getMessage();
                    double fee = 0;
                    // Only an OK reply whose message holds withdrawAmount shows the toast and
                    // reloads; an OK reply without that key leaves the screen unchanged.
                    if (apiBean.getStatus().equals("OK")) {
                        // 收金币转JSON
                        JSONObject jsonObjectFee = JSONObject.parseObject(message);
                        // 可提现金额
                        if (jsonObjectFee != null && jsonObjectFee.containsKey("withdrawAmount")) {
                            fee = jsonObjectFee.getDoubleValue("withdrawAmount");
                            // fee is joined as a double, so 1.5 shows as 1.5元 and 2 shows as 2.0元.
                            Toasty.normal(CashTreeActivity.this, "恭喜您成功收取金币，本次可提现" + fee + "元").show();

                            // 收金币后，重新获取金币信息
                            getWaterCoinInfo();
                        }
                    } else {
                        MessageDialog.show(CashTreeActivity.this, "", "\n" + message, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }
                } catch (Exception e) {
                    // 捕获异常
                    Toasty.normal(CashTreeActivity.this, "数据异常，请稍后重试").show();
                    // A parse failure reloads the state, as it does after watering.
                    getWaterCoinInfo();
                }
            }

            // onError 回调网络请求错误
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
                // Retrying re-signs and resends the collect request from the start.
                MessageDialog.show(CashTreeActivity.this, "", "\n网络连接超时", "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        collectGoldCoin();
                    }
                });
            }
        });
    }

    /**
     * The reload here moves the screen from the countdown to the mature layout once the server
     * reports coinState 2.
     */
    @Override
    public void onCountDownCompleted() {
        // 请求金币信息
        getWaterCoinInfo();

    }
}
