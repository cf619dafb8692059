/*
 * Binds HomeBottomProduceBean products to item_query_commend rows in a RecyclerView. Each row
 * shows a rounded image, the title, the current price and the struck-through original price, a
 * housing-coin hint, an optional tag label, and a sold-out overlay when stock is zero. Every bind
 * resets each of these views, so recycled rows keep nothing from earlier products. Unlike
 * PropertyGoodAdapter, every user action goes out through ButtonInterface: the add-to-cart icon
 * calls addToShop, and the row body or the sold-out overlay call onDetailsClick. Each callback
 * gets the position from the bind and a non-empty product id.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeBottomProduceBean;
import com.seldenix.space.zh3721.propertycollage.ui.home.QueryCommendGoodActivity;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.widget.OvalImageView;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QueryCommendGoodAdapter extends RecyclerView.Adapter<QueryCommendGoodAdapter.MallViewHolder> {

    private Context ctx;
    private int layoutType = 1;
    /**
     * One RequestOptions instance is shared by every row. It fits the image inside the view
     * without cropping and shows the same default icon while loading and when loading fails.
     */
    RequestOptions options = new RequestOptions()
            .centerInside()
            .error(R.mipmap.default_icon_new_220)
            .placeholder(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);
    private List<HomeBottomProduceBean> mallGoodBeanList;
    /**
     * Side length in pixels of the square product image set on each bind.
     */
    private int scW;
    private ButtonInterface buttonInterface;

    /**
     * Stores the caller's list reference itself, not a copy, so changes by the caller appear only
     * after a notify call on this adapter.
     */
    public QueryCommendGoodAdapter(int scW, Context ctx, List<HomeBottomProduceBean> mallGoodBeanList, int layoutType, int screenW
            , ButtonInterface buttonInterface) {
        this.ctx = ctx;
        this.layoutType = layoutType;
        this.mallGoodBeanList = mallGoodBeanList;
        this.scW = scW;
        this.buttonInterface = buttonInterface;
    }

    @Override
    public MallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MallViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_query_commend, parent, false));
    }

    @Override
    public void onBindViewHolder(MallViewHolder holder, int position) {
        HomeBottomProduceBean homeBottomProduceBean = mallGoodBeanList.get(position);
        // These FrameLayout params need the image's parent in item_query_commend to be a
        // FrameLayout. They fix the image at scW by scW and use the dipToPx value for 8 as the
        // left, top and bottom margins, with no right margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scW, scW);
        lp.leftMargin = (int) (TDevice.dipToPx(ctx.getResources(), 8));
        lp.topMargin = (int) (TDevice.dipToPx(ctx.getResources(), 8));
        lp.bottomMargin = (int) (TDevice.dipToPx(ctx.getResources(), 8));
        holder.iv_order_pic.setLayoutParams(lp);
        String imageUrl = homeBottomProduceBean.getImageUrl();
        if (imageUrl != null && imageUrl.length() > 0) {
            // Loading through the application context ties the request to the app lifecycle
            // instead of the activity's.
            Glide.with(ctx.getApplicationContext()).load(imageUrl)
                    .apply(options)
                    .into(holder.iv_order_pic);
            holder.iv_order_pic.setAdjustViewBounds(true);
        } else {
            // Clearing cancels a load still pending for this recycled view, so a previous
            // product's image cannot replace the default icon set on the next line.
            Glide.with(ctx.getApplicationContext()).clear(holder.iv_order_pic);
            holder.iv_order_pic.setImageResource(R.mipmap.default_icon_new_220);
        }
        String productTitle = homeBottomProduceBean.getProductTitle();
        if (!StringUtils.isEmpty(productTitle)) {
            holder.tv_order_name.setText(productTitle);
        } else {
            holder.tv_order_name.setText("");
        }
        double priceCurrentPrice = homeBottomProduceBean.getPriceCurrentPrice();
        //价格
        String s = MoneyUtils.formatDouble(priceCurrentPrice);
        SpannableString spannableString = new SpannableString(s + "");
        holder.tv_order_beans.setText(spannableString);
        holder.iv_add_to_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast runs before the id check, so this tap requires the adapter's ctx to be
                // a QueryCommendGoodActivity.
                QueryCommendGoodActivity goodActivity = (QueryCommendGoodActivity) ctx;
                String productId = homeBottomProduceBean.getProductId();
                // An empty or null id shows a toast and stops here, so addToShop never receives an
                // empty id.
                if (StringUtils.isEmpty(productId)) {
                    Toasty.normal(ctx, "产品id为空").show();
                    return;
                }
                if (buttonInterface != null) {
                    buttonInterface.addToShop(position, productId);
                }
            }
        });
        // The position captured at bind time is used to re-read the bean from the list on tap. The
        // tap is ignored when there is no callback, the list is empty, or the bean or its id is
        // missing.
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
        // The sold-out overlay routes to the same detail callback as the row body, so a product
        // with zero stock can still be opened.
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
            // The overlay container and its label are toggled together, so neither stays visible
            // on a recycled row whose product has stock again.
            holder.ll_sell_finish.setVisibility(View.VISIBLE);
            holder.tv_sell_finish.setVisibility(View.VISIBLE);
        } else {
            holder.ll_sell_finish.setVisibility(View.GONE);
            holder.tv_sell_finish.setVisibility(View.GONE);
        }
        //显示最多可得物业币
        double housingCoin = homeBottomProduceBean.getHousingCoin();
        holder.tv_show1.setText("最多可得物业币" + MoneyUtils.formatDouble(housingCoin));
        if (housingCoin == 0.0) {
            // INVISIBLE keeps the line's space, so rows with a zero coin value keep the same
            // height as the others.
            holder.tv_show1.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_show1.setVisibility(View.VISIBLE);
        }
        //显示原价
        double priceBasicPrice = homeBottomProduceBean.getPriceBasicPrice();
        holder.tv_good_old_price.setText("￥" + MoneyUtils.formatDouble(priceBasicPrice));
        // setFlags replaces every paint flag with strike-through alone, which drops anti-aliasing;
        // the next line sets it again.
        holder.tv_good_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_good_old_price.getPaint().setAntiAlias(true);
        //显示产品标签
        String productTags = homeBottomProduceBean.getProductTags();
        // A null or empty tag clears the text and hides the label with GONE, which also removes
        // its space, so a recycled row shows no stale tag.
        if (!StringUtils.isEmpty(productTags)) {
            holder.tv_product_tag.setVisibility(View.VISIBLE);
            holder.tv_product_tag.setText(productTags);
        } else {
            holder.tv_product_tag.setText("");
            holder.tv_product_tag.setVisibility(View.GONE);
        }
        // Each rebind overwrites the tag with the latest bound position.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        // Requires a non-null list; an empty list yields no rows.
        return mallGoodBeanList.size();
    }

    /**
     * Finds each child once per inflated row. The casts need item_query_commend to declare these
     * ids with the same view types, with the image as an OvalImageView.
     */
    public class MallViewHolder extends RecyclerView.ViewHolder {
        private OvalImageView iv_order_pic;
        private TextView tv_order_name;//产品名称
        private TextView tv_order_beans;//产品价格
        private TextView tv_order_number;
        private ImageView iv_add_to_shop;//加入购物车
        private LinearLayout ll_show_go_to;//跳转产品详情
        private LinearLayout ll_sell_finish;
        private TextView tv_sell_finish;
        private TextView tv_good_old_price;
        private TextView tv_show1;
        private TextView tv_product_tag;

        public MallViewHolder(View itemView) {
            super(itemView);
            iv_order_pic = (OvalImageView) itemView.findViewById(R.id.iv_order_pic);
            tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
            tv_order_beans = (TextView) itemView.findViewById(R.id.tv_order_beans);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            ll_show_go_to = (LinearLayout) itemView.findViewById(R.id.ll_show_go_to);
            tv_show1 = (TextView) itemView.findViewById(R.id.tv_show1);
            iv_add_to_shop = (ImageView) itemView.findViewById(R.id.iv_add_to_shop);
            ll_sell_finish = (LinearLayout) itemView.findViewById(R.id.ll_sell_finish);
            tv_sell_finish = (TextView) itemView.findViewById(R.id.tv_sell_finish);
            tv_good_old_price = (TextView) itemView.findViewById(R.id.tv_good_old_price);
            tv_product_tag = (TextView) itemView.findViewById(R.id.tv_product_tag);
        }

    }

    /**
     * Implemented by the host. onDetailsClick comes from both the row body and the sold-out
     * overlay, and addToShop from the cart icon, each only with a non-empty product id.
     */
    public interface ButtonInterface {
        /**
         * 商品详情点击事件
         *
         * @param position  位置
         * @param productId 产品id
         */
        public void onDetailsClick(int position, String productId);


        /**
         * 加入购物车
         *
         * @param position  位置
         * @param productId 产品id
         */
        public void addToShop(int position, String productId);


    }
}
