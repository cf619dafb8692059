/*
 * Lists the coupons usable on an order in a RecyclerView and tracks the choice through each bean's
 * isSelected flag, where 1 means selected. onBindViewHolder fills amount, spend threshold, title
 * and validity range from the bean, sizes the left block to a quarter of the screen width and
 * mirrors the flag into the checkbox. Tapping the check button on a checked row clears its flag;
 * on an unchecked row it sets that flag and clears every other one, then redraws and passes the
 * position to the constructor's listener. checkNone clears all flags and getCheckItem returns the
 * first selected bean, so the host reads the choice back from the shared list.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.coupon.CouponQueryInfoBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单可用优惠
 */
public class OrderConfirmCouponListAdapter extends RecyclerView.Adapter<OrderConfirmCouponListAdapter.ViewHolder> {

    private Context context;
    private List<CouponQueryInfoBean> couponQueryInfoBeanList;
    /**
     * Optional; the click handler skips the callback when it is null.
     */
    IAddressEditListener iAddressEditListener = null;

    public OrderConfirmCouponListAdapter(Context context,
                                         List<CouponQueryInfoBean> couponQueryInfoBeanList, IAddressEditListener iAddressEditListener) {
        this.context = context;
        this.couponQueryInfoBeanList = couponQueryInfoBeanList;
        this.iAddressEditListener = iAddressEditListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lead_order_coupon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CouponQueryInfoBean bean = couponQueryInfoBeanList.get(position);


        if (!StringUtils.isEmpty(bean.getDenomination() + "")) {
            // The denomination is scaled by 0.01 before formatting, so a stored 500 reaches
            // MoneyUtils.formatDouble as 5.0.
            holder.tv_coupon_money_limit.setText(MoneyUtils.formatDouble(bean.getDenomination() * 1.0D * 0.01D));
        } else {
            holder.tv_coupon_money_limit.setText("");
        }
        //线性布局，重新设置宽高
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Integer division gives a square of a quarter screen width, set on every bind; a
        // 1080-pixel-wide screen makes the left block 270 by 270.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 4, width / 4);
        holder.lin_left.setLayoutParams(layoutParams);

        // getUseLimit must not be null here, since equals is called on it; the value "0" selects
        // the no-threshold label.
        if (bean.getUseLimit().equals("0")) {
            holder.tv_coupon_des.setText("无门槛");
        } else {
            if (!StringUtils.isEmpty(bean.getUseBaseLineAmount() + "")) {
                // The threshold is scaled the same way as the denomination, so 10000 is formatted
                // from 100.0 and wrapped in the spend-over text.
                holder.tv_coupon_des.setText("满" + MoneyUtils.formatDouble(bean.getUseBaseLineAmount() * 1.0D * 0.01D) + "可用");
            } else {
                holder.tv_coupon_des.setText("");
            }
        }

        String couponPaper = bean.getCouponPaper();
        if (!StringUtils.isEmpty(couponPaper)) {
            holder.tv_coupon_title.setText(couponPaper);
        } else {
            holder.tv_coupon_title.setText("");
        }

        String validStartTime = bean.getValidStartTime();
        String validStopTime = bean.getValidStopTime();
        // Cleared first so a recycled holder does not keep the previous coupon's dates when this
        // bean has no start time.
        holder.tv_coupon_time.setText("");
        if (!StringUtils.isEmpty(validStartTime)) {
            // Keeps the first ten characters and replaces hyphens with dots; a non-empty value
            // shorter than ten characters throws StringIndexOutOfBoundsException, and a missing
            // stop time leaves the range ending in a bare hyphen.
            String strValidStartTime = validStartTime.substring(0, 10).replaceAll("-", ".");
            String strValidStopTime = "";
            if (!StringUtils.isEmpty(validStopTime)) {
                strValidStopTime = validStopTime.substring(0, 10).replaceAll("-", ".");
            } else {
                strValidStopTime = "";
            }
            holder.tv_coupon_time.setText(strValidStartTime + "-" + strValidStopTime);
        }


        // Set in both branches because holders are recycled and would otherwise keep the last
        // row's checkbox state.
        if (bean.getIsSelected() == 1) {
            holder.cb_shopping_cart_status.setChecked(true);
        } else {
            holder.cb_shopping_cart_status.setChecked(false);
        }
        holder.btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound; the range check keeps it
                // from reaching get if the list has since shrunk.
                if (position > -1 && position < couponQueryInfoBeanList.size()) {
                    if (holder.cb_shopping_cart_status.isChecked()) {
                        holder.cb_shopping_cart_status.setChecked(false);
                        couponQueryInfoBeanList.get(position).setIsSelected(0);
                        // Redraws every row so all checkboxes rebind from the updated flags.
                        notifyDataSetChanged();
                    } else {
                        holder.cb_shopping_cart_status.setChecked(true);
                        //多选变为单选，其他不选中
                        for (int i = 0; i < couponQueryInfoBeanList.size(); i++) {
                            CouponQueryInfoBean beans = couponQueryInfoBeanList.get(i);
                            if (position == i) {
                                beans.setIsSelected(1);
                            } else {
                                beans.setIsSelected(0);
                            }
                            couponQueryInfoBeanList.set(i, beans);
                        }
                        notifyDataSetChanged();
                    }
                }
                // Fires after every tap, whether it selected or cleared the row, so the call alone
                // does not say which; getCheckItem gives the outcome.
                if (iAddressEditListener != null) {
                    iAddressEditListener.rightOnClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, as size is called without a guard.
        return couponQueryInfoBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lin_coupon, lin_left; //优惠券
        private TextView tv_coupon_money_limit, tv_coupon_des, tv_coupon_title, tv_coupon_time; //优惠券参数:优惠金额,优惠描述,优惠券名称,优惠时间
        private CheckBox cb_shopping_cart_status;
        private Button btn_check;
        private RelativeLayout rl_check;

        //item子项控件
        public ViewHolder(View itemView) {
            super(itemView);
            lin_coupon = itemView.findViewById(R.id.lin_coupon);
            lin_left = itemView.findViewById(R.id.lin_left);
            tv_coupon_money_limit = itemView.findViewById(R.id.tv_coupon_money_limit);
            tv_coupon_des = itemView.findViewById(R.id.tv_coupon_des);
            tv_coupon_title = itemView.findViewById(R.id.tv_coupon_title);
            tv_coupon_time = itemView.findViewById(R.id.tv_coupon_time);
            cb_shopping_cart_status = itemView.findViewById(R.id.cb_shopping_cart_status);
            btn_check = itemView.findViewById(R.id.btn_check);
            rl_check = itemView.findViewById(R.id.rl_check);
        }
    }

    /**
     * 取消全部选中
     */
    public void checkNone() {
        // Does nothing on a null or empty list; otherwise zeroes every flag and redraws once after
        // the loop.
        if (couponQueryInfoBeanList != null && couponQueryInfoBeanList.size() > 0) {
            for (int i = 0; i < couponQueryInfoBeanList.size(); i++) {
                CouponQueryInfoBean beans = couponQueryInfoBeanList.get(i);
                beans.setIsSelected(0);
                couponQueryInfoBeanList.set(i, beans);
            }
            notifyDataSetChanged();
        }
    }

    public CouponQueryInfoBean getCheckItem() {
        // Returns the first bean flagged 1, skipping null entries, or null when the list is null,
        // empty or has no selected bean.
        if (couponQueryInfoBeanList != null && couponQueryInfoBeanList.size() > 0) {
            for (int i = 0; i < couponQueryInfoBeanList.size(); i++) {
                CouponQueryInfoBean beanItem = couponQueryInfoBeanList.get(i);
                if (beanItem != null && beanItem.getIsSelected() == 1) {
                    return beanItem;
                }
            }
        }

        return null;
    }

    /**
     * Receives the bound position of each tapped coupon row.
     */
    public interface IAddressEditListener {
        void rightOnClick(int position);
    }
}
