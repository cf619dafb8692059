/*
 * Shows a list of image addresses as a grid, one item_grid_show_pic cell per entry. Each address
 * is loaded into iv_pic with Glide, with default_icon_new as placeholder and error image.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.pic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;

import java.util.List;

/**
 * 只显示图片的网格适配器（退货详情里的凭证图片）。
 */
public class GridViewShowPicAdpter extends BaseAdapter {
    private List<String> picList;
    private Context context;
    /**
     * Built once and shared by every cell's request.
     */
    private RequestOptions options = new RequestOptions().centerCrop()
            .placeholder(R.mipmap.default_icon_new).error(R.mipmap.default_icon_new);

    public GridViewShowPicAdpter(List<String> picList, Context context) {
        this.picList = picList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public Object getItem(int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing cell is inflated; recycled cells are reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_show_pic, null);
        }
        ImageView ivPic = convertView.findViewById(R.id.iv_pic);
        // The application context keeps the request out of the screen's lifecycle. Loading into a
        // reused ImageView makes Glide replace the request that view held before.
        Glide.with(context.getApplicationContext()).load(picList.get(position)).apply(options).into(ivPic);
        return convertView;
    }
}
