/*
 * Binds RecordsBean entries into module_item_amount_details rows of a RecyclerView, showing an
 * order label, a signed housing amount and a creation date in each row. The record's type decides
 * the row's form. Type 0 shows the order code, a plus sign and the red colour. Any other type
 * shows the fixed property-payment label and a minus sign. The count is capped, so at most the
 * first ten entries appear, and addData swaps the whole list and redraws every row.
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
import com.seldenix.space.zh3721.propertycollage.bean.me.RecordsBean;
import com.seldenix.space.zh3721.propertycollage.utils.CommonUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AccountDetailsAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * The list is held by reference from the constructor and read by position on each bind, so
     * changes the caller makes to that same list show on the next bind.
     */
    List<RecordsBean> mList;
    private ButtonInterface buttonInterface;

    public AccountDetailsAdapter(Context mContext, List<RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies layout params for the inflated root.
        RecyclerView.ViewHolder holder = new ReportViewHolder(LayoutInflater.from(mContext).inflate(R.layout.module_item_amount_details, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder builds a ReportViewHolder for every view
        // type.
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
        RecordsBean recordsBean = mList.get(position);
        String report_title = recordsBean.getOrderCode();
        // Type 0 marks an order row and any other value a property payment, for both the label and
        // the amount sign below.
        int statu = recordsBean.getType();
        // An empty or null order code still gives type 0 rows the bare order-number prefix.
        // Non-zero types ignore the code, so code A12 with type 0 shows the prefix followed by
        // A12, while type 3 shows the payment label.
        if (!StringUtils.isEmpty(report_title)) {
            if (statu == 0) {
                reportViewHolder.tv_ordernumber.setText("订单号：" + report_title);
            } else {
                reportViewHolder.tv_ordernumber.setText("物业缴费");
            }
        } else {
            if (statu == 0) {
                reportViewHolder.tv_ordernumber.setText("订单号：");
            } else {
                reportViewHolder.tv_ordernumber.setText("物业缴费");
            }
        }
        // String concatenation renders the fee as Java prints it. A value printed as 12.5 becomes
        // +12.5 for type 0 and -12.5 otherwise.
        String housing_coin = recordsBean.getHousingFee() + "";
        if (statu == 0) {
            // The colour is set on every bind in both branches because a recycled holder keeps the
            // colour of the row it last showed.
            reportViewHolder.tv_housing_coin.setTextColor(CommonUtils.getResources().getColor(R.color.text_red));
            if (!StringUtils.isEmpty(housing_coin)) {
                reportViewHolder.tv_housing_coin.setText("+" + housing_coin);
            } else {
                reportViewHolder.tv_housing_coin.setText("+" + "0");
            }
        } else {
            reportViewHolder.tv_housing_coin.setTextColor(CommonUtils.getResources().getColor(R.color.me_text));
            if (!StringUtils.isEmpty(housing_coin)) {
                reportViewHolder.tv_housing_coin.setText("-" + housing_coin);
            } else {
                reportViewHolder.tv_housing_coin.setText("-" + "0");
            }
        }

        String timer = recordsBean.getCreateDate();
        // Clearing the text when the date is empty stops a recycled row from keeping the previous
        // record's date.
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
        // This caps the count at ten. With 25 records only positions 0 to 9 are bound, and with 4
        // records all four are. mList must be non-null here.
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


    public void setButtonSetOnclick(ButtonInterface buttons) {
        this.buttonInterface = buttons;
    }

    public interface ButtonInterface {
        public void onItemClick(int position);
    }


    public void addData(List<RecordsBean> datas) {
        // Replaces the list reference instead of appending to it, then redraws every row, and the
        // cap of ten still applies.
        mList = datas;
        notifyDataSetChanged();
    }

    public List<RecordsBean> getData() {
        // Returns the live list, not a copy. Edits to it reach the screen only after a notify
        // call.
        return this.mList;
    }
}
