/*
 * Binds a list of product beans to item rows in a RecyclerView, one row per list entry. Each row
 * shows a square image, a title, the current and struck-through base prices, a coin amount and a
 * sold-out overlay when stock is zero. Tapping the cart icon adds the product through the hosting
 * MainActivity, passing along the shared Handler. Tapping the detail area or the sold-out overlay
 * reports the position and product id to the optional ButtonInterface callback.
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
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShopBottomGoodAdapter extends RecyclerView.Adapter<ShopBottomGoodAdapter.MallViewHolder> {

    private Context ctx;
    /**
     * Held by reference rather than copied. It must not be null, because getItemCount calls size
     * on it directly.
     */
    List<HomeBottomProduceBean> mallGoodBeanList;
    /**
     * Pixel side length of the square product image. Half of it also positions the sold-out label.
     */
    private int scW;
    /**
     * Not used for drawing; it is only handed to addShoppingCar on a cart tap.
     */
    private Handler handler;
    /**
     * Shared by every bind. The default icon serves as both the placeholder and the error image,
     * so a failed load looks the same as one still in progress.
     */
    RequestOptions options = new RequestOptions()
            .centerInside()
            .error(R.mipmap.default_icon_new_220)
            .placeholder(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);

    /**
     * The callback may be null; each click handler checks it before calling.
     */
    public ShopBottomGoodAdapter(int scW, Context context, List<HomeBottomProduceBean> mallGoodBeanList, Handler handler, ButtonInterface buttonInterface) {
        this.ctx = context;
        this.mallGoodBeanList = mallGoodBeanList;
        this.scW = scW;
        this.handler = handler;
        this.buttonInterface = buttonInterface;
    }

    @Override
    public MallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout params from the item XML
        // while leaving attachment to the RecyclerView.
        MallViewHolder viewHolder = new MallViewHolder(LayoutInflater.from(
                ctx).inflate(R.layout.item_home_bottom_good, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MallViewHolder holder, int position) {

        HomeBottomProduceBean homeBottomProduceBean = mallGoodBeanList.get(position);

        // Layout params are reset on every bind because holders are recycled, which keeps each
        // image square at scW by scW.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(scW, scW);
        holder.iv_order_pic.setLayoutParams(para);
        String imageUrl = homeBottomProduceBean.getImageUrl();
        if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(ctx.getApplicationContext()).load(
                    imageUrl)
                    .apply(options)
                    .into(holder.iv_order_pic);
            holder.iv_order_pic.setAdjustViewBounds(true);

        } else {
            // Clearing cancels any pending Glide load on this recycled view, so an earlier image
            // cannot arrive later and replace the default icon.
            Glide.with(ctx.getApplicationContext()).clear(holder.iv_order_pic);
            holder.iv_order_pic.setImageResource(R.mipmap.default_icon_new_220);
        }

        // Even positions get a one-line title and odd positions a two-line title. For example,
        // position 4 shows one line and position 5 shows two.
        if (position % 2 == 0) {
            holder.tv_order_name.setMaxLines(1);
            holder.tv_order_name.setMinLines(1);
        } else {
            holder.tv_order_name.setMaxLines(2);
            holder.tv_order_name.setMinLines(2);
        }

        String productTitle = homeBottomProduceBean.getProductTitle();
        if (!(StringUtils.isEmpty(productTitle))) {
            holder.tv_order_name.setText(productTitle);
        } else {
            // The text is cleared explicitly so a recycled row does not keep the previous
            // product's title.
            holder.tv_order_name.setText("");
        }
        double priceCurrentPrice = homeBottomProduceBean.getPriceCurrentPrice();
        SpannableString spannableString = new SpannableString("" + MoneyUtils.formatDouble(priceCurrentPrice));
        holder.tv_order_beans.setText(spannableString);
        holder.iv_add_to_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's Context must be a MainActivity, or this cast throws when the icon
                // is tapped.
                MainActivity mainActivity = (MainActivity) ctx;
                String productId1 = homeBottomProduceBean.getProductId();
                // An empty id shows a toast saying the product id is empty and stops before any
                // parse or cart call.
                if (StringUtils.isEmpty(productId1)) {
                    Toasty.normal(ctx, "产品id为空").show();
                    return;
                }
                // The id is parsed as an int, so a non-numeric id throws NumberFormatException.
                // The other arguments are fixed, apart from the activity and the handler.
                mainActivity.addShoppingCar(Integer.parseInt(productId1), 1, 0, 1, mainActivity, "", handler, 0, false, 7);
            }
        });
        holder.ll_show_go_to.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity mainActivity = (MainActivity) ctx;
                        String productId1 = homeBottomProduceBean.getProductId();
                        if (StringUtils.isEmpty(productId1)) {
                            Toasty.normal(ctx, "产品id为空").show();
                            return;
                        }
                        //跳详情
                        if (buttonInterface != null) {
                            buttonInterface.onDetailsClick(position, productId1);
                        }
                    }
                });
        // Reads the bean again from the list at the bound position. Unlike the two handlers above,
        // an empty id here returns silently with no toast.
        holder.ll_sell_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null && mallGoodBeanList != null && mallGoodBeanList.size() > 0) {
                    HomeBottomProduceBean homeBottomProduceBean = mallGoodBeanList.get(position);
                    if (homeBottomProduceBean != null) {
                        String productId = homeBottomProduceBean.getProductId();
                        if (!StringUtils.isEmpty(productId)) {
                            buttonInterface.onDetailsClick(position, productId);
                        }
                    }
                }
            }
        });
        // The overlay is shown only when stock is exactly zero. Any other value hides it with
        // GONE.
        if (homeBottomProduceBean.getStock() == 0) {
            holder.ll_sell_finish.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Sets the label's top margin to half the image minus the converted 14. For example,
            // with scW 360 and a conversion result of 28, the margin is 180 - 28 = 152.
            params.topMargin = scW / 2 - (int) TDevice.dipToPx(ctx.getResources(), 14);
            holder.tv_sell_finish.setLayoutParams(params);
        } else {
            holder.ll_sell_finish.setVisibility(View.GONE);
        }
        double housingCoin = homeBottomProduceBean.getHousingCoin();
        // The coin amount is shown after a fixed Chinese prefix, using the same formatter as both
        // prices.
        holder.tv_show1.setText("可货物业币" + MoneyUtils.formatDouble(housingCoin));
        double priceBasicPrice = homeBottomProduceBean.getPriceBasicPrice();
        holder.tv_good_old_price.setText("￥" + MoneyUtils.formatDouble(priceBasicPrice));
        //中间横线
        holder.tv_good_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //开启抗锯齿
        holder.tv_good_old_price.getPaint().setAntiAlias(true);

        // The tag is set on every bind so it matches the current position.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mallGoodBeanList.size();
    }


    /**
     * Looks up the row's child views once per inflated view, so onBindViewHolder can reuse them
     * without further searches.
     */
    public class MallViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_order_pic;
        private TextView tv_order_name;
        private TextView tv_order_beans;
        private TextView tv_order_number;
        private LinearLayout ll_show_go_to;
        private TextView tv_show1;
        private ImageView iv_add_to_shop;
        private TextView tv_good_old_price;
        private LinearLayout ll_sell_finish;
        private TextView tv_sell_finish;

        public MallViewHolder(View root) {
            super(root);
            iv_order_pic = root.findViewById(R.id.iv_order_pic);
            tv_order_name = root.findViewById(R.id.tv_order_name);
            tv_order_beans = root.findViewById(R.id.tv_order_beans);
            tv_order_number = root.findViewById(R.id.tv_order_number);
            ll_show_go_to = root.findViewById(R.id.ll_show_go_to);
            tv_show1 = root.findViewById(R.id.tv_show1);
            iv_add_to_shop = root.findViewById(R.id.iv_add_to_shop);
            tv_good_old_price = (TextView) root.findViewById(R.id.tv_good_old_price);
            ll_sell_finish = (LinearLayout) root.findViewById(R.id.ll_sell_finish);
            tv_sell_finish = (TextView) root.findViewById(R.id.tv_sell_finish);
        }
    }

    /**
     * Declared here but assigned in the constructor. It may stay null, in which case detail taps
     * do nothing.
     */
    private ButtonInterface buttonInterface;


    /**
     * The same callback serves both the detail area and the sold-out overlay. It receives the
     * bound position and a non-empty product id.
     */
    public interface ButtonInterface {
        void onDetailsClick(int position, String productId);
    }

}
