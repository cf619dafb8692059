/*
 * Shows one image per activity entry in an AdapterView, inflating a single-image row and reusing
 * it through a holder kept in the view tag. getCount returns zero for a null list, so getView only
 * reads the list when it holds items. Each bind builds Glide options with one default icon as
 * placeholder and error image, fit-centered, then loads either the entry's image URL or that same
 * default icon into the rounded image.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderConfigureBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderConfirmActivityListAdapter extends BaseAdapter {


    private Context context;
    /**
     * Held by reference as passed in, so the caller's list and this adapter see the same entries.
     */
    private List<OrderConfigureBean.ActivityItemsBean.ListBean> mDataBeanList;

    public OrderConfirmActivityListAdapter(Context context, List<OrderConfigureBean.ActivityItemsBean.ListBean> mDataBeanList) {
        this.context = context;
        this.mDataBeanList = mDataBeanList;
    }

    @Override
    public int getCount() {
        if (mDataBeanList != null) {
            return mDataBeanList.size();
        } else {
            return 0;
        }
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
        // Safe to read without a null check only because getCount reports zero rows for a null
        // list, so getView is not asked for a row then.
        final OrderConfigureBean.ActivityItemsBean.ListBean bean = mDataBeanList.get(position);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon_new)
                .error(R.mipmap.default_icon_new)
                .priority(Priority.HIGH)
                .fitCenter();
        //创建ViewHold
        ViewHold hold = null;
        //复用convertView
        if (convertView == null) {
            // Only a fresh row looks up its image view; reused rows get the holder back from the
            // tag set below, which avoids a findViewById on every bind.
            convertView = View.inflate(context, R.layout.item_layout_order_configure_iv, null);
            hold = new ViewHold();
            hold.iv_order_pic = convertView.findViewById(R.id.iv_order_pic);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        String goodImg = bean.getImageUrl() + "";
        if (!StringUtils.isEmpty(goodImg)) {
            // The application context ties the request to the app rather than to the screen
            // hosting this row.
            Glide.with(context.getApplicationContext())
                    .load(goodImg)
                    .apply(options)
                    .into(hold.iv_order_pic);

        } else {
            // The fallback loads the same icon used as placeholder and error image, so an entry
            // without an image looks like a failed load.
            Glide.with(context.getApplicationContext())
                    .load(R.mipmap.default_icon_new)
                    .apply(options)
                    .into(hold.iv_order_pic);
        }

        return convertView;
    }

    private static class ViewHold {
        private RoundedImageView iv_order_pic;
    }
}
