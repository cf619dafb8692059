/*
 * Binds property-fee house entries into RecyclerView rows showing the community name, address,
 * default flag and automatic deduction state. The rows have buttons that report the bound position
 * through ButtonInterface. Whether the deduction views appear depends on isOpenDeductHousingFee,
 * which is set in the constructor or later through setisOpenDeductHousingFee. When deduction is
 * open, each bean's autoPay picks between the status text and the charge control.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.me;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.me.PayPropertyCostsBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * //支付物业费--绑定集合
 */
public class PayPropertyCostsListAdapter extends RecyclerView.Adapter<PayPropertyCostsListAdapter.MallViewHolder> {
    private Context ctx;
    private List<PayPropertyCostsBean> mallGoodBeanList;
    private int scW;
    private Handler handler;
    private int isOpenDeductHousingFee;//扣款状态0-没有开通，1-已开通
    private PayPropertyCostsListAdapter.ButtonInterface buttonInterface;//按钮
    private int layoutType = 1;

    /**
     * 构造方法
     *
     * @param ctx 上下文
     * @param mallGoodBeanList 集合
     * @param buttonInterface 按钮
     * @param isOpenDeductHousingFee 扣款状态0-没有开通，1-已开通
     * */
    public PayPropertyCostsListAdapter(Context ctx, List<PayPropertyCostsBean> mallGoodBeanList, PayPropertyCostsListAdapter.ButtonInterface buttonInterface, int isOpenDeductHousingFee) {
        this.ctx = ctx;
        layoutType = 1;
        this.mallGoodBeanList = mallGoodBeanList;
        this.scW = scW;
        this.handler = handler;
        this.buttonInterface = buttonInterface;
        this.isOpenDeductHousingFee = isOpenDeductHousingFee;
    }

    //设置状态0-没有开通，1-已开通
    public void setisOpenDeductHousingFee(int isOpenDeductHousingFee_) {
        // Affects only rows bound after this call. Visible rows keep their old state until the
        // caller rebinds them, for example with notifyDataSetChanged.
        this.isOpenDeductHousingFee = isOpenDeductHousingFee_;
    }

    @Override
    public PayPropertyCostsListAdapter.MallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_property_costlist without attaching it to the parent.
        return new PayPropertyCostsListAdapter.MallViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_property_costlist, parent, false));
    }

    @Override
    public void onBindViewHolder( final PayPropertyCostsListAdapter.MallViewHolder holder, final int position) {
        final PayPropertyCostsBean mallGoodBean = mallGoodBeanList.get(position);
        String storeName = mallGoodBean.getStoreName();
        //小区名称
        if(!StringUtils.isEmpty(storeName)){
            holder.tv_village_name.setText("小区名称:"+storeName);
        }else{
            holder.tv_village_name.setText("小区名称:");
        }
        //住址信息
        String apartmentNo = mallGoodBean.getHouseAddress();
        if(!StringUtils.isEmpty(apartmentNo)){
            holder.tv_aadr_message.setText("住址信息:"+apartmentNo);
        }else{
            holder.tv_aadr_message.setText("住址信息:");
        }
        // When deduction is open, autoPay 0 shows the charge control and 1 shows the status text.
        // Other autoPay values leave both views as they were last bound.
        if(isOpenDeductHousingFee == 1){
            int autoPay = mallGoodBean.getAutoPay();
            if(autoPay == 0){//扣款状态 0 否
                holder.tv_state.setVisibility(View.GONE);
                holder.rel_charge.setVisibility(View.VISIBLE);
            }else if(autoPay == 1){//1 是
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.rel_charge.setVisibility(View.GONE);
            }
        }else{
            // INVISIBLE rather than GONE keeps the space of both views in the row layout.
            holder.tv_state.setVisibility(View.INVISIBLE);
            holder.rel_charge.setVisibility(View.INVISIBLE);
        }
        //设置默认
        int isDefault = mallGoodBean.getIsDefault();//是否为默认小区0-否，1-是

        // isDefault 0 unchecks the box and 1 checks it; other values leave the recycled box's
        // state.
        if(isDefault == 0){
            holder.cb_select.setChecked(false);
        }else if(isDefault == 1){
            holder.cb_select.setChecked(true);
        }

        // The details tap fires only when a listener exists and the list is non-empty, and passes
        // the position captured at bind time.
        holder.btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    if (mallGoodBeanList != null && mallGoodBeanList.size() > 0) {
                        buttonInterface.onDetailsClick(position);
                    }
                }
            }
        });

        // Applies the same checks, but routes taps on the charge label to onBinDingClick.
        holder.tv_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    if (mallGoodBeanList != null && mallGoodBeanList.size() > 0) {
                        buttonInterface.onBinDingClick(position);
                    }
                }
            }
        });

        //设置条目tag的位置
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the list passed to the constructor must not be null.
        return mallGoodBeanList.size();
    }

    /**自定义VH
     * 缓存
     * */
    public class MallViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_village_name;
        private TextView tv_aadr_message;
        private CheckBox cb_select;
        private Button btn_check;
        private TextView tv_state;
        private RelativeLayout rel_charge;
        private TextView tv_charge;

        /**
         * Looks up the row views once per holder.
         */
        public MallViewHolder(View itemView) {
            super(itemView);
            tv_village_name = itemView.findViewById(R.id.tv_village_name);
            tv_aadr_message = itemView.findViewById(R.id.tv_aadr_message);
            cb_select = itemView.findViewById(R.id.cb_select);
            btn_check = itemView.findViewById(R.id.btn_check);
            tv_state = itemView.findViewById(R.id.tv_state);
            rel_charge = itemView.findViewById(R.id.rel_charge);
            tv_charge = itemView.findViewById(R.id.tv_charge);
        }
    }

    /**
     * 按钮的回调接口
     */
    public interface ButtonInterface {
        /**
         * 查看详情
         *
         * @param position 条目位置
         * */
        void onDetailsClick(int position);
        /**
         * Called with the row position when the charge label is tapped.
         */
        void onBinDingClick(int position);
    }
}
