/*
 * Lists CheckRecordBean entries in a RecyclerView using module_item_check_record, with each row
 * showing the cancel fee after a yen sign and the record's creation date. The count has no cap, so
 * every entry appears, and a null list counts as empty. addData replaces the list and redraws all
 * rows.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.me.CheckRecordBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CheckRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The list may be null, which getItemCount treats as empty. It is held by reference, so the
     * caller's later changes show on the next bind.
     */
    private List<CheckRecordBean> mList;
    private ButtonInterface buttonInterface;

    public CheckRecordAdapter(Context mContext, List<CheckRecordBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        RecyclerView.ViewHolder holder = new ReportViewHolder(LayoutInflater.from(mContext).inflate(R.layout.module_item_check_record, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
        CheckRecordBean checkRecordBean = mList.get(position);
        // String concatenation renders the fee as Java prints it, and the U+00A5 yen sign is
        // prepended, so a fee printed as 30 appears as ¥30.
        String housing_coin = checkRecordBean.getCancel_fee() + "";
        if (!StringUtils.isEmpty(housing_coin)) {
            reportViewHolder.tv_housing_coin.setText("\u00a5" + housing_coin);
        } else {
            reportViewHolder.tv_housing_coin.setText("\u00a5" + "0");
        }

        String timer = checkRecordBean.getCreate_date();
        // Clearing the text on an empty date stops a recycled row from keeping the previous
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
        // A null list counts as zero rows, so onBindViewHolder is not called and mList.get is not
        // reached.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }


    /**
     * Looks up the two text views once per holder, so each bind only sets their text.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView tv_housing_coin;
        TextView tv_time;

        public ReportViewHolder(View itemView) {
            super(itemView);
            tv_housing_coin = (TextView) itemView.findViewById(R.id.tv_housing_coin);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public void setButtonSetOnclick(ButtonInterface buttons) {
        this.buttonInterface = buttons;
    }

    public interface ButtonInterface {
        public void onItemClick(int position);
    }


    public void addData(List<CheckRecordBean> datas) {
        // A null list is accepted here because getItemCount treats it as empty. Every row is
        // redrawn.
        mList = datas;
        notifyDataSetChanged();
    }

    public List<CheckRecordBean> getData() {
        // Returns the live list, not a copy, and it may be null.
        return this.mList;
    }
}
