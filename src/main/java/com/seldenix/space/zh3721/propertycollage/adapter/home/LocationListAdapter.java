/*
 * Shows a RecyclerView of LocationListBean stores, one row per store with its name and address.
 * Tapping a row's tv_select_location passes that row's position to the IAddressEditListener given
 * at construction, and any action is left to that listener.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.home.LocationListBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {
    private Context context;
    private List<LocationListBean> categoryList;
    IAddressEditListener iAddressEditListener = null;

    public interface IAddressEditListener {
        void rightOnClick(int position);
    }

    public LocationListAdapter(Context context, List<LocationListBean> categoryList, IAddressEditListener iAddressEditListener) {
        this.context = context;
        this.categoryList = categoryList;
        this.iAddressEditListener = iAddressEditListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the layout params of the row's XML
        // root, while RecyclerView itself attaches the row.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_location_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String storeName = categoryList.get(position).getStoreName();
        if(!StringUtils.isEmpty(storeName)){
            holder.tv_storeName.setText(storeName);
        }else{
            // Empty or null values clear the text, so a recycled row does not keep the previous
            // store's name or address.
            holder.tv_storeName.setText("");
        }
        String address = categoryList.get(position).getAddress();
        if(!StringUtils.isEmpty(address)){
            holder.tv_detail_addre.setText(address);
        }else{
            holder.tv_detail_addre.setText("");
        }
        // A new listener is set on each bind and captures that bind's position; with no listener
        // set, taps do nothing.
        holder.tv_select_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddressEditListener != null) {
                    iAddressEditListener.rightOnClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // categoryList must be non-null: an empty list gives zero rows, but a null one throws
        // NullPointerException here.
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_storeName;
        private TextView tv_detail_addre;
        private TextView tv_select_location;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_storeName = itemView.findViewById(R.id.tv_store_name);
            tv_detail_addre = itemView.findViewById(R.id.tv_detail_addre);
            tv_select_location = itemView.findViewById(R.id.tv_select_location);
        }
    }
}
