/*
 * Binds a list of withdrawal records to rows of module_item_withdrawal_list. Each row shows the
 * withdrawal channel, the date string as given and the formatted amount with a yuan suffix. A
 * callback can be attached after construction through iHomeGoodCallBack.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.me.WithdrawalListBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WithdrawalListAdapter extends RecyclerView.Adapter<WithdrawalListAdapter.HomeGoodViewHolder> {
    


    private Context context;
    private List<WithdrawalListBean> homeGoodBeanList;

    private Activity activitys;
    private int width = 0;


    
    /**
     * Null until iHomeGoodCallBack is called; the constructor does not set it.
     */
    private IAnnouncementCallBack iHomeGoodCallBack = null; 
    public WithdrawalListAdapter(Context context,List<WithdrawalListBean> homeGoodBeanList) {
        this.context = context;
        this.homeGoodBeanList = homeGoodBeanList;
      
    }


    @Override
    public HomeGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_item_withdrawal_list, parent, false);
        return new HomeGoodViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeGoodViewHolder holder, int position) {
        WithdrawalListBean withdrawalListBean = homeGoodBeanList.get(position);
        // Method 0 shows Alipay and 1 shows WeChat; any other value sets no text, so a recycled
        // row keeps its earlier label.
        int withdrawMethod = withdrawalListBean.getWithdrawMethod();
        //提现方式 0：支付宝 1：微信
        if(withdrawMethod ==0){
            holder.tv_type.setText("支付宝");
        }else if(withdrawMethod==1){
            holder.tv_type.setText("微信");
        }

        //提现时间

        String withdrawDate = withdrawalListBean.getWithdrawDate();
        if(!StringUtils.isEmpty(withdrawDate)){
            holder.tv_time.setText(withdrawDate);
        }else{
            holder.tv_time.setText("");
        }
        //提现金额
        if(!StringUtils.isEmpty(withdrawalListBean.getWithdrawAmount()+"")){
            // The amount goes to MoneyUtils.formatDouble without the fen-to-yuan step the coupon
            // adapter applies.
            String money = MoneyUtils.formatDouble(withdrawalListBean.getWithdrawAmount());
            holder.tv_money.setText(money + "元");
        }else{
            holder.tv_money.setText("0元");
        }

    
    }

    @Override
    public int getItemCount() {
        return homeGoodBeanList.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter; the isList argument is not read.
     */
    public static class HomeGoodViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_type;
        private TextView tv_time;
        private TextView tv_money;


        public HomeGoodViewHolder(View itemView, boolean isList) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);



        }
    }

    public interface IAnnouncementCallBack {

        /**
         * 跳转详情
         */
        void gotoDetailed(int position);
    }

    /**
     * Replaces any callback set earlier; passing null clears it.
     */
    public void iHomeGoodCallBack(IAnnouncementCallBack iHomeGoodCallBack){
        this.iHomeGoodCallBack=iHomeGoodCallBack;
    }





   
   

}
