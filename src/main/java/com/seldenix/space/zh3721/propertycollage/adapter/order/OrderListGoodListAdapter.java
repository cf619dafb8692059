/*
 * Binds one order per row of a list: the first product's name, unit price, quantity, series text
 * and image, a total over all of the order's products, a state label, and up to two action
 * buttons. getView reuses rows through a view holder kept in each row's tag, then fills it from
 * the bean at that position. getStateTxt turns the numeric order state into the label text. Taps
 * on either action button go to the callback with the row position and the button's current label,
 * so the label that each state sets is what tells the caller which action was chosen.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.group.OrderGroupInfoBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * ListView-style adapter; the row count comes straight from the list given to the constructor.
 */
public class OrderListGoodListAdapter extends BaseAdapter {

    /**
     * Orders shown one per row. The reference is stored, not a copy, so getCount and getView see
     * later changes made to the caller's list.
     */
    private List<OrderGroupInfoBean.OrderInfoBean> activityItemListBeans;
    private Activity activity;
    /**
     * Screen width in pixels, read once in the constructor; the square product image size is
     * derived from it.
     */
    private int width = 0;

    /**
     * Controls how rows are filled: product fields are bound only when it is 1, and getStateTxt
     * uses 2 to switch wording for states 14 and 15. The constructor always overwrites this
     * default.
     */
    private int orderType = 1;
    /**
     * Shared Glide options: the default icon shows while loading and when a load fails. The same
     * icon is also loaded directly when a product has no image URL.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new)
            .error(R.mipmap.default_icon_new)
            .priority(Priority.HIGH);

    /**
     * May be null; both button listeners check it before calling.
     */
    private IOrderListButttonCallback iOrderListButttonCallback = null;


    public OrderListGoodListAdapter(Activity activity, List<OrderGroupInfoBean.OrderInfoBean> activityItemListBeans,
                                    IOrderListButttonCallback iOrderListButttonCallback, int orderType) {
        this.activityItemListBeans = activityItemListBeans;
        // The width is read here only once, so a later rotation or size change does not alter
        // image sizes in existing or new rows.
        DisplayMetrics dm = new DisplayMetrics();
        this.activity = activity;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        this.iOrderListButttonCallback = iOrderListButttonCallback;
        this.orderType = orderType;

    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActiveGoodAdapterViewHolder viewHolder = null;
        // Rows are inflated and their child views looked up only when no recycled view is offered;
        // the holder stored as the tag lets recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_order_list_good_list, null);
            viewHolder = new ActiveGoodAdapterViewHolder();
            viewHolder.iv_good_pic = (RoundedImageView) convertView
                    .findViewById(R.id.iv_good_pic);
            viewHolder.tv_good_name = (TextView) convertView
                    .findViewById(R.id.tv_good_name);
            viewHolder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            viewHolder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            viewHolder.tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_number);
            viewHolder.tv_good_xilie = (TextView) convertView.findViewById(R.id.tv_good_xilie);
            viewHolder.tv_order_list_left = (TextView) convertView.findViewById(R.id.tv_order_list_left);
            viewHolder.tv_order_list_right = (TextView) convertView.findViewById(R.id.tv_order_list_right);
            viewHolder.tv_order_state = convertView.findViewById(R.id.tv_order_state);
            viewHolder.ll_bottom = convertView.findViewById(R.id.ll_bottom);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ActiveGoodAdapterViewHolder) convertView
                    .getTag();
        }

        OrderGroupInfoBean.OrderInfoBean infoBean = activityItemListBeans.get(position);
        List<OrderGroupInfoBean.OrderInfoBean.ProductListBean> productList = infoBean.getProductList();

        // Product text and the image are bound only for order type 1, while the total, the state
        // label and the buttons below are bound for every type.
        if (orderType == 1) {     //线上的处理
            // Only the first product is shown in the row. Its fields are cleared when the list is
            // null or empty, and skipped when its first entry is null.
            if (productList != null && productList.size() > 0) {
                OrderGroupInfoBean.OrderInfoBean.ProductListBean productListBean = productList.get(0);
                if (productListBean != null) {
                    String productName = productListBean.getProductName();
                    if (!StringUtils.isEmpty(productName)) {
                        viewHolder.tv_good_name.setText(productName);
                    } else {
                        viewHolder.tv_good_name.setText("");
                    }

                    // The double price is formatted by MoneyUtils and prefixed with a unit-price
                    // label and the yen sign.
                    double productPrice = productListBean.getProductPrice();
                    viewHolder.tv_good_price.setText("单价：\u00a5" + MoneyUtils.formatDouble(productPrice));

                    int productNum = productListBean.getProductNum();
                    viewHolder.tv_good_number.setText("x" + productNum);

                    // The square image side is a third of the screen width minus a fifteenth, each
                    // by integer division. On a 1080-pixel screen that gives 360 - 72 = 288
                    // pixels. It is set on every bind, so recycled rows keep the same size.
                    int perWidth = width;
                    ViewGroup.LayoutParams para = viewHolder.iv_good_pic.getLayoutParams();
                    perWidth = perWidth / 3 - perWidth / 15;
                    para.height = perWidth;
                    para.width = perWidth;
                    viewHolder.iv_good_pic.setLayoutParams(para);

                    // Requests use the application context, so they follow the application
                    // lifecycle rather than the activity's. A null or empty URL loads the default
                    // icon instead.
                    String productImg = productListBean.getProductImg();
                    if (!StringUtils.isEmpty(productImg)) {
                        Glide.with(activity.getApplicationContext())
                                .load(productImg)
                                .apply(options)
                                .into(viewHolder.iv_good_pic);
                    } else {
                        Glide.with(activity.getApplicationContext())
                                .load(R.mipmap.default_icon_new)
                                .apply(options)
                                .into(viewHolder.iv_good_pic);
                    }

                    String productMode = productListBean.getProductMode();
                    if (!StringUtils.isEmpty(productMode)) {
                        viewHolder.tv_good_xilie.setText("系列：" + productMode);
                    } else {
                        viewHolder.tv_good_xilie.setText("系列：");
                    }


                }
            } else {
                // With no products the texts are blanked and the default icon loaded, so a
                // recycled row does not keep the previous order's product.
                viewHolder.tv_good_name.setText("");
                viewHolder.tv_good_price.setText("");
                viewHolder.tv_good_number.setText("");
                viewHolder.tv_good_xilie.setText("");
                Glide.with(activity.getApplicationContext())
                        .load(R.mipmap.default_icon_new)
                        .apply(options)
                        .into(viewHolder.iv_good_pic);
            }
        }


        // The total covers every non-null product, not only the first one shown, as quantity times
        // price. Both values go through their string form, so BigDecimal uses the digits Java
        // prints rather than the binary value of the double: 2 × 19.9 plus 1 × 5.5 gives exactly
        // 45.3. A null list leaves the total at 0.
        BigDecimal totalAllDecimal = new BigDecimal("0");
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                OrderGroupInfoBean.OrderInfoBean.ProductListBean productListBean = productList.get(i);
                if (productListBean != null) {
                    BigDecimal numBigyDecimal = new BigDecimal("" + productListBean.getProductNum());
                    BigDecimal priceBigDecimal = new BigDecimal("" + productListBean.getProductPrice());
                    BigDecimal resultDecimal = numBigyDecimal.multiply(priceBigDecimal);
                    totalAllDecimal = totalAllDecimal.add(resultDecimal);

                }
            }
        }
        // The sum goes back to double only for formatting.
        viewHolder.tv_total_price.setText("\u00a5" + MoneyUtils.formatDouble(totalAllDecimal
                .doubleValue()));

        final int orderState = infoBean.getOrderState();    //除开自提的      1  待接单     2  已接单      4 已取货     14         待收货      6 交易完成      5  已取消
        viewHolder.tv_order_state.setText(getStateTxt(orderState, orderType));

        // The holder is copied into a final local so the anonymous listeners can reach it. The
        // listeners are replaced on each bind, and each keeps the position captured at that bind.
        final ActiveGoodAdapterViewHolder viewHold = viewHolder;
        viewHolder.tv_order_list_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOrderListButttonCallback != null) {
                    // The label is read when tapped, so it is whatever text the state branch below
                    // gave this row.
                    iOrderListButttonCallback.buttonOperate(position, viewHold.tv_order_list_left.getText().toString());
                }
            }
        });

        viewHolder.tv_order_list_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iOrderListButttonCallback != null) {
                    iOrderListButttonCallback.buttonOperate(position, viewHold.tv_order_list_right.getText().toString());
                }
            }
        });

        // The state picks the bottom bar and button labels. States 14 and 17 both offer logistics
        // and confirm receipt. State 6 offers logistics and adds the after-sales button only when
        // canReturn is true. States 0, 5 and 16 and any unlisted state hide the bottom bar.
        if (orderState == 0) {   //待支付订单
            viewHolder.ll_bottom.setVisibility(View.GONE);
            viewHolder.tv_order_state.setVisibility(View.VISIBLE);
        } else if (orderState == 5) {   //已取消的订单
            viewHolder.ll_bottom.setVisibility(View.GONE);
        } else if (orderState == 6) {   //订单完成状态
            viewHolder.ll_bottom.setVisibility(View.VISIBLE);
            viewHolder.tv_order_list_left.setVisibility(View.VISIBLE);
            viewHolder.tv_order_list_left.setText("查看物流");
            boolean canReturn = infoBean.isCanReturn();
            if (canReturn) {
                viewHolder.tv_order_list_right.setVisibility(View.VISIBLE);
                viewHolder.tv_order_list_right.setText("  售后  ");
            } else {
                viewHolder.tv_order_list_right.setVisibility(View.GONE);
            }
        } else if (orderState == 16) {
            // Besides hiding them, state 16 also blanks both button labels.
            viewHolder.ll_bottom.setVisibility(View.GONE);
            viewHolder.tv_order_list_left.setVisibility(View.GONE);
            viewHolder.tv_order_list_left.setText("");
            viewHolder.tv_order_list_right.setVisibility(View.GONE);
            viewHolder.tv_order_list_right.setText("");
        } else if (orderState == 14) {
            viewHolder.ll_bottom.setVisibility(View.VISIBLE);
            viewHolder.tv_order_list_left.setVisibility(View.VISIBLE);
            viewHolder.tv_order_list_left.setText("查看物流");
            viewHolder.tv_order_list_right.setVisibility(View.VISIBLE);
            viewHolder.tv_order_list_right.setText("确认收货");
        } else if (orderState == 17) {   //待收货
            viewHolder.ll_bottom.setVisibility(View.VISIBLE);
            viewHolder.tv_order_list_left.setVisibility(View.VISIBLE);
            viewHolder.tv_order_list_left.setText("查看物流");
            viewHolder.tv_order_list_right.setVisibility(View.VISIBLE);
            viewHolder.tv_order_list_right.setText("确认收货");
        } else {
            viewHolder.ll_bottom.setVisibility(View.GONE);
            viewHolder.tv_order_state.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Maps an order state to its label. The completed default at the start survives only for state
     * 15 when orderType is not 2. States with no branch, such as 11 or 23, fall to the final else
     * and get the return-succeeded label. orderType changes the wording only for 14 and 15, since
     * 17 gives the same text either way.
     */
    private String getStateTxt(int state, int orderType) {
        String showString = "已完成";
        if (state == 0) {
            showString = "待支付";
        } else if (state == 1) {
            showString = "待接单";
        } else if (state == 2) {
            showString = "已接单";
        } else if (state == 3) {
            showString = "已到店";
        } else if (state == 4) {
            showString = "已取货";
        } else if (state == 5) {
            showString = "已取消";
        } else if (state == 6) {
            showString = "已完成";
        } else if (state == 7) {
            showString = "支付失败";
        } else if (state == 8) {
            showString = "平台同意退货";
        } else if (state == 9) {
            showString = "退款成功";
        } else if (state == 10) {
            showString = "待平台同意退货";
        } else if (state == 12) {
            showString = "待平台同意退货";
        } else if (state == 13) {
            showString = "退换货失效";
        } else if (state == 14) {
            // Example: state 14 with orderType 2 shows the awaiting-pickup label; with orderType 1
            // it shows the awaiting-delivery label.
            if (orderType == 2) {
                showString = "待提货";
            } else {
                showString = "待收货";
            }
        } else if (state == 15) {
            if (orderType == 2) {
                showString = "已提货";
            }
        } else if (state == 16) {
            showString = "待收货";
        } else if (state == 17) {
            showString = "待收货";
            if (orderType == 2) {
                showString = "待收货";
            }
        } else if (state == 18) {
            showString = "退换货审核未通过";
        } else if (state == 19) {
            showString = "已撤销退货";
        } else if (state == 20 || state == 21 || state == 22) {
            showString = "已退货待退款";
        } else {
            showString = "退货成功";
        }
        return showString;
    }

    /**
     * Views of one row, looked up once when the row is inflated and reused through the row's tag.
     */
    private static class ActiveGoodAdapterViewHolder {
        private RoundedImageView iv_good_pic;
        private TextView tv_good_name;
        private TextView tv_total_price;
        private TextView tv_good_price;
        private TextView tv_good_number;
        private TextView tv_good_xilie;

        /**
         * The two action buttons; getView sets their text per state, and that text is passed back
         * through the callback.
         */
        private TextView tv_order_list_left;
        private TextView tv_order_list_right;

        private TextView tv_order_state;

        private LinearLayout ll_bottom;
    }

    /**
     * Implemented by the caller to handle the action buttons. typeOpreate is the tapped button's
     * visible text, and position indexes the list given to the constructor.
     */
    public interface IOrderListButttonCallback {
        void buttonOperate(int position, String typeOpreate);
    }
}
