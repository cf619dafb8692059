/*
 * Lists ContantBean entries in a RecyclerView, showing each entry's storeName and address, and
 * reports the tapped index through IAreaItemOnClick. Rows inflate module_item_valliage, and the
 * click listener is attached to the ll_item_area layout. The list handed to the constructor is
 * read directly for the count and for each bind.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.area;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ValliageAdapter extends RecyclerView.Adapter {

    public interface IAreaItemOnClick {
        void areaItemClick(int i);
    }

    /**
     * May be null, in which case row taps are ignored.
     */
    private IAreaItemOnClick iAreaItemOnClick = null;

    private List<ContantBean> mContantList;

    private Context mContext;
    private LayoutInflater mInflater;


    public ValliageAdapter(List<ContantBean> mDatas, Context context, ArrayMap<String, Integer> alphaIndex, IAreaItemOnClick iAreaItemOnClick) {
        this.mContantList = mDatas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.iAreaItemOnClick = iAreaItemOnClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.module_item_valliage, parent, false), true);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast depends on onCreateViewHolder returning this adapter's ViewHolder for every
        // view type.
        final ViewHolder mHolder = (ViewHolder) holder;
        // The bean is fetched once per bind, and both displayed fields are read from it.
        ContantBean contantBean = mContantList.get(position);
        String name = contantBean.getStoreName();
        if (!StringUtils.isEmpty(name)) {
            mHolder.tv_name.setText(name);
        } else {
            mHolder.tv_name.setText("");
        }

        String addr = contantBean.getAddress();
        // The address gets the same treatment as the name: null or empty clears it, so a recycled
        // row shows no leftover address.
        if (!StringUtils.isEmpty(addr)) {
            mHolder.tv_addr.setText(addr);
        } else {
            mHolder.tv_addr.setText("");
        }


        mHolder.ll_item_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position passed to this bind, for example 0 for the first entry.
                if (iAreaItemOnClick != null) {
                    iAreaItemOnClick.areaItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called without a check.
        return mContantList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tvHead;
        private TextView tv_addr;
        private LinearLayout ll_item_area;

        /**
         * The four findViewById lookups run once per inflated row rather than once per bind, which
         * lets onBindViewHolder only set text and listeners.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tvHead = (TextView) itemView.findViewById(R.id.tvHead);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            ll_item_area = (LinearLayout) itemView.findViewById(R.id.ll_item_area);
        }
    }
}
