/*
 * Binds goods into a RecyclerView, one card per entry, all built from a shared item layout. The
 * constructor stores the list, the callback and the screen width. onCreateViewHolder inflates a
 * card whose child views MallViewHolder looks up once. onBindViewHolder fills in the picture,
 * title, prices and coin line for a position, then sends a detail tap to the callback and a cart
 * tap to the hosting screen. Binding casts the activity to SearchActivity and its application
 * context to PropertyCollageApp, so the adapter only works when hosted there.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.mall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.v2.MessageDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.mall.MallGoodBean;
import com.seldenix.space.zh3721.propertycollage.ui.search.SearchActivity;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.widget.OvalImageTopRoundView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomeGoodSecondAdapter extends RecyclerView.Adapter<HomeGoodSecondAdapter.MallViewHolder> {
    private List<MallGoodBean> mallGoodBeanList;
    private int layoutType = 1;
    private ButtonInterface buttonInterface = null;
    private Context ctx;
    /**
     * Screen width in pixels, captured at construction; the picture's side length is derived from
     * it.
     */
    private int width =0;
    /**
     * Applied to every image load: centerInside scaling, the default icon while loading and on
     * error, and high priority.
     */
    RequestOptions options = new RequestOptions().centerInside()
            .error(R.mipmap.default_icon_new_220)
            .placeholder(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);
    private Activity activity;

    public interface ButtonInterface {

        /**
         * top详情
         */
        void onDetailsClick(int position,String productId);


    }

    /**
     * ctx is used for inflation and image loads, and it must be an AppCompatActivity for the
     * empty-id dialog; the activity supplies the display width and later the SearchActivity and
     * app casts.
     */
    public HomeGoodSecondAdapter(Activity activity, Context ctx, List<MallGoodBean> mallGoodBeanList, int layoutType, ButtonInterface buttonInterface, int selectID) {
        this.ctx = ctx;
        this.layoutType = layoutType;
        this.buttonInterface = buttonInterface;

        this.mallGoodBeanList = mallGoodBeanList;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        this.activity = activity;
    }


    /**
     * Points to the holder being bound; during one onBindViewHolder call it and holder name the
     * same object.
     */
    private MallViewHolder reportViewHolder = null;

    @Override
    public MallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the RecyclerView adds the card itself and
        // layout params come from the parent.
        return new MallViewHolder(LayoutInflater.from(ctx).inflate(R.layout.module_item_mall, parent, false));
    }

    @Override
    public void onBindViewHolder(MallViewHolder holder, final int position) {
        final MallGoodBean mallGoodBean = mallGoodBeanList.get(position);
        this.reportViewHolder = holder;


        // Side length is the screen width minus the 30-dip value from TDevice, halved by integer
        // division: with a width of 1080 and a converted value of 90, the picture is 495 by 495.
        int  lenght = width-(int)(TDevice.dipToPx(activity.getResources(),30));
        //获取控件当前的布局参数
        ViewGroup.LayoutParams linearParams = this.reportViewHolder.iv_order_pic.getLayoutParams(); //取图片控件当前的布局参数
        linearParams.height = lenght/2;// 控件的高强制设成
        linearParams.width = lenght/2;// 控件的宽强制设成
        this.reportViewHolder.iv_order_pic.setLayoutParams(linearParams); //使设置好的布局参数应用到图片控件


        String  imageUrl = mallGoodBean.getImageUrl();
        if (imageUrl != null && imageUrl.length() > 0) {

            Glide.with(ctx.getApplicationContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(this.reportViewHolder.iv_order_pic);



            this.reportViewHolder.iv_order_pic.setAdjustViewBounds(true);
        } else {
            // For a null or empty URL, any Glide request still tied to the recycled view is
            // cleared before the default icon is set, so an earlier slow load cannot overwrite it.
            Glide.with(ctx.getApplicationContext()).clear(this.reportViewHolder.iv_order_pic);
            this.reportViewHolder.iv_order_pic.setImageResource(R.mipmap.default_icon_new_220);
        }


        String product_title = mallGoodBean.getProductTitle();
        if (!StringUtils.isEmpty(product_title)) {
            this.reportViewHolder.tv_order_name.setText(product_title);
        } else {
            this.reportViewHolder.tv_order_name.setText("");
        }

        double current_price = mallGoodBean.getPriceCurrentPrice();
        SpannableString spanStr = new SpannableString("" + MoneyUtils.formatDouble(current_price));
        this.reportViewHolder.tv_order_beans.setText(spanStr);
        // The listener captures the bind-time position and reads the list again when tapped, so
        // that index must still exist at tap time.
        this.reportViewHolder.ll_show_go_to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    // Appending an empty string turns the product id into text before the empty
                    // check.
                    String id = mallGoodBeanList.get(position).getProductId()+"";
                    if(!StringUtils.isEmpty(id)){
                        buttonInterface.onDetailsClick(position,id);
                    }else {
                        // Shows the message dialog on ctx, cast to AppCompatActivity.
                        MessageDialog.show((AppCompatActivity) ctx, "", "\n产品id为空");
                    }

                }

            }
        });

        // Coin-line visibility is set in three steps and the last one wins: the line ends VISIBLE
        // only when the amount is non-zero and the app's imdata allows coins for the
        // SearchActivity's store id; otherwise it ends GONE.
        double housing_cny = mallGoodBean.getHousingCoin();
        this.reportViewHolder.tv_show1.setText("最多可得物业币"+  MoneyUtils.formatDouble(housing_cny));
        if (housing_cny==0){
            this.reportViewHolder.tv_show1.setVisibility(View.GONE);
        }else {
            this.reportViewHolder.tv_show1.setVisibility(View.VISIBLE);
        }

        double price_base = mallGoodBean.getPriceBasicPrice();
        holder.tv_old_price.setText("￥" + MoneyUtils.formatDouble(price_base));
        // setFlags replaces all paint flags with strike-through alone, which is why anti-aliasing
        // is switched back on right after.
        holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线 PaintFlag
        holder.tv_old_price.getPaint().setAntiAlias(true);

        if (((PropertyCollageApp)activity.getApplicationContext()).imdata.isShowhousingCoin(((SearchActivity)activity).getStoreId())){
            this.reportViewHolder.tv_show1.setVisibility(View.VISIBLE);
        }else {
            this.reportViewHolder.tv_show1.setVisibility(View.GONE);
        }
        if (housing_cny==0){
            this.reportViewHolder.tv_show1.setVisibility(View.GONE);
        }else if (((PropertyCollageApp)activity.getApplicationContext()).imdata.isShowhousingCoin(((SearchActivity)activity).getStoreId())) {
            this.reportViewHolder.tv_show1.setVisibility(View.VISIBLE);
        }


        // Adds the tapped good to the cart through SearchActivity.addShoppingCar, with fixed
        // values for the other arguments.
        this.reportViewHolder.iv_add_to_shop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                MallGoodBean    mGoodBean = mallGoodBeanList.get(position);
                ((SearchActivity)activity).addShoppingCar(mGoodBean.getProductId(),1,0,1,activity,"",null,0,true,6);

            }
        });
        // Stores the bind-time position on the card's root view.
        holder.itemView.setTag(position);




    }


    @Override
    public int getItemCount() {
        // Counts every entry in the list.
        return mallGoodBeanList.size();
    }


    /**
     * Looks up each child view once per inflated card so that binding skips findViewById.
     */
    public class MallViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_add_to_shop;
        private OvalImageTopRoundView iv_order_pic;
        private TextView tv_order_name, tv_order_beans, tv_order_number,tv_show1, tv_old_price;

        private LinearLayout ll_show_go_to;


        public MallViewHolder(View itemView) {
            super(itemView);

            iv_order_pic = (OvalImageTopRoundView) itemView.findViewById(R.id.iv_order_pic);
            tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
            tv_order_beans = (TextView) itemView.findViewById(R.id.tv_order_beans);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            ll_show_go_to = (LinearLayout) itemView.findViewById(R.id.ll_show_go_to);
            tv_show1 = (TextView) itemView.findViewById(R.id.tv_show1);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            iv_add_to_shop = (ImageView) itemView.findViewById(R.id.iv_add_to_shop);

        }



    }
}
