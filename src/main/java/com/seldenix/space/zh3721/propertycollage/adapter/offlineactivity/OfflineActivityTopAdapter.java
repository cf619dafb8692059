/*
 * Fills each row of a grid or list of recommended products in the offline activity screen with a
 * picture, name, price, an optional property-coin hint, a sold-out overlay and up to four label
 * images. The screen width is read once in the constructor, and getView derives every size from
 * it: image side, label width and overlay margin. getView reuses row views through a holder stored
 * as the view tag and rebinds every field on each call, so a recycled row keeps nothing from its
 * last product. Clicks either add the product to the cart through the owning activity or open the
 * goods detail screen, unless stock is zero. Label bitmaps load asynchronously and are applied
 * only while the row is still bound to the same product.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.offlineactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LabelBean;
import com.seldenix.space.zh3721.propertycollage.bean.offlineactivity.CommendProductBean;
import com.seldenix.space.zh3721.propertycollage.ui.activity.OffLineActivity;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewLeft;
import com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewRight;
import com.seldenix.space.zh3721.propertycollage.widget.OvalImageTopRoundView;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter whose rows are built from detailsBeanList by position; the list is used by reference, so
 * changes made by the caller show after the adapter is notified.
 */
public class OfflineActivityTopAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then reports zero rows, so getView is never asked for a position.
     */
    private List<CommendProductBean> detailsBeanList;
    /**
     * Screen width in pixels, taken once from the activity's display in the constructor; every
     * image size in getView is derived from it.
     */
    int width = 0;
    /**
     * Shared Glide options for the product picture and all label images: centered inside the
     * target, with the default icon as both placeholder and error image, at high priority.
     */
    RequestOptions options = new RequestOptions().centerInside()
            .error(R.mipmap.default_icon_new_220)
            .placeholder(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);
    /**
     * Used as the Context for toasts, Intents, resources and Glide label requests, and as the
     * owner of the add-to-cart call.
     */
    private OffLineActivity offLineActivity;
    /**
     * Not used by the adapter itself; it is only passed through to addShoppingCar.
     */
    private Handler handler;

    /**
     * offLineActivity must be non-null, since its window manager is queried here for the screen
     * width.
     */
    public OfflineActivityTopAdapter(Context context, OffLineActivity offLineActivity, List<CommendProductBean> detailsBeanList
    , Handler handler) {
        this.context = context;
        this.detailsBeanList = detailsBeanList;

        //获取屏幕的宽度
        DisplayMetrics metric = new DisplayMetrics();
        this.offLineActivity = offLineActivity;
        offLineActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;

        this.handler = handler;

    }

    /**
     * Returns the list size, or 0 when the list is null or empty.
     */
    @Override
    public int getCount() {
        if (detailsBeanList != null && detailsBeanList.size() > 0) {
            return detailsBeanList.size();
        } else {
            return 0;
        }

    }

    /**
     * Returns the position itself, not the bean at that position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Row holder kept as the view tag, so findViewById runs only when a row is first inflated.
     */
    private static class ViewHold {
        private OvalImageTopRoundView iv_time_good;
        TextView tv_time_name;
        TextView tv_time_good_money;
        TextView tv_time_price;
        TextView tv_sell_finish;
        LinearLayout ll_sell_finish;
        LinearLayout ll_time_msg;
        ImageView iv_add_shop;

    private LabelRoundViewLeft iv_label_left;
    private LabelRoundViewRight iv_label_right;
    private ImageView iv_title_before_label ;
    private ImageView iv_label2 ;
    /**
     * Product this row was last bound to; asynchronous label callbacks compare against it to drop
     * bitmaps that arrive after the row has been recycled for another product.
     */
    private CommendProductBean boundBean;
    }

    /**
     * Binds the product at itemPosition into a new or recycled row; every view state is set on
     * each call because a recycled row still shows the previous product's values.
     */
    @Override
    public View getView(final int itemPosition, View view, ViewGroup viewGroup) {
        final ViewHold hold;
        if (view == null) {
            view = View.inflate(context, R.layout.item_offline_activity_top, null);
            hold = new ViewHold();
            hold.iv_time_good = (OvalImageTopRoundView) view.findViewById(R.id.iv_time_good);
            hold.tv_time_name = (TextView) view.findViewById(R.id.tv_time_name);
            hold.tv_time_good_money = (TextView) view.findViewById(R.id.tv_time_good_money);
            hold.tv_time_price = (TextView) view.findViewById(R.id.tv_time_price);
            hold.tv_sell_finish = (TextView) view.findViewById(R.id.tv_sell_finish);
            hold.ll_sell_finish = (LinearLayout) view.findViewById(R.id.ll_sell_finish);
            hold.iv_add_shop = (ImageView) view.findViewById(R.id.iv_add_shop);
            hold.iv_label_left = (LabelRoundViewLeft) view.findViewById(R.id.iv_label_left);
            hold.iv_label_right = (LabelRoundViewRight)view.findViewById(R.id.iv_label_right);
            hold.iv_title_before_label = (ImageView)view.findViewById(R.id.iv_title_before_label);
            hold.iv_label2 = (ImageView)view.findViewById(R.id.iv_label2);
            hold.ll_time_msg = (LinearLayout) view.findViewById(R.id.ll_time_msg);
            view.setTag(hold);
        } else {
            hold = (ViewHold) view.getTag();
        }
        // Throws if itemPosition is outside the list; getCount keeps the framework's positions in
        // range.
        final CommendProductBean detailsBean = detailsBeanList.get(itemPosition);
        // Must be set before any label request starts, so that callbacks from earlier bindings of
        // this row fail the identity check.
        hold.boundBean = detailsBean;

        //加载图片
        int imgWidth = (width - (int) TDevice.dipToPx(offLineActivity.getResources(), 38)) / 3;
        // Square image side is a third of the width left after 38 dp are subtracted; for example,
        // a 1080 px screen where 38 dp come to 114 px gives (1080 - 114) / 3 = 322 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth,
                imgWidth);
        hold.iv_time_good.setLayoutParams(layoutParams);
        String url = detailsBean.getImageUrl();

        // A null or empty URL goes to the else branch instead of Glide.
        if (url != null && url.length() > 0) {
            // The application context keeps this request from being tied to the activity
            // lifecycle; loading into the ImageView also makes Glide cancel any earlier request on
            // that view.
            Glide.with(offLineActivity.getApplicationContext()).load(url).apply(options).into(hold.iv_time_good);
            hold.iv_time_good.setAdjustViewBounds(true);//调整imageView的高宽
        } else {
            // Clearing cancels a pending load started for the row's previous product, which would
            // otherwise overwrite the default icon set next.
            Glide.with(offLineActivity.getApplicationContext()).clear(hold.iv_time_good);
            hold.iv_time_good.setImageResource(R.mipmap.default_icon_new_220);
        }

        //标题
        String str = detailsBean.getProductName();
        if (!StringUtils.isEmpty(str)) {
            hold.tv_time_name.setText(str);
        } else {
            hold.tv_time_name.setText("");
        }

        //加入购物车
        hold.iv_add_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenation with "" turns the id into a string, so Integer.parseInt below
                // throws NumberFormatException unless the id prints as a decimal integer.
                String productSysNo = "" + detailsBean.getProductId();
                String acticityCode = "" + detailsBean.getActivityCode();
                if (StringUtils.isEmpty(productSysNo)) {
                    Toasty.normal(offLineActivity, "产品id为空").show();
                    return;
                }
                    // Adds one unit of this product under its activity code; the handler from the
                    // constructor is passed along for the activity to report back through.
                    offLineActivity.addShoppingCar(Integer.parseInt(productSysNo), 1, 0, 1, offLineActivity, acticityCode,
                            handler, 0, true, 1);
            }
        });

        //物业币是否显示
        double housingCoin = detailsBean.getHousingCoin();
        // This visibility is set again by the store check and the final zero check below, and the
        // last of these decides what the row shows.
        if (MoneyUtils.formatDouble(housingCoin).equals("0")) {
            hold.tv_time_good_money.setVisibility(View.INVISIBLE);
        } else {
            hold.tv_time_good_money.setVisibility(View.VISIBLE);
        }
        hold.tv_time_good_money.setText("最多可得物业币" + MoneyUtils.formatDouble(housingCoin));


        // The listener is replaced on every bind, so it always captures the product currently
        // shown in this row.
        hold.ll_sell_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero stock only shows a toast; otherwise the id and activity code go to the
                // detail screen as string extras.
                if(detailsBean.getProductStock() == 0){
                    Toasty.normal(offLineActivity, "该产品已抢光").show();
                }else {
                    String productSysNo = "" + detailsBean.getProductId();
                    String acticityCode = "" + detailsBean.getActivityCode();

                    Bundle bundle = new Bundle();
                    // The detail screen reads these two keys; the picture and message area
                    // listeners below build the same extras.
                    bundle.putString("PRODUCT_SYSNO", productSysNo);
                    bundle.putString("ACTIVITY_CODE", acticityCode);
                    Intent i = new Intent(offLineActivity, GoodsDetailNewActivity.class);
                    i.putExtras(bundle);
                    offLineActivity.startActivity(i);
                }

            }
        });

        //跳转到详情
        hold.iv_time_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same sold-out check and detail navigation as the overlay, triggered from the
                // product picture.
                if(detailsBean.getProductStock() == 0){
                    Toasty.normal(offLineActivity, "该产品已抢光").show();
                }else {
                    String productSysNo = "" + detailsBean.getProductId();
                    String acticityCode = "" + detailsBean.getActivityCode();

                    Bundle bundle = new Bundle();
                    bundle.putString("PRODUCT_SYSNO", productSysNo);
                    bundle.putString("ACTIVITY_CODE", acticityCode);
                    Intent i = new Intent(offLineActivity, GoodsDetailNewActivity.class);
                    i.putExtras(bundle);
                    offLineActivity.startActivity(i);
                }

            }
        });
        //跳转到详情
        hold.ll_time_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same again for the text area under the picture.
                if(detailsBean.getProductStock() == 0){
                    Toasty.normal(offLineActivity, "该产品已抢光").show();
                }else {
                    String productSysNo = "" + detailsBean.getProductId();
                    String acticityCode = "" + detailsBean.getActivityCode();

                    Bundle bundle = new Bundle();
                    bundle.putString("PRODUCT_SYSNO", productSysNo);
                    bundle.putString("ACTIVITY_CODE", acticityCode);
                    Intent i = new Intent(offLineActivity, GoodsDetailNewActivity.class);
                    i.putExtras(bundle);
                    offLineActivity.startActivity(i);
                }
            }
        });
        //价格
        double price = detailsBean.getPriceCurrentPrice();
        // The price text is always shown, including for sold-out products.
        hold.tv_time_price.setText("¥" + MoneyUtils.formatDouble(price));

        // The sold-out overlay is shown only at exactly zero stock; any other value, negative
        // included, hides it with GONE.
        if(detailsBean.getProductStock() == 0){
            hold.ll_sell_finish.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Places the sold-out text about half the image height down, less 14 dp; with a 322 px
            // image and 14 dp of 42 px, the margin is 161 - 42 = 119 px.
            layoutParams1.topMargin = imgWidth /2 - (int) TDevice.dipToPx(offLineActivity.getResources(), 14);
            hold.tv_sell_finish.setLayoutParams(layoutParams1);
        }else{
            hold.ll_sell_finish.setVisibility(View.GONE);
        }

        //设置物业币的显示
        if (((PropertyCollageApp) (offLineActivity.getApplicationContext())).imdata.isShowhousingCoin(offLineActivity.getStoreId())) {
            // Shown only when the application data reports property coins for the activity's
            // store.
            hold.tv_time_good_money.setVisibility(View.VISIBLE);
        } else {
            hold.tv_time_good_money.setVisibility(View.INVISIBLE);
        }
        //为0或门店不展示物业币时隐藏,否则还是展示
        if (housingCoin == 0 || !((PropertyCollageApp) (offLineActivity.getApplicationContext())).imdata.isShowhousingCoin(offLineActivity.getStoreId())) {
            // Runs last, so a coin amount of exactly 0 hides the text even in a store that shows
            // coins.
            hold.tv_time_good_money.setVisibility(View.INVISIBLE);
        }else{
            hold.tv_time_good_money.setVisibility(View.VISIBLE);
        }

        final  int labelMaxWidth = imgWidth/3;
        //左右角标
        List<LabelBean> labelList = detailsBean.getLabel();

        // Every label view is hidden first and shown again only for a label this product has.
        hold.iv_label_left.setVisibility(View.GONE);
        // Labels with any position other than 1 to 4, or with an empty URL, leave their view
        // hidden.
        hold.iv_label_right.setVisibility(View.GONE);
        hold.iv_title_before_label.setVisibility(View.GONE);
        hold.iv_label2.setVisibility(View.GONE);
        // Each label with a usable URL starts its own request; if two labels share a position,
        // both write into the same view and the last callback to arrive wins.
        if(labelList != null && labelList.size()>0) {
            for (int j = 0; j < labelList.size(); j++) {
                final LabelBean tempBean = labelList.get(j);

                // Null entries in the label list are skipped.
                if(tempBean != null){
                    final int position = tempBean.getPosition();
                    final String labelUrl = tempBean.getUrl();
                    if (position == 1) {//左边
                        if(! StringUtils.isEmpty(labelUrl)){
                            hold.iv_label_left.setVisibility(View.VISIBLE);
                            // Loads into a SimpleTarget rather than the ImageView, so Glide does
                            // not cancel an earlier request for the same view when the row is
                            // recycled; the boundBean check inside the callback guards against
                            // that instead.
                            Glide.with(offLineActivity).asBitmap().load(labelUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // Reference comparison: a recycled row now bound to a
                                    // different bean ignores the late bitmap.
                                    if (bitmap != null && hold.boundBean == detailsBean) {
                                        // Scales the label to labelMaxWidth, a ninth of the image
                                        // side, keeping its aspect ratio; a 200 by 100 bitmap with
                                        // a 107 px limit gives 107 * 100 / 200 = 53 px height.
                                        int tempHeight = labelMaxWidth * bitmap.getHeight() / bitmap.getWidth();
                                        RelativeLayout.LayoutParams layoutParams;
                                        // Only bitmaps wider than the limit are resized; narrower
                                        // ones keep their own size through WRAP_CONTENT.
                                        if(bitmap.getWidth() > labelMaxWidth) {
                                            layoutParams = new RelativeLayout.LayoutParams(labelMaxWidth, tempHeight);
                                        }else{
                                            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        }
                                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        hold.iv_label_left.setLayoutParams(layoutParams);
                                        hold.iv_label_left.setImageBitmap(bitmap);
                                    }
                                }

                                // On failure the view stays visible with whatever image it held
                                // before.
                                @Override public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                        }
                    } else if (position == 2) {//右边
                        if(! StringUtils.isEmpty(labelUrl)) {
                            hold.iv_label_right.setVisibility(View.VISIBLE);
                            // Right label follows the same load, identity check and sizing as the
                            // left one.
                            Glide.with(offLineActivity).asBitmap().load(labelUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap != null && hold.boundBean == detailsBean) {
                                        int tempHeight = labelMaxWidth * bitmap.getHeight() / bitmap.getWidth();
                                        RelativeLayout.LayoutParams layoutParams;
                                        if(bitmap.getWidth() > labelMaxWidth) {
                                            layoutParams = new RelativeLayout.LayoutParams(labelMaxWidth, tempHeight);
                                        }else{
                                            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        }
                                        // Only the alignment rule differs from the left label,
                                        // pinning this one to the right edge.
                                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        hold.iv_label_right.setLayoutParams(layoutParams);
                                        hold.iv_label_right.setImageBitmap(bitmap);
                                    }
                                }

                                @Override public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                        }
                    }else if (position == 3) {//标题前添加小图标
                        if(! StringUtils.isEmpty(labelUrl)){
                            hold.iv_title_before_label.setVisibility(View.VISIBLE);
                            // The title icon and the activity icon keep their layout sizes; only
                            // the bitmap is set.
                            Glide.with(offLineActivity).asBitmap().load(labelUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // The same identity check keeps a recycled row from showing
                                    // another product's icon.
                                    if (bitmap != null && hold.boundBean == detailsBean) {
                                        hold.iv_title_before_label.setImageBitmap(bitmap);
                                    }
                                }

                                @Override public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                        }
                    }else if (position == 4) {//活动图标
                        if(! StringUtils.isEmpty(labelUrl)){
                            hold.iv_label2.setVisibility(View.VISIBLE);
                            // Activity icon load, handled like the title icon.
                            Glide.with(offLineActivity).asBitmap().load(labelUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap != null && hold.boundBean == detailsBean) {
                                        hold.iv_label2.setImageBitmap(bitmap);
                                    }
                                }

                                @Override public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                        }
                    }
                }

            }
        }



        // The inflated or recycled row, now bound to this position.
        return view;
    }
}
