/*
 * Binds a list of HomeBottomProduceBean products to item_home_bottom_good rows in a RecyclerView.
 * Each row shows a square image, the title, the current price and the struck-through original
 * price, a housing-coin hint, and a sold-out overlay when stock is zero. onBindViewHolder resets
 * each of these views on every bind, so recycled rows carry nothing over from earlier products.
 * The add-to-cart icon calls addShoppingCar on the hosting PropertyGoodActivity directly and
 * passes the shared Handler through. Taps on the row body or on the sold-out overlay go to the
 * ButtonInterface callback with the product id.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeBottomProduceBean;
import com.seldenix.space.zh3721.propertycollage.ui.home.PropertyGoodActivity;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PropertyGoodAdapter extends RecyclerView.Adapter<PropertyGoodAdapter.MallViewHolder> {

    private Context ctx;
    private int layoutType = 1;
    /**
     * One RequestOptions instance is reused for every row. The image is fitted inside the view
     * without cropping, and the same default icon shows while loading and when loading fails.
     */
    RequestOptions options = new RequestOptions()
            .centerInside()
            .error(R.mipmap.default_icon_new_220)
            .placeholder(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);
    private List<HomeBottomProduceBean> mallGoodBeanList;
    /**
     * Side length in pixels of the square product image; it is also the base for the sold-out
     * label's top margin.
     */
    private int scW;
    /**
     * Handed unchanged to addShoppingCar on each add-to-cart tap; this adapter never posts to it
     * itself.
     */
    private Handler handler;
    private ButtonInterface buttonInterface;

    /**
     * Keeps the given list reference rather than a copy, so items the caller adds or removes show
     * up only after a notify call on this adapter.
     */
    public PropertyGoodAdapter(int scW, Context ctx, List<HomeBottomProduceBean> mallGoodBeanList, int layoutType, int screenW
            , Handler handler, ButtonInterface buttonInterface) {
        this.ctx = ctx;
        this.layoutType = layoutType;
        this.mallGoodBeanList = mallGoodBeanList;
        this.scW = scW;
        this.handler = handler;
        this.buttonInterface = buttonInterface;
    }

    @Override
    public MallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row layout params from
        // the RecyclerView while leaving the attaching to it.
        return new MallViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_home_bottom_good, parent, false));
    }

    @Override
    public void onBindViewHolder(MallViewHolder holder, int position) {
        HomeBottomProduceBean homeBottomProduceBean = mallGoodBeanList.get(position);
        // The image is always forced to a square of scW by scW. Its parent in the shared layout is a
        // RelativeLayout, as the other adapters of item_home_bottom_good assume.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scW, scW);
        holder.iv_order_pic.setLayoutParams(lp);
        String imageUrl = homeBottomProduceBean.getImageUrl();
        if (imageUrl != null && imageUrl.length() > 0) {
            // Loading through the application context ties the request to the app lifecycle rather
            // than to the activity.
            Glide.with(ctx.getApplicationContext()).load(imageUrl)
                    .apply(options)
                    .into(holder.iv_order_pic);
            holder.iv_order_pic.setAdjustViewBounds(true);
        } else {
            // Clearing cancels any load still pending for this recycled view, so an image from the
            // previous product cannot land on top of the default icon set next.
            Glide.with(ctx.getApplicationContext()).clear(holder.iv_order_pic);
            holder.iv_order_pic.setImageResource(R.mipmap.default_icon_new_220);
        }
        String productTitle = homeBottomProduceBean.getProductTitle();
        if (!StringUtils.isEmpty(productTitle)) {
            holder.tv_order_name.setText(productTitle);
        } else {
            holder.tv_order_name.setText("");
        }
        //相邻的图片商品名称空几行 ，更错落一点
        if (position % 2 != 0) {
            holder.tv_order_name.setMinLines(2);
            holder.tv_order_name.setMaxLines(2);
        } else {
            holder.tv_order_name.setMinLines(1);
            holder.tv_order_name.setMaxLines(1);
        }
        double priceCurrentPrice = homeBottomProduceBean.getPriceCurrentPrice();
        //价格
        String s = MoneyUtils.formatDouble(priceCurrentPrice);
        SpannableString spannableString = new SpannableString(s + "");
        holder.tv_order_beans.setText(spannableString);
        holder.iv_add_to_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to have been built with a PropertyGoodActivity as
                // ctx; any other context fails here on the first tap.
                PropertyGoodActivity goodActivity = (PropertyGoodActivity) ctx;
                String productId = homeBottomProduceBean.getProductId();
                if (StringUtils.isEmpty(productId)) {
                    Toasty.normal(ctx, "产品id为空").show();
                    return;
                }
                // parseInt needs a numeric id; an id such as "12a" throws NumberFormatException
                // out of the click handler.
                goodActivity.addShoppingCar(Integer.parseInt(productId), 1, 0,
                        1, goodActivity, "", handler, 0, true, 5);
            }
        });
        // The listener keeps the position from this bind and re-reads the bean from the list on
        // each tap. It does nothing when the callback is missing, the list is empty, or the id is
        // empty.
        holder.ll_show_go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null && mallGoodBeanList != null && mallGoodBeanList.size() > 0) {
                    HomeBottomProduceBean bean = mallGoodBeanList.get(position);
                    if (bean != null) {
                        String productId = bean.getProductId();
                        if (!StringUtils.isEmpty(productId)) {
                            buttonInterface.onDetailsClick(position, productId);
                        }
                    }
                }
            }
        });
        // Tapping the sold-out overlay leads to the same detail callback as the row body, so a
        // sold-out product can still be opened.
        holder.ll_sell_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null && mallGoodBeanList != null && mallGoodBeanList.size() > 0) {
                    HomeBottomProduceBean bean = mallGoodBeanList.get(position);
                    if (bean != null) {
                        String productId = bean.getProductId();
                        if (!StringUtils.isEmpty(productId)) {
                            buttonInterface.onDetailsClick(position, productId);
                        }
                    }
                }
            }
        });
        //库存0时
        if (homeBottomProduceBean.getStock() == 0) {
            holder.ll_sell_finish.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Sets the label's top margin to half the image side minus the dipToPx value for 14.
            // With scW 360 and 28 returned for 14, the margin is 180 - 28 = 152 pixels; the cast
            // truncates any fraction.
            layoutParams.topMargin = scW / 2 - (int) (TDevice.dipToPx(ctx.getResources(), 14));
            holder.tv_sell_finish.setLayoutParams(layoutParams);
        } else {
            holder.ll_sell_finish.setVisibility(View.GONE);
        }
        //显示最多可得物业币
        double housingCoin = homeBottomProduceBean.getHousingCoin();
        holder.tv_show1.setText("最多可得物业币" + MoneyUtils.formatDouble(housingCoin));
        if (housingCoin == 0.0) {
            // INVISIBLE keeps the line's space, so cards with and without a coin hint stay the
            // same height.
            holder.tv_show1.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_show1.setVisibility(View.VISIBLE);
        }
        //显示原价
        double priceBasicPrice = homeBottomProduceBean.getPriceBasicPrice();
        holder.tv_good_old_price.setText("￥" + MoneyUtils.formatDouble(priceBasicPrice));
        // setFlags replaces the whole flag set with strike-through alone, which drops
        // anti-aliasing; the next line turns it back on.
        holder.tv_good_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_good_old_price.getPaint().setAntiAlias(true);
        // Each rebind overwrites the tag, so it holds the position of the latest bind.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        // Requires a non-null list; an empty list shows no rows.
        return mallGoodBeanList.size();
    }

    /**
     * Looks up each child view once per inflated row. The casts require item_home_bottom_good to
     * declare these ids with matching view types.
     */
    public class MallViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_order_pic;
        private TextView tv_order_name;//产品名称
        private TextView tv_order_beans;//产品价格
        private TextView tv_order_number;
        private ImageView iv_add_to_shop;//加入购物车
        private LinearLayout ll_show_go_to;//跳转产品详情
        private LinearLayout ll_sell_finish;
        private TextView tv_sell_finish;
        private TextView tv_good_old_price;
        private TextView tv_show1;

        public MallViewHolder(View itemView) {
            super(itemView);
            iv_order_pic = (ImageView) itemView.findViewById(R.id.iv_order_pic);
            tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
            tv_order_beans = (TextView) itemView.findViewById(R.id.tv_order_beans);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            ll_show_go_to = (LinearLayout) itemView.findViewById(R.id.ll_show_go_to);
            tv_show1 = (TextView) itemView.findViewById(R.id.tv_show1);
            iv_add_to_shop = (ImageView) itemView.findViewById(R.id.iv_add_to_shop);
            ll_sell_finish = (LinearLayout) itemView.findViewById(R.id.ll_sell_finish);
            tv_sell_finish = (TextView) itemView.findViewById(R.id.tv_sell_finish);
            tv_good_old_price = (TextView) itemView.findViewById(R.id.tv_good_old_price);
        }

    }

    /**
     * Implemented by the host to open product details. Both the row body and the sold-out overlay
     * call it, and only with a non-empty product id.
     */
    public interface ButtonInterface {
        /**
         * 商品详情点击事件
         *
         * @param position  位置
         * @param productId 产品id
         */
        public void onDetailsClick(int position, String productId);


    }
}
