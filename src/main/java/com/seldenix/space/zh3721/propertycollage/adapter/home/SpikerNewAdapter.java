/*
 * Binds each ActivityListBean to a product card row: title, sale and struck-through market prices,
 * a coin line, a square image one third of the screen wide, a sold-out overlay, up to four label
 * images and a tag line. Screen width is read once in the constructor and drives every size
 * computed during binding. Taps go to IActivityGoodListener, either as a detail request carrying
 * the row position or as an add-to-cart request that a buy state of 0 blocks with a TipDialog.
 * Label images load asynchronously, and each holder's boundBean is compared on arrival so a
 * recycled row ignores bitmaps meant for its previous item. Binding casts the host to
 * SpikeNewActivity and its application to PropertyCollageApp.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kongzue.dialog.v2.TipDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.goods.ActivityListBean;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LabelBean;
import com.seldenix.space.zh3721.propertycollage.ui.home.SpikeNewActivity;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewLeft;
import com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewRight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SpikerNewAdapter extends RecyclerView.Adapter<SpikerNewAdapter.ActiveGoodAdapterViewHolder> {

    /**
     * The caller's list is stored by reference, so getItemCount and every bind read it live and
     * see later changes to it.
     */
    private List<ActivityListBean> activityItemListBeans;
    private Activity activity;
    /**
     * Display width in pixels, captured once in the constructor and never refreshed, so a later
     * size change keeps the old value for all image and label sizing.
     */
    private int width = 0;
    /**
     * Shared by every Glide request here: the same mipmap serves as placeholder and error image,
     * and loads run at high priority.
     */
    RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_icon_new_220).error(R.mipmap.default_icon_new_220).priority(Priority.HIGH);
    /**
     * May be null; every click handler checks it before calling, so a null listener makes taps do
     * nothing except the not-started dialog.
     */
    private IActivityGoodListener iActivityGoodListener = null;

    public SpikerNewAdapter(Activity activity, List<ActivityListBean> activityItemListBeans, IActivityGoodListener iActivityGoodListener) {
        this.activityItemListBeans = activityItemListBeans;
        DisplayMetrics dm = new DisplayMetrics();
        this.activity = activity;
        // Fills dm with the default display's metrics so widthPixels can be read on the next line.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        this.iActivityGoodListener = iActivityGoodListener;
    }

    @Override
    public ActiveGoodAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent for correct layout params but attachToRoot false, because
        // RecyclerView attaches the view itself.
        View view = activity.getLayoutInflater().inflate(R.layout.module_item_home_good_list_active, viewGroup,
                false);
        return new ActiveGoodAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActiveGoodAdapterViewHolder viewHold, int i) {

        // Position i is also captured by the click listeners below, so they report the position
        // this row had when it was bound.
        ActivityListBean homeGoodBean = activityItemListBeans.get(i);

        String productTitle = homeGoodBean.getProductTitle();
        // An empty or null title writes an empty string instead of skipping, so a recycled view
        // never keeps the previous item's title.
        if(!StringUtils.isEmpty(productTitle)) {
            viewHold.tvGoodName.setText(productTitle);
        }else{
            viewHold.tvGoodName.setText("");
        }
        double housingCoin = homeGoodBean.getHousingCoin();

        if (MoneyUtils.formatDouble(housingCoin).equals("0")){
            viewHold.tv_good_property_currency.setVisibility(View.INVISIBLE);
        }else{
            viewHold.tv_good_property_currency.setVisibility(View.VISIBLE);
        }

        // The text is set even when the view is hidden, and it is the same formatted value the
        // zero checks compare against.
        viewHold.tv_good_property_currency.setText("最多可得物业币" + MoneyUtils.formatDouble(housingCoin));

        double productSalePrice = homeGoodBean.getProductSalePrice();

        viewHold.tv_order_current_price.setText(MoneyUtils.formatDouble(productSalePrice));

        double productBasicPrice = homeGoodBean.getProductBasicPrice();

        // The market price gets a currency-sign prefix, while the sale price on the line above is
        // shown as the bare formatted number.
        viewHold.tv_order_market_price.setText("￥"+MoneyUtils.formatDouble(productBasicPrice));

        // Strike-through is added to the existing paint flags, so anti-aliasing and the other
        // flags stay on this view.
        viewHold.tv_order_market_price.getPaint().setFlags(viewHold.tv_order_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );

        int oneWidth = width ;

        ViewGroup.LayoutParams para = viewHold.iv_good_pic.getLayoutParams();


        // Worked example: a 1080 px wide screen gives itemSize 360 for the square image and
        // oneWidthNew 120, the widest a position 1 or 2 label may be drawn.
        int itemSize = oneWidth/3;
        int oneWidthNew = itemSize/3;
        para.width = itemSize;
        para.height = itemSize;

        // Setting params back on the view is what applies the changed width and height; changing
        // the fetched object alone does not trigger a new layout.
        viewHold.iv_good_pic.setLayoutParams(para);
        // The image container gets the same square size plus 8 dp left, top and bottom margins,
        // converted to pixels through TDevice for this device's resources.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize,itemSize);
        layoutParams.leftMargin = (int)TDevice.dipToPx(activity.getResources(),8);
        layoutParams.topMargin = (int)TDevice.dipToPx(activity.getResources(),8);
        layoutParams.bottomMargin = (int)TDevice.dipToPx(activity.getResources(),8);
        viewHold.rl_iv.setLayoutParams(layoutParams);



        String imageUrl = homeGoodBean.getImageUrl();
        // A null or empty URL loads the bundled default icon instead, so the view always gets a
        // fresh request and never shows a recycled row's picture.
        if(!StringUtils.isEmpty(imageUrl)) {
            // The application context ties this request to the app's lifecycle rather than the
            // activity's, unlike the label loads further down.
            Glide.with(activity.getApplicationContext()).load(imageUrl).apply(options).into(viewHold.iv_good_pic);
        }else{
            Glide.with(activity.getApplicationContext()).load(R.mipmap.default_icon_new).apply(options).into(viewHold.iv_good_pic);
        }

        // The bean is fetched again at click time from position i, so if the list changed after
        // binding, the click acts on whatever item now sits at i.
        viewHold.ibHomeAddShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityListBean homeGoodBean = activityItemListBeans.get(i);
                int productId = homeGoodBean.getProductId();
                String activityCode = homeGoodBean.getActivityCode();
                // Buy state 0 blocks the cart and only shows a TipDialog; that call casts the host
                // to AppCompatActivity. Any other state forwards the product id and activity code.
                if (homeGoodBean.getBuyState() == 0) {
                    //搞一个弹框
                    TipDialog.show((AppCompatActivity) activity, "该活动暂未开始", 0);
                }else{
                    if (iActivityGoodListener != null) {
                        iActivityGoodListener.addShop(productId, activityCode);
                    }
                }
            }
        });
        // The image, look-detail area, detail container, sell-number text and sold-out overlay all
        // send the same detail callback, with the product id turned into a string by
        // concatenation.
        viewHold.iv_good_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId()+"", homeGoodBean.getActivityCode(), i);
                }
            }
        });
        viewHold.ll_look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId()+"", homeGoodBean.getActivityCode(), i);
                }
            }
        });
        viewHold.rl_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId()+"", homeGoodBean.getActivityCode(), i);
                }
            }
        });
        viewHold.tv_sell_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId()+"", homeGoodBean.getActivityCode(), i);
                }
            }
        });
        // The overlay forwards to details too, so tapping a sold-out card still opens the product
        // rather than being swallowed.
        viewHold.ll_sell_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iActivityGoodListener != null) {
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId()+"", homeGoodBean.getActivityCode(), i);
                }
            }
        });

        // Both circle images are hidden on every bind, and nothing in this adapter makes them
        // visible again.
        viewHold.civ1.setVisibility(View.INVISIBLE);
        viewHold.civ2.setVisibility(View.INVISIBLE);

        homeGoodBean.getIsShipping();

        int productStock = homeGoodBean.getProductStock();

        int productIsPutaway = homeGoodBean.getProductIsPutaway();

        // Sold out means stock of zero or below, or a put-away flag of 0. For example, stock 5
        // with flag 0 still shows the overlay, and stock -1 with flag 1 shows it as well.
        if (productStock == 0 || productStock < 0 || productIsPutaway == 0) {
            viewHold.ll_sell_finish.setVisibility(View.VISIBLE);
            viewHold.tv_sell_finish.setVisibility(View.VISIBLE);
        } else {
            viewHold.ll_sell_finish.setVisibility(View.GONE);
            viewHold.tv_sell_finish.setVisibility(View.GONE);
        }

        // Set before any label load starts, so each callback can compare this holder's current
        // bean with the one it was started for.
        viewHold.boundBean = homeGoodBean;
        // All four label views are hidden and cleared first, because a recycled holder would
        // otherwise keep the labels of its previous item. Only non-empty URLs below switch a view
        // back on.
        viewHold.iv_label_left.setVisibility(View.GONE);
        viewHold.iv_label_right.setVisibility(View.GONE);
        viewHold.iv_title_before_label.setVisibility(View.GONE);
        viewHold.iv_label2.setVisibility(View.GONE);
        viewHold.iv_label_left.setImageDrawable(null);
        viewHold.iv_label_right.setImageDrawable(null);
        viewHold.iv_title_before_label.setImageDrawable(null);
        viewHold.iv_label2.setImageDrawable(null);

        List<LabelBean> label = homeGoodBean.getLabel();
        // Null entries and positions other than 1 to 4 are skipped. If two labels share a
        // position, both loads target the same view and the bitmap that arrives last is kept.
        if (label != null && label.size() > 0) {
            for (int j=0; j<label.size(); j++) {
                LabelBean labelBean = label.get(j);
                if (labelBean != null) {
                    int position = labelBean.getPosition();
                    String url = labelBean.getUrl();
                    if (position == 1) {
                        if(!StringUtils.isEmpty(url)) {
                            viewHold.iv_label_left.setVisibility(View.VISIBLE);

                            // Loads as a Bitmap so its pixel size can be read. This SimpleTarget
                            // is not cancelled when the holder is rebound, which is why the
                            // identity check follows.
                            Glide.with(activity).asBitmap()
                                    .load(url)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // A reference comparison: if the holder now shows
                                            // another bean, the late bitmap is dropped and the
                                            // newer item's labels stay.
                                            if (resource != null && viewHold.boundBean == homeGoodBean) {
                                                int width = resource.getWidth();

                                                int height = resource.getHeight();

                                                // Worked example with oneWidthNew 120: a 240×60
                                                // bitmap gives realHeight 120*60/240 = 30 and is
                                                // drawn at 120×30, while a 90×30 bitmap stays at
                                                // wrap_content.
                                                int realHeight = oneWidthNew*height/width;

                                                // wider labels are scaled down to a third of the image width
                                                RelativeLayout.LayoutParams layoutParams1;
                                                if (width > oneWidthNew) {
                                                    layoutParams1 = new RelativeLayout.LayoutParams(oneWidthNew, realHeight);
                                                }else{
                                                    layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                }
                                                // Fresh params carry no rules, so the left alignment
                                                // must be added again each time for the
                                                // RelativeLayout parent to pin the label.
                                                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                                viewHold.iv_label_left.setLayoutParams(layoutParams1);

                                                viewHold.iv_label_left.setImageBitmap(resource);
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            // Only the base behaviour runs on failure, so the
                                            // label view stays visible, holding the null drawable
                                            // set before the loop.
                                            super.onLoadFailed(errorDrawable);
                                        }
                                    });

                        }
                    } else if (position == 2) {
                        if(!StringUtils.isEmpty(url)) {
                            viewHold.iv_label_right.setVisibility(View.VISIBLE);

                            Glide.with(activity).asBitmap()
                                    .load(url)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // Same sizing as the left label, but the bean check
                                            // and the new params apply to the right-hand view,
                                            // which is pinned to the parent's right edge.
                                            if (resource != null && viewHold.boundBean == homeGoodBean) {
                                                int width = resource.getWidth();
                                                int height = resource.getHeight();
                                                int realHeight = oneWidthNew*height/width;

                                                RelativeLayout.LayoutParams layoutParams1;
                                                if (width > oneWidthNew) {
                                                    layoutParams1 = new RelativeLayout.LayoutParams(oneWidthNew, realHeight);
                                                }else{
                                                    layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                }
                                                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                viewHold.iv_label_right.setLayoutParams(layoutParams1);

                                                viewHold.iv_label_right.setImageBitmap(resource);
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);

                                        }
                                    });
                        }
                    } else if (position == 3) {
                        if(!StringUtils.isEmpty(url)) {
                            viewHold.iv_title_before_label.setVisibility(View.VISIBLE);

                            Glide.with(activity).asBitmap()
                                    .load(url)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // The title label is not resized; the bitmap goes into
                                            // the view's existing layout params unchanged.
                                            if (resource != null && viewHold.boundBean == homeGoodBean) {
                                                viewHold.iv_title_before_label.setImageBitmap(resource);
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                        }
                                    });
                        }
                    } else if (position == 4) {
                        if(!StringUtils.isEmpty(url)) {
                            viewHold.iv_label2.setVisibility(View.VISIBLE);
                            Glide.with(activity).asBitmap()
                                    .load(url)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // The same stale-bean check as the other labels, with
                                            // no resizing for this view either.
                                            if (resource != null && viewHold.boundBean == homeGoodBean) {
                                                viewHold.iv_label2.setImageBitmap(resource);
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                        }
                                    });
                        }
                    }
                }
            }
        }

        // Runs after the zero-coin check and keeps zero-coin text hidden. The
        // casts require the host to be a SpikeNewActivity running inside PropertyCollageApp, or
        // binding throws ClassCastException.
        if (((PropertyCollageApp) activity.getApplicationContext()).imdata.isShowhousingCoin(((SpikeNewActivity) activity).getStoreId())
                && !MoneyUtils.formatDouble(housingCoin).equals("0")) {
            viewHold.tv_good_property_currency.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the coin line's space, so card height does not
            // change between items with and without coins.
            viewHold.tv_good_property_currency.setVisibility(View.INVISIBLE);
        }


        String tag = homeGoodBean.getProductTags();
        // An empty tag clears the text and uses GONE, so unlike the coin line the tag row takes no
        // space.
        if(!StringUtils.isEmpty(tag)) {
            viewHold.tv_product_tag.setVisibility(View.VISIBLE);
            viewHold.tv_product_tag.setText(tag);
        }else{
            viewHold.tv_product_tag.setText("");
            viewHold.tv_product_tag.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so the caller must notify the adapter after
        // changing the list.
        return activityItemListBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the adapter position, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }


    /**
     * Caches every child view once at creation so binding does no lookups. boundBean is the only
     * field that changes per bind.
     */
    static class ActiveGoodAdapterViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_good_pic;
        private TextView tvGoodName;
        private TextView tv_good_property_currency;
        private TextView tv_order_current_price;
        private TextView tv_order_market_price;
        private TextView tv_sell_number;
        private CircleImageView civ1;
        private CircleImageView civ2;
        private ImageButton ibHomeAddShoppingCart;
        private LinearLayout ll_look_detail;
        private RelativeLayout rl_detailed;
        private RelativeLayout rl_iv;//图片的

        private LinearLayout ll_sell_finish;
        private TextView tv_sell_finish;

        private LabelRoundViewLeft iv_label_left;
        private LabelRoundViewRight iv_label_right;
        private ImageView iv_title_before_label;
        private ImageView iv_label2;

        private TextView tv_product_tag;

        /**
         * The bean most recently bound to this holder. Async label callbacks compare against it by
         * reference to detect recycling.
         */
        private ActivityListBean boundBean;


        /**
         * Every id must exist in the inflated layout. A missing one leaves its field null, and the
         * first bind that touches it throws NullPointerException.
         */
        public ActiveGoodAdapterViewHolder(View itemView) {
            super(itemView);

            iv_good_pic = itemView.findViewById(R.id.iv_good_pic);
            tvGoodName = itemView.findViewById(R.id.tv_good_name);

            tv_good_property_currency = itemView.findViewById(R.id.tv_good_property_currency);

            tv_order_current_price = itemView.findViewById(R.id.tv_order_current_price);

            tv_order_market_price = itemView.findViewById(R.id.tv_order_market_price);

            tv_sell_number = itemView.findViewById(R.id.tv_sell_number);

            civ1 = itemView.findViewById(R.id.civ1);
            civ2 = itemView.findViewById(R.id.civ2);
            ibHomeAddShoppingCart = itemView.findViewById(R.id.ib_home_add_shoppingcart);
            ll_look_detail = itemView.findViewById(R.id.ll_look_detail);
            rl_iv = itemView.findViewById(R.id.rl_iv);
            rl_detailed = itemView.findViewById(R.id.rl_detailed);


            ll_sell_finish = itemView.findViewById(R.id.ll_sell_finish);
            tv_sell_finish = itemView.findViewById(R.id.tv_sell_finish);

            iv_label_left = itemView.findViewById(R.id.iv_label_left);
            iv_label_right = itemView.findViewById(R.id.iv_label_right);
            iv_title_before_label = itemView.findViewById(R.id.iv_title_before_label);
            iv_label2 = itemView.findViewById(R.id.iv_label2);

            tv_product_tag = itemView.findViewById(R.id.tv_product_tag);
        }

    }

    /**
     * Implemented by the host. This adapter calls activeGoodDetailed with a string product id and
     * the bound position, and calls addShop with the int id when the buy state is not 0.
     */
    public interface IActivityGoodListener {
        void activeGoodDetailed(String productId, String activityCode, int position);

        /**
         * 加入购物车
         */
        void addShop(int productId, String activityCode);

        /**
         * 立即购买
         */
        void buyNow(int buyNum, String activityCode, int position);

    }

}
