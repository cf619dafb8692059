/*
 * Shows return and refund orders in a RecyclerView, one card each: delivery type, a count of
 * returned items, the refund amount, a status label and a row of product images. onBindViewHolder
 * first resets the buttons and bottom bar on the recycled holder, then lets the return state hide
 * or show some of them again. It also sizes a GridView to hold every item image in a single row,
 * filled by OrderReturnImgListAdapter. Taps on the card, the grid and each button go to an
 * IHomeGoodCallBack with the row position, and that callback can be replaced after construction.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderReturnBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The untyped RecyclerView.Adapter makes onBindViewHolder cast its holder; onCreateViewHolder only
 * ever creates HomeGoodViewHolder, so the cast holds.
 */
public class OrderReturnAdapter extends RecyclerView.Adapter {

    /**
     * The reference is stored, not a copy; getItemCount and binding read the caller's list
     * directly.
     */
    private List<OrderReturnBean> homeGoodBeanList;
    /**
     * Screen width in pixels, taken from the activity at construction; binding measures the screen
     * again through the window service.
     */
    private int width = 0;
    /**
     * May be null. Every listener checks it when tapped, so replacing it later also affects rows
     * already bound.
     */
    private IHomeGoodCallBack iHomeGoodCallBack = null;
    /**
     * Used to inflate rows and to reach the window service; the activity is used for display
     * metrics.
     */
    private Context context;
    private Activity activitys;

    public OrderReturnAdapter(Context context, List<OrderReturnBean> homeGoodBeanList,
                              Activity activitys, IHomeGoodCallBack iHomeGoodCallBack) {
        DisplayMetrics dm = new DisplayMetrics();
        activitys.getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        this.context = context;
        this.activitys = activitys;
        this.homeGoodBeanList = homeGoodBeanList;
        this.iHomeGoodCallBack = iHomeGoodCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView adds the row itself and
        // the root's layout params are resolved for the parent.
        return new HomeGoodViewHolder(LayoutInflater.from(context).inflate(R.layout.module_item_order_refuse_list, parent,
                false), true);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomeGoodViewHolder homeGoodViewHolder = (HomeGoodViewHolder) holder;
        // These four buttons are hidden, and the bottom bar and divider shown, first on every bind
        // because holders are recycled; the state branches below only ever change some of them again.
        homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
        homeGoodViewHolder.tv_pay_money.setVisibility(View.GONE);
        homeGoodViewHolder.tv_logistics.setVisibility(View.GONE);
        homeGoodViewHolder.tv_cannle_order.setVisibility(View.GONE);
        homeGoodViewHolder.lin_bottom.setVisibility(View.VISIBLE);
        homeGoodViewHolder.view_bottom.setVisibility(View.VISIBLE);
        OrderReturnBean homeGoodBean = homeGoodBeanList.get(position);

        //orderType    2 线下   1 物流
        int orderType = homeGoodBean.getOrderType();
        // Only orderType 1 and 2 set a label; any other value leaves it empty.
        String txt = "";
        if (orderType == 1) {
            homeGoodViewHolder.tv_logistics.setVisibility(View.GONE);
            txt = "线上快递";
        } else if (orderType == 2) {
            txt = "线下自提";
        }
        homeGoodViewHolder.tv_order_type.setText(txt);

        double refundAmount = homeGoodBean.getRefundAmount();

        // The count is the sum of returnNum over non-null items, not the number of items: items
        // with 2 and 3 show a total of 5. A null or empty list shows 0.
        int goodsNum = 0;
        List<OrderReturnBean.ReturnOrderItemListBean> goodBeans = homeGoodBean.getReturnOrderItemList();
        if (null != goodBeans && goodBeans.size() > 0) {
            List<Integer> tempList = new ArrayList<>();
            for (int i = 0; i < goodBeans.size(); i++) {
                OrderReturnBean.ReturnOrderItemListBean goodBean = goodBeans.get(i);
                if (goodBean != null) {
                    int returnNum = goodBean.getReturnNum();
                    goodsNum = goodsNum + returnNum;
                }
            }
        }
        homeGoodViewHolder.tv_order_good_total_number.setText("共" + goodsNum + "件");
        // The amount shown is the order's refundAmount, not a sum over the items.
        homeGoodViewHolder.tv_number_money.setText("商品合计：\u00a5" + MoneyUtils.formatDouble(refundAmount));

        String applicationRefundDate = homeGoodBean.getApplicationRefundDate();
        boolean current = StringUtils.isEmpty(applicationRefundDate);
        // Each listed return state sets the status text, and most hide the bottom bar. State 12
        // only sets the text, so the bottom bar stays visible from the reset above. State 10 also
        // shows tv_cannle_order, and state 19 also hides the divider. Any unlisted state leaves
        // the status text untouched and keeps the reset visibility.
        int returnState = homeGoodBean.getReturnState();
        if (returnState == 8) {           //待退货
            homeGoodViewHolder.tv_payment_status.setText("待退货");
            homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
            homeGoodViewHolder.tv_pay_money.setVisibility(View.GONE);
            homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        } else if (returnState == 9) {   //已退货已退款
            homeGoodViewHolder.tv_payment_status.setText("已退货已退款");
            homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
            homeGoodViewHolder.tv_pay_money.setVisibility(View.GONE);
            homeGoodViewHolder.tv_logistics.setVisibility(View.GONE);
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        } else if (returnState == 10) {     //申请已提交
            homeGoodViewHolder.tv_payment_status.setText("申请已提交");
            homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
            homeGoodViewHolder.tv_pay_money.setVisibility(View.GONE);
            homeGoodViewHolder.tv_cannle_order.setVisibility(View.VISIBLE);
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        } else if (returnState == 12) {   //退货审核中
            homeGoodViewHolder.tv_payment_status.setText("退货审核中");
        } else if (returnState == 13) {
            homeGoodViewHolder.tv_payment_status.setText("退换货失效");
            homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
            homeGoodViewHolder.tv_pay_money.setVisibility(View.GONE);
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        } else if (returnState == 18) {  //申请失败
            homeGoodViewHolder.tv_payment_status.setText("申请失败");
            homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
            homeGoodViewHolder.tv_pay_money.setVisibility(View.GONE);
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        } else if (returnState == 19) {   //已撤销退货
            homeGoodViewHolder.tv_payment_status.setText("已撤销退货");
            homeGoodViewHolder.view_bottom.setVisibility(View.GONE);
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
            homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
            homeGoodViewHolder.tv_pay_money.setVisibility(View.GONE);
            homeGoodViewHolder.tv_cannle_order.setVisibility(View.GONE);
        } else if (returnState == 20) {   //已退货待退款
            homeGoodViewHolder.tv_payment_status.setText("已退货待退款");
            homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
            homeGoodViewHolder.tv_pay_money.setVisibility(View.GONE);
            homeGoodViewHolder.tv_logistics.setVisibility(View.GONE);
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        } else if (returnState == 21) {   //已退货待退款
            homeGoodViewHolder.tv_payment_status.setText("已退货待退款");
            homeGoodViewHolder.tv_cancle_order.setVisibility(View.GONE);
            homeGoodViewHolder.tv_pay_money.setVisibility(View.GONE);
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        } else if (returnState == 25) {  //待退款
            homeGoodViewHolder.tv_payment_status.setText("待退款");
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        } else if (returnState == 26) {  //  退款成功
            homeGoodViewHolder.tv_payment_status.setText("退款成功");
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        }


        // The column width is a fifth of the screen width from the window service; 1080 pixels
        // gives 216.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取手机的宽度
        int widthAll = wm.getDefaultDisplay().getWidth();
        int width1 = widthAll / 5;

        List<OrderReturnBean.ReturnOrderItemListBean> goods = homeGoodBean
                .getReturnOrderItemList();
        if (goods != null && goods.size() > 0) {   //商品数量
            int num_good = goods.size();
            DisplayMetrics dm = new DisplayMetrics();
            activitys.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int space = 15;
            //宽度为每张图片的宽度乘以商品数量，再加上各图片之间及两边的间距
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width1
                    * num_good + 15 * (num_good + 1), LinearLayout.LayoutParams.MATCH_PARENT);
            // Example: 3 items with 216-pixel columns give 648 + 15 × 4 = 708 pixels, wider than a
            // 1080-pixel screen's fifth-based columns would fill in two rows.
            homeGoodViewHolder.gv_main_order.setLayoutParams(param);
            homeGoodViewHolder.gv_main_order.setColumnWidth(width1);

            homeGoodViewHolder.gv_main_order.setHorizontalSpacing(space);
            // With no stretching and as many columns as items, all images stay in one row at their
            // fixed width, so the grid can be wider than the screen.
            homeGoodViewHolder.gv_main_order.setStretchMode(GridView.NO_STRETCH);
            homeGoodViewHolder.gv_main_order.setNumColumns(num_good);
            // A new image adapter is built on every bind and given the same column width, so each
            // image can size itself to its column.
            OrderReturnImgListAdapter mainOrderGridViewAdapter = new OrderReturnImgListAdapter(context, goods, width1);
            homeGoodViewHolder.gv_main_order.setAdapter(mainOrderGridViewAdapter);
            //设置GridView的单击和选中不显示颜色
            homeGoodViewHolder.gv_main_order.setSelector(new ColorDrawable(Color.TRANSPARENT));

        } else {
            // Clearing the adapter keeps a recycled card from showing another order's images.
            homeGoodViewHolder.gv_main_order.setAdapter(null);
        }

        //进入详情
        homeGoodViewHolder.lin_into_detail.setOnClickListener(new View.OnClickListener() {
            // Each listener is replaced on every bind and reports the position this holder was
            // bound at.
            @Override
            public void onClick(View view) {
                if (iHomeGoodCallBack != null) {
                    iHomeGoodCallBack.itemDetailOnClick(position);
                }
            }
        });

        //取消订单
        homeGoodViewHolder.tv_cancle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iHomeGoodCallBack != null) {
                    iHomeGoodCallBack.cancleOrderOnClick(position);
                }
            }
        });

        //立即支付
        homeGoodViewHolder.tv_pay_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iHomeGoodCallBack != null) {
                    iHomeGoodCallBack.payMoneyOnClick(position);
                }
            }
        });

        //购买
        homeGoodViewHolder.tv_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iHomeGoodCallBack != null) {
                    iHomeGoodCallBack.buyOrderOnClick(position);
                }
            }
        });

        //取消订单
        homeGoodViewHolder.tv_cannle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iHomeGoodCallBack != null) {
                    iHomeGoodCallBack.cancleOrdergoodOnClick(position);
                }
            }
        });


        // Tapping any image calls the same detail callback as the card, with the row position; the
        // tapped image's own index, position2, is not passed on.
        homeGoodViewHolder.gv_main_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                if (iHomeGoodCallBack != null) {
                    iHomeGoodCallBack.itemDetailOnClick(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return this.homeGoodBeanList.size();
    }


    /**
     * Replaces the callback; because listeners read the field when tapped, rows already bound use
     * the new one.
     */
    public void iHomeGoodCallBack(IHomeGoodCallBack iHomeGoodCallBack) {
        this.iHomeGoodCallBack = iHomeGoodCallBack;
    }

    /**
     * Each method receives the position of the tapped card in the list given to the constructor.
     */
    public interface IHomeGoodCallBack {
        void itemDetailOnClick(int position);

        void cancleOrderOnClick(int position);

        void payMoneyOnClick(int position);

        void buyOrderOnClick(int position);

        void cancleOrdergoodOnClick(int position);
    }


    /**
     * Holds the card's child views, found once per inflated row so that binding avoids repeated
     * lookups.
     */
    public static class HomeGoodViewHolder extends RecyclerView.ViewHolder {

        private HorizontalScrollView horizontalScrollView;  //父布局的水平滑动条
        private TextView tv_order_type;
        private TextView tv_payment_status;
        private GridView gv_main_order;
        private TextView tv_number_money;
        private TextView tv_cancle_order;
        private TextView tv_pay_money;
        private LinearLayout lin_bottom;
        private LinearLayout lin_into_detail;

        private TextView tv_logistics;
        private View view_bottom;

        private TextView tv_cannle_order;
        private TextView tv_order_good_total_number;

        /**
         * Looks up every child view once; an id missing from the inflated layout leaves that field
         * null.
         */
        public HomeGoodViewHolder(View itemView, boolean viewFlag) {
            super(itemView);
            horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.horizontalScrollView);
            tv_order_type = (TextView) itemView.findViewById(R.id.tv_order_type);
            tv_payment_status = (TextView) itemView.findViewById(R.id.tv_payment_status);
            gv_main_order = (GridView) itemView.findViewById(R.id.gv_main_order);
            tv_number_money = (TextView) itemView.findViewById(R.id.tv_number_money);
            tv_cancle_order = (TextView) itemView.findViewById(R.id.tv_cancle_order);
            tv_pay_money = (TextView) itemView.findViewById(R.id.tv_pay_money);
            lin_bottom = (LinearLayout) itemView.findViewById(R.id.lin_bottom);
            lin_into_detail = (LinearLayout) itemView.findViewById(R.id.lin_into_detail);

            tv_logistics = (TextView) itemView.findViewById(R.id.tv_logistics);
            view_bottom = (View) itemView.findViewById(R.id.view_bottom);

            tv_cannle_order = (TextView) itemView.findViewById(R.id.tv_cannle_order);
            tv_order_good_total_number = (TextView) itemView.findViewById(R.id.tv_order_good_total_number);

        }
    }

}
