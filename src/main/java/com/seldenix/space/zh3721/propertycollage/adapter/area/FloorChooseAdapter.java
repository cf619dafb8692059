/*
 * Shows FloorNumberBean names as a choosable RecyclerView list and reports the tapped index
 * through IAreaItemOnClick. Rows inflate item_floor_choose. The name goes into tv_name, while the
 * click listener sits on the ll_item_area layout rather than on the TextView. The list passed in
 * is read live for the count and for every bind.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.FloorNumberBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FloorChooseAdapter extends RecyclerView.Adapter {

    public interface IAreaItemOnClick {
        void areaItemClick(int i);
    }

    private IAreaItemOnClick iAreaItemOnClick = null;

    private List<FloorNumberBean> mContantList;

    private Context mContext;
    private LayoutInflater mInflater;


    public FloorChooseAdapter(List<FloorNumberBean> mDatas, Context context, IAreaItemOnClick iAreaItemOnClick) {
        this.mContantList = mDatas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.iAreaItemOnClick = iAreaItemOnClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_floor_choose, parent, false), true);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast depends on onCreateViewHolder always building this adapter's ViewHolder.
        final ViewHolder mHolder = (ViewHolder) holder;
        String name = mContantList.get(position).getName();
        // An empty or null name is cleared, so a reused row never shows the previous floor's name.
        if (!StringUtils.isEmpty(name)) {
            mHolder.tv_name.setText(name);
        } else {
            mHolder.tv_name.setText("");
        }


        mHolder.ll_item_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback means taps are ignored; otherwise the position from this bind is
                // reported, for example 4 for the fifth row.
                if (iAreaItemOnClick != null) {
                    iAreaItemOnClick.areaItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mContantList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private LinearLayout ll_item_area;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_item_area = (LinearLayout) itemView.findViewById(R.id.ll_item_area);
        }
    }
}
