/*
 * Feeds a RecyclerView with order rows showing the order time, a store line, and two amounts. Each
 * row's root view forwards taps to an IHomeGoodCallBack with the row position. The callback can be
 * given in the constructor or replaced later through the iHomeGoodCallBack setter. The constructor
 * also needs an Activity, because it reads the screen width from that activity's display.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order.pay;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.PayOrderBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PayOrderAdapter extends RecyclerView.Adapter<PayOrderAdapter.HomeGoodViewHolder> {

    private IHomeGoodCallBack iHomeGoodCallBack = null;
    private List<PayOrderBean> homeGoodBeanList;
    private Context context;
    private Activity activitys;
    /**
     * Screen width in pixels, filled in by the constructor from the activity's display metrics.
     */
    private int width = 0;

    public PayOrderAdapter(Context context, List<PayOrderBean> homeGoodBeanList, Activity activitys, IHomeGoodCallBack iHomeGoodCallBack) {
        // Metrics come from the activity's window manager, so the activity must not be null, or
        // construction throws.
        final DisplayMetrics dm = new DisplayMetrics();
        activitys.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.width = dm.widthPixels;
        this.context = context;
        this.activitys = activitys;
        this.homeGoodBeanList = homeGoodBeanList;
        this.iHomeGoodCallBack = iHomeGoodCallBack;
    }

    @Override
    public HomeGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching lets the parent's layout params apply while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.module_item_pay_order, parent, false);
        HomeGoodViewHolder holder = new HomeGoodViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeGoodViewHolder holder, final int position) {
        // The callback is checked for null at click time, so a null callback makes taps do
        // nothing. A callback set later through the setter is used without rebinding.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iHomeGoodCallBack != null) {
                    // Passes the position captured when this row was bound.
                    iHomeGoodCallBack.gotoDetailed(position);
                }
            }
        });
        //根据item的位置position设置holder子控件的属性
        PayOrderBean payOrderBean = homeGoodBeanList.get(position);

        String orderTime = payOrderBean.getOrderTime();
        if (!StringUtils.isEmpty(orderTime)) {
            holder.tv_time.setText(orderTime);
        } else {
            holder.tv_time.setText("");
        }

        String storeName = payOrderBean.getStoreName();
        // Builds the store line from store name, address in parentheses, then building room
        // number, skipping empty parts. Example: "Shop", "North St" and "3-201" give "Shop(North
        // St)3-201". Only "Shop" and "3-201" give "Shop3-201".
        StringBuilder sbStore = new StringBuilder("");
        if (!StringUtils.isEmpty(storeName)) {
            sbStore.append(storeName);
        } else {
            sbStore.append("");
        }
        String address = payOrderBean.getAddress();
        if (!StringUtils.isEmpty(address)) {
            sbStore.append("(" + address + ")");
        } else {
            sbStore.append("");
        }
        String buildingRoomNo = payOrderBean.getBuildingRoomNo();
        if (!StringUtils.isEmpty(buildingRoomNo)) {
            sbStore.append(buildingRoomNo);
        } else {
            sbStore.append("");
        }
        holder.tv_store.setText(sbStore.toString());

        double orderAmount = payOrderBean.getOrderAmount();
        // Shows a yen sign followed by whatever MoneyUtils.formatDouble returns for the order
        // amount.
        holder.tv_total_price.setText("¥" + MoneyUtils.formatDouble(orderAmount));

        double paymentAmount = payOrderBean.getPaymentAmount();
        // The paid amount uses the same yen-prefixed formatting as the total.
        holder.tv_pay_amount.setText("¥" + MoneyUtils.formatDouble(paymentAmount));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return homeGoodBeanList.size();
    }


    /**
     * Looks up the five row views once when the holder is created. onBindViewHolder then only sets
     * their content.
     */
    public static class HomeGoodViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_root;
        private TextView tv_time;
        private TextView tv_store;
        private TextView tv_total_price;
        private TextView tv_pay_amount;

        public HomeGoodViewHolder(View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_store = itemView.findViewById(R.id.tv_store);
            tv_total_price = itemView.findViewById(R.id.tv_total_price);
            tv_pay_amount = itemView.findViewById(R.id.tv_pay_amount);
        }
    }

    //声明接口
    public interface IHomeGoodCallBack {
        /**
         * Receives the adapter position of the row whose root view was tapped.
         */
        void gotoDetailed(int position);
    }

    //提供set方法，参数为接口
    public void iHomeGoodCallBack(IHomeGoodCallBack iHomeGoodCallBack) {
        // Replaces the callback given to the constructor. Passing null turns row taps into no-ops.
        this.iHomeGoodCallBack = iHomeGoodCallBack;
    }
}
