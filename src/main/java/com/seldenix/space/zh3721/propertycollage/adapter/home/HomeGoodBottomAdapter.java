/*
 * Drives a RecyclerView of HomeBottomProduceBean products, supplying the holder creation, item
 * binding and load-more hook that BaseLoadNewGoodAdapter declares. Each bound card shows a square
 * picture, a title whose line count alternates by position, the current price, a struck-through
 * base price, an optional reduced price worked out from the app's imdata, and a housing-coin line
 * shown only when the coin amount and the current store allow it. Taps on the card or on its
 * sold-out overlay open GoodsDetailNewActivity with the product id unless stock is 0. The cart
 * icon calls MainActivity.addShoppingCar, and for logged-in users it also plays a fly-to-cart
 * animation toward imageViewShop inside mConstraintLayout. The list, the MainActivity and the app
 * object are read again on every bind.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.base.BaseLoadNewGoodAdapter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeBottomProduceBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.ILoadMoreListener;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.utils.AnimatorUtils;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 底部商品列表
 */
public class HomeGoodBottomAdapter extends BaseLoadNewGoodAdapter {
    private Context ctx;
    private int layoutType = 1;
    private int scW;
    private ILoadMoreListener listener;
    private Handler handler;
    private MainActivity mainActivity;
    private RelativeLayout mConstraintLayout;
    private ImageView imageViewShop;
    RequestOptions options = new RequestOptions().centerInside()//防止图片被拉伸的问题
            .error(R.mipmap.default_icon_new_220)
            .placeholder(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);

    /**
     * scW is the side length in pixels of each square product image and also sets the sold-out
     * label's offset; list goes into the inherited field that onViewAttachedToWindow and
     * onBindItemViewHolder read.
     */
    public HomeGoodBottomAdapter(int scW, Context ctx, List<HomeBottomProduceBean> list, int layoutType, int scH, ILoadMoreListener listener, Handler handler, MainActivity mainActivity, RelativeLayout mConstraintLayout, ImageView imageViewShop) {
        this.ctx = ctx;
        this.layoutType = layoutType;
        this.list = list;
        this.scW = scW;
        this.listener = listener;
        this.handler = handler;
        this.mainActivity = mainActivity;
        this.mConstraintLayout = mConstraintLayout;
        this.imageViewShop = imageViewShop;

    }

    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the item view without the layout params of its XML
        // root, so the layout manager supplies its own; onViewAttachedToWindow therefore checks lp
        // for null and for its type before casting.
        return new MallViewHolder(LayoutInflater.from(mainActivity).inflate(R.layout.item_home_bottom_good, null, false));

    }

    //解决瀑布流 底部加载更多占用整行
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Products fill positions 0 to size-1, so only an extra row at index list.size() is
        // stretched across all columns. For example, with 10 products that row is index 10.
        int position = holder.getLayoutPosition();
        if (position == list.size()) {//判断，如果是最底下的一个Item，就独占一行
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HomeBottomProduceBean homeBottomProduceBean = list.get(position);
        MallViewHolder reportViewHolder = (MallViewHolder) holder;
        // The picture is forced to a scW by scW square, so every card image has the same size
        // whatever the source's shape; the params type assumes a RelativeLayout parent.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(scW, scW);
        reportViewHolder.iv_order_pic.setLayoutParams(p);
        String imageUrl = homeBottomProduceBean.getImageUrl();
        if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(ctx.getApplicationContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(reportViewHolder.iv_order_pic);
            reportViewHolder.iv_order_pic.setAdjustViewBounds(true);
        } else {
            // Clearing cancels a load started for the previous product in this recycled holder, so
            // that image cannot arrive after the default icon is set.
            Glide.with(ctx.getApplicationContext()).clear(reportViewHolder.iv_order_pic);
            reportViewHolder.iv_order_pic.setImageResource(R.mipmap.default_icon_new_220);
        }
        // Even positions get a one-line title and odd positions a two-line title: position 4 shows
        // 1 line and position 5 shows 2. Setting min equal to max gives each card a fixed title
        // height.
        if (position % 2 == 0) {
            reportViewHolder.tv_order_name.setMaxLines(1);
            reportViewHolder.tv_order_name.setMinLines(1);
        } else {
            reportViewHolder.tv_order_name.setMaxLines(2);
            reportViewHolder.tv_order_name.setMinLines(2);
        }
        String productTitle = homeBottomProduceBean.getProductTitle();
        if (!StringUtils.isEmpty(productTitle)) {
            reportViewHolder.tv_order_name.setText(productTitle);
        } else {
            // Set to empty rather than skipped, so a recycled holder does not keep the previous
            // product's title.
            reportViewHolder.tv_order_name.setText("");
        }
        PropertyCollageApp propertyCollageApp = (PropertyCollageApp) mainActivity.getApplicationContext();
        double priceCurrentPrice = homeBottomProduceBean.getPriceCurrentPrice();

        String productId = homeBottomProduceBean.getProductId();
        if (!StringUtils.isEmpty(productId)) {
            // A result of exactly 0.0 hides the reduced-price row; any other value is subtracted
            // from the current price.
            double securitiesGeneralData = propertyCollageApp.imdata.getSecuritiesGeneralData(priceCurrentPrice, productId, productTitle);
            if (0.0 != securitiesGeneralData) {
                reportViewHolder.lin_led_only.setVisibility(View.VISIBLE);
                BigDecimal securitiesGeneralD = new BigDecimal(securitiesGeneralData);
                // Building from the string keeps the price's short decimal form, so 59.9 stays
                // exactly 59.9, whereas securitiesGeneralD, built from the double, holds its full
                // binary value. With a price of 59.9 and an amount of 10 the row shows 49.9; an
                // amount of 70 gives a negative result, and 0 is shown instead.
                BigDecimal setPrice = new BigDecimal(priceCurrentPrice + "");
                double doubleValue = setPrice.subtract(securitiesGeneralD).doubleValue();
                if (doubleValue >= 0) {
                    reportViewHolder.tv_led_price.setText("" + MoneyUtils.formatDouble(doubleValue));
                } else {
                    reportViewHolder.tv_led_price.setText("0");
                }
            } else {
                reportViewHolder.lin_led_only.setVisibility(View.GONE);
            }
        } else {
            reportViewHolder.lin_led_only.setVisibility(View.GONE);
        }
        // The current price is shown as MoneyUtils formats it, wrapped in a SpannableString that
        // carries no spans here.
        SpannableString spannableString = new SpannableString("" + MoneyUtils.formatDouble(priceCurrentPrice));
        reportViewHolder.tv_order_beans.setText(spannableString);

        reportViewHolder.iv_add_to_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productId = homeBottomProduceBean.getProductId();
                if (StringUtils.isEmpty(productId)) {
                    Toasty.normal(ctx, "产品id为空").show();
                    return;
                }
                // productId must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException for anything else; the other arguments are fixed values
                // passed through to MainActivity.addShoppingCar.
                mainActivity.addShoppingCar(Integer.parseInt(productId), 1, 0, 1, mainActivity, "", handler, 0, false, 1);
                PropertyCollageApp propertyCollageApp = (PropertyCollageApp) mainActivity.getApplicationContext();
                // The cart call above runs either way; only the animation depends on imdata
                // reporting a logged-in user.
                if (propertyCollageApp.imdata.getUserLoginState()) {
                    AnimatorUtils.doCartAnimator(mainActivity, reportViewHolder.iv_add_to_shop, imageViewShop, mConstraintLayout, null);
                }
            }
        });
        double housingCoin = homeBottomProduceBean.getHousingCoin();
        // This first visibility choice is overridden further down; the coin text itself is filled
        // in on every bind.
        if (MoneyUtils.formatDouble(housingCoin).equals("0")) {
            reportViewHolder.tv_show1.setVisibility(View.INVISIBLE);
        } else {
            reportViewHolder.tv_show1.setVisibility(View.VISIBLE);
        }
        reportViewHolder.tv_show1.setText("最多可得物业币" + MoneyUtils.formatDouble(housingCoin));
        // The card and the sold-out overlay run the same check: stock of exactly 0 shows a
        // sold-out toast, and any other stock opens GoodsDetailNewActivity with the product id
        // under the key PRODUCT_SYSNO.
        reportViewHolder.ll_show_go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeBottomProduceBean.getStock() == 0) {
                    Toasty.normal(mainActivity, "该产品已抢光").show();
                } else {
                    String productId = homeBottomProduceBean.getProductId();
                    Bundle bundle = new Bundle();
                    bundle.putString("PRODUCT_SYSNO", productId);
                    Intent intent = new Intent(mainActivity, GoodsDetailNewActivity.class);
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                }
            }
        });
        reportViewHolder.ll_sell_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeBottomProduceBean.getStock() == 0) {
                    Toasty.normal(mainActivity, "该产品已抢光").show();
                } else {
                    String productId = homeBottomProduceBean.getProductId();
                    Bundle bundle = new Bundle();
                    bundle.putString("PRODUCT_SYSNO", productId);
                    Intent intent = new Intent(mainActivity, GoodsDetailNewActivity.class);
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                }
            }
        });

        double priceBasicPrice = homeBottomProduceBean.getPriceBasicPrice();
        reportViewHolder.tv_good_old_price.setText("¥" + MoneyUtils.formatDouble(priceBasicPrice));
        // setFlags replaces all of the paint's flags with strike-through alone, so the next line
        // has to turn anti-aliasing back on.
        reportViewHolder.tv_good_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
        reportViewHolder.tv_good_old_price.getPaint().setAntiAlias(true);

        // The overlay is shown only for stock of exactly 0; any other value, including a negative
        // one, hides it.
        if (homeBottomProduceBean.getStock() == 0) {
            reportViewHolder.ll_sell_finish.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // For example, with scW of 360 px on a screen where 14 dp is 42 px, the top margin is
            // 180 - 42 = 138 px.
            lp.topMargin = (scW / 2) - ((int) TDevice.dipToPx(ctx.getResources(), 14));//在一半的高度往上14dp。叠加目标;
            reportViewHolder.tv_sell_finish.setLayoutParams(lp);
        } else {
            reportViewHolder.ll_sell_finish.setVisibility(View.GONE);
        }

        PropertyCollageApp propertyCollageApp1 = (PropertyCollageApp) mainActivity.getApplicationContext();
        if (propertyCollageApp1.imdata.isShowhousingCoin(mainActivity.getStoreId())) {
            reportViewHolder.tv_show1.setVisibility(View.VISIBLE);
        } else {
            reportViewHolder.tv_show1.setVisibility(View.GONE);
        }
        // This check runs last, so it alone decides tv_show1's visibility. The view is hidden when
        // housingCoin is exactly 0 or the store hides housing coins.
        if (housingCoin == 0 || !propertyCollageApp1.imdata.isShowhousingCoin(mainActivity.getStoreId())) {
            reportViewHolder.tv_show1.setVisibility(View.GONE);
        } else {
            reportViewHolder.tv_show1.setVisibility(View.VISIBLE);
        }
        holder.itemView.setTag(position);
    }

    @Override
    protected void LoadingMore() {
        // With no listener set, a load-more request is dropped.
        if (listener == null) {
            return;
        }
        listener.loadMoreData();
    }

    /**
     * Finds each child view once per holder, so binding only has to set content and listeners.
     */
    public class MallViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_order_pic;
        private TextView tv_order_name;
        private TextView tv_order_beans;
        private LinearLayout ll_show_go_to;
        private TextView tv_show1;
        private ImageView iv_add_to_shop;
        private TextView tv_good_old_price;
        private LinearLayout ll_sell_finish;
        private TextView tv_sell_finish;
        private LinearLayout lin_led_only;
        private TextView tv_led;
        private TextView tv_led_price;

        public MallViewHolder(View itemView) {
            super(itemView);
            iv_order_pic = itemView.findViewById(R.id.iv_order_pic);
            tv_order_name = itemView.findViewById(R.id.tv_order_name);

            tv_order_beans = itemView.findViewById(R.id.tv_order_beans);
            ll_show_go_to = itemView.findViewById(R.id.ll_show_go_to);

            tv_show1 = itemView.findViewById(R.id.tv_show1);
            iv_add_to_shop = itemView.findViewById(R.id.iv_add_to_shop);
            tv_good_old_price = itemView.findViewById(R.id.tv_good_old_price);
            ll_sell_finish = itemView.findViewById(R.id.ll_sell_finish);
            tv_sell_finish = itemView.findViewById(R.id.tv_sell_finish);
            lin_led_only = itemView.findViewById(R.id.lin_led_only);
            tv_led = itemView.findViewById(R.id.tv_led);
            tv_led_price = itemView.findViewById(R.id.tv_led_price);
        }
    }

    public interface ButtonInterface {
        void onDetailsClick(int position, String productId);
    }


}
