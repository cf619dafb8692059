/*
 * Shows order line items as square product thumbnails in an AdapterView. The constructor reads the
 * screen width once from the given Activity's display, and getView sizes each thumbnail to a fifth
 * of that width before loading the item's image URL with Glide. A null or empty URL loads a
 * default icon instead, and rows are reused through a holder kept in the view tag.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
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

public class OrderConfirmListAdapter extends BaseAdapter {

    private Activity activity;
    private Context context;
    private List<OrderConfigureBean.ItemsBean> mDataBeanList;
    /**
     * Screen width in pixels, set once in the constructor and read by every getView call.
     */
    private int width = 0;

    public OrderConfirmListAdapter(Context context, List<OrderConfigureBean.ItemsBean> mDataBeanList,Activity activity) {
        this.context = context;
        this.mDataBeanList = mDataBeanList;
        DisplayMetrics dm = new DisplayMetrics();
        this.activity=activity;
        // The activity must be non-null; the width is measured only here, so rows keep this size
        // for the adapter's whole life.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); //得到屏幕信息
        width = dm.widthPixels; //获取屏幕宽度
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
        // Read without a null check because getCount reports zero rows for a null list.
        OrderConfigureBean.ItemsBean bean = mDataBeanList.get(position);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon_new_220)
                .error(R.mipmap.default_icon_new_220)
                .priority(Priority.HIGH);
        //创建ViewHold
        ViewHold hold = null;
        //复用convertView
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_layout_order_configure_iv, null);
            hold = new ViewHold();
            hold.iv_order_pic = convertView.findViewById(R.id.iv_order_pic);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // Integer division gives a square a fifth of the screen wide; a 1080-pixel screen makes
        // each thumbnail 216 by 216.
        int dimenPx = width;
        // Changes the image view's existing layout params in place and sets them back so the new
        // size takes effect.
        android.view.ViewGroup.LayoutParams layoutParams = hold.iv_order_pic.getLayoutParams();
        layoutParams.width = dimenPx / 5;
        layoutParams.height = dimenPx / 5;
        hold.iv_order_pic.setLayoutParams(layoutParams);


        // A null URL is mapped to an empty string so it takes the default-icon branch rather than
        // loading the text "null".
        String goodImg = bean.getImageUrl() == null ? "" : bean.getImageUrl() + "";
        if (!StringUtils.isEmpty(goodImg)) {
            Glide.with(context.getApplicationContext())
                    .load(goodImg)
                    .apply(options)
                    .into(hold.iv_order_pic);

        } else {
            // This fallback loads a different default icon from the 220 variant set as placeholder
            // and error image.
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
