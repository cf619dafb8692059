/*
 * Draws a vertical logistics timeline in a ListView, one row per tracking entry with its text and
 * time. getView hides the connector above the first row and below the last, and gives the first
 * row its own icon, so the rows read as one continuous line. addData swaps in a new list and
 * refreshes, and getData returns the list currently shown.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.LogisticsInfoBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LogisticsChildAdapter extends BaseAdapter {
    private Context context;

    private List<LogisticsInfoBean.ExpressListBean> mDataBeanList;

    public LogisticsChildAdapter(Context context, List<LogisticsInfoBean.ExpressListBean> mDataBeanList) {

        this.context = context;

        this.mDataBeanList = mDataBeanList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        if (mDataBeanList != null) {
            return mDataBeanList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHold viewHold;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_logistics_child, null);

            viewHold = new ViewHold();

            viewHold.iv_order_pic = (ImageView) convertView.findViewById(R.id.iv_order_pic);

            viewHold.tv_line_top = (TextView) convertView.findViewById(R.id.tv_line_top);
            viewHold.tv_line_bottom = (TextView) convertView.findViewById(R.id.tv_line_bottom);

            viewHold.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHold);

        } else {

            viewHold = (ViewHold) convertView.getTag();
        }

        LogisticsInfoBean.ExpressListBean dataBeandata = mDataBeanList.get(position);

        // The first row has no connector above it and uses the red icon; with three entries, row 0
        // hides the top line, row 2 hides the bottom line and row 1 shows both.
        if (position == 0) {
            viewHold.tv_line_top.setVisibility(View.INVISIBLE);
            viewHold.iv_order_pic.setImageResource(R.mipmap.logistics_red_user);
        } else {
            // Both branches set the icon and line, because a recycled row may come from another
            // position.
            viewHold.iv_order_pic.setImageResource(R.drawable.bg_round_width_10);
            viewHold.tv_line_top.setVisibility(View.VISIBLE);
        }


        // With a single entry it is both first and last, so both connectors are hidden.
        if (position == mDataBeanList.size() - 1) {
            viewHold.tv_line_bottom.setVisibility(View.INVISIBLE);
        } else {
            viewHold.tv_line_bottom.setVisibility(View.VISIBLE);
        }

        if (dataBeandata != null) {
            // This local variable shadows the adapter's context field for the rest of this block.
            String context = dataBeandata.getContext();

            // Empty text or time clears the TextView.
            if (!StringUtils.isEmpty(context)) {
                // Empty text or time clears the TextView, so text from a recycled row is not
                // shown.
                viewHold.tv_title.setText(context);
            } else {
                viewHold.tv_title.setText("");
            }

            String time = dataBeandata.getTime();
            if (!StringUtils.isEmpty(time)) {
                viewHold.tv_time.setText(time);
            } else {
                viewHold.tv_time.setText("");
            }

        }

        return convertView;
    }

    /**
     * Replaces the list instead of appending to it, then redraws; the first and last rows are
     * worked out again from the new size.
     */
    public void addData(List<LogisticsInfoBean.ExpressListBean> dataBeanList) {
        this.mDataBeanList = dataBeanList;
        this.notifyDataSetChanged();
    }

    public List<LogisticsInfoBean.ExpressListBean> getData() {
        return mDataBeanList;
    }


    /**
     * Holds the views found at inflate time, stored as the row's tag for reuse.
     */
    private static class ViewHold {
        private ImageView iv_order_pic;

        private TextView tv_line_top;
        private TextView tv_line_bottom;

        private TextView tv_title;
        private TextView tv_time;
    }


}
