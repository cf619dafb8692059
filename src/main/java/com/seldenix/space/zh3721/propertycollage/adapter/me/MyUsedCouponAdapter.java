/*
 * Binds used or expired coupon beans into RecyclerView rows. Each row shows the amount and
 * threshold converted from cents, the title, and either a date range or a fixed-day validity text.
 * The used marker is first chosen from the tabNo given at construction, then overridden by each
 * bean's useStatus. Taps on the whole coupon pass the bound position to IAddressEditListener,
 * which may be null.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.me.MyUnusedCouponBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的-已使用/过期 的优惠券列表
 */
public class MyUsedCouponAdapter extends RecyclerView.Adapter<MyUsedCouponAdapter.ViewHolder> {

    //上下文对象----Activity相当于 是容器
    private Context context;
    /**
     * Shared with the caller; this adapter only reads from it.
     */
    private List<MyUnusedCouponBean> categoryList;
    //请求接口回调
    MyUsedCouponAdapter.IAddressEditListener iAddressEditListener = null;
    //标签编号
    private int tabNo;

    //添加接口回调，实现RecyclerView item中的更多的监听
    public MyUsedCouponAdapter(Context context, List<MyUnusedCouponBean> categoryList, MyUsedCouponAdapter.IAddressEditListener iAddressEditListener, int tabNo) {
        this.context = context;
        this.categoryList = categoryList;
        this.iAddressEditListener = iAddressEditListener;
        // tabNo 1 shows the used marker on every row unless the bean's useStatus overrides it.
        this.tabNo = tabNo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_used_coupon_list unattached, leaving the attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_used_coupon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 代金券优惠金额
        if (!StringUtils.isEmpty("" + categoryList.get(position).getDenomination())) {
            // The amount is in cents, so 2000 becomes 20.0 before MoneyUtils formats it.
            double doubleYuan = categoryList.get(position).getDenomination() * 0.01;
            String yuanStr = MoneyUtils.formatDouble(doubleYuan);
            holder.tv_coupon_money_limit.setText(yuanStr);
        } else {
            holder.tv_coupon_money_limit.setText("");
        }
        // The left panel becomes a square a quarter of the screen wide.
        int width =  context.getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(width, width);
        holder.lin_left.setLayoutParams(params);

        //是否已使用
        if (tabNo == 1) {
            holder.rel_used.setVisibility(View.VISIBLE);
        } else {
            holder.rel_used.setVisibility(View.GONE);
        }

        //优惠券满减说明
        String useLimit = categoryList.get(position).getUseLimit();//使用门槛
        // useLimit must be non-null here; "0" shows the no-threshold text.
        if(useLimit.equals("0")){
            holder.tv_coupon_des.setText("无门槛");
        }else{
            if (!StringUtils.isEmpty("" + categoryList.get(position).getUseBaseLineAmount())) {
                /**
                 *使用金额限制--单位分
                 */
                double useMinMoneyY = categoryList.get(position).getUseBaseLineAmount() * 0.01;
                String useMinMoneyYStr = MoneyUtils.formatDouble(useMinMoneyY);
                holder.tv_coupon_des.setText("满" + useMinMoneyYStr + "可用");
            } else {
                holder.tv_coupon_des.setText("");
            }
        }
        String couponPaper = categoryList.get(position).getCouponPaper();
        if (!StringUtils.isEmpty(couponPaper)) {
            holder.tv_coupon_title.setText(couponPaper);
        } else {
            holder.tv_coupon_title.setText("");
        }

        String validStartTime  = categoryList.get(position).getValidStartTime();
        String validStopTime  = categoryList.get(position).getValidStopTime();
        String useType = categoryList.get(position).getUseType();
        // Reset first so a recycled row does not keep old period text.
        holder.tv_coupon_time.setText("");
        if (useType.equals("0")) { //表示绝对时间
            if (!StringUtils.isEmpty(validStartTime)) {
                // Keeps the first ten characters, the yyyy-MM-dd part, and swaps its dashes for
                // dots. The start time needs at least ten characters.
                String validStartTimeStr = validStartTime.substring(0, 10).replaceAll("-", ".");
                // Stays empty when there is no stop time, leaving an open range that ends after "
                // - ".
                String validStopTimeStr = "";
                if (!StringUtils.isEmpty(validStopTime)) {
                    validStopTimeStr = validStopTime.substring(0, 10).replaceAll("-", ".");
                }
                holder.tv_coupon_time.setText(validStartTimeStr + " - " + validStopTimeStr);
            } else {
                holder.tv_coupon_time.setText("");
            }
        } else if (useType.equals("1")) { //表示领取后N天有效
            int useFixedDays = categoryList.get(position).getUseFixedDays();
            // No countdown is used here; the row shows only the day count, e.g. 30 gives 30天内有效.
            holder.tv_coupon_time.setText(useFixedDays + "天内有效");
        }

        // 使用/过期状态
        String useStatus = categoryList.get(position).getUseStatus();
        // Runs after the tabNo check, so "1" and "2" take precedence over it, and any other status
        // keeps the tab-based choice. useStatus must be non-null.
        if (useStatus.equals("1")) {
            holder.rel_used.setVisibility(View.VISIBLE);
        } else if (useStatus.equals("2")) {
            holder.rel_used.setVisibility(View.GONE);
        }

        // 查看优惠券
        holder.lin_coupon.setOnClickListener(new View.OnClickListener() {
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
        // Needs the list passed to the constructor to be non-null.
        return categoryList.size();
    }




    /**自定义VH
     * 缓存
     * */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout lin_coupon;
        private LinearLayout lin_left;
        private TextView tv_coupon_money_limit;
        private TextView tv_coupon_des;
        private TextView tv_coupon_title;
        private TextView tv_coupon_time;
        private RelativeLayout rel_used;
        private ImageView img_used_state;

        /**
         * Looks up the row views once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            lin_coupon = itemView.findViewById(R.id.lin_coupon);
            lin_left = itemView.findViewById(R.id.lin_left);
            tv_coupon_money_limit = itemView.findViewById(R.id.tv_coupon_money_limit);
            tv_coupon_des = itemView.findViewById(R.id.tv_coupon_des);
            tv_coupon_title = itemView.findViewById(R.id.tv_coupon_title);
            tv_coupon_time = itemView.findViewById(R.id.tv_coupon_time);
            rel_used = itemView.findViewById(R.id.rel_used);
            img_used_state = itemView.findViewById(R.id.img_used_state);
        }
    }

    /**
     * 接口回调实现对RecyclerView item中的更多的监听
     */
    public interface IAddressEditListener {
        /**
         * Called with the position of a tapped coupon.
         */
        void rightOnClick(int position);

        void foldOnClick(int position);
    }
}
