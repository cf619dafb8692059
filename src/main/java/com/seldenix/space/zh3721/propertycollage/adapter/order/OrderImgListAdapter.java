/*
 * Shows the images of one order's items as equal square tiles in an AdapterView, sized by the
 * ivWidth the caller passes. getView reuses rows through a holder kept in the view tag, applies a
 * square layout of that size, and loads each item's image URL with center-crop Glide options whose
 * placeholder and error image are one default icon. Items without a URL get that default icon set
 * directly.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderImgListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderBean.SopHousingOrderListBean.OrderItemsBean> mAdvInfoBeanList;
    /**
     * Side length in pixels used for both width and height of every tile.
     */
    private int ivWidth;
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .error(R.mipmap.default_icon_new_220)
            .placeholder(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);

    public OrderImgListAdapter(Context context, List<OrderBean.SopHousingOrderListBean.OrderItemsBean> mAdvInfoBeanList, int ivWidth) {
        this.context = context;
        this.mAdvInfoBeanList = mAdvInfoBeanList;
        this.ivWidth = ivWidth;
    }

    @Override
    public int getCount() {
        // The list must not be null, as size is called without a guard.
        return mAdvInfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //创建ViewHold
        ViewHold hold = null;
        //复用convertView
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.module_item_order_img_list, null);
            hold = new ViewHold();
            hold.iv_icon = convertView.findViewById(R.id.item_album);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // New params on every bind replace whatever the recycled view had; an ivWidth of 200 gives
        // a 200 by 200 tile.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ivWidth, ivWidth);
        hold.iv_icon.setLayoutParams(layoutParams);
        OrderBean.SopHousingOrderListBean.OrderItemsBean bean = mAdvInfoBeanList.get(position);

        String icon = bean.getImageUrl();
        if (!StringUtils.isEmpty(icon)) {
            Glide.with(context.getApplicationContext())
                    .load(icon)
                    .apply(options)
                    .into(hold.iv_icon);
        } else {
            // Clearing first cancels any Glide load still bound to this recycled view, so a late
            // result from an earlier row cannot replace the default icon set next.
            Glide.with(context.getApplicationContext()).clear(hold.iv_icon);
            hold.iv_icon.setImageResource(R.mipmap.default_icon_new_220);
        }

        return convertView;
    }

    private static class ViewHold {
        private RoundedImageView iv_icon;

    }
}
