/*
 * Shows SettledHousingCoinListBean entries as module_item_amount_details rows in a RecyclerView,
 * each with an order-number label, a plus-signed amount in the red text colour and the pay date.
 * No type field is read, so every row takes the same form. The count is capped, so at most the
 * first ten entries appear, and addData swaps the whole list and redraws all rows.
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
import com.seldenix.space.zh3721.propertycollage.bean.me.SettledHousingCoinListBean;
import com.seldenix.space.zh3721.propertycollage.utils.CommonUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AccountDetailsSelt1Adapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * The list is held by reference from the constructor and read by position on each bind, so
     * changes the caller makes to that same list show on the next bind.
     */
    List<SettledHousingCoinListBean> mList;
    private ButtonInterface buttonInterface;

    public AccountDetailsSelt1Adapter(Context mContext, List<SettledHousingCoinListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        RecyclerView.ViewHolder holder = new ReportViewHolder(LayoutInflater.from(mContext).inflate(R.layout.module_item_amount_details, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder builds a ReportViewHolder for every view
        // type.
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
        SettledHousingCoinListBean settledHousingCoinListBean = mList.get(position);
        String report_title = settledHousingCoinListBean.getOrderCode();
        // A null or empty order code still shows the bare order-number prefix, so the label is
        // never left blank.
        if (!StringUtils.isEmpty(report_title)) {
            reportViewHolder.tv_ordernumber.setText("订单号：" + report_title);
        } else {
            reportViewHolder.tv_ordernumber.setText("订单号：");
        }
        // Concatenation renders the amount as Java prints it, so a value printed as 8.0 appears as
        // +8.0.
        String housing_coin = settledHousingCoinListBean.getHousingCostAmount() + "";
        // The colour is set on every bind so that no recycled holder keeps a colour set elsewhere.
        reportViewHolder.tv_housing_coin.setTextColor(CommonUtils.getResources().getColor(R.color.text_red));
        if (!StringUtils.isEmpty(housing_coin)) {
            reportViewHolder.tv_housing_coin.setText("+" + housing_coin);
        } else {
            reportViewHolder.tv_housing_coin.setText("+" + "0");
        }
        String timer = settledHousingCoinListBean.getPayDate();
        // Clearing the text on an empty date stops a recycled row from showing the previous
        // entry's pay date.
        if (!StringUtils.isEmpty(timer)) {
            reportViewHolder.tv_time.setText(timer);
        } else {
            reportViewHolder.tv_time.setText("");
        }
        // The tag holds the position as of this bind and changes only when the row is bound again.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // This caps the count at ten. With 12 entries only positions 0 to 9 are bound. mList must
        // be non-null here.
        if (mList.size() > 10) {
            return 10;
        } else {
            return mList.size();
        }
    }

    /**
     * Looks up the row's views once per holder, so each bind only sets text and colour.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_see_detail;
        TextView tv_ordernumber;
        TextView tv_housing_coin;
        TextView tv_see_detail;
        TextView tv_time;

        public ReportViewHolder(View itemView) {
            super(itemView);
            tv_ordernumber = (TextView) itemView.findViewById(R.id.tv_ordernumber);
            tv_housing_coin = (TextView) itemView.findViewById(R.id.tv_housing_coin);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            lin_see_detail = (LinearLayout) itemView.findViewById(R.id.lin_see_detail);
            tv_see_detail = (TextView) itemView.findViewById(R.id.tv_see_detail);
        }
    }

    public void setButtonSet1Onclick(ButtonInterface buttons) {
        this.buttonInterface = buttons;
    }

    public interface ButtonInterface {
        public void onItemClick1(int position);
    }


    public void addData(List<SettledHousingCoinListBean> datas) {
        // Replaces the list reference rather than appending, then redraws all rows, with the
        // ten-row cap still in force.
        mList = datas;
        notifyDataSetChanged();
    }

    public List<SettledHousingCoinListBean> getData() {
        // Returns the live list, not a copy. Edits to it reach the screen only after a notify
        // call.
        return this.mList;
    }
}
