/*
 * Shows a list of image URLs as a grid of square thumbnails, three to a row, sized from the screen
 * width. The constructor reads the screen width in pixels once. getView then reuses each row's
 * ImageView through the tag holder, resizes it to a square, and has Glide load the URL with the
 * shared options. When the URL is null or empty, the default banner image is shown instead.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.convenienrepair;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 便捷维修详情显示图片
 */
public class ConvenienceRepairDetailedShowPicAdapter extends BaseAdapter {
    private Context context;
    private List<String> picList;//图片集合
    /**
     * Screen width in pixels, read once when the adapter is built; every cell size in getView is
     * worked out from it.
     */
    private int width = 0;

    /**
     * Shared by every load: the default banner is shown while loading and on failure, and
     * centerCrop fills the square cell without stretching.
     */
    RequestOptions options = new RequestOptions()
            .error(R.mipmap.default_banner)
            .placeholder(R.mipmap.default_banner)
            .centerCrop()
            .priority(Priority.HIGH);

    /**
     * 实例化显示图片适配器
     *
     * @param context 上下文
     */
    public ConvenienceRepairDetailedShowPicAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
        Resources resources = context.getResources();
        this.context = context;
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 获得屏幕宽度
        int screenWidth = dm.widthPixels;
        width = screenWidth;
    }


    @Override
    public int getCount() {
        return picList != null ? picList.size() : 0;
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
        // The holder is cached on the inflated view's tag, so a recycled convertView skips
        // inflation and the findViewById lookup.
        ViewHold holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_convenience_repair_detailed_show_pic, null);
            holder = new ViewHold();
            holder.iv_show_pic = (ImageView) convertView.findViewById(R.id.iv_show_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }

        // 每行三张图片
        int widthGrid = (width - (int) TDevice.dipToPx(context.getResources(), 13 + 13)) / 3;
        // The cell size is the width minus the value TDevice.dipToPx gives for 26, split three
        // ways by integer division. For example, 1080 pixels with a result of 78 gives (1080 - 78)
        // / 3 = 334 pixels per side.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(widthGrid, widthGrid);
        holder.iv_show_pic.setLayoutParams(layoutParams);

        String picUrl = picList.get(position);
        // A null or empty URL loads nothing and shows the default image instead.
        if (!StringUtils.isEmpty(picUrl)) {
            Glide.with(context.getApplicationContext())
                    .load(picUrl)
                    .apply(options)
                    .into(holder.iv_show_pic);
        } else {
            // Clearing cancels any Glide request still pending on this recycled view, so an
            // earlier URL cannot finish later and replace the default image.
            Glide.with(context.getApplicationContext()).clear(holder.iv_show_pic);
            holder.iv_show_pic.setImageResource(R.mipmap.default_banner);
        }
        return convertView;
    }

    private static class ViewHold {
        private ImageView iv_show_pic;//展示图片
    }

}
