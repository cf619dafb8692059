/*
 * Binds coupon query results to rows of the same item_lead_coupon_list layout the lead-coupon list
 * uses, with the same rules: amounts in hundredths, a no-threshold or minimum-spend label, and a
 * validity line chosen by use type. A tap on tv_coupon_type calls ICouponGetCallBack with the row
 * position and the type fixed at construction, so one callback can tell apart lists built with
 * different type values. The list is held by reference and must be non-null for getItemCount and
 * binding.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.coupon.CouponQueryInfoBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShoppingCouponAdapter extends RecyclerView.Adapter<ShoppingCouponAdapter.ViewHolder> {

    private Context context;
    private List<CouponQueryInfoBean> categoryList;
    /**
     * May be null, in which case taps do nothing.
     */
    ICouponGetCallBack iCouponGetCallBack = null;
    /**
     * Only passed through to couponGet; the displayed row does not depend on it.
     */
    private int type = 0;

    public ShoppingCouponAdapter(Context context, List<CouponQueryInfoBean> categoryList,ICouponGetCallBack iCouponGetCallBack,int type){
        this.context = context;
        this.categoryList = categoryList;
        this.iCouponGetCallBack = iCouponGetCallBack;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lead_coupon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // The denomination is in hundredths, so 800 becomes 8.0 before MoneyUtils.formatDouble
        // formats it.
        if(!StringUtils.isEmpty(categoryList.get(position).getDenomination()+"")) {
            double c = categoryList.get(position).getDenomination() * 0.01;
            holder.tv_coupon_money_limit.setText(MoneyUtils.formatDouble(c));
        }else{
            holder.tv_coupon_money_limit.setText("");
        }


        // The left block is a square a quarter of the screen width. For example, a 720-pixel-wide
        // screen gives 180 by 180 pixels.
        int width = context.getResources().getDisplayMetrics().widthPixels/4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        holder.lin_left.setLayoutParams(params);


        // getUseLimit() must not be null. "0" shows the no-threshold label, and other values show
        // the baseline amount divided by 100, so 5000 gives 50.
        if(categoryList.get(position).getUseLimit().equals("0")){
            holder.tv_coupon_des.setText("无门槛");
        }else{
            if(!StringUtils.isEmpty(categoryList.get(position).getUseBaseLineAmount()+"")) {
                double c = categoryList.get(position).getUseBaseLineAmount() * 0.01;
                holder.tv_coupon_des.setText("满"+MoneyUtils.formatDouble(c)+"可用");
            }else{
                holder.tv_coupon_des.setText("");
            }
        }


        String couponPaper = categoryList.get(position).getCouponPaper();
        if(!StringUtils.isEmpty(couponPaper)) {
            holder.tv_coupon_title.setText(couponPaper);
        }else{
            holder.tv_coupon_title.setText("");
        }


        // getUseType() must not be null. "0" shows a start-end date range and "1" shows how many
        // days the coupon lasts. Other values leave tv_coupon_time empty.
        String useType = categoryList.get(position).getUseType();
        holder.tv_coupon_time.setText("");
        if(useType.equals("0")){
            //过期时间
            String useStartTime = categoryList.get(position).getUseStartTime();
            String useStopTime =  categoryList.get(position).getUseStopTime();
            if(!StringUtils.isEmpty(useStartTime)) {

                // Keeps the first 10 characters with hyphens turned to dots, so a "yyyy-MM-dd
                // HH:mm:ss" value shows as "yyyy.MM.dd". A shorter non-empty value throws
                // StringIndexOutOfBoundsException.
                String start = useStartTime.substring(0, 10).replaceAll("-", ".");
                String end = "";
                if(!StringUtils.isEmpty(useStopTime)) {
                    end = useStopTime.substring(0, 10).replaceAll("-", ".");
                }else{
                    end = "";
                }

                // A missing stop time leaves the text as the start date followed by a hyphen.
                holder.tv_coupon_time.setText(start+"-"+end);

            }
        }else if(useType.equals("1")){
             int fixedDays =  categoryList.get(position).getUseFixedDays();
             holder.tv_coupon_time.setText(fixedDays+"天内有效");
        }

        // The listener is set again on every bind. The position is the value captured for this
        // bind, not looked up at click time.
        holder.tv_coupon_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(iCouponGetCallBack != null){
                    iCouponGetCallBack.couponGet(position,type);
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Implemented by the owner to act on the coupon at the given position, together with the
     * list's type value.
     */
    public interface ICouponGetCallBack {
        void couponGet(int position,int type);
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_coupon_money_limit,tv_coupon_des,tv_coupon_title,tv_coupon_time,tv_coupon_type;
        private LinearLayout lin_coupon,lin_left;

        public ViewHolder(View itemView) {
            super(itemView);
            lin_coupon = itemView.findViewById(R.id.lin_coupon);
            lin_left = itemView.findViewById(R.id.lin_left);
            tv_coupon_money_limit = itemView.findViewById(R.id.tv_coupon_money_limit);
            tv_coupon_des = itemView.findViewById(R.id.tv_coupon_des);
            tv_coupon_title = itemView.findViewById(R.id.tv_coupon_title);
            tv_coupon_time = itemView.findViewById(R.id.tv_coupon_time);
            tv_coupon_type = itemView.findViewById(R.id.tv_coupon_type);
        }
    }
}
