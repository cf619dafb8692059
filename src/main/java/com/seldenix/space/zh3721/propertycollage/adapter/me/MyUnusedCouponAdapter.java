/*
 * Binds a list of unused coupon beans into RecyclerView rows. Each row shows the amount and
 * threshold converted from cents into yuan text, plus the validity period, rule text, coupon code
 * and a foldable details panel. For validity, getComDistanceTime checks whether the stop time
 * falls within the next 24 hours of the device time that getSysTimeyymmddhhmmssSpikeTime returns.
 * If it does, getDistanceTime splits the remaining span into days, hours, minutes and seconds and
 * starts the row's countdown view in place of the dates. The fold flag lives on each bean, so the
 * list is state shared between binding and the fold click handler. Taps on the type label reach
 * the caller through IAddressEditListener with the bound position.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.me;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.me.MyUnusedCouponBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.widget.RushBuyCountDown3TimerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的-未使用的优惠券列表
 */
public class MyUnusedCouponAdapter extends RecyclerView.Adapter<MyUnusedCouponAdapter.ViewHolder> {

    private Context context; //上下文对象----Activity相当于 是容器
    /**
     * The caller's list instance is used as passed in. Rows read from it, and the fold toggle
     * writes beans back into it.
     */
    private List<MyUnusedCouponBean> categoryList;
    /**
     * May be null; the click handler checks it before calling.
     */
    IAddressEditListener iAddressEditListener = null;

    public MyUnusedCouponAdapter(Context context, List<MyUnusedCouponBean> categoryList, IAddressEditListener iAddressEditListener) {
        this.context = context;
        this.categoryList = categoryList;
        this.iAddressEditListener = iAddressEditListener;
    }

    /**
     * Inflates item_unused_coupon_list without attaching it to the parent, because RecyclerView
     * attaches rows itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unused_coupon_list, parent, false));
    }

    /**
     * Row views are reused, so most fields are set on both sides of each check to clear values
     * left by an earlier item.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 代金券优惠金额
        if (!StringUtils.isEmpty("" + categoryList.get(position).getDenomination())) {
            // The denomination is in cents, so 1550 becomes roughly 15.5 before MoneyUtils formats
            // it.
            double doubleYuan = categoryList.get(position).getDenomination() * 0.01;
            String yuanStr = MoneyUtils.formatDouble(doubleYuan);
            holder.tv_coupon_money_limit.setText(yuanStr);
        } else {
            holder.tv_coupon_money_limit.setText("");
        }
        // The left panel is made a square one quarter of the screen width, e.g. 270 by 270 pixels
        // on a 1080-pixel-wide screen.
        int width = context.getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        holder.lin_left.setLayoutParams(params);

        //优惠券满减说明
        String useLimit = categoryList.get(position).getUseLimit();//使用门槛
        // useLimit must be non-null here. The value "0" shows the no-threshold text, and any other
        // value shows the base line amount.
        if (useLimit.equals("0")) {
            holder.tv_coupon_des.setText("无门槛");
        } else {
            // 使用金额限制--单位分
            if (!StringUtils.isEmpty("" + categoryList.get(position).getUseBaseLineAmount())) {
                // The base line amount is also in cents, so 10000 gives 100.0 before formatting.
                double useMinMoneyY = categoryList.get(position).getUseBaseLineAmount() * 0.01;
                String useMinMoneyYStr = MoneyUtils.formatDouble(useMinMoneyY);
                holder.tv_coupon_des.setText("满" + useMinMoneyYStr + "可用");
            } else {
                holder.tv_coupon_des.setText("");
            }
        }
        // 优惠券名称
        String couponPaper = categoryList.get(position).getCouponPaper();
        if (!StringUtils.isEmpty(couponPaper)) {
            holder.tv_coupon_title.setText(couponPaper);
        } else {
            holder.tv_coupon_title.setText("");
        }

        // 优惠券使用有效期相关内容
        String validStartTime = categoryList.get(position).getValidStartTime();
        String validStopTime = categoryList.get(position).getValidStopTime();
        String useType = categoryList.get(position).getUseType();
        // Cleared first so a recycled row does not keep an earlier coupon's period text.
        holder.tv_coupon_time.setText("");
        // useType must be non-null here, since equals is called on it.
        if (useType.equals("0")) { //表示绝对时间

            // True only when the stop time is now or later and less than 24 hours away. In that
            // case the expiring badge and countdown replace the date text.
            if (getComDistanceTime(validStopTime, getSysTimeyymmddhhmmssSpikeTime())) {
                holder.img_expiring.setVisibility(View.VISIBLE);
                holder.lin_count_time.setVisibility(View.VISIBLE);
                holder.tv_coupon_time.setVisibility(View.GONE);
                getDistanceTime(getSysTimeyymmddhhmmssSpikeTime(), validStopTime, holder);
            } else {
                holder.img_expiring.setVisibility(View.INVISIBLE);
                holder.lin_count_time.setVisibility(View.GONE);
                holder.tv_coupon_time.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(validStartTime)) {
                    // substring(0, 10) keeps the yyyy-MM-dd part and replaces its dashes with
                    // dots, giving yyyy.MM.dd. The time string must have at least ten characters.
                    String validStartTimeStr = validStartTime.substring(0, 10).replaceAll("-", ".");
                    // An empty stop time is used as it stands, so the text ends right after the
                    // dash.
                    String validStopTimeStr = validStopTime;
                    if (!StringUtils.isEmpty(validStopTime)) {
                        validStopTimeStr = validStopTime.substring(0, 10).replaceAll("-", ".");
                    }

                    holder.tv_coupon_time.setText(validStartTimeStr + "-" + validStopTimeStr);
                } else {
                    holder.tv_coupon_time.setText("");
                }
            }

        } else if (useType.equals("1")) { //表示领取后N天有效（剩余的时间）

            // Countdown views are shown first, then switched back in the else branch when the stop
            // time is not within a day.
            holder.img_expiring.setVisibility(View.VISIBLE);
            holder.lin_count_time.setVisibility(View.VISIBLE);
            holder.tv_coupon_time.setVisibility(View.GONE);
            int useFixedDays = categoryList.get(position).getUseFixedDays();
            if (getComDistanceTime(validStopTime, getSysTimeyymmddhhmmssSpikeTime())) {
                getDistanceTime(getSysTimeyymmddhhmmssSpikeTime(), validStopTime, holder);
            } else {
                holder.img_expiring.setVisibility(View.INVISIBLE);
                holder.lin_count_time.setVisibility(View.GONE);
                holder.tv_coupon_time.setVisibility(View.VISIBLE);
                // Outside the last day the row shows only the fixed day count, e.g. 7 gives 7天内有效.
                holder.tv_coupon_time.setText(useFixedDays + "天内有效");
            }
        }
        //优惠券使用规则
        String useRule = categoryList.get(position).getUseRule();
        if (!StringUtils.isEmpty(useRule)) {
            holder.tv_use_rule.setText("使用规则:" + useRule);
        } else {
            holder.tv_use_rule.setText("使用规则:");
        }

        //优惠券券--优惠卡项券码
        String couponCode = categoryList.get(position).getCouponCode();
        if (!StringUtils.isEmpty(couponCode)) {
            holder.tv_coupon_code.setText("券码:" + couponCode);
        } else {
            holder.tv_coupon_code.setText("券码:");
        }

        // The bean's fold flag, not the holder, decides whether the details panel is open, so the
        // state follows the item across recycled holders.
        if (categoryList.get(position).isFold()) {
            holder.lin_detial.setVisibility(View.VISIBLE);
            holder.img_fold.setImageResource(R.mipmap.icon_fold);
        } else {
            holder.lin_detial.setVisibility(View.GONE);
            holder.img_fold.setImageResource(R.mipmap.icon_unfold);
        }
        // The listener captures this bind's position and holder. It flips the flag, updates the
        // views directly without a notify call, and stores the bean back at the same index.
        holder.img_fold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUnusedCouponBean myUnusedCouponBean = categoryList.get(position);
                if (myUnusedCouponBean.isFold()) {
                    Log.e("111111----------", "" + position);
                    holder.lin_detial.setVisibility(View.GONE);
                    myUnusedCouponBean.setFold(false);
                    holder.img_fold.setImageResource(R.mipmap.icon_unfold);
                } else {
                    Log.e("2222222----------", "" + position);
                    holder.img_fold.setImageResource(R.mipmap.icon_fold);
                    myUnusedCouponBean.setFold(true);
                    holder.lin_detial.setVisibility(View.VISIBLE);
                }
                categoryList.set(position, myUnusedCouponBean);
            }
        });

        // Forwards taps on the type label to the caller with this bind's position.
        holder.tv_coupon_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddressEditListener != null) {

                    iAddressEditListener.rightOnClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so the list passed to the constructor must not be
        // null.
        return categoryList.size();
    }


    /**
     * 自定义VH
     * 缓存
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lin_coupon;
        private LinearLayout lin_left;
        private TextView tv_coupon_money_limit;
        private TextView tv_coupon_des;
        private TextView tv_coupon_title;
        private TextView tv_coupon_time;
        private TextView tv_coupon_type;
        private ImageView img_expiring;
        private ImageView img_fold;
        private LinearLayout lin_detial;
        private TextView tv_use_rule;
        private TextView tv_coupon_code;
        /**
         * Countdown view driven by getDistanceTime; lin_count_time is the container whose
         * visibility onBindViewHolder toggles.
         */
        private RushBuyCountDown3TimerView rbdtv;
        private LinearLayout lin_count_time;

        /**
         * Looks up every child view once, so binding a recycled holder needs no further lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            lin_coupon = itemView.findViewById(R.id.lin_coupon);
            lin_left = itemView.findViewById(R.id.lin_left);
            tv_coupon_money_limit = itemView.findViewById(R.id.tv_coupon_money_limit);
            tv_coupon_des = itemView.findViewById(R.id.tv_coupon_des);
            tv_coupon_title = itemView.findViewById(R.id.tv_coupon_title);
            tv_coupon_time = itemView.findViewById(R.id.tv_coupon_time);
            tv_coupon_type = itemView.findViewById(R.id.tv_coupon_type);
            img_expiring = itemView.findViewById(R.id.img_expiring);
            img_fold = itemView.findViewById(R.id.img_fold);
            lin_detial = itemView.findViewById(R.id.lin_detial);
            tv_use_rule = itemView.findViewById(R.id.tv_use_rule);
            tv_coupon_code = itemView.findViewById(R.id.tv_coupon_code);
            rbdtv = itemView.findViewById(R.id.rbdtv);
            lin_count_time = itemView.findViewById(R.id.lin_count_time);

        }
    }

    /**
     * 获取系统的yyyy-MM-dd HH:mm:ss时间
     */
    public String getSysTimeyymmddhhmmssSpikeTime() {
        // Formats the current moment in the device's default time zone. It uses the same pattern
        // the two comparison methods parse, so all three methods share one string format.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 计算两个时间差，并启动倒计时
     *
     * @param startTime
     * @param endTime
     */
    public String getDistanceTime(String startTime, String endTime, final ViewHolder holder) {
        // Builds a new formatter per call. If either string fails to parse, all units stay zero
        // and the timer is set to zero and started.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long diff;
        try {

            Date one;
            Date two;
            one = df.parse(startTime);
            two = df.parse(endTime);
            long time1 = one.getTime();
            long time2 = two.getTime();
            // Takes the absolute difference, so a stop time in the past also yields a positive
            // span.
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
            }
            // Each unit subtracts the larger ones. For example, a diff of 90061000 ms gives 1 day,
            // 25-24=1 hour, 1501-1440-60=1 minute and 1 second.
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        } catch (ParseException e) {
            e.printStackTrace();

        }
        // Casts each unit to int for the countdown view and then starts it. Binding the same
        // holder again sets and starts it anew.
        holder.rbdtv.setTime((int) day, (int) hour, (int) min, (int) sec);
        holder.rbdtv.start();

        // The returned text leaves out days, so the 90061000 ms case reads 1小时1分1秒.
        // onBindViewHolder does not use the return value.
        return hour + "小时" + min + "分" + sec + "秒";
    }


    /**
     * 两个时间比较
     */
    public Boolean getComDistanceTime(String startTime, String endTime) {
        // Called with the stop time first and the current time second. The result is false when
        // the stop time is already past, when it is 24 hours or more ahead, or when either string
        // fails to parse.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long diff;
        boolean withinOneDay = false;
        try {

            Date one;
            Date two;
            one = df.parse(startTime);
            two = df.parse(endTime);
            long time1 = one.getTime();
            long time2 = two.getTime();
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
                // Only this branch, where startTime is at or after endTime, can set the flag. For
                // example, 3600000 ms ahead gives true and 86400000 ms ahead gives false.
                if (diff < 24 * 60 * 60 * 1000) {
                    withinOneDay = true;
                }
            }
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return withinOneDay;
    }

    /**
     * 接口回调实现对RecyclerView item中的更多的监听
     */
    public interface IAddressEditListener {
        /**
         * Called with the position of a tapped type label.
         */
        void rightOnClick(int position);

        void foldOnClick(int position);
    }

}
