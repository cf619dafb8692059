/*
 * Lists the goods of an order detail screen, one row per order item with thumbnail, name, unit
 * price, quantity and series text. The isReturnOrder flag, fixed at construction, decides whether
 * the quantity comes from the return count or the purchased count and which amount feeds the
 * total-price view, which is hidden in both cases. Screen width is read once from the Activity and
 * sets a square thumbnail size, while the shared Glide options supply a default icon during
 * loading and on error. Taps on a thumbnail go to iActivityGoodListener, which is called only when
 * non-null.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderDetailedInfoBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderDetailedGoodListAdapter extends BaseAdapter {
    private List<OrderDetailedInfoBean.OrderItemListBean> activityItemListBeans;
    private Activity activity;
    /**
     * Screen width in pixels, measured once in the constructor and used to size every thumbnail.
     */
    private int width = 0;
    /**
     * Fixed for the adapter's life; selects return quantities and payment amounts instead of
     * purchase quantities and totals.
     */
    boolean isReturnOrder=false;

    /**
     * Built once per adapter and reused by every row's Glide request.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new)
            .error(R.mipmap.default_icon_new)
            .priority(Priority.HIGH);

    public OrderDetailedGoodListAdapter(Activity context, List<OrderDetailedInfoBean.OrderItemListBean> activityItemListBeans,boolean isReturnOrder) {


        this.activityItemListBeans = activityItemListBeans;

        DisplayMetrics dm = new DisplayMetrics();
        activity = context;
        // Requires a non-null Activity; the width is read only here, so thumbnails keep this size
        // until a new adapter is made.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); //得到屏幕信息
        width = dm.widthPixels; //获取屏幕宽度
        this.iActivityGoodListener = iActivityGoodListener;
        this.isReturnOrder=isReturnOrder;
    }


    @Override
    public int getCount() {
        // The list must not be null, as size is called without a guard.
        return activityItemListBeans.size();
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
        ActiveGoodAdapterViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.module_item_order_detailed_good_list, null);
            holder = new ActiveGoodAdapterViewHolder();
            holder.iv_good_pic = convertView.findViewById(R.id.iv_good_pic);
            holder.tv_good_name = convertView.findViewById(R.id.tv_good_name);
            holder.tv_total_price = convertView.findViewById(R.id.tv_total_price);
            holder.tv_good_price = convertView.findViewById(R.id.tv_good_price);
            holder.tv_good_number = convertView.findViewById(R.id.tv_good_number);
            holder.tv_good_xilie = convertView.findViewById(R.id.tv_good_xilie);
            convertView.setTag(holder);
        } else {
            holder = (ActiveGoodAdapterViewHolder) convertView.getTag();
        }
        int dimenPx = width;
        android.view.ViewGroup.LayoutParams layoutParams = holder.iv_good_pic.getLayoutParams();
        // Integer division on both terms: a 1080-pixel screen gives 360 minus 72, so each
        // thumbnail is 288 by 288.
        layoutParams.width = dimenPx / 3 - dimenPx / 15;
        layoutParams.height = dimenPx / 3 - dimenPx / 15;
        holder.iv_good_pic.setLayoutParams(layoutParams);
        OrderDetailedInfoBean.OrderItemListBean activityItemListBean = activityItemListBeans.get(position);

        String goodTitle = activityItemListBean.getProductTitle();
        if (!StringUtils.isEmpty(goodTitle)) {
            holder.tv_good_name.setText(goodTitle);
        } else {
            holder.tv_good_name.setText("");
        }
        double goodPrice = activityItemListBean.getProductPrice();
        // The price is formatted as stored, with no 0.01 scaling, and prefixed with the unit-price
        // label.
        holder.tv_good_price.setText("单价：¥" + MoneyUtils.formatDouble(goodPrice * 1.0D));
        // Return orders show the returned count and others the purchased count, both as "x" plus
        // the number, e.g. x3.
        if (isReturnOrder){
            int purchaseCount = activityItemListBean.getReturnNum();
            holder.tv_good_number.setText("x" + purchaseCount);
        }else{
            int purchaseCount = activityItemListBean.getProductNum();
            holder.tv_good_number.setText("x" + purchaseCount);
        }

        // The total-price view is filled only for return orders and set to GONE in both branches.
        if (isReturnOrder){
            double totalGoodPrice = activityItemListBean.getPaymentAmount();
            holder.tv_total_price.setText("¥" + MoneyUtils.formatDouble(totalGoodPrice * 1.0D));
            holder.tv_total_price.setVisibility(View.GONE);
        }else {
            double totalGoodPrices = activityItemListBean.getTotalAmount();
            holder.tv_total_price.setVisibility(View.GONE);
         }

        String goodImg = activityItemListBean.getImageUrl();
        if (!StringUtils.isEmpty(goodImg)) {
            Glide.with(activity.getApplicationContext())
                    .load(goodImg)
                    .apply(options)
                    .into(holder.iv_good_pic);
        } else {
            Glide.with(activity.getApplicationContext())
                    .load(R.mipmap.default_icon_new)
                    .apply(options)
                    .into(holder.iv_good_pic);
        }

        // A new listener is set on each bind, replacing the one from the row this view last
        // showed, so a tap reports the current position.
        holder.iv_good_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(position);
                }
            }
        });

        String goodFeature = activityItemListBean.getProductMode();
        if (!StringUtils.isEmpty(goodFeature)) {
            // An empty series still sets the label text, so a reused row drops the previous item's
            // series.
            holder.tv_good_xilie.setText("系列：" + goodFeature);
        } else {
            holder.tv_good_xilie.setText("系列：");
        }
        return convertView;
    }

    private static class ActiveGoodAdapterViewHolder {
        private RoundedImageView iv_good_pic;
        private TextView tv_good_name, tv_total_price, tv_good_price, tv_good_number, tv_good_xilie;
    }

    /**
     * Field initializers run before the constructor body, so this null is in place before the
     * constructor's assignment regardless of where it is declared.
     */
    private IActivityGoodListener iActivityGoodListener = null;

    /**
     * Receives the position of the row whose thumbnail was tapped.
     */
    public interface IActivityGoodListener {
        void activeGoodDetailed(int position);
    }
}
