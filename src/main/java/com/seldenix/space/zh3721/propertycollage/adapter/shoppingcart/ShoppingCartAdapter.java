/*
 * Binds shopping-cart entries into RecyclerView rows and turns row taps into cart-service calls.
 * onBindViewHolder fills each row (name, price, rounded image, checkbox, quantity stepper,
 * sold-out overlay, group header and footer) and wires its listeners. The stepper, the quantity
 * dialog and the check button call updateShoppingCarNumber or shoppingCarCheckUpdate, which post
 * signed JSON through OkGo. On an OK reply they change isSelected or amount on entries of the
 * shared list, then pass the selected entries and the reply message, parsed as a number, to
 * ButtonInterface.checkData. checkAll and checkNone send every row in one comma-joined call.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.shoppingcart;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.shoppingcart.ShoppingCartBean;
import com.seldenix.space.zh3721.propertycollage.bean.shoppingcart.ShoppingCartBean.SkuBean;
import com.seldenix.space.zh3721.propertycollage.fragment.shoppingcart.ShoppingCartFragment;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.shoppingcart.ShoppingCartActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.AddSubUtils;
import com.seldenix.space.zh3721.propertycollage.widget.AddSubUtilsUpdate;
import com.seldenix.space.zh3721.propertycollage.widget.GlideRoundTransform;
import com.seldenix.space.zh3721.propertycollage.widget.ShowShoppingCartInputDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class ShoppingCartAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, Glide, toasts and dialogs. Several calls cast it to AppCompatActivity,
     * so any other Context throws ClassCastException there. Store and user fields are only sent
     * when it is a MainActivity or a ShoppingCartActivity.
     */
    private Context context;
    /**
     * The caller's own list, kept by reference, so the caller sees every change made here.
     * setOneBeanData and shoppingCarCheckUpdate change entries in place. Click listeners index
     * into it with the position captured at bind time.
     */
    private List<ShoppingCartBean> shoppingCartBeanList;
    /**
     * Screen width in pixels, read once in the constructor. Each row image is a square one quarter
     * of this wide.
     */
    private int width = 0;
    private ShoppingCartFragment fragment;
    /**
     * Receives navigation, coupon and selection callbacks. The success paths of both network calls
     * call checkData without a null check, so it must be non-null whenever an update can succeed.
     */
    private ButtonInterface buttonInterface;
    /**
     * 1-售罄商品隐藏选择框 2-售罄商品显示选择框
     */
    private int checkType = 1;
    /**
     * Controls the header coupon button: 1 and 2 always show it, 3 shows it only for entries whose
     * dataType is 1, and any other value leaves the recycled view's visibility as it was.
     */
    private int goodType = 1;


    /**
     * Stores the list, callbacks and flags and caches the display width. It does not store
     * btn_check or delType.
     */
    public ShoppingCartAdapter(List<ShoppingCartBean> shoppingCartBeanList, Context context, ButtonInterface buttonInterface,
                               ShoppingCartFragment fragment, RelativeLayout btn_check, int checkType,
                               int delType, int goodType) {
        Resources resources = context.getResources();
        this.context = context;
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        width = screenWidth;
        this.buttonInterface = buttonInterface;
        this.shoppingCartBeanList = shoppingCartBeanList;
        this.fragment = fragment;
        this.checkType = checkType;
        this.goodType = goodType;
    }

    /**
     * Every row uses the same layout, so viewType is not read.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShoppingCartViewHolder(LayoutInflater.from(context).inflate(R.layout.module_item_shopping_cart_list, parent, false));
    }

    /**
     * Takes effect only on the next bind, so the caller must notify the adapter for visible rows
     * to change.
     */
    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * As with setCheckType, visible rows only show the new value after they are rebound.
     */
    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    /**
     * Fills every view of a recycled holder from scratch, because holders are reused. Every branch
     * sets both cases (text or blank, visible or gone) so no stale state shows. Each listener
     * captures the bind-time position and reads the entry again from the list when it fires, so it
     * sees changes made after binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ShoppingCartViewHolder shoppingCartViewHolder = (ShoppingCartViewHolder) holder;
        final ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(position);
        SkuBean sku = null;
        // When an entry has no sku, sku stays null and every sku-based view falls back to blank
        // text or the default image.
        if (shoppingCartBean != null) {
            sku = shoppingCartBean.getSku();
        }

        if (sku != null) {
            String productTitle = sku.getProductTitle();
            if (!StringUtils.isEmpty(productTitle)) {
                shoppingCartViewHolder.tv_good_name.setText(productTitle);
            } else {
                shoppingCartViewHolder.tv_good_name.setText("");
            }
        } else {
            shoppingCartViewHolder.tv_good_name.setText("");
        }

        if (sku != null) {
            double price = sku.getPrice();
            shoppingCartViewHolder.tv_good_price.setText(MoneyUtils.formatDouble(price));
        } else {
            shoppingCartViewHolder.tv_good_price.setText("");
        }


        int windowWidth = width;
        // For example, a 1080 px wide screen gives a 270 px square image. The same value centres
        // the sold-out label further down.
        int gridImageWidth = windowWidth / 4;
        ViewGroup.LayoutParams ivGridImageLayoutParams = shoppingCartViewHolder.iv_good_pic.getLayoutParams();
        ivGridImageLayoutParams.width = gridImageWidth;
        ivGridImageLayoutParams.height = gridImageWidth;
        shoppingCartViewHolder.iv_good_pic.setLayoutParams(ivGridImageLayoutParams);
        // The placeholder and error image cover loading and failed URLs. GlideRoundTransform
        // rounds the corners with radius 10, and dontAnimate stops a fade on recycled rows.
        RequestOptions requestOptions = new RequestOptions().
                placeholder(R.mipmap.default_icon_new_220).skipMemoryCache(false).dontAnimate().
                error(R.mipmap.default_icon_new_220).priority(Priority.HIGH).transform(new GlideRoundTransform(context.getApplicationContext(), 10));

        if (sku != null) {
            String imageUrl = sku.getImageUrl();
            if (!StringUtils.isEmpty(imageUrl)) {
                // The application context is used so the load is not tied to the activity's
                // lifecycle.
                Glide.with(context.getApplicationContext()).load(imageUrl).apply(requestOptions).into(shoppingCartViewHolder.iv_good_pic);
            } else {
                int drawable = R.mipmap.default_icon_new;
                Glide.with(context.getApplicationContext()).load(drawable).apply(requestOptions).into(shoppingCartViewHolder.iv_good_pic);
            }
        } else {
            int drawable = R.mipmap.default_icon_new;
            Glide.with(context.getApplicationContext()).load(drawable).apply(requestOptions).into(shoppingCartViewHolder.iv_good_pic);
        }

        // Only the value 1 counts as selected; any other value shows an unchecked box.
        if (shoppingCartBean.getIsSelected() == 1) {
            shoppingCartViewHolder.cb_shopping_cart_status.setChecked(true);
        } else {
            //没有选择
            shoppingCartViewHolder.cb_shopping_cart_status.setChecked(false);
        }
        int number = shoppingCartBean.getAmount();
        shoppingCartViewHolder.add_show_number.setCurrentNumber(number);
        // The stepper itself allows 0 to 10000. The 1-item floor is kept in the minus handler, not
        // by the widget.
        shoppingCartViewHolder.add_show_number.setMaxAndMin(0, 10000);
        // Only the icon changes at 1. The minus button still responds, and its handler shows the
        // warning.
        if (number == 1) {
            shoppingCartViewHolder.add_show_number.getBtnJIan().setImageResource(R.mipmap.jian_user_gray);
        } else {
            shoppingCartViewHolder.add_show_number.getBtnJIan().setImageResource(R.mipmap.jian_user_normal);
        }

        // Sends the stepper's current value with choose 1, and updateShoppingCarNumber adds one.
        // For example, a showing 3 sends "4". The local amount changes only after the server
        // answers OK.
        shoppingCartViewHolder.add_show_number.getBtnJIa().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改数量接口
                int number = shoppingCartViewHolder.add_show_number.getNumber();
                int skuId = shoppingCartBeanList.get(position).getSku().getProductId();
                String activityCode = shoppingCartBeanList.get(position).getSku().getActivityCode();
                updateShoppingCarNumber(skuId, number, 1, activityCode);
            }
        });
        // Checks run in this order. With buyLimit 5, a value of 5 shows the minimum-purchase
        // dialog and stops. A value of 1 shows a warning. Values up to 10000 send choose 2, so 7
        // sends "6".
        shoppingCartViewHolder.add_show_number.getBtnJIan().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = shoppingCartViewHolder.add_show_number.getNumber();
                int buyLimit = shoppingCartBeanList.get(position).getLimitAmount();
                SkuBean sku = shoppingCartBeanList.get(position).getSku();
                String activityCode = shoppingCartBeanList.get(position).getSku().getActivityCode();
                // A positive limit is the minimum purchase amount, so decrementing below it is
                // blocked.
                if (buyLimit > 0) {
                    if (number == buyLimit) {
                        MessageDialog.show((AppCompatActivity) context, "", "\n此商品" + buyLimit + "件起购");
                        return;
                    }
                    if (number == 1) {
                        Toasty.warning(context, "商品最小购买数量为1个").show();
                    } else if (number <= 10000) {
                        int skuId = sku.getProductId();
                        updateShoppingCarNumber(skuId, number, 2, activityCode);
                    } else {
                        Toasty.warning(context, "单件商品最大购买量为1000件").show();
                    }
                } else {
                    // Without a limit, the same floor of 1 applies. The inner number < 2 check is
                    // only reached for values of 0 or below, since 1 is caught first.
                    if (number == 1) {
                        Toasty.warning(context, "商品最小购买数量为1个").show();
                    } else if (number <= 10000) {
                        int skuId = sku.getProductId();
                        if (number < 2) {
                            Toasty.warning(context, "最小数量为1").show();
                        } else {
                            updateShoppingCarNumber(skuId, number, 2, activityCode);
                        }
                    } else {
                        Toasty.warning(context, "单件商品最大购买量为1000件").show();
                    }
                }
            }
        });
        // Not focusable, so a tap opens the quantity dialog instead of the soft keyboard.
        shoppingCartViewHolder.add_show_number.getEtInput().setFocusable(false);
        shoppingCartViewHolder.add_show_number.getEtInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at tap time, so the dialog uses the entry as it is then.
                final ShoppingCartBean shoppingCartBeanIn = shoppingCartBeanList.get(position);

                final ShowShoppingCartInputDialog.Builder mShowShoppingCartInputDialogBuilder = new ShowShoppingCartInputDialog.Builder(context);
                ShowShoppingCartInputDialog mShowShoppingCartInputDialog = mShowShoppingCartInputDialogBuilder.create();
                mShowShoppingCartInputDialog.show();

                AddSubUtilsUpdate add_sub_shopping_car_show = mShowShoppingCartInputDialogBuilder.getAdd_sub_shopping_car_show();
                int buyLimit = shoppingCartBeanIn.getLimitAmount();
                // Both branches set the same bounds: minimum 0, maximum and inventory 10000. The
                // purchase limit is checked only on confirm.
                if (buyLimit > 0) {
                    add_sub_shopping_car_show.setBuyMin(0);
                    add_sub_shopping_car_show.setBuyMax(10000);
                    add_sub_shopping_car_show.setMaxAndMin(0, 10000);
                    add_sub_shopping_car_show.setInventory(10000);
                } else {
                    add_sub_shopping_car_show.setBuyMin(0);
                    add_sub_shopping_car_show.setBuyMax(10000);
                    add_sub_shopping_car_show.setMaxAndMin(0, 10000);
                    add_sub_shopping_car_show.setInventory(10000);
                }
                // The dialog starts at the row's current stepper value.
                add_sub_shopping_car_show.setCurrentNumber(shoppingCartViewHolder.add_show_number.getNumber());
                if (add_sub_shopping_car_show != null) {
                    add_sub_shopping_car_show.getEtInput().setFocusable(true);
                }
                mShowShoppingCartInputDialogBuilder.getTv_shuoming_cannel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mShowShoppingCartInputDialog != null) {
                            mShowShoppingCartInputDialog.dismiss();
                        }
                    }
                });
                // Confirm sends the typed amount as an absolute value (choose 3). With buyLimit 3
                // and an entry of 2, it shows the minimum dialog, resets the input to "3" and
                // keeps the dialog open. Otherwise it posts the update and closes the dialog. When
                // the sku is null, nothing is sent and the dialog stays open.
                mShowShoppingCartInputDialogBuilder.getTv_shuoming_confirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int buyLimit = shoppingCartBeanList.get(position).getLimitAmount();
                        int skuId = shoppingCartBeanList.get(position).getSku().getProductId();
                        int newAmount = mShowShoppingCartInputDialogBuilder.getAdd_sub_shopping_car_show().getNumber();
                        SkuBean sku = shoppingCartBeanIn.getSku();
                        if (sku != null) {
                            String activityCode = sku.getActivityCode();
                            if (buyLimit > 0) {
                                if (newAmount < buyLimit) {
                                    MessageDialog.show(context, "", "\n此商品" + buyLimit + "件起购");
                                    mShowShoppingCartInputDialogBuilder.getAdd_sub_shopping_car_show().getEtInput().setText(buyLimit + "");
                                    return;
                                }
                                updateShoppingCarNumber(skuId, newAmount, 3, activityCode);
                            } else {
                                updateShoppingCarNumber(skuId, newAmount, 3, activityCode);
                            }
                            if (mShowShoppingCartInputDialog != null) {
                                mShowShoppingCartInputDialog.dismiss();
                            }
                        }

                    }
                });
            }
        });
        // Toggles selection on the server from the checkbox's current state: checked sends stype 0
        // to deselect, unchecked sends 1. The checkbox is not flipped here; the entry's isSelected
        // changes only when the server replies OK.
        shoppingCartViewHolder.btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a captured position that no longer fits the list after it shrank.
                if (position > -1 && position < shoppingCartBeanList.size()) {
                    ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(position);
                    if (shoppingCartBean != null) {
                        SkuBean sku = shoppingCartBean.getSku();
                        if (sku != null) {
                            // Built by concatenating an int, so it is never empty and the check
                            // below always passes.
                            String skuId = "" + sku.getProductId();
                            if (!StringUtils.isEmpty(skuId)) {
                                // Concatenation turns a null activity code into the text "null".
                                // The empty branch is only taken for an empty code, and it also
                                // sends "null". So the server gets "null" whenever a row has no
                                // activity code.
                                String activityCode = "" + sku.getActivityCode();
                                if (StringUtils.isEmpty(activityCode)) {
                                    activityCode = "null";
                                }
                                boolean isChecked = shoppingCartViewHolder.cb_shopping_cart_status.isChecked();
                                if (isChecked) {
                                    shoppingCarCheckUpdate(skuId, 0, activityCode);
                                } else {
                                    shoppingCarCheckUpdate(skuId, 1, activityCode);
                                }
                            }
                        }
                    }
                }
            }
        });
        // A stock of 0 marks the item sold out. With checkType 1 the check area becomes INVISIBLE,
        // keeping its space so the row does not shift; with 2 it stays visible.
        if (sku != null) {
            if (sku.getStock() == 0) {
                shoppingCartViewHolder.ll_sell_finish.setVisibility(View.VISIBLE);
                if (checkType == 1) {
                    shoppingCartViewHolder.rl_check.setVisibility(View.INVISIBLE);
                } else if (checkType == 2) {
                    shoppingCartViewHolder.rl_check.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams llSellFinishLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                // The sold-out label is treated as 72dp wide and centred under the image. For
                // example, a 270 px image at density 3 gives (270 - 216) / 2 = 27 px of left
                // margin.
                int sellFinishWidth = (int) TDevice.dipToPx(context.getResources(), 72);
                llSellFinishLayoutParams.leftMargin = (gridImageWidth - sellFinishWidth) / 2;
                shoppingCartViewHolder.tv_sell_finish.setLayoutParams(llSellFinishLayoutParams);
                shoppingCartViewHolder.ll_sell_finish.setVisibility(View.VISIBLE);
            } else {
                shoppingCartViewHolder.ll_sell_finish.setVisibility(View.GONE);
                shoppingCartViewHolder.rl_check.setVisibility(View.VISIBLE);
            }
        } else {
            // With no sku the row is shown as sold out, using the same centring margin.
            LinearLayout.LayoutParams llSellFinishLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            llSellFinishLayoutParams.leftMargin = (gridImageWidth - (int) TDevice.dipToPx(context.getResources(), 72)) / 2;
            shoppingCartViewHolder.tv_sell_finish.setLayoutParams(llSellFinishLayoutParams);
            shoppingCartViewHolder.ll_sell_finish.setVisibility(View.VISIBLE);
        }
        // The last entry of a group gets the rounded footer; other rows hide it and reset its
        // background for reuse.
        if (shoppingCartBean.isGroupLast()) {
            shoppingCartViewHolder.ll_shop_bottom.setBackgroundResource(R.drawable.shap_shop_bottom);
            shoppingCartViewHolder.ll_shop_bottom.setVisibility(View.VISIBLE);
        } else {
            shoppingCartViewHolder.ll_shop_bottom.setBackgroundResource(R.drawable.shap_shop_bottom_normal);
            shoppingCartViewHolder.ll_shop_bottom.setVisibility(View.GONE);
        }
        // The first entry of a group shows the header with a 10dp top spacer. Other rows hide the
        // header and shrink the spacer to 1dp, so groups are separated more than rows.
        if (shoppingCartBean.isShowTitle()) {
            shoppingCartViewHolder.ll_show_title.setVisibility(View.VISIBLE);
            shoppingCartViewHolder.tv_top.setVisibility(View.VISIBLE);
            shoppingCartViewHolder.ll_show_title.setBackgroundResource(R.drawable.shap_shop_top);
            LinearLayout.LayoutParams tvTopLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) TDevice.dipToPx(context.getResources(), 10));
            shoppingCartViewHolder.tv_top.setLayoutParams(tvTopLayoutParams);
            // dataType selects the header: 1 is online courier delivery and 2 is offline pickup,
            // as the labels set below show.
            int shopType = shoppingCartBean.getDataType();
            if (goodType == 1) {
                shoppingCartViewHolder.tv_coupon.setVisibility(View.VISIBLE);
            } else if (goodType == 2) {
                shoppingCartViewHolder.tv_coupon.setVisibility(View.VISIBLE);
            } else if (goodType == 3) {
                if (shopType == 1) {
                    //线上快递显示优惠券，线下不显示优惠券
                    shoppingCartViewHolder.tv_coupon.setVisibility(View.VISIBLE);
                } else {
                    //线下自提隐藏优惠券
                    shoppingCartViewHolder.tv_coupon.setVisibility(View.INVISIBLE);
                }
            }
            // Each header reads the coupon tips for its own delivery mode. A non-empty tip3 also
            // shows the full-reduction strip, which a tap turns into couponClick.
            if (shopType == 1) {
                //线上快递
                shoppingCartViewHolder.tv_name.setText("线上快递");
                String couponTip1 = shoppingCartBean.getCouponTip1Online();
                String couponTip3 = shoppingCartBean.getCouponTip3Online();
                if (!StringUtils.isEmpty(couponTip1)) {
                    shoppingCartViewHolder.tv_coupon_tip1.setText(couponTip1);
                } else {
                    shoppingCartViewHolder.tv_coupon_tip1.setText("");
                }
                if (!StringUtils.isEmpty(couponTip3)) {
                    shoppingCartViewHolder.tv_coupon_collect_the_bill.setText(couponTip3);
                    shoppingCartViewHolder.ll_full_reduction.setVisibility(View.VISIBLE);
                } else {
                    shoppingCartViewHolder.tv_coupon_collect_the_bill.setText("");
                    shoppingCartViewHolder.ll_full_reduction.setVisibility(View.GONE);
                }

            } else if (shopType == 2) {
                //线下自提
                shoppingCartViewHolder.tv_name.setText("线下自提");
                String couponTip1 = shoppingCartBean.getCouponTip1Offline();
                String couponTip3 = shoppingCartBean.getCouponTip3Offline();
                if (!StringUtils.isEmpty(couponTip1)) {
                    shoppingCartViewHolder.tv_coupon_tip1.setText(couponTip1);
                } else {
                    shoppingCartViewHolder.tv_coupon_tip1.setText("");
                }
                if (!StringUtils.isEmpty(couponTip3)) {
                    shoppingCartViewHolder.tv_coupon_collect_the_bill.setText(couponTip3);
                    shoppingCartViewHolder.ll_full_reduction.setVisibility(View.VISIBLE);
                } else {
                    shoppingCartViewHolder.tv_coupon_collect_the_bill.setText("");
                    shoppingCartViewHolder.ll_full_reduction.setVisibility(View.GONE);
                }
            }
        } else {
            shoppingCartViewHolder.ll_show_title.setVisibility(View.GONE);
            shoppingCartViewHolder.tv_top.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams tvTopLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) TDevice.dipToPx(context.getResources(), 1));
            shoppingCartViewHolder.tv_top.setLayoutParams(tvTopLayoutParams);
        }
        // The bottom spacer appears only under the last row of the whole list.
        if (position == shoppingCartBeanList.size() - 1) {
            shoppingCartViewHolder.tv_bottom.setVisibility(View.VISIBLE);
        } else {
            shoppingCartViewHolder.tv_bottom.setVisibility(View.GONE);
        }
        // Passes the entry's dataType and the tip text currently shown, trimmed, to the callback.
        shoppingCartViewHolder.tv_coupon_collect_the_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.couponClick(shoppingCartBean.getDataType(),
                            shoppingCartViewHolder.tv_coupon_collect_the_bill.getText().toString().trim());
                }
            }
        });
        // The image and the sold-out overlay both open the product details for the bound position.
        shoppingCartViewHolder.iv_good_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.OnItemClickGoToGoodDetails(position);
                }
            }
        });
        shoppingCartViewHolder.ll_sell_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.OnItemClickGoToGoodDetails(position);
                }
            }
        });
        // Disables the coupon button for 500 ms so a double tap does not open the coupon screen
        // twice. The Handler uses the looper of the click thread, the UI thread, so re-enabling it
        // runs there.
        shoppingCartViewHolder.tv_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(position);
                    if (shoppingCartBean != null) {
                        int shopType = shoppingCartBean.getDataType();
                        shoppingCartViewHolder.tv_coupon.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shoppingCartViewHolder.tv_coupon.setEnabled(true);
                            }
                        }, 500);
                        buttonInterface.OnItemClickGoToCoupon(position, shopType);
                    }

                }
            }
        });
        if (sku != null) {
            Integer orderEffect = sku.getActivityMethod();
            if ((orderEffect == null || orderEffect != 2) && orderEffect != null) {
                orderEffect.intValue();
            }
        }
    }

    /**
     * Calls size() with no null check, so the list given to the constructor must not be null.
     */
    @Override
    public int getItemCount() {
        return shoppingCartBeanList.size();
    }

    /**
     * Implemented by the screen hosting the list. checkData receives the currently selected
     * entries and the server's reply message parsed as a number, or 0.0 when it cannot be parsed.
     */
    public interface ButtonInterface {
        void OnItemClickGoToCoupon(int position, int shopType);

        void OnItemClickGoToGoodDetails(int position);

        void couponClick(int status, String CouponMoney);

        void checkData(ArrayList<ShoppingCartBean> checkData, double spaceToPrice);
    }

    /**
     * Looks up each row view once, so binding does not repeat findViewById.
     */
    public static class ShoppingCartViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_shop_bottom, ll_show_title, ll_sell_finish, ll_full_reduction;
        private RelativeLayout rl_check;
        private ImageView iv_good_pic;
        private TextView tv_good_name, tv_top, tv_good_price, tv_name, tv_bottom, tv_sell_finish
                , tv_coupon, tv_coupon_title, tv_coupon_tip1, tv_coupon_collect_the_bill;
        private CheckBox cb_shopping_cart_status;
        private AddSubUtils add_show_number;
        private Button btn_check;


        public ShoppingCartViewHolder(View view) {
            super(view);
            iv_good_pic = (ImageView) view.findViewById(R.id.iv_good_pic);
            tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
            tv_good_price = (TextView) view.findViewById(R.id.tv_good_price);
            cb_shopping_cart_status = (CheckBox) view.findViewById(R.id.cb_shopping_cart_status);
            add_show_number = (AddSubUtils) view.findViewById(R.id.add_show_number);
            btn_check = (Button) view.findViewById(R.id.btn_check);
            ll_sell_finish = (LinearLayout) view.findViewById(R.id.ll_sell_finish);
            ll_show_title = (LinearLayout) view.findViewById(R.id.ll_show_title);
            tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
            tv_top = (TextView) view.findViewById(R.id.tv_top);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_sell_finish = (TextView) view.findViewById(R.id.tv_sell_finish);
            ll_shop_bottom = (LinearLayout) view.findViewById(R.id.ll_shop_bottom);
            rl_check = (RelativeLayout) view.findViewById(R.id.rl_check);
            tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
            tv_coupon_title = (TextView) view.findViewById(R.id.tv_coupon_title);
            tv_coupon_tip1 = (TextView) view.findViewById(R.id.tv_coupon_tip1);
            tv_coupon_collect_the_bill = (TextView) view.findViewById(R.id.tv_coupon_collect_the_bill);
            ll_full_reduction = (LinearLayout) view.findViewById(R.id.ll_full_reduction);

        }
    }

    /**
     * 修改购物车数量
     *
     * @param skuId  商品ID
     * @param amount 商品数量
     * @param choose 1+，2-，3自定义
     */
    public void updateShoppingCarNumber(final int skuId, final int amount, final int choose, final String activityCode) {
        // The amount argument is the value before the change; choose decides what is sent. 1 sends
        // amount+1 with modifyType 1, 2 sends amount-1 with modifyType 0, and 3 sends amount as is
        // with modifyType 2. For example, amount 4 with choose 2 sends "3" and 0. Any other choose
        // value sends no amount.
        Map<String, Object> mapParams = new HashMap<>();
        // Store and user fields come only from these two activity types. Any other context leaves
        // them out of the request.
        if (context instanceof MainActivity) {
            mapParams.put("storeId", ((MainActivity) context).getStoreId());
            mapParams.put("userCode", ((MainActivity) context).getUserCode(this.getClass().getName(), "updateShoppingCarNumber()"));
        } else if (context instanceof ShoppingCartActivity) {
            mapParams.put("storeId", ((ShoppingCartActivity) context).getStoreId());
            mapParams.put("userCode", ((ShoppingCartActivity) context).getUserCode(this.getClass().getName(), "updateShoppingCarNumber()"));
        }
        mapParams.put("productId", skuId);
        if (choose == 1) {
            mapParams.put("amount", (amount + 1) + "");
            mapParams.put("modifyType", 1);
        } else if (choose == 2) {
            mapParams.put("amount", (amount - 1) + "");
            mapParams.put("modifyType", 0);
        } else if (choose == 3) {
            mapParams.put("amount", (amount) + "");
            mapParams.put("modifyType", 2);
        }
        // The activity code is left out entirely when empty, rather than sent blank.
        if (!StringUtils.isEmpty(activityCode)) {
            mapParams.put("activityCode", activityCode);
        }
        // The sign is added after every other parameter, so it is computed over the full set. A
        // parameter put in later would not be part of its input.
        mapParams.put("sign", ApiSign.getSignObject(mapParams, "YOUR_API_SIGN_KEY"));
        String json = JSON.toJSONString(mapParams);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, json);
        String url = new UrlUtils().api_shoppingCart_modifyCartItemAmountNew;


        OkGo.<String>post(url).tag(url)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        ApiBean apiBean = JSON.parseObject(data, ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            String spaceToPrice = apiBean.getMessage();
                            double spaceToPriceNumber = 0.0;
                            if (!(StringUtils.isEmpty(spaceToPrice))) {
                                try {
                                    spaceToPriceNumber = Double.parseDouble(spaceToPrice);
                                } catch (Exception e) {
                                }
                            }
                            buttonInterface.checkData(getCheckData(), spaceToPriceNumber);
                            // Computes the new local amount the same way the request did, so the
                            // row matches what was sent.
                            if (choose == 1) {
                                int newAmount = amount + 1;
                                setOneBeanData(skuId, newAmount, activityCode, spaceToPriceNumber);
                            } else if (choose == 2) {
                                int newAmount = amount - 1;
                                setOneBeanData(skuId, newAmount, activityCode, spaceToPriceNumber);
                            } else if (choose == 3) {
                                int newAmount = amount;
                                setOneBeanData(skuId, newAmount, activityCode, spaceToPriceNumber);
                            }
                            // Only MainActivity is asked to refresh its order and cart counts.
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).getOrderAndShopNumber();
                            }
                        } else {
                            // Any other status dismisses the wait dialog and shows the server's
                            // message as a toast.
                            WaitDialog.dismiss();
                            Toasty.normal(context, "" + apiBean.getMessage()).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        TipDialog.show((AppCompatActivity) context, "\n网络不佳，修改失败", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show((AppCompatActivity) context, "加载中");
                    }
                });
    }

    /**
     * 选中购物车并更新数量
     */
    private void setOneBeanData(int skuId, int newAmount, String activityCode, double spaceToPrice) {
        // Matches entries by product id. When both the given and the stored activity code are
        // non-empty, they must also be equal; otherwise the id alone decides. The stored code is
        // concatenated, so a null becomes "null" and is compared against a non-empty given code.
        // Every match is marked selected and gets newAmount, so a change of quantity also selects
        // the item. All rows are then redrawn and the selection is reported.
        if (shoppingCartBeanList != null && shoppingCartBeanList.size() > 0) {
            for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(i);
                if (shoppingCartBean != null) {
                    SkuBean sku = shoppingCartBean.getSku();
                    if (sku != null) {
                        String skuIdIn = "" + sku.getProductId();
                        String activityCodeIn = "" + sku.getActivityCode();
                        if (skuIdIn.equals("" + skuId)) {
                            if (!StringUtils.isEmpty(activityCode) && !StringUtils.isEmpty(activityCodeIn)) {
                                if (activityCode.equals(activityCodeIn)) {
                                    shoppingCartBean.setIsSelected(1);
                                    shoppingCartBean.setAmount(newAmount);
                                    shoppingCartBeanList.set(i, shoppingCartBean);
                                }
                            } else {
                                shoppingCartBean.setIsSelected(1);
                                shoppingCartBean.setAmount(newAmount);
                                shoppingCartBeanList.set(i, shoppingCartBean);
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
            //获取选中了全部数据
            ArrayList<ShoppingCartBean> checkData = getCheckData();
            if (buttonInterface != null) {
                buttonInterface.checkData(checkData, spaceToPrice);
            }
        }
    }

    /**
     * 修改选择购物车
     *
     * @param skuIds       商品ID
     * @param stype        1选择，0取消选择
     * @param activityCode 活动code
     */
    private void shoppingCarCheckUpdate(final String skuIds, final int stype, final String activityCode) {
        // skuIds is one product id or a comma-joined list, and activityCode is a parallel list
        // that uses "null" for missing codes. stype 1 selects and 0 deselects. Both activity
        // lookups pass the label "updateShoppingCarNumber()" as the caller name.
        Map<String, Object> mapParams = new HashMap<>();
        if (context instanceof MainActivity) {
            mapParams.put("userCode", ((MainActivity) context).getUserCode(this.getClass().getName(), "updateShoppingCarNumber()"));
            mapParams.put("storeId", ((MainActivity) context).getStoreId());
        } else if (context instanceof ShoppingCartActivity) {
            mapParams.put("storeId", ((ShoppingCartActivity) context).getStoreId());
            mapParams.put("userCode", ((ShoppingCartActivity) context).getUserCode(this.getClass().getName(), "updateShoppingCarNumber()"));
        }

        mapParams.put("productIds", skuIds);
        mapParams.put("stype", stype);
        mapParams.put("activityCodes", activityCode);

        mapParams.put("sign", ApiSign.getSignObject(mapParams, "YOUR_API_SIGN_KEY"));
        String json = JSON.toJSONString(mapParams);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, json);
        String url = new UrlUtils().api_shoppingCart_modifyCartItemSelectedNew;


        OkGo.<String>post(url).tag(url)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        ApiBean apiBean = JSON.parseObject(data, ApiBean.class);
                        // Local changes happen only when the status is OK and the message is
                        // non-empty. An OK reply with an empty message instead shows an error
                        // dialog and changes nothing.
                        if (apiBean.getStatus().equals("OK")) {
                            String spaceToPrice = apiBean.getMessage();
                            if (!(StringUtils.isEmpty(spaceToPrice))) {
                                if (shoppingCartBeanList != null && shoppingCartBeanList.size() > 0) {
                                    // A comma means a batch from checkAll or checkNone. Each entry
                                    // whose id is in the list gets the new flag, and activity
                                    // codes are ignored. For example, "12,15" updates every entry
                                    // with id 12 or 15. A one-row batch has no comma and takes the
                                    // single-id path.
                                    if (skuIds.contains(",")) {
                                        String[] skuIdsArray = skuIds.split(",");
                                        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(i);
                                            if (shoppingCartBean != null) {
                                                SkuBean sku = shoppingCartBean.getSku();
                                                if (sku != null) {
                                                    String skuId = "" + sku.getProductId();
                                                    for (int j = 0; j < skuIdsArray.length; j++) {
                                                        if (skuId.equals(skuIdsArray[j])) {
                                                            if (stype == 1) {
                                                                shoppingCartBean.setIsSelected(1);
                                                                shoppingCartBeanList.set(i, shoppingCartBean);
                                                            } else if (stype == 0) {
                                                                shoppingCartBean.setIsSelected(0);
                                                                shoppingCartBeanList.set(i, shoppingCartBean);
                                                            }
                                                        }
                                                    }
                                                }

                                            }

                                        }
                                    } else {
                                        // Single id: matching works like setOneBeanData, except
                                        // the stored code is not concatenated. A null stored code
                                        // therefore counts as empty and the id alone decides.
                                        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                                            ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(i);
                                            if (shoppingCartBean != null) {
                                                SkuBean sku = shoppingCartBean.getSku();
                                                if (sku != null) {
                                                    String skuId = "" + sku.getProductId();
                                                    String activityCodeIn = sku.getActivityCode();
                                                    if (skuId.equals(skuIds)) {
                                                        if (!StringUtils.isEmpty(activityCode) && !StringUtils.isEmpty(activityCodeIn)) {
                                                            if (activityCode.equals(activityCodeIn)) {
                                                                if (stype == 1) {
                                                                    shoppingCartBean.setIsSelected(1);
                                                                    shoppingCartBeanList.set(i, shoppingCartBean);
                                                                } else if (stype == 0) {
                                                                    shoppingCartBean.setIsSelected(0);
                                                                    shoppingCartBeanList.set(i, shoppingCartBean);
                                                                }
                                                            }
                                                        } else {
                                                            if (stype == 1) {
                                                                shoppingCartBean.setIsSelected(1);
                                                                shoppingCartBeanList.set(i, shoppingCartBean);
                                                            } else if (stype == 0) {
                                                                shoppingCartBean.setIsSelected(0);
                                                                shoppingCartBeanList.set(i, shoppingCartBean);
                                                            }
                                                        }

                                                    }
                                                }

                                            }
                                        }
                                    }
                                    // The message is parsed only after the flags change, so
                                    // checkData sees the new selection. An empty list skips both
                                    // the update and the callback.
                                    double spaceToPriceNumber = 0.0;
                                    try {
                                        spaceToPriceNumber = Double.parseDouble(spaceToPrice);
                                    } catch (Exception e) {
                                    }
                                    buttonInterface.checkData(getCheckData(), spaceToPriceNumber);
                                }
                            } else {
                                WaitDialog.dismiss();
                                MessageDialog.show(context, "",
                                        "\n接口异常，返回空信息，请联系相关人员!");
                            }
                        } else {
                            // A status other than OK shows the server's message in a dialog.
                            WaitDialog.dismiss();
                            MessageDialog.show(context, "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failure leaves the local selection unchanged.
                        super.onError(response);
                        WaitDialog.dismiss();
                        MessageDialog.show((AppCompatActivity) context, "", "\n网络不佳，操作失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show((AppCompatActivity) context, "加载中");
                    }
                });
    }


    /**
     * 批量全选
     */
    public void checkAll() {
        // Builds parallel comma lists of ids and activity codes, using "null" where a code is
        // empty. Entries whose sku is null are skipped in both lists. For example, ids 12 and 15
        // with codes "A" and none give "12,15" and "A,null", sent with stype 1.
        if (shoppingCartBeanList != null && shoppingCartBeanList.size() > 0) {
            StringBuilder skuIds = new StringBuilder();
            StringBuilder activityCodes = new StringBuilder();
            for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(i);
                if (shoppingCartBean != null) {
                    SkuBean sku = shoppingCartBean.getSku();
                    if (sku == null) {
                        continue;
                    }
                    String skuId = "" + sku.getProductId();
                    String activityCode = sku.getActivityCode();
                    if (!StringUtils.isEmpty(skuId)) {
                        if (i == 0) {
                            skuIds.append(skuId);
                        } else {
                            skuIds.append("," + skuId);
                        }
                    }
                    if (!StringUtils.isEmpty(activityCode)) {
                        if (StringUtils.isEmpty(activityCodes.toString())) {
                            activityCodes.append(activityCode);
                        } else {
                            activityCodes.append("," + activityCode);
                        }
                    } else {
                        if (StringUtils.isEmpty(activityCodes.toString())) {
                            activityCodes.append("null");
                        } else {
                            activityCodes.append(",null");
                        }
                    }
                }
            }
            shoppingCarCheckUpdate(skuIds.toString(), 1, activityCodes.toString());
        }
    }

    /**
     * 批量全部取消
     */
    public void checkNone() {
        // Mirrors checkAll with stype 0. Here the code is concatenated, so a null code becomes
        // "null" through the non-empty branch. The empty branch is only taken for an empty code,
        // so the text sent is the same.
        if (shoppingCartBeanList != null && shoppingCartBeanList.size() > 0) {
            StringBuilder skuIds = new StringBuilder();
            StringBuilder activityCodes = new StringBuilder();
            for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(i);
                if (shoppingCartBean != null) {
                    SkuBean sku = shoppingCartBean.getSku();
                    if (sku != null) {
                        String skuId = "" + sku.getProductId();
                        String activityCode = "" + sku.getActivityCode();
                        if (!StringUtils.isEmpty(skuId)) {
                            if (i == 0) {
                                skuIds.append(skuId);
                            } else {
                                skuIds.append("," + skuId);
                            }
                        }
                        if (!StringUtils.isEmpty(activityCode)) {
                            if (StringUtils.isEmpty(activityCodes.toString())) {
                                activityCodes.append(activityCode);
                            } else {
                                activityCodes.append("," + activityCode);
                            }
                        } else {
                            if (StringUtils.isEmpty(activityCodes.toString())) {
                                activityCodes.append("null");
                            } else {
                                activityCodes.append(",null");
                            }
                        }
                    }

                }
            }
            shoppingCarCheckUpdate(skuIds.toString(), 0, activityCodes.toString());
        }
    }

    /**
     * 获取选中了全部数据
     */
    public ArrayList<ShoppingCartBean> getCheckData() {
        // Returns a new list holding the entries whose isSelected is 1, in list order. The entry
        // objects themselves are shared, not copied. It is empty when the list is null or has
        // nothing selected.
        ArrayList<ShoppingCartBean> data = new ArrayList<>();
        if (shoppingCartBeanList != null && shoppingCartBeanList.size() > 0) {
            for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                ShoppingCartBean shoppingCartBean = shoppingCartBeanList.get(i);
                if (shoppingCartBean != null) {
                    if (shoppingCartBean.getIsSelected() == 1) {
                        data.add(shoppingCartBean);
                    }
                }
            }
        }
        return data;
    }

    /**
     * 获取全部数据
     */
    public ArrayList<ShoppingCartBean> getAllData() {
        // A new ArrayList holding the same entry objects. Adding or removing items in it leaves
        // the adapter's list alone, but changes to an entry are seen by both.
        ArrayList<ShoppingCartBean> data = new ArrayList<>();
        if (shoppingCartBeanList != null && shoppingCartBeanList.size() > 0) {
            data.addAll(shoppingCartBeanList);
        }
        return data;
    }

}
