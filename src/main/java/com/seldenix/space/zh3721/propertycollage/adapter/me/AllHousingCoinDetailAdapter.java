/*
 * Renders housing-coin history as grouped module_item_amount_details_list rows in a RecyclerView.
 * Each HousingCoinListsBean becomes a header with its date and its income and payout totals. Its
 * details fill a nested MyListView through a new AllHousingCoinDetailChildAdapter. The type passed
 * to the constructor decides which totals are visible. The same IChildHousingCoinCallBack goes to
 * every child adapter, so date taps and detail taps reach one listener. The count has no cap, so
 * every entry appears.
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
import com.seldenix.space.zh3721.propertycollage.bean.me.HousingCoinListsBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.IChildHousingCoinCallBack;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.widget.MyListView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AllHousingCoinDetailAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The list is read by position on each bind, and getItemCount reads its size without a null
     * check, so it must be non-null.
     */
    private List<HousingCoinListsBean> mList = null;
    private IChildHousingCoinCallBack iChildHousingCoinCallBack = null;
    /**
     * The type stays fixed for the adapter's life. Only 0, 1 and 2 change the totals' visibility,
     * and any other value leaves whatever visibility the recycled views already had.
     */
    private int type = 0; //0  全部    1 收入      2支出


    public AllHousingCoinDetailAdapter(Context mContext, List<HousingCoinListsBean> mList, int type, IChildHousingCoinCallBack iChildHousingCoinCallBack) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
        this.iChildHousingCoinCallBack = iChildHousingCoinCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ReportViewHolder(LayoutInflater.from(mContext).inflate(R.layout.module_item_amount_details_list, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
        HousingCoinListsBean housingCoinListBean = mList.get(position);
        String create_time = housingCoinListBean.getDate();

        // A missing date hides both the header container and the date text. Both are set back to
        // VISIBLE when a date is present, which recycled holders need.
        if (!StringUtils.isEmpty(create_time)) {
            reportViewHolder.lin_top.setVisibility(View.VISIBLE);
            reportViewHolder.tv_select_time.setVisibility(View.VISIBLE);
            reportViewHolder.tv_select_time.setText(create_time);
        } else {
            reportViewHolder.lin_top.setVisibility(View.GONE);
            reportViewHolder.tv_select_time.setVisibility(View.GONE);
        }

        // Type 1 shows only income, type 2 only payout, and type 0 both. For example, with type 2
        // tv_income is hidden even though its text is still set below.
        if (type == 1) {
            reportViewHolder.tv_income.setVisibility(View.VISIBLE);
            reportViewHolder.tv_filling_capture.setVisibility(View.GONE);
        } else if (type == 2) {
            reportViewHolder.tv_income.setVisibility(View.GONE);
            reportViewHolder.tv_filling_capture.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            reportViewHolder.tv_income.setVisibility(View.VISIBLE);
            reportViewHolder.tv_filling_capture.setVisibility(View.VISIBLE);
        }

        // Both totals are formatted and set on every bind whatever their visibility, so changing
        // type affects only which views show.
        double income = housingCoinListBean.getIncomeAmount();
        reportViewHolder.tv_income.setText("收入：" + MoneyUtils.formatDouble(income));
        double payout = housingCoinListBean.getPayOutAmount();
        reportViewHolder.tv_filling_capture.setText("支出：" + MoneyUtils.formatDouble(payout));

        // A new listener is attached on each bind and captures the bound position, so the callback
        // receives the position as of this bind.
        reportViewHolder.tv_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iChildHousingCoinCallBack != null) {
                    iChildHousingCoinCallBack.onItemSelectTimeClick(position);
                }
            }
        });
        List<HousingCoinListsBean.DetailsBean> detailsBeanList = housingCoinListBean.getDetails();
        // A fresh child adapter is built on each bind over this entry's own details. Null or empty
        // details clear the adapter, so a recycled row does not keep the previous entry's details.
        if (detailsBeanList != null && detailsBeanList.size() > 0) {
            AllHousingCoinDetailChildAdapter housingCoinDetailChildAdapter = new AllHousingCoinDetailChildAdapter(mContext, iChildHousingCoinCallBack, detailsBeanList);
            reportViewHolder.lvShowData.setAdapter(housingCoinDetailChildAdapter);

        } else {
            reportViewHolder.lvShowData.setAdapter(null);
        }

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the header views and the nested list once per holder, so each bind only sets text,
     * visibility and the child adapter.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_top;
        TextView tv_select_time;

        TextView tv_income;
        TextView tv_filling_capture;
        MyListView lvShowData;

        public ReportViewHolder(View itemView) {
            super(itemView);
            lin_top = (LinearLayout) itemView.findViewById(R.id.lin_top);
            tv_select_time = (TextView) itemView.findViewById(R.id.tv_select_time);

            tv_income = (TextView) itemView.findViewById(R.id.tv_income);
            tv_filling_capture = (TextView) itemView.findViewById(R.id.tv_filling_capture);
            lvShowData = (MyListView) itemView.findViewById(R.id.lv_show_data);
        }
    }

    public void addData(List<HousingCoinListsBean> datas) {
        // Replaces the list reference rather than appending, then redraws every group row and so
        // rebuilds every child adapter.
        mList = datas;
        notifyDataSetChanged();
    }

    public List<HousingCoinListsBean> getData() {
        // Returns the live list, not a copy. Edits to it reach the screen only after a notify
        // call.
        return this.mList;
    }
}
