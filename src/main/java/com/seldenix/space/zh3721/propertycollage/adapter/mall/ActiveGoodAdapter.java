/*
 * Feeds a list view with at most two promotional goods, each drawn from one shared item layout.
 * The constructor records the screen width and the listener, and getCount caps the row count.
 * getView either inflates a row and caches its child views in a holder stored as the row's tag, or
 * takes that holder back from a recycled row. It then fills in the title, coin amount, prices and
 * sale count, and sizes the picture from the stored width. Finally it loads the picture with Glide
 * and sends taps on several child views to the listener with the row position.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.mall;

import android.app.Activity;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.fragment.mall.ActiveGoodBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.widget.OvalImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ActiveGoodAdapter extends BaseAdapter {

    /**
     * Receives every detail tap and may be null; each click handler checks it first, so with null,
     * taps do nothing.
     */
    private IActivityGoodListener iActivityGoodListener=null;



    /**
     * Screen width in pixels, read once in the constructor and used by getView to size the
     * picture; it is not read again, so a later change in display width is not picked up.
     */
    private int width =0;
    /**
     * Shared by every Glide load in this adapter: the default icon shows while loading and when a
     * load fails, and requests run at high priority.
     */
    RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_icon_new)
        .error(R.mipmap.default_icon_new)
        .priority(Priority.HIGH);


    public void setSelection(int position) {
        selection=position;
    }
    int selection=-1;
    /**
     * 商品列表
     */
    private List<ActiveGoodBean.ActivityItemListBean> activityItemListBeans;
    /**
     * 传递activity
     */
    private Activity activity;

    /**
     * ActiveGoodAdapter初始化
     *
     * @param activity           界面
     * @param activityItemListBeans 所需数据
     */
    public ActiveGoodAdapter(Activity activity, List<ActiveGoodBean.ActivityItemListBean> activityItemListBeans, IActivityGoodListener iActivityGoodListener) {
        // The list is kept as the given reference and read on every getCount and getView call, so
        // the caller's later changes to it appear on the next redraw.
        this.activityItemListBeans = activityItemListBeans;
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity = activity;
        // Fills metrics from the default display of the activity's window; only widthPixels is
        // kept.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        this.iActivityGoodListener=iActivityGoodListener;
    }

    @Override
    public int getCount() {
        // Shows at most two goods: a list of five gives 2, a list of one gives 1, an empty list
        // gives 0.
        if (activityItemListBeans.size()>2){
            return 2;
        }else {
            return activityItemListBeans.size();
        }
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself, boxed as an Integer, rather than the good at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActiveGoodAdapterViewHolder activeGoodAdapterViewHolder = null;
        // Only a fresh row pays for inflation and the findViewById lookups; the holder is stored
        // in the row's tag so that a recycled row reuses the same view references.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.module_item_home_good_list_active, null);
            activeGoodAdapterViewHolder = new ActiveGoodAdapterViewHolder();

            activeGoodAdapterViewHolder.iv_good_pic =  convertView.findViewById(R.id.iv_good_pic);
            activeGoodAdapterViewHolder.tvGoodName =  convertView.findViewById(R.id.tv_good_name);
            activeGoodAdapterViewHolder.tv_good_property_currency =  convertView.findViewById(R.id.tv_good_property_currency);
            activeGoodAdapterViewHolder.tv_order_current_price =  convertView.findViewById(R.id.tv_order_current_price);
            activeGoodAdapterViewHolder.tv_order_market_price =  convertView.findViewById(R.id.tv_order_market_price);
            activeGoodAdapterViewHolder.tv_sell_number =  convertView.findViewById(R.id.tv_sell_number);

            activeGoodAdapterViewHolder.civ1 =  convertView.findViewById(R.id.civ1);
            activeGoodAdapterViewHolder.civ2 =  convertView.findViewById(R.id.civ2);
            activeGoodAdapterViewHolder.ibHomeAddShoppingCart =  convertView.findViewById(R.id.ib_home_add_shoppingcart);

            activeGoodAdapterViewHolder.ll_look_detail =  convertView.findViewById(R.id.ll_look_detail);
            activeGoodAdapterViewHolder.rl_detailed =  convertView.findViewById(R.id.rl_detailed);

            convertView.setTag(activeGoodAdapterViewHolder);
        } else {
            activeGoodAdapterViewHolder =  (ActiveGoodAdapterViewHolder)convertView.getTag();
        }

        // position is below getCount, so it always falls within the first two list entries.
        ActiveGoodBean.ActivityItemListBean  goodListBean = activityItemListBeans.get(position);

        String product_title = goodListBean.getProductTitle();
        // A null or empty title clears the text explicitly, because a recycled row would otherwise
        // keep the previous good's name.
        if (!StringUtils.isEmpty(product_title)) {
            activeGoodAdapterViewHolder.tvGoodName.setText(product_title);
        } else {
            activeGoodAdapterViewHolder.tvGoodName.setText("");
        }


        // The coin text is always set, then hidden with INVISIBLE when the amount is exactly 0, so
        // the row keeps the same height either way.
        double housing_cny = goodListBean.getHousingCoin();

                activeGoodAdapterViewHolder.tv_good_property_currency.setText("最多可得物业币"+  MoneyUtils.formatDouble(housing_cny));
        if (housing_cny==0){
            activeGoodAdapterViewHolder.tv_good_property_currency.setVisibility(View.INVISIBLE);
        }else {
            activeGoodAdapterViewHolder.tv_good_property_currency.setVisibility(View.VISIBLE);
        }

        double current_price = goodListBean.getProductSalePrice();
        activeGoodAdapterViewHolder.tv_order_current_price.setText(MoneyUtils.formatDouble(current_price));


        double market_price = goodListBean.getProductBasicPrice();
        activeGoodAdapterViewHolder.tv_order_market_price.setText(MoneyUtils.formatDouble(market_price));
        // ORs the strike-through bit into the existing paint flags, keeping any flags already set;
        // repeating this on a recycled row leaves the flags unchanged.
        activeGoodAdapterViewHolder.tv_order_market_price.getPaint().setFlags(activeGoodAdapterViewHolder.tv_order_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线 PaintFlag


        int  sell_number = goodListBean.getSaleNum();
        activeGoodAdapterViewHolder.tv_sell_number.setText("已售"+sell_number+"件");

        int  mWidth =width;

        ViewGroup.LayoutParams linearParams = activeGoodAdapterViewHolder.iv_good_pic.getLayoutParams(); //取图片控件当前的布局参数
        // The picture is forced square at one third of the screen width plus a fifth of that
        // third, using integer division: a width of 1080 gives 360 + 72 = 432 pixels per side.
        linearParams.height = mWidth/3+mWidth/3/5;// 控件的高强制设成
        linearParams.width = mWidth/3+mWidth/3/5;// 控件的宽强制设成
        activeGoodAdapterViewHolder.iv_good_pic.setLayoutParams(linearParams); //使设置好的布局参数应用到图片控件


        String photo_url = goodListBean.getImageUrl();
        // When there is no URL, the default icon still goes through Glide, so the new request
        // replaces whatever load the recycled view had pending.
        if (!StringUtils.isEmpty(photo_url)) {

            Glide.with(activity.getApplicationContext())
                .load(photo_url)
                .apply(options)
                .into(activeGoodAdapterViewHolder.iv_good_pic);
        } else {
            Glide.with(activity.getApplicationContext())
                .load(R.mipmap.default_icon_new)
                .apply(options)
                .into(activeGoodAdapterViewHolder.iv_good_pic);
        }


        // Listeners are set again on every bind so that each one captures the current position;
        // all five send the same detail call.
        activeGoodAdapterViewHolder.ibHomeAddShoppingCart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (iActivityGoodListener != null) {
                        iActivityGoodListener.activeGoodDetailed(position);
                    }

                }
            });



        activeGoodAdapterViewHolder.iv_good_pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    if (iActivityGoodListener != null) {
                        iActivityGoodListener.activeGoodDetailed(position);
                    }

                }
            });

        activeGoodAdapterViewHolder.ll_look_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(position);
                }

            }
        });
        activeGoodAdapterViewHolder.rl_detailed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(position);
                }

            }
        });
        activeGoodAdapterViewHolder.tv_sell_number.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(position);
                }

            }
        });


        // Both round images and the cart button are hidden on every bind; INVISIBLE keeps their
        // space in the layout.
        activeGoodAdapterViewHolder.civ1.setVisibility(View.INVISIBLE);
        activeGoodAdapterViewHolder.civ2.setVisibility(View.INVISIBLE);
        activeGoodAdapterViewHolder.ibHomeAddShoppingCart.setVisibility(View.INVISIBLE);

        return convertView;
    }

    /**
     * Holds the child views of one inflated row; it is created only on inflation and kept in the
     * row's tag.
     */
    private static class ActiveGoodAdapterViewHolder{

        /**
         * 商品图片
         */
        private OvalImageView iv_good_pic;
        /**
         * 商品名
         */
        private TextView tvGoodName;
        /**
         * 物业币
         */
        private TextView tv_good_property_currency;
        /**
         * 当前价格
         */
        private TextView tv_order_current_price;
        /**
         * 市场价格
         */
        private TextView tv_order_market_price;
        /**
         * 已售件
         */
        private TextView tv_sell_number;
        /**
         * 右侧2和一个加入购物车的显示布局
         */
        private CircleImageView civ1;
        private CircleImageView civ2;
        private ImageButton ibHomeAddShoppingCart;
        private LinearLayout ll_look_detail;

        /**
         * 跳转到商品详情
         */
        private RelativeLayout rl_detailed;

    }

    /**
     * home页活动列表商品信息
     */
    public interface IActivityGoodListener {

        /**
         * 跳转到商品详情
         */
        void activeGoodDetailed(int position);
    }


}
