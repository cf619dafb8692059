/*
 * Binds order items to rows where the user picks goods to return and how many of each. Each row
 * shows the name, the price, a square picture a quarter of the screen wide, a check state and a
 * plus/minus counter. The row button and the counter change the shared item beans in place, redraw
 * the list, then pass the current selection to the callback. returnType 1 hides the counter and
 * shows the full bought quantity, and returnType 2 makes it editable. checkAll, checkNone and
 * setReturnType do not redraw, so the caller must call notifyDataSetChanged after them.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order.refuse;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderDetailedInfoBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.widget.AddSubUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Describe:退货
 */

public class RefuseOrderListAdapter extends BaseAdapter {
    /**
     * Kept as the caller's own list, not a copy, so every selection and count change made here is
     * seen by whoever passed it in.
     */
    private ArrayList<OrderDetailedInfoBean.OrderItemListBean> mDataBeanList;
    private Context context;
    private int width = 0;
    /**
     * The constructor overwrites this default. A value other than 1 or 2 leaves the counter's
     * visibility as the recycled row had it, and makes getSelectData return an empty list.
     */
    private int returnType = 2;//退货类型//1 全部退货（不可编辑）//2 申请退货
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new)//正在加载的图片
            .error(R.mipmap.default_icon_new)//error图片
            .priority(Priority.HIGH);
    /**
     * May be null; then row changes still redraw but nobody is told about the new selection.
     */
    IChekPriceCallBack iChekPriceCallBack = null;
    private Activity activity;

    public RefuseOrderListAdapter(Context context, ArrayList<OrderDetailedInfoBean.OrderItemListBean> mDataBeanList, IChekPriceCallBack iChekPriceCallBack, Activity activity, int returnType) {
        this.context = context;
        this.mDataBeanList = mDataBeanList;
        this.iChekPriceCallBack = iChekPriceCallBack;
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.activity = activity;
        // Screen width is read once, here, from the activity's display, so the activity must not
        // be null; getView uses it to size pictures.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        this.returnType = returnType;

    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    @Override
    public int getCount() {
        return mDataBeanList != null ? mDataBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; callers needing the item must index the list
        // they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_refuse_good_list, null);
            viewHold = new ViewHold();

            viewHold.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            viewHold.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            viewHold.iv_good_pic = (RoundedImageView) convertView.findViewById(R.id.iv_good_pic);
            viewHold.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
            viewHold.btn_click = (Button) convertView.findViewById(R.id.btn_click);
            viewHold.add_show_number = (AddSubUtils) convertView.findViewById(R.id.add_show_number);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // Both branches set visibility because convertView may be a recycled row left in the other
        // mode.
        if (returnType == 1) {//1 全部退货:不可编辑
            viewHold.add_show_number.setVisibility(View.INVISIBLE);
        } else if (returnType == 2) {//2 申请退货:可编辑
            viewHold.add_show_number.setVisibility(View.VISIBLE);
        }
        final OrderDetailedInfoBean.OrderItemListBean orderItemListBean = mDataBeanList.get(position);

        //商品名称
        String productTitle = orderItemListBean.getProductTitle();
        if (!StringUtils.isEmpty(productTitle)) {
            viewHold.tv_good_name.setText(productTitle);
        } else {
            viewHold.tv_good_name.setText("");
        }

        //是否选择
        if (orderItemListBean.isSelect()) {
            viewHold.cb_check.setChecked(true);
        } else {
            viewHold.cb_check.setChecked(false);
        }

        // The listener is set again on every bind and reads the bean at click time, so it acts on
        // whatever item this position holds then.
        viewHold.btn_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OrderDetailedInfoBean.OrderItemListBean orderItemListBean = mDataBeanList.get(position);
                if (orderItemListBean.isSelect()) {
                    orderItemListBean.setSelect(false);
                    mDataBeanList.set(position, orderItemListBean);
                } else {
                    // Selecting an item whose return count is 0 fills in the whole bought
                    // quantity, e.g. 3 bought and 0 to return becomes 3. Unselecting keeps the
                    // count, so reselecting later restores it.
                    if (orderItemListBean.getReturnNumber() == 0) {
                        int productNum = orderItemListBean.getProductNum();
                        orderItemListBean.setReturnNumber(productNum);
                        mDataBeanList.set(position, orderItemListBean);
                    }
                    orderItemListBean.setSelect(true);
                    mDataBeanList.set(position, orderItemListBean);
                }

                // Redraws so the check box and counter show the new state before the callback
                // runs.
                notifyDataSetChanged();

                if (iChekPriceCallBack != null) {
                    List<OrderDetailedInfoBean.OrderItemListBean> OrderItemList = getSelectData();
                    iChekPriceCallBack.updateData(OrderItemList);
                }
            }
        });


        int screenWidth = width;
        ViewGroup.LayoutParams lp = viewHold.iv_good_pic.getLayoutParams();
        // The picture is made square at a quarter of the screen width, e.g. 1080 px wide gives 270
        // by 270.
        lp.width = screenWidth / 4;
        lp.height = lp.width;
        viewHold.iv_good_pic.setLayoutParams(lp);

        String goodPicUrl = orderItemListBean.getImageUrl();
        if (!StringUtils.isEmpty(goodPicUrl)) {
            Glide.with(activity.getApplicationContext())
                    .load(goodPicUrl)
                    .apply(options)
                    .into(viewHold.iv_good_pic);
        } else {
            Glide.with(activity.getApplicationContext())
                    .load(R.mipmap.default_icon_new)
                    .apply(options)
                    .into(viewHold.iv_good_pic);
        }


        // The plus button stops when the count equals the bought quantity. For example, with 2
        // bought and 2 set, it shows a toast and changes nothing.
        viewHold.add_show_number.getBtnJIa().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OrderDetailedInfoBean.OrderItemListBean orderItemListBean = mDataBeanList.get(position);
                if (orderItemListBean != null) {
                    int productNum = orderItemListBean.getProductNum();//购买最大数量

                    if (orderItemListBean.getReturnNumber() == productNum) {
                        Toasty.normal(activity, "退货数量不能超过商品购买数量").show();
                        return;
                    }
                    int returnNumber = orderItemListBean.getReturnNumber();
                    orderItemListBean.setReturnNumber(returnNumber + 1);
                    mDataBeanList.set(position, orderItemListBean);

                    notifyDataSetChanged();

                    if (iChekPriceCallBack != null) {
                        List<OrderDetailedInfoBean.OrderItemListBean> OrderItemList = getSelectData();
                        iChekPriceCallBack.updateData(OrderItemList);
                    }
                }
            }
        });
        // The minus button floors at 0; pressing it at 0 neither redraws nor calls back. An item
        // counted down to 0 stays selected but drops out of getSelectData in mode 2.
        viewHold.add_show_number.getBtnJIan().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OrderDetailedInfoBean.OrderItemListBean orderItemListBean = mDataBeanList.get(position);
                if (orderItemListBean != null) {

                    int returnNumber = orderItemListBean.getReturnNumber();
                    if (returnNumber >= 1) {
                        orderItemListBean.setReturnNumber(returnNumber - 1);
                        mDataBeanList.set(position, orderItemListBean);

                        notifyDataSetChanged();

                        if (iChekPriceCallBack != null) {
                            List<OrderDetailedInfoBean.OrderItemListBean> OrderItemList = getSelectData();
                            iChekPriceCallBack.updateData(OrderItemList);
                        }
                    }
                }
            }
        });
        // The input box cannot take focus and its click does nothing, so the count only moves
        // through the plus and minus buttons.
        viewHold.add_show_number.getEtInput().setFocusable(false);
        viewHold.add_show_number.getEtInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


        // In mode 1 the counter shows the bought quantity whatever returnNumber holds.
        if (returnType == 1) {//1 全部退货（不可编辑）
            viewHold.add_show_number.setCurrentNumber(orderItemListBean.getProductNum());

        } else if (returnType == 2) {//2 申请退货
            viewHold.add_show_number.setCurrentNumber(orderItemListBean.getReturnNumber());
        }

        //商品价格
        String price = "￥" + MoneyUtils.formatDouble(orderItemListBean.getProductPrice());
        viewHold.tv_good_price.setText(price);


        // Limits the widget to 0 through the bought quantity, matching the bounds the plus and
        // minus handlers keep.
        viewHold.add_show_number.setBuyMax(orderItemListBean.getProductNum());
        viewHold.add_show_number.setBuyMin(0);
        viewHold.add_show_number.setMaxAndMin(0, orderItemListBean.getProductNum());

        // Logs on every bind, which happens once per visible row on each redraw.
        Log.e("=====", "getView:   执行了 多次了 position=" + position);

        return convertView;
    }

    /**
     * Builds a fresh list from the adapter's list each call. Mode 2 keeps selected items whose
     * return count is above 0, and mode 1 keeps selected items whose bought quantity is above 0.
     * For example, a selected item with return count 0 is kept in mode 1 if 2 were bought, but
     * skipped in mode 2.
     */
    public List<OrderDetailedInfoBean.OrderItemListBean> getSelectData() {
        List<OrderDetailedInfoBean.OrderItemListBean> OrderItemList = new ArrayList<>();
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            for (int i = 0; i < mDataBeanList.size(); i++) {
                OrderDetailedInfoBean.OrderItemListBean orderItemListBean = mDataBeanList.get(i);
                if (returnType == 2) {//2 申请退货
                    if (orderItemListBean.isSelect()) {
                        int returnNumber = orderItemListBean.getReturnNumber();
                        if (returnNumber > 0) {//手动输入的数量合法赋值
                            OrderItemList.add(orderItemListBean);
                        }

                    }
                } else if (returnType == 1) {//1 全部退货
                    if (orderItemListBean.isSelect()) {
                        int productNum = orderItemListBean.getProductNum();
                        if (productNum > 0) {
                            OrderItemList.add(orderItemListBean);
                        }

                    }
                }


            }
        }
        return OrderItemList;
    }

    /**
     * Called after each row button, plus or minus change with the filtered selection from
     * getSelectData, not the full list.
     */
    public interface IChekPriceCallBack {
        void updateData(List<OrderDetailedInfoBean.OrderItemListBean> mDataBeanList);
    }

    private class ViewHold {
        private TextView tv_good_name, tv_good_price;
        private RoundedImageView iv_good_pic;
        private AddSubUtils add_show_number;
        private CheckBox cb_check;
        private Button btn_click;

    }

    /**
     * Counts selected items only, ignoring quantities, so it can exceed the size of getSelectData
     * when a selected item has a count of 0.
     */
    public int getCheckNumber() {
        int number = 0;
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            for (int i = 0; i < mDataBeanList.size(); i++) {
                OrderDetailedInfoBean.OrderItemListBean orderItemListBean = mDataBeanList.get(i);
                if (orderItemListBean.isSelect()) {
                    number++;
                }
            }
        }

        return number;
    }

    /**
     * Overwrites every return count with the full bought quantity, discarding counts edited by
     * hand. It calls neither notifyDataSetChanged nor the callback.
     */
    public void checkAll() {
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            for (int i = 0; i < mDataBeanList.size(); i++) {
                OrderDetailedInfoBean.OrderItemListBean orderItemListBean = mDataBeanList.get(i);
                orderItemListBean.setSelect(true);
                orderItemListBean.setReturnNumber(orderItemListBean.getProductNum());
                mDataBeanList.set(i, orderItemListBean);
            }
        }
    }

    /**
     * Clears selection but leaves return counts, so reselecting a row later keeps its earlier
     * count unless that count is 0.
     */
    public void checkNone() {
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            for (int i = 0; i < mDataBeanList.size(); i++) {
                OrderDetailedInfoBean.OrderItemListBean orderItemListBean = mDataBeanList.get(i);
                orderItemListBean.setSelect(false);
                mDataBeanList.set(i, orderItemListBean);
            }
        }
    }

}
