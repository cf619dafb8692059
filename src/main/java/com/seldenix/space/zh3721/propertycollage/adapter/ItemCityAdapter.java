/*
 * Fills the city column of the address picker: one item_area_name row per ChildrenBeanX, showing
 * its getText() in tv_area_name.
 */
package com.seldenix.space.zh3721.propertycollage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.ProvinceListBean;

import java.util.List;

/**
 * 地址选择的市列表：每行显示名称
 */
public class ItemCityAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is held as given, so changes to it appear only after notifyDataSetChanged.
     */
    private List<ProvinceListBean.ChildrenBeanX> list;

    public ItemCityAdapter(Context context, List<ProvinceListBean.ChildrenBeanX> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; recycled rows are reused. With a null parent, the row
        // root's layout_ attributes are not applied.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_area_name, null);
        }
        TextView tvName = convertView.findViewById(R.id.tv_area_name);
        // The text is set on every call, replacing whatever a recycled row showed before.
        tvName.setText(list.get(position).getText());
        return convertView;
    }
}
