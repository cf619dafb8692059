/*
 * Shows a list of city names in a RecyclerView and reports taps back by list position. The caller
 * passes the list and a click callback at construction, and the adapter keeps a reference to that
 * same list, so getItemCount and each bind read it live and the caller must call RecyclerView's
 * notify methods after changing it. Each row is inflated from module_item_city, and its single
 * TextView both shows the name and carries the click listener.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.area.CityBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    public interface IOnItemCityClick {
        void cityItemClick(int position);
    }

    /**
     * Callback for row taps; null is allowed and means taps are simply not reported.
     */
    IOnItemCityClick iOnItemCityClick = null;

    private List<CityBean> cityBeans;

    private Context mContext;
    private LayoutInflater mInflater;


    public CityAdapter(List<CityBean> mDatas, Context context, IOnItemCityClick ionItemCityClick) {
        this.cityBeans = mDatas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.iOnItemCityClick = ionItemCityClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the item root's layout params be applied.
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.module_item_city, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String cityName = cityBeans.get(position).getCityName();
        // A null or empty name is written as an explicit empty string, so a recycled holder never
        // keeps the text of the row it showed before.
        if (!StringUtils.isEmpty(cityName)) {
            holder.tv_name.setText(cityName);
        } else {
            holder.tv_name.setText("");
        }
        // A new listener is set on each bind, and it captures the position passed to that bind:
        // for example, tapping the third row reports 2.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemCityClick != null) {
                    iOnItemCityClick.cityItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because size() is called on it
        // directly.
        return cityBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
