/*
 * Fills the nested list inside each housing-coin group with one module_item_amount_details_child
 * row per DetailsBean. Each row shows a label chosen from the detail's numeric type, the formatted
 * coin amount and the creation time. A row's views are inflated once and kept in a ViewHold stored
 * as the row's tag, then reused when the list passes a convertView back. A tap on a row's detail
 * area sends the detail's id, handle id, type and order type to the callback, which this adapter
 * shares with the parent group adapter.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.me.HousingCoinListsBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.IChildHousingCoinCallBack;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AllHousingCoinDetailChildAdapter extends BaseAdapter {
    IChildHousingCoinCallBack iChildOrderListButtonCallBack = null;
    private Context context;
    /**
     * The detail list is passed in by the group adapter and read by position in getView and again
     * at tap time.
     */
    private List<HousingCoinListsBean.DetailsBean> detailsBeanList;

    public AllHousingCoinDetailChildAdapter(Context context,
                                            IChildHousingCoinCallBack iChildOrderListButtonCallBack,
                                            List<HousingCoinListsBean.DetailsBean> detailsBeanList) {
        this.context = context;
        this.detailsBeanList = detailsBeanList;
        this.iChildOrderListButtonCallBack = iChildOrderListButtonCallBack;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is not asked for any position in that
        // case.
        if (detailsBeanList != null && detailsBeanList.size() > 0) {
            return detailsBeanList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer rather than the DetailsBean, so callers of
        // getItem get an index back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // Only a fresh view is inflated and looked up. A recycled convertView already carries its
        // ViewHold in the tag set below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.module_item_amount_details_child, null);
            viewHold = new ViewHold();
            viewHold.tv_ordernumber = (TextView) convertView.findViewById(R.id.tv_ordernumber);
            viewHold.tv_housing_coin = (TextView) convertView.findViewById(R.id.tv_housing_coin);
            viewHold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHold.lin_detail = (LinearLayout) convertView.findViewById(R.id.lin_detail);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        HousingCoinListsBean.DetailsBean detailsBean = detailsBeanList.get(position);

        String createTime = detailsBean.getCreateTime();
        int type = detailsBean.getType();
        String typename = "";
        // Types 2 and 9 share the cancelled-order-refund label, and any type not listed, such as 8
        // or 11, leaves the label blank. For example, type 9 shows the same text as type 2.
        switch (type) {
            case 1://1 下单赠送
                typename = "下单赠送";
                break;
            case 2:
            case 9:
                typename = "取消订单返还";
                break;
            case 3://3 退款返还
                typename = "退款返还";
                break;
            case 4://4 下单抵扣
                typename = "下单抵扣";
                break;
            case 5://5 抵物业费
                typename = "抵物业费";
                break;
            case 6://6 物业缴费抵扣
                typename = "物业缴费抵扣";
                break;
            case 7://7 浇水减扣
                typename = "浇水减扣";
                break;
            case 10://10 核销金额
                typename = "核销金额";
                break;
            default:
                typename = "";
                break;
        }
        viewHold.tv_ordernumber.setText(typename);

        double detail_money = detailsBean.getHousingCoin();
        // Type 0 gets the red colour and any other type gets me_text. Both branches set the colour
        // because a reused row keeps its last one, and the amount text is the same in both
        // branches.
        if (type == 0) {
            viewHold.tv_housing_coin.setTextColor(context.getResources().getColor(R.color.text_red));
            viewHold.tv_housing_coin.setText(MoneyUtils.formatDouble(detail_money) + "");
        } else {
            viewHold.tv_housing_coin.setTextColor(context.getResources().getColor(R.color.me_text));
            viewHold.tv_housing_coin.setText(MoneyUtils.formatDouble(detail_money) + "");
        }

        String timer = detailsBean.getCreateTime();
        // Clearing the time on an empty value stops a reused row from showing the previous
        // detail's time.
        if (!StringUtils.isEmpty(timer)) {
            viewHold.tv_time.setText(timer);
        } else {
            viewHold.tv_time.setText("");
        }

        // The listener is replaced on each getView. At tap time it rereads the detail from the
        // list by the captured position, while the order type comes from the detail captured when
        // the row was built.
        viewHold.lin_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChildOrderListButtonCallBack != null) {
                    HousingCoinListsBean.DetailsBean detailsBean1 = detailsBeanList.get(position);
                    iChildOrderListButtonCallBack.buttonClickBack(position, detailsBean1.getId(), detailsBean1.getHandleId(), detailsBean1.getType(), detailsBean.getOrderType());
                }
            }
        });
        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter. Each inflated row gets one instance, held
     * in that row's tag.
     */
    private static class ViewHold {
        TextView tv_ordernumber;//内容
        TextView tv_housing_coin;//住房币
        TextView tv_time;//时间
        LinearLayout lin_detail;
    }
}
