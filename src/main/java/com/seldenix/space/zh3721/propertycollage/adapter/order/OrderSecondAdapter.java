/*
 * RecyclerView adapter that builds one card per order. On each bind it gathers the items of all
 * sub-orders into a horizontally sized thumbnail GridView and totals quantity and price with
 * BigDecimal. It then sets the status label and bottom buttons from tabNo, payment status, order
 * type and the last sub-order's state. Button taps pass the button's text to IHomeGoodCallBack.
 * Other taps go through itemClick, which picks gotoOrderList or gotoDetailed by tab and order
 * type.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.app.Activity;
import android.content.Context;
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
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderSecondAdapter extends RecyclerView.Adapter<OrderSecondAdapter.HomeGoodViewHolder> {
    private List<OrderBean> homeGoodBeanList;
    private Activity activitys;
    private Context context;
    private IHomeGoodCallBack iHomeGoodCallBack = null;
    private int tabNo;
    /**
     * The activity must be non-null because its window manager is queried here. tabNo is fixed for
     * the adapter's life and selects the rules in both onBindViewHolder and itemClick: 0 all, 1
     * awaiting payment, 2 awaiting receipt, 3 completed, per the branch labels.
     */
    public OrderSecondAdapter(Context context, List<OrderBean> homeGoodBeanList, Activity activitys,IHomeGoodCallBack iHomeGoodCallBack,int tabNo) {
        DisplayMetrics dm = new DisplayMetrics();
        activitys.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.context = context;
        this.activitys = activitys;
        this.homeGoodBeanList = homeGoodBeanList;
        this.iHomeGoodCallBack = iHomeGoodCallBack;
        this.tabNo = tabNo;
    }
    @Override
    public HomeGoodViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //用于绑定布局View
        return new HomeGoodViewHolder(LayoutInflater.from(context).inflate(R.layout.module_item_order_good_list,
                viewGroup,
                false),true);
    }

    @Override
    public void onBindViewHolder(final HomeGoodViewHolder homeGoodViewHolder, final int position) {
        final OrderBean orderBean = homeGoodBeanList.get(position);
        final int orderType = orderBean.getType();
        if (orderType==1) {//（1线上，2线下商品）
            homeGoodViewHolder.tv_source_type.setText("线上快递");
            homeGoodViewHolder.tv_source_type.setVisibility(View.VISIBLE);
        }else if(orderType==2){
            homeGoodViewHolder.tv_source_type.setText("线下自提");
            homeGoodViewHolder.tv_source_type.setVisibility(View.VISIBLE);
        }else{
            // Any other type hides the label but keeps its space in the layout.
            homeGoodViewHolder.tv_source_type.setVisibility(View.INVISIBLE);
        }
        final WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Each thumbnail side is one fifth of the display width; for example, a 1080 px display
        // gives 216 px.
        int imgReSize = mWindowManager.getDefaultDisplay().getWidth() / 5;
        //商品数据
        List<OrderBean.SopHousingOrderListBean> sopHousingOrderList = orderBean.getSopHousingOrderList();
        // Ends as the state of the last non-null sub-order, because each pass of the loop
        // overwrites it. It stays 0 when there are no sub-orders.
        int orderState = 0;
        if(sopHousingOrderList!=null&&sopHousingOrderList.size()>0) {
            // Holds the items of every sub-order in their original order; this is the data shown
            // in the grid.
            List<OrderBean.SopHousingOrderListBean.OrderItemsBean> list = new ArrayList<>();
            int totalNum =0;
            Double totaMoney = 0.00;
            BigDecimal totaMoneyB = new BigDecimal("0");
            for (int i = 0; i < sopHousingOrderList.size(); i++) {
                BigDecimal tempMoneyB = new BigDecimal("0");
                OrderBean.SopHousingOrderListBean listBean = sopHousingOrderList.get(i);
                if (listBean != null) {
                    orderState = listBean.getOrderState();
                    List<OrderBean.SopHousingOrderListBean.OrderItemsBean> listBeans = listBean.getOrderItems();
                    if (listBeans != null && listBeans.size() > 0) {
                        list.addAll(listBeans);
                        for (int j = 0; j < listBeans.size(); j++) {
                            OrderBean.SopHousingOrderListBean.OrderItemsBean itemsBean = listBeans.get(j);
                            if (itemsBean != null) {
                                // Each item adds quantity times price. The values go through
                                // strings so BigDecimal works from decimal text, not from binary
                                // doubles; for example, 3 and 19.9 add exactly 59.7. Null items
                                // are skipped.
                                tempMoneyB = tempMoneyB.add(new BigDecimal(itemsBean.getProductNum()+"").multiply(new BigDecimal(itemsBean.getProductPrice()+"")));
                            }
                        }
                    }
                    totaMoneyB = totaMoneyB.add(tempMoneyB);
                    // The piece count comes from each sub-order's own productNum, not from summing
                    // its item quantities.
                    totalNum = totalNum + listBean.getProductNum();
                }
            }
            // Converted to double only for display formatting.
            totaMoney = totaMoneyB.doubleValue();

            OrderImgListAdapter myAdapter = null;
            //图片根据个数显示行数
            int imgNum = list.size();
            DisplayMetrics dm = new DisplayMetrics();
            activitys.getWindowManager().getDefaultDisplay().getMetrics(dm);
            //计算宽度
            int gridviewWidth = imgNum * imgReSize + (imgNum + 1) * 15;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            homeGoodViewHolder.gv_main_order.setLayoutParams(param);
            //设置列宽 imgNum是总图片个数，imgReSize宽度
            homeGoodViewHolder.gv_main_order.setColumnWidth(imgReSize);
            //设置列与列之间间隔
            homeGoodViewHolder.gv_main_order.setHorizontalSpacing(15);

            // 设置grideview不拉伸
            homeGoodViewHolder.gv_main_order.setStretchMode(GridView.NO_STRETCH);
            //设置列数量
            homeGoodViewHolder.gv_main_order.setNumColumns(6);
            //设置商品图片
            myAdapter = new OrderImgListAdapter(context, list, imgReSize);
            //进行适配
            homeGoodViewHolder.gv_main_order.setAdapter(myAdapter);
            //取消点击效果
            homeGoodViewHolder.gv_main_order.setSelector(new ColorDrawable(0));
            //商品总计
            homeGoodViewHolder.tv_order_good_total_number.setText("共" + totalNum + "件");
            //计算合计
            homeGoodViewHolder.tv_number_money.setText("商品合计：¥" + MoneyUtils.formatDouble(totaMoney));
        }else{
            // Removing the adapter keeps a recycled holder from still showing the thumbnails of
            // the order it last held.
            homeGoodViewHolder.gv_main_order.setAdapter(null);
            //商品总计
            homeGoodViewHolder.tv_order_good_total_number.setText("共0件");
            //计算合计
            homeGoodViewHolder.tv_number_money.setText("商品合计：¥0");
        }
        // Position and orderType are captured at bind time. Every tap area except the two buttons
        // opens the same order through itemClick.
        homeGoodViewHolder.horizontalScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(position, orderType);
            }
        });
        // Tapping any thumbnail opens the whole order; which thumbnail was tapped is ignored.
        homeGoodViewHolder.gv_main_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                itemClick(position, orderType);
            }
        });
        // The callback gets the button's current text, so it tells actions apart by the label set
        // in the status block below.
        homeGoodViewHolder.tv_order_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iHomeGoodCallBack!=null){
                    iHomeGoodCallBack.buttonOperate(position, homeGoodViewHolder.tv_order_left.getText().toString());
                }
            }
        });
        homeGoodViewHolder.tv_order_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iHomeGoodCallBack!=null){
                    iHomeGoodCallBack.buttonOperate(position, homeGoodViewHolder.tv_order_right.getText().toString());
                }
            }
        });
        homeGoodViewHolder.ll_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(position,orderType);
            }
        });
        homeGoodViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(position,orderType);
            }
        });
        homeGoodViewHolder.lin_into_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(position,orderType);
            }
        });

        //设置状态
        int payStatus = orderBean.getPayStatus();
        int orderState1 = orderState;
        // On the all tab the bottom bar shows only for paid (payStatus 1) pickup orders whose last
        // state is not one of the seven listed codes. It then shows only the right button; for
        // example, state 3 shows it and state 9 hides the bar.
        if (tabNo==0){//全部
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
            homeGoodViewHolder.tv_payment_status.setVisibility(View.INVISIBLE);
            if(payStatus==1){
                if(orderType == 2){//线下自提
                    if (orderState1!=9&&orderState1!=15&&orderState1!=18&&orderState1!=19&&orderState1!=20&&orderState1!=25&&orderState1!=26){
                        homeGoodViewHolder.tv_order_right.setVisibility(View.VISIBLE);
                        homeGoodViewHolder.tv_order_right.setText("查看提货码");
                        homeGoodViewHolder.tv_order_left.setVisibility(View.GONE);
                        homeGoodViewHolder.lin_bottom.setVisibility(View.VISIBLE);
                    }else{
                        homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
                    }
                }else{
                    homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
                }
            }
        }else if(tabNo==1){//待付款
            homeGoodViewHolder.tv_payment_status.setVisibility(View.VISIBLE);
            homeGoodViewHolder.tv_payment_status.setText("待支付");
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
        }else if(tabNo==2){//待收货
            homeGoodViewHolder.tv_payment_status.setVisibility(View.VISIBLE);
            homeGoodViewHolder.lin_bottom.setVisibility(View.VISIBLE);
            homeGoodViewHolder.tv_order_left.setVisibility(View.GONE);
            homeGoodViewHolder.tv_order_left.setText("");

            if(orderType == 2){//提货码
                homeGoodViewHolder.tv_payment_status.setText("待提货");
                homeGoodViewHolder.tv_order_right.setVisibility(View.VISIBLE);
                homeGoodViewHolder.tv_order_right.setText("查看提货码");
            }else{
                homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
                homeGoodViewHolder.tv_order_right.setVisibility(View.GONE);
                homeGoodViewHolder.tv_payment_status.setText("待收货");
            }
        }else if(tabNo==3){//已完成
            // Both buttons are hidden and their texts cleared, so a later tap passes an empty
            // string.
            homeGoodViewHolder.lin_bottom.setVisibility(View.GONE);
            homeGoodViewHolder.tv_order_left.setVisibility(View.GONE);
            homeGoodViewHolder.tv_order_left.setText("");
            homeGoodViewHolder.tv_order_right.setVisibility(View.GONE);
            homeGoodViewHolder.tv_order_right.setText("");
            homeGoodViewHolder.tv_payment_status.setVisibility(View.VISIBLE);
            homeGoodViewHolder.tv_payment_status.setText("已完成");
        }

    }

    /**
     * Re-reads the order at the given position; a null order or a null callback means no call.
     * Type 1 goes to gotoOrderList and type 2 to gotoDetailed. Other types go to gotoOrderList on
     * tabs 1 and 3, and nothing is called on tabs 0 and 2. A tabNo outside 0 to 3 calls nothing.
     */
    private void itemClick(int position,int orderType){
        IHomeGoodCallBack iHomeGood = this.iHomeGoodCallBack;
        if (iHomeGood!=null) {
            OrderBean orderBean = homeGoodBeanList.get(position);
            if (orderBean != null) {
                if(tabNo==1){//待付款
                    if (orderType==1){//线上快递
                        iHomeGoodCallBack.gotoOrderList(position);
                    }else if(orderType==2){
                        iHomeGood.gotoDetailed(position);
                    }else{
                        iHomeGoodCallBack.gotoOrderList(position);
                    }
                }else if(tabNo==2){//待收货
                    if (orderType==1){//线上快递
                        iHomeGoodCallBack.gotoOrderList(position);
                    }else if(orderType==2){
                        iHomeGood.gotoDetailed(position);
                    }
                }else if(tabNo==3){//已完成
                    if (orderType==1){//线上快递
                        iHomeGoodCallBack.gotoOrderList(position);
                    }else if(orderType==2){
                        iHomeGood.gotoDetailed(position);
                    }else{
                        iHomeGoodCallBack.gotoOrderList(position);
                    }
                }else if(tabNo==0){
                    if (orderType==1){//线上快递
                        iHomeGoodCallBack.gotoOrderList(position);
                    }else if(orderType==2){
                        iHomeGood.gotoDetailed(position);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, unlike the null check in the image adapter.
        return homeGoodBeanList.size();
    }

    /**
     * Looks up all card views once per inflated item; the boolean argument is not read.
     */
    public static class HomeGoodViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_left;                         //左边按钮
        private TextView tv_order_right;                         //右边按钮
        private LinearLayout ll_con;
        private GridView gv_main_order;                         //商品列表
        private LinearLayout lin_into_detail;                         //进入详情
        private TextView tv_number_money;                         //计算价格
        private TextView tv_order_good_total_number;                         //商品件数
        private TextView tv_payment_status;                         //状态
        private HorizontalScrollView horizontalScrollView;
        private LinearLayout lin_bottom;                         //底部2个按钮
        private TextView tv_source_type;                         //订单来源类型
        public HomeGoodViewHolder(View itemView,boolean isAdapter) {
            super(itemView);
            tv_order_left = (TextView) itemView.findViewById(R.id.tv_order_left);
            tv_order_right = (TextView) itemView.findViewById(R.id.tv_order_right);
            horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.horizontalScrollView);
            tv_payment_status = (TextView) itemView.findViewById(R.id.tv_payment_status);
            gv_main_order = (GridView) itemView.findViewById(R.id.gv_main_order);
            ll_con = (LinearLayout) itemView.findViewById(R.id.ll_con);
            lin_into_detail = (LinearLayout) itemView.findViewById(R.id.lin_into_detail);
            tv_number_money = (TextView) itemView.findViewById(R.id.tv_number_money);
            tv_order_good_total_number = (TextView) itemView.findViewById(R.id.tv_order_good_total_number);
            lin_bottom = (LinearLayout) itemView.findViewById(R.id.lin_bottom);
            tv_source_type = (TextView) itemView.findViewById(R.id.tv_source_type);
        }
    }
    /**
     * Replaces the callback after construction. Passing null turns off every tap callback, since
     * each handler checks for null first.
     */
    public void iHomeGoodCallBack(IHomeGoodCallBack iHomeGoodCallBack){
        this.iHomeGoodCallBack = iHomeGoodCallBack;
    }

    /**
     * Every p is the adapter position captured when the card was bound.
     */
    public interface IHomeGoodCallBack{
        //按钮操作
        public void buttonOperate(int p, String content);
        //进入详情
        public void gotoDetailed(int p);
        public void gotoOrderList(int p);

    }

}
