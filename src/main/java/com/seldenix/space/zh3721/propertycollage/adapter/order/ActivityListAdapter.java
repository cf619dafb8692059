/*
 * Shows one row per activity item of an order being submitted, with the pick-up method, pick-up
 * address, pick-up time window and activity time. getView inflates item_rob only when no recycled
 * row is given, keeps the child views in a ViewHold tag, and then rebinds the fields from the item
 * at that position. The pick-up time comes from the store bean passed to the constructor, which
 * every row shares. Items with activity method 1 hide the method block and its divider and leave
 * the time line invisible, while other methods show them.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderConfigureBean;
import com.seldenix.space.zh3721.propertycollage.widget.MyGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 提交订单参加多个活动，每个活动下多个商品的适配器
 */
public class ActivityListAdapter extends BaseAdapter {
    private Context context;

    private List<OrderConfigureBean.ItemsBean> activityItemsBeanList;

    private double robFreith;
    /**
     * Store shared by all rows for the pick-up time window; when it is null, getView does not set
     * the pick-up time text.
     */
    private OrderConfigureBean.StoreBean storeBean = null;

    public ActivityListAdapter(Context context, List<OrderConfigureBean.ItemsBean> activityItemsBeanList, OrderConfigureBean.StoreBean storeBean, double robFreith) {

        this.context = context;

        this.activityItemsBeanList = activityItemsBeanList;//活动商品列表

        this.storeBean = storeBean;//门店

        this.robFreith = robFreith;//配送费

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        if (activityItemsBeanList != null) {
            return activityItemsBeanList.size();
        }


        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the bean, so callers that need the data must
        // index the list themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold viewHold;
        // A null convertView means the list has no row to recycle, so the layout is inflated and
        // its views are cached in the tag for later reuse.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_rob, null);

            viewHold = new ViewHold();

            viewHold.tvGetGoodMethod = (TextView) convertView.findViewById(R.id.tv_get_good_method);
            viewHold.tvGetGoodAddress = (TextView) convertView.findViewById(R.id.tv_get_good_address);
            viewHold.tvGetGoodTime = (TextView) convertView.findViewById(R.id.tv_get_good_time);

            viewHold.llRobMethod = (LinearLayout) convertView.findViewById(R.id.ll_rob_method);
            viewHold.ivDotLineRob = (ImageView) convertView.findViewById(R.id.iv_dot_line_rob);
            viewHold.tvTime3 = (TextView) convertView.findViewById(R.id.tv_time3);
            viewHold.myGridView = (MyGridView) convertView.findViewById(R.id.swipe_target_order_rob);

            viewHold.tvTotalNumber3 = (TextView) convertView.findViewById(R.id.tv_total_number3);
            viewHold.tvTotalTip3 = (TextView) convertView.findViewById(R.id.tv_total_tip3);

            viewHold.tvTime3Tip = (TextView) convertView.findViewById(R.id.tv_time3_tip);

            convertView.setTag(viewHold);

        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        OrderConfigureBean.ItemsBean activityItemsBean = activityItemsBeanList.get(position);
        if (activityItemsBean != null) {
            int activityMethod = activityItemsBean.getActivityMethod();

            // Method 1 hides the method block and divider and makes the time row invisible.
            if (activityMethod == 1) {

                viewHold.llRobMethod.setVisibility(View.GONE);
                viewHold.ivDotLineRob.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the space of the time row, so row height stays
                // the same as rows of other methods.
                viewHold.tvTime3Tip.setVisibility(View.INVISIBLE);
                viewHold.tvTime3Tip.setText("自提时间：");
                viewHold.tvTime3.setVisibility(View.INVISIBLE);
                viewHold.tvTime3.setText("请以收到短信通知为准");

            } else {

                // This branch must restore visibility because a recycled row may still carry the
                // hidden state from a method-1 item.
                viewHold.llRobMethod.setVisibility(View.VISIBLE);
                viewHold.ivDotLineRob.setVisibility(View.VISIBLE);
                viewHold.tvTime3Tip.setVisibility(View.VISIBLE);
                viewHold.tvTime3.setVisibility(View.VISIBLE);

            }
        }
        viewHold.tvGetGoodMethod.setText("取货方式：凭提货码前往小区活动现场提取商品");

        if (storeBean != null) {

            String openDate = storeBean.getOpenDate();
            String closeDate = storeBean.getCloseDate();

            // Null, empty and the literal text "null" all count as missing; for example openDate
            // "null" with closeDate "18:00" shows "取货时间： ~ 18:00".
            if (StringUtils.isEmpty(openDate) || (!StringUtils.isEmpty(openDate) && openDate.equals("null"))) {
                openDate = "";
            }

            if (StringUtils.isEmpty(closeDate) || (!StringUtils.isEmpty(closeDate) && closeDate.equals("null"))) {
                closeDate = "";
            }

            viewHold.tvGetGoodTime.setText("取货时间：" + openDate + " ~ " + closeDate);
        }

        String pickupAddress = activityItemsBean.getPickupAddress();
        // An empty address still writes the label, which clears any address left over from a
        // recycled row.
        if (!StringUtils.isEmpty(pickupAddress)) {
            viewHold.tvGetGoodAddress.setText("取货地址：" + pickupAddress);
        } else {
            viewHold.tvGetGoodAddress.setText("取货地址：");
        }

        String activityBeginDate = activityItemsBean.getActivityBeginDate();
        String activityEndDate = activityItemsBean.getActivityEndDate();

        // Same missing-value rule as the store dates: null, empty or "null" become "", so the
        // separator " ~ " is always shown.
        if (StringUtils.isEmpty(activityBeginDate) || (!StringUtils.isEmpty(activityBeginDate) && activityBeginDate.equals("null"))) {
            activityBeginDate = "";
        }

        if (StringUtils.isEmpty(activityEndDate) || (!StringUtils.isEmpty(activityEndDate) && activityEndDate.equals("null"))) {
            activityEndDate = "";
        }

        // This runs after the method branch, so it replaces the text set there for method-1 items.
        viewHold.tvTime3.setText(activityBeginDate + " ~ " + activityEndDate);

        // Sets the method block's visibility again after binding, with the same result as the
        // earlier branch for that activity method.
        if (activityItemsBean.getActivityMethod() == 1) {
            viewHold.llRobMethod.setVisibility(View.GONE);

        } else {
            viewHold.llRobMethod.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the views found once at inflate time, so a recycled row skips the findViewById
     * lookups.
     */
    private static class ViewHold {

        private TextView tvGetGoodMethod;
        private TextView tvGetGoodAddress;
        private TextView tvGetGoodTime;
        private TextView tvTime3;
        private LinearLayout llRobMethod;
        private ImageView ivDotLineRob;

        private MyGridView myGridView;

        private TextView tvTotalNumber3;
        private TextView tvTotalTip3;

        private TextView tvTime3Tip;
    }


}
