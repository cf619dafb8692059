/*
 * Binds a list of OffLineGoodBean items to product cards in a RecyclerView. Under a
 * StaggeredGridLayoutManager, the first card spans the full width when tabNumber is 0.
 * onBindViewHolder fills each card with a square image, the name, the current price and an
 * optional discounted price, the struck-through basic price, a property-coin line, a sold-out
 * overlay and up to four label images that Glide loads asynchronously. Taps go to
 * OffLineActivity.addShoppingCar or start GoodsDetailNewActivity with the product id and activity
 * code. Each holder's boundItem is shared between binding and the Glide callbacks, so bitmaps that
 * arrive after the card is rebound are dropped.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.offlineactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LabelBean;
import com.seldenix.space.zh3721.propertycollage.bean.offlineactivity.OffLineGoodBean;
import com.seldenix.space.zh3721.propertycollage.ui.activity.OffLineActivity;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewLeft;
import com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewRight;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Every row uses one layout and one holder type. Each bind rebuilds the whole card from the bean,
 * so a recycled holder keeps nothing from its previous item except what is reset below.
 */
public class OfflineActivityGoodAdapter extends RecyclerView.Adapter<OfflineActivityGoodAdapter.MallViewHolder> {

    /**
     * The caller's list is kept, not copied. getItemCount and onBindViewHolder read it directly,
     * so changes to it must be followed by the usual notify calls.
     */
    private List<OffLineGoodBean> homeBottomProduceBeanList;
    /**
     * Only tab 0 gives the first card full span in onViewAttachedToWindow. Any other value leaves
     * every card at one column.
     */
    private int tabNumber=0;
    /**
     * This is the card width in pixels. It sets the square image side, the label width cap (scW/3)
     * and the sold-out text's top margin.
     */
    private int scW;
    private Context ctx;
    /**
     * The main image and all label loads share these options. The default icon is shown while
     * loading and on failure, and the requests run at high priority.
     */
    RequestOptions options = new RequestOptions()
            .centerInside()
            .error(R.mipmap.default_icon_new_220)
            .placeholder(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);
    /**
     * The activity serves as the Glide lifecycle owner for labels, the toast context, the Intent
     * source, the add-to-cart target and the source of the store id.
     */
    protected OffLineActivity offLineActivity;
    /**
     * The handler is only passed through to offLineActivity.addShoppingCar.
     */
    private Handler handler;

    /**
     * All collaborators come in through the constructor. The buttonInterface argument overwrites
     * the null field initializer, because Java runs field initializers before the constructor
     * body.
     */
    public OfflineActivityGoodAdapter(int scW,Context ctx,List<OffLineGoodBean> homeBottomProduceBeanList, OffLineActivity offLineActivity, Handler handler, int tabNumber, ButtonInterface buttonInterface) {
        this.ctx=ctx;
        this.homeBottomProduceBeanList=homeBottomProduceBeanList;
        this.scW=scW;
        this.offLineActivity=offLineActivity;
        this.handler=handler;
        this.tabNumber=tabNumber;
        this.buttonInterface=buttonInterface;
    }

    private ButtonInterface buttonInterface = null;
    /**
     * This callback receives an adapter position. The adapter stores the instance given to the
     * constructor but does not call it itself.
     */
    public interface ButtonInterface{
        void onDetailsClick(int position);
    }

    @Override
    public void onViewAttachedToWindow(MallViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int pos = holder.getLayoutPosition();
        // Full span is cleared first on every attach. A holder that once showed position 0 can be
        // recycled to another position, and without this reset it would keep spanning both
        // columns.
        ViewGroup.LayoutParams spanParams = holder.itemView.getLayoutParams();
        if (spanParams instanceof StaggeredGridLayoutManager.LayoutParams){
            ((StaggeredGridLayoutManager.LayoutParams) spanParams).setFullSpan(false);
        }
        // Only layout position 0 on tab 0 gets full span. For example, position 0 on tab 1 stays
        // one column wide.
        if (pos==0){
            if (tabNumber==0){
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams){
                    StaggeredGridLayoutManager.LayoutParams layoutParams1 = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    layoutParams1.setFullSpan(true);
                }
            }
        }
    }


    @Override
    public OfflineActivityGoodAdapter.MallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows inflate item_home_bottom_good. No parent is passed to
        // inflate, so the view is not attached here; the RecyclerView attaches it.
        return new OfflineActivityGoodAdapter.MallViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_home_bottom_good, null, false));
    }

    @Override
    public void onBindViewHolder(OfflineActivityGoodAdapter.MallViewHolder reportViewHolder, int position) {
        final OffLineGoodBean homeBottomProduceBean = homeBottomProduceBeanList.get(position);
        // The Glide label callbacks compare against this reference. If the holder is rebound to
        // another bean before a bitmap arrives, the comparison fails and that bitmap is ignored.
        reportViewHolder.boundItem = homeBottomProduceBean;
        // The product image is forced to a scW by scW square, for example 360x360 when scW is 360.
        RelativeLayout.LayoutParams price_parames = new RelativeLayout.LayoutParams(scW, scW);
        reportViewHolder.iv_order_pic.setLayoutParams(price_parames);

        String url = homeBottomProduceBean.getImageUrl();
        // A null or empty URL clears any pending Glide request on this view, so an earlier item's
        // image cannot land on a recycled card, then shows the default icon. Loads use the
        // application context, so they are not tied to the activity's lifecycle.
        if (url != null&&url.length()>0) {
            Glide.with(ctx.getApplicationContext()).load(url).apply(options).into(reportViewHolder.iv_order_pic);
            reportViewHolder.iv_order_pic.setAdjustViewBounds(true);
        } else {
            Glide.with(ctx.getApplicationContext()).clear(reportViewHolder.iv_order_pic);
            reportViewHolder.iv_order_pic.setImageResource(R.mipmap.default_icon_new_220);
        }
        // Even positions get a one-line name and odd positions get two lines. For example,
        // position 0 shows one line and position 3 shows two.
        if(position % 2 == 0 ){
            reportViewHolder.tv_order_name.setMaxLines(1);
            reportViewHolder.tv_order_name.setMinLines(1);

        }else{
            reportViewHolder.tv_order_name.setMaxLines(2);
            reportViewHolder.tv_order_name.setMinLines(2);
        }
        // A null or empty name is written as "" rather than skipped, so a recycled card never
        // keeps the previous product's name.
        String productName = homeBottomProduceBean.getProductName();
        if (!StringUtils.isEmpty(productName)) {
            reportViewHolder.tv_order_name.setText(productName);
        } else {
            reportViewHolder.tv_order_name.setText("");
        }

        //减去折扣
        PropertyCollageApp propertyCollageApp = (PropertyCollageApp) ctx.getApplicationContext();
        // The discount comes from imdata. When it is nonzero, the discounted line shows currentPrice -
        // reduce. For example, currentPrice 99.9 and reduce 10 gives 89.9.
        double currentPrice=homeBottomProduceBean.getPriceCurrentPrice();
        // The product id becomes a string through concatenation. Only an exact 0 return hides the
        // discounted-price row.
        double reduce = propertyCollageApp.imdata.getSecuritiesGeneralData(currentPrice, homeBottomProduceBean.getProductId() + "", productName);
        if (0 != reduce) {
            reportViewHolder.lin_led_only.setVisibility(View.VISIBLE);
            // new BigDecimal(double) keeps the exact binary value of reduce, while currentPrice goes
            // through its decimal string. The result is turned back into a double before
            // formatting.
            BigDecimal beanLedBigDecimal = new BigDecimal(reduce);
            BigDecimal gndXF_price = new BigDecimal("" + currentPrice);
            // A discount larger than the price would go negative, so it is shown as "0" instead.
            // For example, currentPrice 5 and reduce 10 give -5, which displays as "0".
            double discountedPrice = gndXF_price.subtract(beanLedBigDecimal).doubleValue();
            if (discountedPrice >= 0) {
                reportViewHolder.tv_led_price.setText("" + MoneyUtils.formatDouble(discountedPrice));
            } else {
                reportViewHolder.tv_led_price.setText("0");
            }
        } else {
            reportViewHolder.lin_led_only.setVisibility(View.GONE);
        }
        // The main price line always shows the undiscounted currentPrice. The discounted value
        // appears only in tv_led_price.
        SpannableString spannableString = new SpannableString(MoneyUtils.formatDouble(currentPrice) + "");
        reportViewHolder.tv_order_beans.setText(spannableString);

        // The add-to-cart button passes this bean's id and activity code. The id is turned into a
        // string and back with Integer.parseInt, and a null activityCode becomes the text "null"
        // through the concatenation.
        reportViewHolder.iv_add_to_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productId=homeBottomProduceBean.getProductId()+"";
                String activityCode=homeBottomProduceBean.getActivityCode();
                offLineActivity.addShoppingCar(Integer.parseInt(productId),1, 0,1,offLineActivity,activityCode+"",handler,0,true,1);
            }
        });
        //物业币
        final double housingCoin = homeBottomProduceBean.getHousingCoin();
        // This first visibility choice compares the formatted coin amount with "0". Later checks
        // in this method override it.
        if (MoneyUtils.formatDouble(housingCoin).equals("0")){
            reportViewHolder.tv_show1.setVisibility(View.INVISIBLE);
        }else{
            reportViewHolder.tv_show1.setVisibility(View.VISIBLE);
        }
        // The text is set even when the line is hidden. It reads "up to" the formatted housingCoin
        // property coins.
        reportViewHolder.tv_show1.setText("最多可得物业币"+MoneyUtils.formatDouble(housingCoin));
        // Stock is read when the card is tapped, not when it is bound. Zero stock shows a sold-out
        // toast, and any other value opens the detail screen with PRODUCT_SYSNO (the id as a
        // string) and ACTIVITY_CODE.
        reportViewHolder.ll_show_go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int productStock = homeBottomProduceBean.getProductStock();
                if (productStock == 0) {
                    Toasty.normal(offLineActivity, "该产品已抢光").show();
                } else {
                    int productId = homeBottomProduceBean.getProductId();
                    String activityCode=homeBottomProduceBean.getActivityCode();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("PRODUCT_SYSNO",productId+"");
                    mBundle.putString("ACTIVITY_CODE",activityCode);
                    Intent mIntent = new Intent(offLineActivity, GoodsDetailNewActivity.class);
                    mIntent.putExtras(mBundle);
                    ctx.startActivity(mIntent);
                }
            }
        });
        // The sold-out overlay runs the same check as ll_show_go_to. A tap while stock is zero
        // therefore shows the toast instead of opening details.
        reportViewHolder.ll_sell_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int productStock = homeBottomProduceBean.getProductStock();
                if (productStock == 0) {
                    Toasty.normal(offLineActivity, "该产品已抢光").show();
                }else{
                    int productId = homeBottomProduceBean.getProductId();
                    String activityCode=homeBottomProduceBean.getActivityCode();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("PRODUCT_SYSNO",productId+"");
                    mBundle.putString("ACTIVITY_CODE",activityCode);
                    Intent mIntent = new Intent(offLineActivity, GoodsDetailNewActivity.class);
                    mIntent.putExtras(mBundle);
                    ctx.startActivity(mIntent);
                }
            }
        });


        //原价
        double priceBasicPrice = homeBottomProduceBean.getPriceBasicPrice();
        // The basic price is always shown with a "¥" prefix, whether or not a discount applies.
        reportViewHolder.tv_good_old_price.setText("¥"+MoneyUtils.formatDouble(priceBasicPrice));
        // setFlags replaces all paint flags with strike-through alone, so anti-aliasing is
        // switched back on in the next line.
        reportViewHolder.tv_good_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        reportViewHolder.tv_good_old_price.getPaint().setAntiAlias(true);

        //抢光
        int productStock = homeBottomProduceBean.getProductStock();
        // Only a stock of exactly zero shows the overlay. Its label is pushed down to about the
        // middle of the square image.
        if (productStock == 0) {
            reportViewHolder.ll_sell_finish.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams sell_finish = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin is half the image side minus the pixel value TDevice.dipToPx returns for
            // 14. For example, scW 360 and a return of 28 give 180 - 28 = 152.
            int topMargin = scW / 2 - (int) TDevice.dipToPx(ctx.getResources(), 14);
            sell_finish.topMargin = topMargin;
            reportViewHolder.tv_sell_finish.setLayoutParams(sell_finish);
        } else {
            reportViewHolder.ll_sell_finish.setVisibility(View.GONE);
        }
        //查看 物业币 显示条件
        PropertyCollageApp tempFilesApp2 = (PropertyCollageApp) offLineActivity.getApplicationContext();
        // The store id comes from the hosting activity, so the flag can differ between stores but
        // is the same for every card in one store.
        boolean isShowhousingCoin = tempFilesApp2.imdata.isShowhousingCoin(offLineActivity.getStoreId());
        if (isShowhousingCoin){
            reportViewHolder.tv_show1.setVisibility(View.VISIBLE);
        }else{
            reportViewHolder.tv_show1.setVisibility(View.GONE);
        }
        //根据物业币额度来确定是否展示  物业币是否展示
        if (housingCoin==0 || !isShowhousingCoin){
            reportViewHolder.tv_show1.setVisibility(View.GONE);
        }else{
            reportViewHolder.tv_show1.setVisibility(View.VISIBLE);
        }

        // Labels are capped at a third of the item width. It is final because the Glide callbacks
        // below capture it. For example, scW = 360 gives labelMaxWidth = 120.
        final int labelMaxWidth = scW/3;
        List<LabelBean> labelBeans = homeBottomProduceBean.getLabel();
        // All four label views are hidden and emptied before the loop. A recycled card therefore
        // shows only the labels of its current bean, and a bean with no labels shows none.
        reportViewHolder.iv_label_left.setVisibility(View.GONE);
        reportViewHolder.iv_label_left.setImageDrawable(null);
        reportViewHolder.iv_label_right.setVisibility(View.GONE);
        reportViewHolder.iv_label_right.setImageDrawable(null);
        reportViewHolder.iv_title_before_label.setVisibility(View.GONE);
        reportViewHolder.iv_title_before_label.setImageDrawable(null);
        reportViewHolder.iv_label2.setVisibility(View.GONE);
        reportViewHolder.iv_label2.setImageDrawable(null);
        // Label position 1 goes to the top-left, 2 to the top-right, 3 before the title and 4 to
        // iv_label2. Other positions, null beans and empty URLs are skipped. If two labels share a
        // position, both load and whichever bitmap arrives last is shown.
        if (labelBeans!=null&&labelBeans.size()>0){
            for (int i=0;i<labelBeans.size();i++){
                LabelBean labelBean = labelBeans.get(i);
                if (labelBean!=null){
                    int position1 = labelBean.getPosition();
                    String url1 = labelBean.getUrl();
                    if (position1==1){
                        if (!StringUtils.isEmpty(url1)){
                            // The view becomes visible before its bitmap arrives. On a failed load
                            // it stays visible with no image, because onLoadFailed only calls the
                            // superclass.
                            reportViewHolder.iv_label_left.setVisibility(View.VISIBLE);
                            Glide.with(offLineActivity)
                                    .asBitmap()
                                    .load(url1)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap!=null && reportViewHolder.boundItem == homeBottomProduceBean){
                                        int width = bitmap.getWidth();
                                        int height = bitmap.getHeight();
                                        // This keeps the label's aspect ratio at width labelMaxWidth,
                                        // using integer division. For example, labelMaxWidth 120 with a
                                        // 200x50 bitmap gives 120*50/200 = 30.
                                        int layout_height = (labelMaxWidth * height) / width;
                                        RelativeLayout.LayoutParams s_price_parames;
                                        // Only bitmaps wider than labelMaxWidth are scaled down to labelMaxWidth.
                                        // Narrower ones keep their natural size through
                                        // WRAP_CONTENT.
                                        if (bitmap.getWidth()>labelMaxWidth){
                                            s_price_parames = new RelativeLayout.LayoutParams(labelMaxWidth, layout_height);
                                        }else{
                                            s_price_parames = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        }
                                        // The left label is pinned to the parent's left edge
                                        // inside the RelativeLayout.
                                        s_price_parames.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        reportViewHolder.iv_label_left.setLayoutParams(s_price_parames);
                                        reportViewHolder.iv_label_left.setImageBitmap(bitmap);
                                    }
                                }
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                        }
                    }
                    if (position1==2){
                        if (!StringUtils.isEmpty(url1)){
                            // Visibility is set before the load, as for the left label.
                            reportViewHolder.iv_label_right.setVisibility(View.VISIBLE);
                            Glide.with(offLineActivity)
                                    .asBitmap()
                                    .load(url1)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap!=null && reportViewHolder.boundItem == homeBottomProduceBean){
                                        int width = bitmap.getWidth();
                                        int height = bitmap.getHeight();
                                        // Same aspect-ratio scaling as the left label. For
                                        // example, labelMaxWidth 120 with a 300x60 bitmap gives 24.
                                        int layout_height = (labelMaxWidth * height) / width;
                                        RelativeLayout.LayoutParams s_price_parames;
                                        if (bitmap.getWidth()>labelMaxWidth){
                                            s_price_parames = new RelativeLayout.LayoutParams(labelMaxWidth, layout_height);
                                        }else{
                                            s_price_parames = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        }
                                        // The right label is pinned to the parent's right edge
                                        // inside the RelativeLayout.
                                        s_price_parames.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        reportViewHolder.iv_label_right.setLayoutParams(s_price_parames);
                                        reportViewHolder.iv_label_right.setImageBitmap(bitmap);
                                    }
                                }
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                        }
                    }
                    if (position1==3){
                        if (!StringUtils.isEmpty(url1)){
                            // The title label keeps its layout params from the XML. Its bitmap is
                            // shown at its own size with no width cap.
                            reportViewHolder.iv_title_before_label.setVisibility(View.VISIBLE);
                            Glide.with(offLineActivity)
                                    .asBitmap()
                                    .load(url1)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap!=null && reportViewHolder.boundItem == homeBottomProduceBean){
                                        reportViewHolder.iv_title_before_label.setImageBitmap(bitmap);
                                    }
                                }
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                        }
                    }
                    if (position1==4){
                        if (!StringUtils.isEmpty(url1)) {
                            // Like the title label, this label is shown unscaled, and the
                            // boundItem check is the only guard against a stale bitmap.
                            reportViewHolder.iv_label2.setVisibility(View.VISIBLE);
                            Glide.with(offLineActivity)
                                    .asBitmap()
                                    .load(url1)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap!=null && reportViewHolder.boundItem == homeBottomProduceBean){
                                        reportViewHolder.iv_label2.setImageBitmap(bitmap);
                                    }
                                }
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                        }
                    }
                }
            }
        }

        // The item view carries the bound adapter position as its tag for code that receives the
        // view.
        reportViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, so an empty list shows no cards.
        return homeBottomProduceBeanList.size();
    }

    /**
     * The holder looks up each child view once. It also carries boundItem, the bean it was last
     * bound to, which the Glide callbacks use to spot stale loads.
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
        private TextView tv_led_price;//优惠价
        private LabelRoundViewLeft iv_label_left;
        private LabelRoundViewRight iv_label_right;
        private ImageView iv_title_before_label;
        private ImageView iv_label2;
        /**
         * onBindViewHolder assigns this and the label callbacks only read it. It is compared by
         * reference, not by equals.
         */
        private OffLineGoodBean boundItem;
        public MallViewHolder(View view) {
            super(view);
            iv_order_pic=((ImageView) view.findViewById(R.id.iv_order_pic));
            tv_order_name=((TextView) view.findViewById(R.id.tv_order_name));
            tv_order_beans=((TextView) view.findViewById(R.id.tv_order_beans));
            ll_show_go_to=((LinearLayout) view.findViewById(R.id.ll_show_go_to));
            tv_show1=((TextView) view.findViewById(R.id.tv_show1));
            iv_add_to_shop=((ImageView) view.findViewById(R.id.iv_add_to_shop));
            tv_good_old_price=((TextView) view.findViewById(R.id.tv_good_old_price));
            ll_sell_finish=((LinearLayout) view.findViewById(R.id.ll_sell_finish));
            tv_sell_finish=((TextView) view.findViewById(R.id.tv_sell_finish));

            lin_led_only = ((LinearLayout) view.findViewById(R.id.lin_led_only));
            tv_led = ((TextView) view.findViewById(R.id.tv_led));
            tv_led_price = ((TextView) view.findViewById(R.id.tv_led_price));

            // The left and right labels are cast to the custom LabelRoundViewLeft and
            // LabelRoundViewRight types, so the layout must declare those ids with matching view
            // classes.
            iv_label_left=((LabelRoundViewLeft) view.findViewById(R.id.iv_label_left));
            iv_label_right=((LabelRoundViewRight) view.findViewById(R.id.iv_label_right));
            iv_title_before_label=((ImageView) view.findViewById(R.id.iv_title_before_label));
            iv_label2=((ImageView) view.findViewById(R.id.iv_label2));
        }
    }

}
