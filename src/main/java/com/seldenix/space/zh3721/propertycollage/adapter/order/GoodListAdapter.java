/*
 * Shows the goods of an order's activity items as rows with picture, title, unit price, quantity
 * and line total. The constructor reads the screen width once from the activity's display. getView
 * uses that width to size every picture as a square, loads the image with Glide using the shared
 * request options, and forwards picture taps to the listener by position. Prices are formatted
 * through MoneyUtils.formatDouble.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderConfigureBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单中活动商品列表的适配器
 */
public class GoodListAdapter extends BaseAdapter {
    /**
     * 数据源
     */
    private ArrayList<OrderConfigureBean.ItemsBean> activityItemListBeans;
    /**
     * Screen width in pixels, read once in the constructor and used for picture size.
     */
    private int width = 0;
    private Activity activity = null;

    /**
     * Shared Glide options: the default icon is shown while loading and on failure, and requests
     * get high priority.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new)
            .error(R.mipmap.default_icon_new)
            .priority(Priority.HIGH);

    int selection = -1;

    private IActivityGoodListener iActivityGoodListener = null;


    /**
     * 构造函数
     */
    public GoodListAdapter(Activity mActivity, ArrayList<OrderConfigureBean.ItemsBean> activityItemListBeans, IActivityGoodListener iActivityGoodListener) {
        this.activityItemListBeans = activityItemListBeans;

        DisplayMetrics dm = new DisplayMetrics();
        this.activity = mActivity;

        // Reads the metrics of the activity's default display; this needs the window, so the
        // adapter must be built with a live Activity.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        this.iActivityGoodListener = iActivityGoodListener;

    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the constructor must receive a non-null list.
        return activityItemListBeans.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {

        final ActiveGoodAdapterViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.module_item_good_list, null);

            holder = new ActiveGoodAdapterViewHolder();
            holder.iv_good_pic = (ImageView) convertView.findViewById(R.id.iv_good_pic);
            holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            holder.tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_number);

            convertView.setTag(holder);
        } else {
            holder = (ActiveGoodAdapterViewHolder) convertView.getTag();
        }

        OrderConfigureBean.ItemsBean activeGood = activityItemListBeans.get(position);

        String productTitle = activeGood.getProductTitle();
        if (!StringUtils.isEmpty(productTitle)) {
            holder.tv_good_name.setText(productTitle);
        } else {
            holder.tv_good_name.setText("");
        }

        // Line total is unit price times quantity; for example 12.5 × 3 gives 37.5 before
        // formatting.
        double priceCurrentPrice = activeGood.getPriceCurrentPrice();
        holder.tv_good_price.setText("单价：¥" + MoneyUtils.formatDouble(priceCurrentPrice));

        int productNum = activeGood.getProductNum();
        holder.tv_good_number.setText("X" + productNum);

        holder.tv_total_price.setText("¥" + MoneyUtils.formatDouble(priceCurrentPrice * activeGood.getProductNum()));

        ViewGroup.LayoutParams mParams = holder.iv_good_pic.getLayoutParams();
        // Side length uses integer division; for a width of 1080 it is 270 + 72 = 342 pixels, and
        // the height uses the same value so the picture is square.
        mParams.width = width / 4 + width / 15;
        mParams.height = width / 4 + width / 15;
        holder.iv_good_pic.setLayoutParams(mParams);

        String imageUrl = activeGood.getImageUrl();
        if (!StringUtils.isEmpty(imageUrl)) {
            // Uses the application context, so the load is tied to the application's lifecycle
            // rather than the activity's.
            Glide.with(activity.getApplicationContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(holder.iv_good_pic);

        } else {
            // An empty URL still loads the default icon so a recycled row does not keep the
            // previous item's picture.
            Glide.with(activity.getApplicationContext())
                    .load(R.mipmap.default_icon_new)
                    .apply(options)
                    .into(holder.iv_good_pic);
        }


        // Only the picture is clickable; the captured position is handed to the listener when one
        // was given.
        holder.iv_good_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(position);
                }

            }
        });

        return convertView;
    }

    /**
     * Implemented by the screen to open a good's detail; it receives the row position, which it
     * must map to its own list.
     */
    public interface IActivityGoodListener {
        public void activeGoodDetailed(int position);
    }

    /**
     * 活动下商品列表Adapter的ViewHolder
     */
    private static class ActiveGoodAdapterViewHolder {

        private ImageView iv_good_pic;
        private TextView tv_good_name;
        private TextView tv_good_price;
        private TextView tv_good_number;

        private TextView tv_total_price;
    }

}
