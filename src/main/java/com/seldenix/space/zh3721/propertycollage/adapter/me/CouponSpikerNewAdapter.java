/*
 * Binds a list of activity goods to product cards in a RecyclerView and passes the user's taps
 * back through a listener interface. The constructor reads the screen width once, and every bind
 * sizes the product image and label images from that width. Each bind writes the name, the coin
 * text, the current price and the struck-through old price, then starts Glide loads for the main
 * picture and any labels. Label loads finish asynchronously, so each holder remembers which bean
 * it was last bound to, and a callback only changes the views when that bean is still the bound
 * one.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.me;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.goods.ActivityListBean;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LabelBean;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Each item is inflated from module_item_home_good_list_active. The list passed to the constructor
 * is kept as given, and getItemCount reads its current size.
 */
public class CouponSpikerNewAdapter extends RecyclerView.Adapter<CouponSpikerNewAdapter.ActiveGoodAdapterViewHolder> {

    /**
     * Not null-checked, so getItemCount and onBindViewHolder need a non-null list.
     */
    private List<ActivityListBean> activityItemListBeans;//列表数据
    /**
     * Screen width in pixels from the default display, read once in the constructor and used by
     * every bind to size the images.
     */
    private int width = 0;

    private Activity activity;
    private IActivityGoodListener iActivityGoodListener = null;
    /**
     * Shared by the main picture load and all label loads: the same default icon serves as
     * placeholder and error image, and requests run at high priority.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new_220)
            .error(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);

    /**
     * The listener may be null; every click handler checks it before calling it.
     */
    public CouponSpikerNewAdapter(final Activity activity, List<ActivityListBean> activityItemListBeans, IActivityGoodListener iActivityGoodListener) {
        this.activityItemListBeans = activityItemListBeans;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity = activity;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        this.iActivityGoodListener = iActivityGoodListener;

    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
     */
    @NonNull
    @Override
    public ActiveGoodAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.module_item_home_good_list_active, parent, false);
        ActiveGoodAdapterViewHolder activeGoodAdapterViewHolder = new ActiveGoodAdapterViewHolder(view);
        return activeGoodAdapterViewHolder;
    }

    /**
     * Recycled holders keep the state of earlier items, so every view this method touches is set
     * on both branches or reset first. Otherwise an old item's text, visibility or labels could
     * show on a new item.
     */
    @Override
    public void onBindViewHolder(@NonNull ActiveGoodAdapterViewHolder viewHold, int position) {
        final ActivityListBean homeGoodBean=activityItemListBeans.get(position);
        // The asynchronous label callbacks compare against this reference to skip bitmaps that
        // arrive after the holder has been rebound to another bean.
        viewHold.boundItem = homeGoodBean;
        String productName=homeGoodBean.getProductName();
        if(!StringUtils.isEmpty(productName)){
            viewHold.tvGoodName.setText(productName);
        }else{
            // Clears the text so a recycled holder does not keep the previous item's name.
            viewHold.tvGoodName.setText("");
        }
        double housing_coin=homeGoodBean.getHousingCoin();
        // The coin line is hidden when the formatted value is exactly "0". INVISIBLE keeps its
        // space in the layout, so rows with and without the line stay the same height.
        if (MoneyUtils.formatDouble(housing_coin).equals("0")){
            viewHold.tv_good_property_currency.setVisibility(View.INVISIBLE);
        }else{
            viewHold.tv_good_property_currency.setVisibility(View.VISIBLE);
        }
        viewHold.tv_good_property_currency.setText("最多可得物业币"+MoneyUtils.formatDouble(housing_coin));

        double price_current_price=homeGoodBean.getPriceCurrentPrice();
        //当前价格
        viewHold.tv_order_current_price.setText( MoneyUtils.formatDouble(price_current_price));

        double price_basic_price= homeGoodBean.getPriceBasicPrice();
        //旧价格
        viewHold.tv_order_market_price.setText("￥"+ MoneyUtils.formatDouble(price_basic_price));
        // ORs in the strike-through flag so the other paint flags stay as they are; setting it
        // again on a rebind changes nothing.
        viewHold.tv_order_market_price.getPaint().setFlags(viewHold.tv_order_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        //设置图片展示
        int screenWidth = width;
        ViewGroup.LayoutParams layoutParams = viewHold.iv_good_pic.getLayoutParams();
        // The picture is a square one third of the screen wide, and label images are capped at a
        // ninth. For a 1080 px screen, _width is 360 and oneWidthNew is 120.
        final int _width = screenWidth / 3;
        final int oneWidthNew=_width/3;
        layoutParams.width = _width;
        layoutParams.height = _width;
        viewHold.iv_good_pic.setLayoutParams(layoutParams);
        //固定商品栏的高度
        LinearLayout.LayoutParams relayoutParams2=new LinearLayout.LayoutParams(_width,_width);
        // These LinearLayout params require rl_iv's parent to be a LinearLayout. The 8 dp margins
        // are converted with TDevice.dipToPx on each bind.
        relayoutParams2.leftMargin=(int) TDevice.dipToPx(activity.getResources(),8);
        relayoutParams2.topMargin=(int) TDevice.dipToPx(activity.getResources(),8);
        relayoutParams2.bottomMargin=(int) TDevice.dipToPx(activity.getResources(),8);
        viewHold.rl_iv.setLayoutParams(relayoutParams2);

        String picUrl=homeGoodBean.getImageUrl();
        // An empty or null URL loads the bundled default_icon_new instead. Both branches go
        // through Glide, so a recycled ImageView never keeps the old picture.
        if(!StringUtils.isEmpty(picUrl)){
            Glide.with(activity.getApplicationContext()).load(picUrl).apply(options).into(viewHold.iv_good_pic);
        }else{
            Glide.with(activity.getApplicationContext()).load(R.mipmap.default_icon_new).apply(options).into(viewHold.iv_good_pic);
        }

        //加入购物车
        viewHold.ibHomeAddShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again from the list when clicked, using the position
                // captured at bind time, and its int product id and activity code go to addShop.
                ActivityListBean activityListBean=activityItemListBeans.get(position);
                int productId=activityListBean.getProductId();
                String activityCode=activityListBean.getActivityCode();
                if(null!=iActivityGoodListener){
                    iActivityGoodListener.addShop(productId,activityCode);
                }
            }
        });

        //查看详情
        viewHold.iv_good_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture, ll_look_detail, rl_detailed, tv_sell_number and ll_sell_finish all
                // call activeGoodDetailed with the same data. The id is turned into a string by
                // concatenation, so 42 becomes "42", and the position passed is the one from bind
                // time.
                if(null!=iActivityGoodListener){
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId() + "",homeGoodBean.getActivityCode(),position);
                }
            }
        });
        //点击进入详情
        viewHold.ll_look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=iActivityGoodListener){
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId() + "",homeGoodBean.getActivityCode(),position);
                }
            }
        });
        //点击进入详情
        viewHold.rl_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=iActivityGoodListener){
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId() + "",homeGoodBean.getActivityCode(),position);
                }
            }
        });

        //点击进入详情
        viewHold.tv_sell_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=iActivityGoodListener){
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId() + "",homeGoodBean.getActivityCode(),position);
                }
            }
        });

        //点击进入详情
        viewHold.ll_sell_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=iActivityGoodListener){
                    iActivityGoodListener.activeGoodDetailed(homeGoodBean.getProductId() + "",homeGoodBean.getActivityCode(),position);
                }
            }
        });

        // Both delivery badges are hidden on every bind, whatever the bean holds.
        viewHold.civ1.setVisibility(View.INVISIBLE);
        viewHold.civ2.setVisibility(View.INVISIBLE);
        homeGoodBean.getIsShipping();


        // All four label views are hidden first. Only labels present in this item's list are shown
        // again below, so labels from a recycled item do not remain.
        viewHold.iv_label_left.setVisibility(View.GONE);
        viewHold.iv_label_right.setVisibility(View.GONE);
        viewHold.iv_title_before_label.setVisibility(View.GONE);
        viewHold.iv_label2.setVisibility(View.GONE);

        List<LabelBean> labelBeanList = homeGoodBean.getLabel();
        // A null or empty list leaves all labels hidden. Null entries, empty URLs and positions
        // other than 1 to 4 are skipped. If two entries share a position, both start a load into
        // the same view.
        if (null != labelBeanList && labelBeanList.size() > 0) {
            for (int i = 0; i < labelBeanList.size(); i++) {
                LabelBean labelBean = labelBeanList.get(i);
                if (null != labelBean) {
                    int labelPosition = labelBean.getPosition();
                    String url = labelBean.getUrl();
                    if (labelPosition == 1) {
                        if (!StringUtils.isEmpty(url)) {
                            // The view is shown before its bitmap arrives, and until then it keeps
                            // whatever image it had.
                            viewHold.iv_label_left.setVisibility(View.VISIBLE);
                            Glide.with(activity).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Applies the result only if this holder is still bound to the
                                    // same bean. Without this check, a slow load could put one
                                    // product's label on another row.
                                    if (null != resource && viewHold.boundItem == homeGoodBean) {
                                        // The scaled height keeps the bitmap's aspect ratio. With
                                        // oneWidthNew 120, a 240×60 bitmap is wider than the cap,
                                        // so it gets 120×30 (120*60/240). A 100×40 bitmap is not,
                                        // so it uses WRAP_CONTENT and shows at its natural size.
                                        int oneHeight=oneWidthNew * resource.getHeight() / resource.getWidth();
                                        RelativeLayout.LayoutParams relayoutParams2;
                                        if (resource.getWidth()>oneWidthNew){
                                            relayoutParams2=new RelativeLayout.LayoutParams(oneWidthNew,oneHeight);
                                        }else{
                                            relayoutParams2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                        }
                                        // Position 1 is pinned to the parent's left edge, and
                                        // position 2 below uses the same sizing pinned to the
                                        // right edge. These RelativeLayout params assume the
                                        // label's parent is a RelativeLayout.
                                        relayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        viewHold.iv_label_left.setLayoutParams(relayoutParams2);
                                        viewHold.iv_label_left.setImageBitmap(resource);
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }

                            });
                        }
                    } else if (labelPosition == 2) {
                        if (!StringUtils.isEmpty(url)) {
                            viewHold.iv_label_right.setVisibility(View.VISIBLE);
                            Glide.with(activity).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Same stale-bind check as the left label.
                                    if (null != resource && viewHold.boundItem == homeGoodBean) {
                                        int oneHeight=oneWidthNew * resource.getHeight() / resource.getWidth();
                                        RelativeLayout.LayoutParams relayoutParams22;
                                        if (resource.getWidth()>oneWidthNew){
                                            relayoutParams22=new RelativeLayout.LayoutParams(oneWidthNew,oneHeight);
                                        }else{
                                            relayoutParams22=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                        }
                                        relayoutParams22.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        viewHold.iv_label_right.setLayoutParams(relayoutParams22);
                                        viewHold.iv_label_right.setImageBitmap(resource);
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }

                            });
                        }
                    } else if (labelPosition == 3) {
                        if (!StringUtils.isEmpty(url)) {
                            viewHold.iv_title_before_label.setVisibility(View.VISIBLE);
                            Glide.with(activity).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Position 3 keeps its layout size from the XML; only the
                                    // bitmap is set, after the same stale-bind check.
                                    if (null != resource && viewHold.boundItem == homeGoodBean) {
                                        viewHold.iv_title_before_label.setImageBitmap(resource);
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }

                            });
                        }
                    } else if (labelPosition == 4) {
                        if (!StringUtils.isEmpty(url)) {
                            viewHold.iv_label2.setVisibility(View.VISIBLE);
                            Glide.with(activity).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    if (null != resource && viewHold.boundItem == homeGoodBean) {
                                        // Position 4 is handled like position 3: no resizing, just
                                        // the bitmap after the bound-bean check.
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
        String productTags=homeGoodBean.getProductTags();
        // When the tag text is empty, it is cleared and the view is set to GONE, so it takes no
        // space in the row.
        if(!StringUtils.isEmpty(productTags)) {
            viewHold.tv_product_tag.setVisibility(View.VISIBLE);
            viewHold.tv_product_tag.setText(productTags);
        }else{
            viewHold.tv_product_tag.setText("");
            viewHold.tv_product_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so changes to the shared list must be followed by a notify
        // call before the RecyclerView lays out again.
        return activityItemListBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    /**
     * Looks up each child view once per inflated item so binds do not repeat findViewById. Every
     * id must exist in the item layout, or the matching field is null and binding it fails.
     */
    static class ActiveGoodAdapterViewHolder extends RecyclerView.ViewHolder {


        private TextView tvGoodName;  //商品名称
        private TextView tv_good_property_currency;  //商品物业币
        private ImageView iv_good_pic; //商品图片
        private TextView tv_order_current_price;//当前价格
         private TextView tv_order_market_price; //市场价
        private TextView tv_sell_number; //销售数量

        private de.hdodenhof.circleimageview.CircleImageView civ1;//可配送

        private de.hdodenhof.circleimageview.CircleImageView civ2;//可同城配送

        private ImageButton ibHomeAddShoppingCart; //首页加入购物车

        private LinearLayout ll_look_detail;

        private RelativeLayout rl_iv;
        private RelativeLayout rl_detailed;

        private LinearLayout ll_sell_finish;
        private TextView tv_sell_finish;

        private com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewLeft iv_label_left;
        private com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewRight iv_label_right;

        private ImageView iv_title_before_label;
        private ImageView iv_label2;

        private TextView tv_product_tag;

        /**
         * Set at the start of each bind and read by the asynchronous label callbacks to tell
         * whether the holder has since been rebound to another bean.
         */
        private ActivityListBean boundItem;


        public ActiveGoodAdapterViewHolder(final View itemView) {
            super(itemView);

            iv_good_pic=(ImageView)itemView.findViewById(R.id.iv_good_pic);

            tvGoodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_good_property_currency=(TextView) itemView.findViewById(R.id.tv_good_property_currency);
            tv_order_current_price=(TextView) itemView.findViewById(R.id.tv_order_current_price);
            tv_order_market_price=(TextView) itemView.findViewById(R.id.tv_order_market_price);
            tv_sell_number=(TextView) itemView.findViewById(R.id.tv_sell_number);

            civ1=(de.hdodenhof.circleimageview.CircleImageView) itemView.findViewById(R.id.civ1);

            civ2=(de.hdodenhof.circleimageview.CircleImageView) itemView.findViewById(R.id.civ2);

            ibHomeAddShoppingCart = (ImageButton) itemView.findViewById(R.id.ib_home_add_shoppingcart);

            ll_look_detail=(LinearLayout) itemView.findViewById(R.id.ll_look_detail);

            rl_iv=(RelativeLayout) itemView.findViewById(R.id.rl_iv);
            rl_detailed=(RelativeLayout) itemView.findViewById(R.id.rl_detailed);

            ll_sell_finish=(LinearLayout) itemView.findViewById(R.id.ll_sell_finish);
            tv_sell_finish=(TextView) itemView.findViewById(R.id.tv_sell_finish);

            iv_label_left=(com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewLeft)itemView.findViewById(R.id.iv_label_left);
            iv_label_right=(com.seldenix.space.zh3721.propertycollage.widget.LabelRoundViewRight)itemView.findViewById(R.id.iv_label_right);

            iv_title_before_label=(ImageView)itemView.findViewById(R.id.iv_title_before_label);
            iv_label2=(ImageView)itemView.findViewById(R.id.iv_label2);

            tv_product_tag=(TextView)itemView.findViewById(R.id.tv_product_tag);

        }

    }

    /**
     * The adapter reports taps through this interface: detail opens get the product id as a
     * string, a position and the activity code, while add-to-cart gets the int id and the activity
     * code.
     */
    public interface IActivityGoodListener {
        void activeGoodDetailed(String productId, String activityCode, int position);  //进入详情

        void addShop(int goodId, String activityCode);  //加入购物车

        void buyNow(int goodId, String activityCode, int position);
    }



}
