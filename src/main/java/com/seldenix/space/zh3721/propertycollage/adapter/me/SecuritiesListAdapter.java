/*
 * Binds a list of coupon records to rows of item_securities_list, one row per list entry. Each row
 * shows the face value and the spending threshold converted from fen to yuan, the coupon paper
 * text, and a validity line built either from a start and stop date or from a fixed number of
 * days. The RecyclerView calls onCreateViewHolder to inflate a row and cache its views, then
 * onBindViewHolder to fill it from the entry at that position. The left block of the row is
 * resized from the screen width on every bind.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.me.SecuritiesListBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SecuritiesListAdapter extends RecyclerView.Adapter<SecuritiesListAdapter.ViewHolder> {
    


    private Context context;
    /**
     * Held by reference, so changes made elsewhere to this list show up only after the adapter is
     * notified.
     */
    private List<SecuritiesListBean> categoryList;

    /**
     * Stored from the constructor and kept for the adapter's lifetime.
     */
    IAddressSecuEditListener iAddressEditListener=null;
  

    public SecuritiesListAdapter(Context context,List<SecuritiesListBean> categoryList,
            IAddressSecuEditListener iAddressSecuEditListener) {
        this.context = context;
        this.categoryList = categoryList;
        this.iAddressEditListener = iAddressSecuEditListener;
        
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_securities_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        //金额（分转元）
        if (!StringUtils.isEmpty(categoryList.get(position).getDenomination() + "")) {
            // Denomination is in fen, so multiplying by 0.01 gives yuan; for example, 1250 becomes
            // 12.5 before it is formatted.
            double amount = categoryList.get(position).getDenomination() * 0.01;
            holder.tv_coupon_money_limit.setText(MoneyUtils.formatDouble(amount));
        } else {
            holder.tv_coupon_money_limit.setText("");
        }


        // Sizes come from the current display width; on a 1080-pixel-wide screen the left block is
        // 270 by 216 pixels.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int leftWidth = screenWidth / 4;  // 左侧占屏幕的四分之一宽度
        int imageHeight = screenWidth / 5;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(leftWidth, imageHeight);
        holder.lin_left.setLayoutParams(layoutParams);

        // A useLimit of "0" means there is no threshold; any other value shows the baseline
        // amount, which is also converted from fen.
        if (categoryList.get(position).getUseLimit().equals("0")) {//无门槛

            holder.tv_coupon_des.setText("无门槛");
        } else {
            if (!StringUtils.isEmpty(categoryList.get(position).getUseBaseLineAmount() + "")) {
                double amount = categoryList.get(position).getUseBaseLineAmount() * 0.01;
                holder.tv_coupon_des.setText("满" + MoneyUtils.formatDouble(amount) + "可用");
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




        //0日期范围 1固定天数
        String useType = categoryList.get(position).getUseType();
        //优惠券使用截止时间
        holder.tv_coupon_time.setText("");
        // The time text was cleared just above, so a recycled row shows nothing when useType is
        // neither "0" nor "1" or when the start time is empty.
        if (useType.equals("0")) {
            String useStartTime = categoryList.get(position).getUseStartTime();
            String useStopTime = categoryList.get(position).getUseStopTime();
            if (!StringUtils.isEmpty(useStartTime)) {
                // Keeps only the first ten characters, so the timestamp must be at least that
                // long; dashes become dots.
                useStartTime = useStartTime.substring(0, 10).replaceAll("-", ".");
                if (!StringUtils.isEmpty(useStopTime)) {
                    useStopTime = useStopTime.substring(0, 10).replaceAll("-", ".");
                } else {
                    useStopTime = "";
                }

                // Start and stop are joined with a hyphen, so an empty stop time leaves a trailing
                // hyphen.
                String couponTime = useStartTime + "-" + useStopTime;
                holder.tv_coupon_time.setText(couponTime);
            }
        } else if (useType.equals("1")) {
            //优惠券使用有效期天数
            int useFixedDays = categoryList.get(position).getUseFixedDays();
            holder.tv_coupon_time.setText(useFixedDays + "天内有效");
        }


    
  
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout lin_coupon;

        private LinearLayout lin_left;
        private TextView tv_coupon_money_limit;
        private TextView tv_coupon_des;
        private TextView tv_coupon_title;
        private TextView tv_coupon_time;
        private TextView tv_coupon_type;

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


    /**
     * Callback keyed by the row's adapter position.
     */
    public interface IAddressSecuEditListener {

        void rightSecuOnClick(int position);
    }
    
   
    
   
   

}
