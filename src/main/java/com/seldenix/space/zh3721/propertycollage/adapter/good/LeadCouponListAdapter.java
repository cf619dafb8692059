/*
 * Binds coupon records to rows of item_lead_coupon_list in a RecyclerView. It turns amounts stored
 * in hundredths into display values and shows either a minimum-spend line or a no-threshold label,
 * plus a validity line that depends on the use type. A tap on a row's tv_coupon_type view goes to
 * the IAddressEditListener with the row's position, so the owner decides what to do with that
 * coupon. The list is held by reference and is not null-checked, so it must be non-null before the
 * RecyclerView asks for a count.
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
import com.seldenix.space.zh3721.propertycollage.bean.goods.LeadCouponListBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LeadCouponListAdapter extends RecyclerView.Adapter<LeadCouponListAdapter.ViewHolder> {

    private Context context;
    private List<LeadCouponListBean> categoryList;
    /**
     * May be null, in which case taps are ignored.
     */
    IAddressEditListener iAddressEditListener = null;

    public LeadCouponListAdapter(Context context, List<LeadCouponListBean> categoryList,IAddressEditListener iAddressEditListener) {
        this.context = context;
        this.categoryList = categoryList;
        this.iAddressEditListener = iAddressEditListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lead_coupon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // The denomination is in hundredths of the display unit, so 1250 becomes 12.5 before
        // MoneyUtils.formatDouble formats it.
        if(!StringUtils.isEmpty(categoryList.get(position).getDenomination()+"")) {
            double c = categoryList.get(position).getDenomination() * 0.01;
            holder.tv_coupon_money_limit.setText(MoneyUtils.formatDouble(c));
        }else{
            holder.tv_coupon_money_limit.setText("");
        }


        // The left block is a square a quarter of the screen width, recomputed on each bind. For
        // example, a 1080-pixel-wide screen gives 270 by 270 pixels.
        int width = context.getResources().getDisplayMetrics().widthPixels/4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        holder.lin_left.setLayoutParams(params);


        // getUseLimit() must not be null. "0" means no minimum spend, and any other value shows
        // the baseline amount, which is also in hundredths, so 10000 gives 100.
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


        // getUseType() must not be null. "0" shows a date range and "1" shows a day count. Any
        // other value leaves tv_coupon_time empty.
        String useType = categoryList.get(position).getUseType();
        holder.tv_coupon_time.setText("");
        if(useType.equals("0")){
            //过期时间
            String useStartTime = categoryList.get(position).getUseStartTime();
            String useStopTime =  categoryList.get(position).getUseStopTime();
            if(!StringUtils.isEmpty(useStartTime)) {

                // Takes the first 10 characters and swaps hyphens for dots, so a value shaped
                // "yyyy-MM-dd HH:mm:ss" becomes "yyyy.MM.dd". A non-empty value shorter than 10
                // characters throws StringIndexOutOfBoundsException.
                String start = useStartTime.substring(0, 10).replaceAll("-", ".");
                String end = "";
                if(!StringUtils.isEmpty(useStopTime)) {
                    end = useStopTime.substring(0, 10).replaceAll("-", ".");
                }else{
                    end = "";
                }

                // With no stop time, the text ends in a bare hyphen after the start date.
                holder.tv_coupon_time.setText(start+"-"+end);

            }
        }else if(useType.equals("1")){
             int fixedDays =  categoryList.get(position).getUseFixedDays();
             holder.tv_coupon_time.setText(fixedDays+"天内有效");
        }

        // The listener is replaced on every bind and reports the position captured at bind time.
        holder.tv_coupon_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(iAddressEditListener != null){
                    iAddressEditListener.rightOnClick(position);
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Implemented by the screen that owns the list, to react to the tv_coupon_type tap for the
     * coupon at the given position.
     */
    public interface IAddressEditListener {
        void  rightOnClick(int position);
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
