/*
 * Drives the home screen's RecyclerView, which always has exactly three rows. Position 0 is a
 * banner with shortcut buttons, position 1 is a recommendation block of activities and up to three
 * products, and position 2 is a tabbed category pager; each row is built by its own bind routine.
 * The constructor keeps references to the caller's lists and views, and the middle-row bind
 * removes entries from the activity and product lists in place, so each rebind starts from what
 * the previous bind left. Setters change property mode, titles and load state between binds, and a
 * finished countdown rebinds the middle row. Taps open detail, login or activity screens through
 * the hosting MainActivity, and the category page currently on screen is exposed through
 * getCurrentChildRecyclerView.
 */
package com.seldenix.space.zh3721.propertycollage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kongzue.dialog.v2.MessageDialog;
import com.luck.picture.lib.tools.ScreenUtils;
import com.seldenix.space.zh.bean.DataBean;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.home.HomeActivityAdapter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LabelBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.BannerListBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeIndexInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.ProHomeTypeSecondBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.ProductListBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.SopActivitytBean;
import com.seldenix.space.zh3721.propertycollage.fragment.home.HomeNew2Fragment;
import com.seldenix.space.zh3721.propertycollage.holder.SimpleCategoryViewHolder;
import com.seldenix.space.zh3721.propertycollage.holder.SimpleCenterContentViewHolder;
import com.seldenix.space.zh3721.propertycollage.holder.SimpleTextViewHolder;
import com.seldenix.space.zh3721.propertycollage.ui.activity.OffLineActivity;
import com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity;
import com.seldenix.space.zh3721.propertycollage.ui.announcement.CommunityPublicAnnouncementActivity;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.widget.CircleImageView;
import com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair.ConvenienceRepairListActivity;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.PropertyGoodActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.QueryCommendGoodActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.SpikeNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.PropertyPaymentActivity;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.widget.CategoryView;
import com.seldenix.space.zh3721.propertycollage.widget.ChildRecyclerView;
import com.seldenix.space.zh3721.propertycollage.widget.RushBuyCountDownTimerView;
import com.seldenix.space.zh3721.propertycollage.widget.ShowWechatCodeDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the countdown listener so that a finished countdown rebinds the recommendation row.
 * It also implements the hot-item click interface, so taps in the activity grid that recommendInfo
 * builds come back to onItemHotClick with the tapped index.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RushBuyCountDownTimerView.EasyCountDownListener, HomeActivityAdapter.IGridViewHotItemLlick {
    /**
     * Row positions and view types share these values. getItemViewType returns the position itself
     * for 0, 1 and 2, and onCreateViewHolder switches on the same numbers.
     */
    public static final int banner = 0;
    public static final int centercontent = 1;
    public static final int type_category = 2;
    /**
     * Set each time a category holder is created. getCurrentChildRecyclerView returns null until
     * then, whatever mCurrentRecyclerView holds.
     */
    private SimpleCategoryViewHolder mCategoryViewHolder;
    /**
     * The viewList page shown in the category pager. It is set during bind from the pager's
     * current index, then updated by the page listener on every page selection.
     */
    private ChildRecyclerView mCurrentRecyclerView;
    /**
     * Kept so the next category bind can detach it before attaching a fresh one; without that
     * step, every rebind would add one more listener to the same pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private MainActivity activity;
    private List<DataBean> picAllList;
    private List<BannerListBean> bannerListBeanAllList;
    private List<ProductListBean> productListBeanList;
    private List<ProHomeTypeSecondBean> proHomeTypeSecondBeanAllList;
    private List<SopActivitytBean> sopActivitytBeanList;
    private ImageView ibBackTop;
    private HomeIndexInfoBean.TitleBean titleBean;
    private RelativeLayout mConstraintLayout;
    private ImageView imageViewShop;
    private HomeNew2Fragment homeNew2Fragment;
    /**
     * Read only at bind time. After updatesRecharge the middle row must be rebound before titles,
     * image choice, product filtering and coin hints follow the new mode.
     */
    private int isRecharge = 0;//0非物业 1物业
    /**
     * Guards the fallback tab. With no categories, the pager is rebuilt only once this is true, so
     * an empty list seen before loading finishes leaves the pager as it was.
     */
    private boolean homeDataLoadSuccess = false;
    /**
     * The most recently created banner-row holder. getSimpleTextViewHolder returns it, and
     * getIvRed needs it to be non-null.
     */
    private SimpleTextViewHolder simpleTextViewHolder = null;
    /**
     * Placeholder and error image for product pictures and label badges; every Glide request in
     * the recommendation row reuses it.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new_220).error(R.mipmap.default_icon_new_220);
    /**
     * One CategoryView per category name, reused across binds only while the view is still
     * attached to the pager. The whole map is emptied when it holds more entries than there are
     * categories.
     */
    private HashMap<String, CategoryView> cacheVies = new HashMap<>();
    /**
     * Pages in tab order for the current pager adapter. Each category bind clears and refills it,
     * and the page listener indexes into it.
     */
    private ArrayList<CategoryView> viewList = new ArrayList<>();
    RequestOptions optionsBanner = new RequestOptions().error(R.mipmap.default_banner).placeholder(R.mipmap.default_banner).centerCrop().priority(Priority.NORMAL);
    /**
     * Set per product slot by recommendInfo in regular mode: true when the product's imgFlag is
     * not 1. A true flag makes showWuyeGood load the bitmap itself and size the picture to its
     * aspect. In property mode the flags keep the value from the last regular-mode bind; they
     * start false.
     */
    private boolean isNeedRegetH1 = false;
    private boolean isNeedRegetH2 = false;
    private boolean isNeedRegetH3 = false;
    /**
     * The type-2 activity shown as the wide off-line banner. Once set, it stays until
     * clearActivityBean, even on later binds that no longer find one in the list.
     */
    SopActivitytBean sopActivitytBeanAll = null;
    /**
     * The first type-3 activity found, shown as the website image. Like sopActivitytBeanAll, it
     * survives rebinds until clearActivityBean.
     */
    SopActivitytBean sopActivitytBeanAll2 = null;

    /**
     * Must be set true before the category row is rebound with an empty category list; otherwise
     * the fallback tab is not built.
     */
    public void setLoadDataState(boolean success) {
        homeDataLoadSuccess = success;
    }

    /**
     * Stores every argument by reference. recommendInfo later removes entries from
     * sopActivitytBeanList and productListBeanList, so the caller's own lists change whenever the
     * middle row is bound. ibBackTop, mConstraintLayout and imageViewShop are only passed on to
     * each CategoryView that the category bind creates.
     */
    public MultiTypeAdapter(MainActivity activity, List<DataBean> homeLunBoList, List<BannerListBean> list, List<ProductListBean> productListBeanList, List<ProHomeTypeSecondBean> proHomeTypeSecondBeanAllList, List<SopActivitytBean> sopActivitytBeanList, ImageView imageView, HomeIndexInfoBean.TitleBean titleBean, RelativeLayout mConstraintLayout, ImageView imageViewShop, HomeNew2Fragment homeNew2Fragment) {
        this.activity = activity;
        this.picAllList = homeLunBoList;
        this.bannerListBeanAllList = list;
        this.productListBeanList = productListBeanList;
        this.proHomeTypeSecondBeanAllList = proHomeTypeSecondBeanAllList;
        this.sopActivitytBeanList = sopActivitytBeanList;
        this.ibBackTop = imageView;
        this.titleBean = titleBean;
        this.mConstraintLayout = mConstraintLayout;
        this.imageViewShop = imageViewShop;
        this.homeNew2Fragment = homeNew2Fragment;
    }

    /**
     * Takes 1 for property mode; any other value means regular mode. See isRecharge for where the
     * value is read.
     */
    public void updatesRecharge(int is) {
        isRecharge = is;
    }

    /**
     * Only recommendInfo reads these titles, so new text appears after the middle row is rebound.
     */
    public void updateTitleBean(HomeIndexInfoBean.TitleBean titleBean) {
        this.titleBean = titleBean;
    }

    /**
     * Returns null until the banner row's holder has been created.
     */
    public SimpleTextViewHolder getSimpleTextViewHolder() {
        return simpleTextViewHolder;
    }

    /**
     * Any view type other than 0 or 1 gets a category holder. The banner and category holders are
     * kept in fields, so only the newest of each can be reached from outside.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Kept so that getIvRed and getSimpleTextViewHolder can reach this row's views.
            simpleTextViewHolder = new SimpleTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_text, parent, false));
            return simpleTextViewHolder;
        } else if (viewType == 1) {
            return new SimpleCenterContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_center_new, parent, false));
        } else {
            // Kept so getCurrentChildRecyclerView can tell whether the pager row exists yet.
            mCategoryViewHolder = new SimpleCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_category_default, parent, false));
            return mCategoryViewHolder;
        }
    }

    /**
     * Dispatches on the holder's class, not on the position. The banner and middle rows are
     * rebuilt from scratch on every bind. The category row rebuilds its pager only when categories
     * exist, or when none exist and loading has finished.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SimpleTextViewHolder) {
            topInfo(holder);
        } else if (holder instanceof SimpleCenterContentViewHolder) {
            recommendInfo(holder);
        } else if (holder instanceof SimpleCategoryViewHolder) {
            SimpleCategoryViewHolder categoryViewHolder = (SimpleCategoryViewHolder) holder;
            // Removes the listener from the previous bind before adding a new one, so listeners do
            // not pile up on the pager across rebinds.
            if (mPageChangeListener != null) {
                categoryViewHolder.mViewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            // Only onPageSelected does anything: it keeps mCurrentRecyclerView on the page the
            // user has moved to.
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Skips a page event that arrives while viewList is empty. Otherwise the page
                    // index picks the matching entry, because viewList is the list handed to the
                    // pager adapter.
                    if (!viewList.isEmpty()) {
                        mCurrentRecyclerView = (ChildRecyclerView) viewList.get(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            categoryViewHolder.mViewPager.addOnPageChangeListener(mPageChangeListener);
            List<ProHomeTypeSecondBean> proHomeTypeSecondBeanAllList1 = proHomeTypeSecondBeanAllList;
            // With categories present, one page is built for each category that has a non-empty
            // name; null entries and blank names get no page.
            if (proHomeTypeSecondBeanAllList1 != null && proHomeTypeSecondBeanAllList1.size() > 0) {
                viewList.clear();
                // When the cache holds more views than there are categories, it is emptied
                // entirely. Otherwise names that are no longer listed stay cached.
                if (cacheVies.size() > proHomeTypeSecondBeanAllList.size()) {
                    cacheVies.clear();
                }
                // Old pages are detached from the pager before the new set is chosen.
                categoryViewHolder.mViewPager.removeAllViews();
                ArrayList<String> stringsTxt = new ArrayList<>();
                //刷新1
                for (int i = 0; i < proHomeTypeSecondBeanAllList1.size(); i++) {
                    ProHomeTypeSecondBean proHomeTypeSecondBean = proHomeTypeSecondBeanAllList1.get(i);
                    if (proHomeTypeSecondBean != null) {
                        String name = proHomeTypeSecondBean.getName();
                        int proHomeTypeSecondId = proHomeTypeSecondBean.getProHomeTypeSecondId();
                        if (!StringUtils.isEmpty(name)) {
                            // A cached view is reused only while its parent is this pager.
                            // Otherwise a new CategoryView is built for the category id and cached
                            // under its name, replacing any older entry.
                            CategoryView categoryView = cacheVies.get(name);
                            if (categoryView == null || categoryView.getParent() != categoryViewHolder.mViewPager) {
                                categoryView = new CategoryView(categoryViewHolder.mViewPager.getContext(), proHomeTypeSecondId, ibBackTop, activity, mConstraintLayout, imageViewShop);
                                cacheVies.put(name, categoryView);
                                // stringsTxt receives a name only when its view is built in this
                                // pass, so it can hold fewer entries than viewList when cached
                                // views are reused.
                                stringsTxt.add(name);
                            }
                            viewList.add(categoryView);
                        }
                    }
                }
                // The pager's current index is read before setAdapter replaces the adapter. The
                // same index picks mCurrentRecyclerView from the new viewList and is restored on
                // the pager afterwards, capped to the last page of the new viewList.
                int currentItem = Math.min(categoryViewHolder.mViewPager.getCurrentItem(), viewList.size() - 1);
                // Example: the pager was on page 4 and 3 categories remain, so currentItem is
                // min(4, 2) = 2 and the third page becomes mCurrentRecyclerView.
                mCurrentRecyclerView = (ChildRecyclerView) viewList.get(currentItem);
                // A new adapter is created on every bind. The tab strip is then bound to the pager
                // again so its tabs come from the new adapter.
                categoryViewHolder.mViewPager.setAdapter(new CategoryPagerAdapter(viewList, stringsTxt));
                categoryViewHolder.mTabLayout.setViewPager(categoryViewHolder.mViewPager);
                categoryViewHolder.mViewPager.setCurrentItem(currentItem);
                categoryViewHolder.mTabLayout.setCurrentTab(0);
                categoryViewHolder.mTabLayout.setSnapOnTabClick(true);
            } else {
                //刷新2
                if (homeDataLoadSuccess) {//先做一个判断，保证数据加载完毕，没有分类时刷新
                    // Fallback when the category list is empty: a single tab with a fixed name and
                    // the fixed category id 100 replaces all pages.
                    viewList.clear();
                    // The list is empty here, so any cached view makes the cache larger than the
                    // list and it is emptied. The fixed tab's view is therefore built anew
                    // whenever the cache held anything.
                    if (cacheVies.size() > proHomeTypeSecondBeanAllList1.size()) {
                        cacheVies.clear();
                    }
                    ArrayList<String> stringsTxt = new ArrayList<>();

                    String name = "优选商品";
                    if (!StringUtils.isEmpty(name)) {
                        CategoryView categoryView = cacheVies.get(name);
                        if (categoryView == null || categoryView.getParent() != categoryViewHolder.mViewPager) {
                            categoryView = new CategoryView(categoryViewHolder.mViewPager.getContext(), 100, ibBackTop, activity, mConstraintLayout, imageViewShop);
                            cacheVies.put(name, categoryView);
                            stringsTxt.add(name);
                        }
                        viewList.add(categoryView);
                    }
                    // With a single page, viewList.size() - 1 is 0, so currentItem is always 0
                    // whichever page the pager was on.
                    int currentItem = Math.min(categoryViewHolder.mViewPager.getCurrentItem(), viewList.size() - 1);
                    mCurrentRecyclerView = (ChildRecyclerView) viewList.get(currentItem);
                    categoryViewHolder.mViewPager.setAdapter(new CategoryPagerAdapter(viewList, stringsTxt));
                    categoryViewHolder.mTabLayout.setViewPager(categoryViewHolder.mViewPager);
                    categoryViewHolder.mViewPager.setCurrentItem(currentItem);
                    categoryViewHolder.mTabLayout.setCurrentTab(0);
                    categoryViewHolder.mTabLayout.setSnapOnTabClick(true);
                }
            }
        }
    }


    /**
     * Rebinds position 1, so recommendInfo rebuilds the middle row, including its activity grid,
     * each time a countdown finishes.
     */
    @Override
    public void onCountDownCompleted() {
        notifyItemChanged(1);
    }


    /**
     * Called by HomeActivityAdapter with an index into sopActivitytBeanList. Indexes outside the
     * list and null entries are ignored. An empty activity code shows a toast instead of opening
     * SpikeNewActivity.
     */
    @Override
    public void onItemHotClick(int position) {
        if (this.sopActivitytBeanList != null && this.sopActivitytBeanList.size() > 0) {
            if (position > -1 && position < sopActivitytBeanList.size()) {
                SopActivitytBean sopActivitytBean = sopActivitytBeanList.get(position);
                if (sopActivitytBean != null) {
                    String activityCode = sopActivitytBean.getActivityCode();
                    String activityName = sopActivitytBean.getActivityName();
                    if (!StringUtils.isEmpty(activityCode)) {
                        Intent intent = new Intent(activity, SpikeNewActivity.class);
                        intent.putExtra("activityCode", activityCode);
                        intent.putExtra("activityName", activityName);
                        activity.startActivity(intent);
                    } else {
                        Toasty.normal(activity, "活动code为空").show();
                    }
                }
            }
        }
    }

    /**
     * Null until a category holder exists; after that, the page chosen by the latest bind or page
     * selection.
     */
    public ChildRecyclerView getCurrentChildRecyclerView() {
        return mCategoryViewHolder != null ? mCurrentRecyclerView : null;
    }

    /**
     * Fills up to three product slots from the first goodCount entries of goodsLists: visibility,
     * image, current and struck-through base price, sold-out overlay and coin hint. Slots past
     * goodCount are set INVISIBLE, so they keep their space in the row. A goodCount outside 1 to 3
     * fills no slot. recommendInfo must set isNeedRegetH1 to 3 first, because those flags decide
     * how each image is loaded.
     */
    private void showWuyeGood(List<ProductListBean> goodsLists, SimpleCenterContentViewHolder simpleCenterContentViewHolder, int goodCount) {
        ProductListBean goodsBean3 = null;
        ProductListBean goodsBean2 = null;
        ProductListBean goodsBean1 = null;
        //初始屏幕宽度
        DisplayMetrics dm2 = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm2);
        int paddNewLeft = (int) TDevice.dipToPx(activity.getResources(), 52);
        // Cell width for three products across the screen after 52dp of margins. Example: 1080px
        // wide at density 3 gives 52dp = 156px, and (1080 - 156) / 3 = 308px per cell.
        int oneWidthNew = (dm2.widthPixels - paddNewLeft) / 3;
        // The coin hint is allowed in property mode, or when the app-wide data says the current
        // store shows coins. Each slot still hides it when the product's coin value is 0.
        boolean showhousingCoin = isRecharge == 1 || ((PropertyCollageApp) activity.getApplicationContext()).imdata.isShowhousingCoin(activity.getStoreId());
        if (goodCount == 1) {
            goodsBean1 = goodsLists.get(0);
            simpleCenterContentViewHolder.ll_wuye1.setVisibility(View.VISIBLE);
            simpleCenterContentViewHolder.ll_wuye2.setVisibility(View.INVISIBLE);
            simpleCenterContentViewHolder.ll_wuye3.setVisibility(View.INVISIBLE);
        } else if (goodCount == 2) {
            goodsBean1 = goodsLists.get(0);
            goodsBean2 = goodsLists.get(1);
            simpleCenterContentViewHolder.ll_wuye1.setVisibility(View.VISIBLE);
            simpleCenterContentViewHolder.ll_wuye2.setVisibility(View.VISIBLE);
            simpleCenterContentViewHolder.ll_wuye3.setVisibility(View.INVISIBLE);
        } else if (goodCount == 3) {
            goodsBean1 = goodsLists.get(0);
            goodsBean2 = goodsLists.get(1);
            goodsBean3 = goodsLists.get(2);
            simpleCenterContentViewHolder.ll_wuye1.setVisibility(View.VISIBLE);
            simpleCenterContentViewHolder.ll_wuye2.setVisibility(View.VISIBLE);
            simpleCenterContentViewHolder.ll_wuye3.setVisibility(View.VISIBLE);
        }
        if (goodsBean1 != null) {
            int imgFlag = goodsBean1.getImgFlag();
            String firstImageUrl = "";
            // Image choice: in regular mode, a product with imgFlag 1 uses productImg; in property
            // mode, imageUrl is used. An empty result from either falls back to imageUrl, and if
            // that is also empty the default picture is loaded.
            if (isRecharge != 1) {
                if (imgFlag == 1) {
                    firstImageUrl = goodsBean1.getProductImg();
                }
            } else {
                firstImageUrl = goodsBean1.getImageUrl();
            }
            if (StringUtils.isEmpty(firstImageUrl)) {
                firstImageUrl = goodsBean1.getImageUrl();
            }
            if (!StringUtils.isEmpty(firstImageUrl)) {
                boolean firstRegetH = isNeedRegetH1;
                // When the flag is set, the bitmap goes into a custom target so the view's height
                // can follow the picture's aspect. Otherwise Glide loads straight into the view at
                // the size recommendInfo gave it.
                if (firstRegetH) {
                    Glide.with(activity).asBitmap().load(firstImageUrl)//url为bitmap的路径
                            .apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                //获取图片的宽度
                                int width = resource.getWidth();
                                //获取图片的高度
                                int height = resource.getHeight();
                                // Height follows the picture's aspect but never drops below a
                                // square. Example with 308px cells: a 400x600 bitmap gives 308 *
                                // 600 / 400 = 462, so the view is 308x462; a 600x300 bitmap gives
                                // 154, so it stays 308x308.
                                int heightShowPic = oneWidthNew * height / width;
                                RelativeLayout.LayoutParams params111;
                                if (heightShowPic < oneWidthNew) {
                                    params111 = new RelativeLayout.LayoutParams(oneWidthNew, oneWidthNew);
                                } else {
                                    params111 = new RelativeLayout.LayoutParams(oneWidthNew, heightShowPic);
                                }
                                simpleCenterContentViewHolder.ivWuyeGood1.setLayoutParams(params111);
                                simpleCenterContentViewHolder.ivWuyeGood1.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }
                    });
                    // The slot container is reset to cell width with wrapping height so it grows
                    // with the resized picture, replacing the fixed height recommendInfo set. Slot
                    // 1 keeps its 10dp left margin here, matching recommendInfo's layout.
                    int paddNewLeft1 = (int) TDevice.dipToPx(activity.getResources(), 10);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(oneWidthNew, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.leftMargin = paddNewLeft1;
                    simpleCenterContentViewHolder.ll_wuye1.setLayoutParams(params2);
                } else {
                    Glide.with(activity.getApplicationContext()).asBitmap().load(firstImageUrl)//url为bitmap的路径
                            .apply(options).into(simpleCenterContentViewHolder.ivWuyeGood1);
                }
            } else {
                Glide.with(activity.getApplicationContext()).asBitmap().load(R.mipmap.default_icon_new_220)
                        .apply(options).into(simpleCenterContentViewHolder.ivWuyeGood1);
            }
            double priceCurrentPrice = goodsBean1.getPriceCurrentPrice();
            // The current price is shown without a currency sign; the base price gets one and is
            // struck through.
            simpleCenterContentViewHolder.tv_wuye_price1.setText("" + MoneyUtils.formatDouble(priceCurrentPrice));
            double priceBasicPrice = goodsBean1.getPriceBasicPrice();
            simpleCenterContentViewHolder.tv_wuye_good_old_price1.setText("¥" + MoneyUtils.formatDouble(priceBasicPrice));
            // setFlags replaces all of the paint's flags with the strike-through alone, which is
            // why anti-aliasing is turned on again in the next line.
            simpleCenterContentViewHolder.tv_wuye_good_old_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            simpleCenterContentViewHolder.tv_wuye_good_old_price1.getPaint().setAntiAlias(true);//去除锯齿
            int stock = goodsBean1.getStock();
            // Only a stock of exactly 0 shows the sold-out overlay. Any other value, negatives
            // included, hides it.
            if (stock == 0) {
                simpleCenterContentViewHolder.ll_sell_finish_wuye1.setVisibility(View.VISIBLE);
            } else {
                simpleCenterContentViewHolder.ll_sell_finish_wuye1.setVisibility(View.GONE);
            }
            double housingCoin = goodsBean1.getHousingCoin();
            simpleCenterContentViewHolder.tv_wuye_good_money1.setText("最多可得物业币" + MoneyUtils.formatDouble(housingCoin));
            // The text is always set, then hidden when the coin value is 0 or coins are off for
            // the store. A later bind that shows the hint therefore shows the current value.
            if (housingCoin == 0 || !showhousingCoin) {
                simpleCenterContentViewHolder.tv_wuye_good_money1.setVisibility(View.GONE);
            } else {
                simpleCenterContentViewHolder.tv_wuye_good_money1.setVisibility(View.VISIBLE);
            }
        }
        // Slot 2 repeats slot 1's steps with goodsBean2, isNeedRegetH2 and its own views.
        if (goodsBean2 != null) {
            int secondImgFlag = goodsBean2.getImgFlag();
            String secondImageUrl = "";
            if (isRecharge != 1) {
                if (secondImgFlag == 1) {
                    secondImageUrl = goodsBean2.getProductImg();
                }
            } else {
                secondImageUrl = goodsBean2.getImageUrl();
            }

            if (StringUtils.isEmpty(secondImageUrl)) {
                secondImageUrl = goodsBean2.getImageUrl();
            }
            if (!StringUtils.isEmpty(secondImageUrl)) {
                boolean secondRegetH = isNeedRegetH2;
                if (secondRegetH) {
                    Glide.with(activity).asBitmap().load(secondImageUrl)//url为bitmap的路径
                            .apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                //获取图片的宽度
                                int width = resource.getWidth();
                                //获取图片的高度
                                int height = resource.getHeight();
                                int heightShowPic = oneWidthNew * height / width;
                                RelativeLayout.LayoutParams params111;
                                if (heightShowPic < oneWidthNew) {
                                    params111 = new RelativeLayout.LayoutParams(oneWidthNew, oneWidthNew);
                                } else {
                                    params111 = new RelativeLayout.LayoutParams(oneWidthNew, heightShowPic);
                                }
                                simpleCenterContentViewHolder.ivWuyeGood2.setLayoutParams(params111);
                                simpleCenterContentViewHolder.ivWuyeGood2.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }
                    });
                    // 6dp matches the left margin recommendInfo gives slots 2 and 3, so row
                    // spacing does not shift when the container is resized.
                    int paddNewLeft1 = (int) TDevice.dipToPx(activity.getResources(), 6);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(oneWidthNew, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.leftMargin = paddNewLeft1;
                    simpleCenterContentViewHolder.ll_wuye2.setLayoutParams(params2);
                } else {
                    Glide.with(activity.getApplicationContext()).asBitmap().load(secondImageUrl)//url为bitmap的路径
                            .apply(options).into(simpleCenterContentViewHolder.ivWuyeGood2);
                }
            } else {
                Glide.with(activity.getApplicationContext()).asBitmap().load(R.mipmap.default_icon_new_220)
                        .apply(options).into(simpleCenterContentViewHolder.ivWuyeGood2);
            }
            double priceCurrentPrice = goodsBean2.getPriceCurrentPrice();
            simpleCenterContentViewHolder.tv_wuye_price2.setText("" + MoneyUtils.formatDouble(priceCurrentPrice));
            double priceBasicPrice = goodsBean2.getPriceBasicPrice();
            simpleCenterContentViewHolder.tv_wuye_good_old_price2.setText("¥" + MoneyUtils.formatDouble(priceBasicPrice));
            simpleCenterContentViewHolder.tv_wuye_good_old_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            simpleCenterContentViewHolder.tv_wuye_good_old_price2.getPaint().setAntiAlias(true);//去除锯齿
            int stock2 = goodsBean2.getStock();
            if (stock2 == 0) {
                simpleCenterContentViewHolder.ll_sell_finish_wuye2.setVisibility(View.VISIBLE);
            } else {
                simpleCenterContentViewHolder.ll_sell_finish_wuye2.setVisibility(View.GONE);
            }
            double housingCoin = goodsBean2.getHousingCoin();
            simpleCenterContentViewHolder.tv_wuye_good_money2.setText("最多可得物业币" + MoneyUtils.formatDouble(housingCoin));
            if (housingCoin == 0 || !showhousingCoin) {
                simpleCenterContentViewHolder.tv_wuye_good_money2.setVisibility(View.GONE);
            } else {
                simpleCenterContentViewHolder.tv_wuye_good_money2.setVisibility(View.VISIBLE);
            }
        }
        // Slot 3 repeats the same steps with goodsBean3, isNeedRegetH3 and a 6dp margin.
        if (goodsBean3 != null) {
            int thirdImgFlag = goodsBean3.getImgFlag();
            String thirdImageUrl = "";
            if (isRecharge != 1) {
                if (thirdImgFlag == 1) {
                    thirdImageUrl = goodsBean3.getProductImg();
                }
            } else {
                thirdImageUrl = goodsBean3.getImageUrl();
            }
            if (StringUtils.isEmpty(thirdImageUrl)) {
                thirdImageUrl = goodsBean3.getImageUrl();
            }
            if (!StringUtils.isEmpty(thirdImageUrl)) {
                boolean thirdRegetH = isNeedRegetH3;
                if (thirdRegetH) {
                    Glide.with(activity).asBitmap().load(thirdImageUrl)//url为bitmap的路径
                            .apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                //获取图片的宽度
                                int width = resource.getWidth();
                                //获取图片的高度
                                int height = resource.getHeight();
                                int heightShowPic = oneWidthNew * height / width;
                                RelativeLayout.LayoutParams params111;
                                if (heightShowPic < oneWidthNew) {
                                    params111 = new RelativeLayout.LayoutParams(oneWidthNew, oneWidthNew);
                                } else {
                                    params111 = new RelativeLayout.LayoutParams(oneWidthNew, heightShowPic);
                                }
                                simpleCenterContentViewHolder.ivWuyeGood3.setLayoutParams(params111);
                                simpleCenterContentViewHolder.ivWuyeGood3.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }
                    });
                    int paddNewLeft1 = (int) TDevice.dipToPx(activity.getResources(), 6);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(oneWidthNew, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.leftMargin = paddNewLeft1;
                    simpleCenterContentViewHolder.ll_wuye3.setLayoutParams(params2);
                } else {

                    Glide.with(activity.getApplicationContext()).asBitmap().load(thirdImageUrl)//url为bitmap的路径
                            .apply(options).into(simpleCenterContentViewHolder.ivWuyeGood3);
                }
            } else {

                Glide.with(activity.getApplicationContext()).asBitmap().load(R.mipmap.default_icon_new_220)
                        .apply(options).into(simpleCenterContentViewHolder.ivWuyeGood3);
            }

            double priceCurrentPrice = goodsBean3.getPriceCurrentPrice();
            simpleCenterContentViewHolder.tv_wuye_price3.setText("" + MoneyUtils.formatDouble(priceCurrentPrice));
            double priceBasicPrice = goodsBean3.getPriceBasicPrice();
            simpleCenterContentViewHolder.tv_wuye_good_old_price3.setText("¥" + MoneyUtils.formatDouble(priceBasicPrice));
            simpleCenterContentViewHolder.tv_wuye_good_old_price3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            simpleCenterContentViewHolder.tv_wuye_good_old_price3.getPaint().setAntiAlias(true);//去除锯齿
            int stock3 = goodsBean3.getStock();
            if (stock3 == 0) {
                simpleCenterContentViewHolder.ll_sell_finish_wuye3.setVisibility(View.VISIBLE);
            } else {
                simpleCenterContentViewHolder.ll_sell_finish_wuye3.setVisibility(View.GONE);
            }
            double housingCoin = goodsBean3.getHousingCoin();
            simpleCenterContentViewHolder.tv_wuye_good_money3.setText("最多可得物业币" + MoneyUtils.formatDouble(housingCoin));
            if (housingCoin == 0 || !showhousingCoin) {
                simpleCenterContentViewHolder.tv_wuye_good_money3.setVisibility(View.GONE);
            } else {
                simpleCenterContentViewHolder.tv_wuye_good_money3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the header row on every bind. It sets a new image adapter on the banner, routes
     * banner taps by jump type, sets the visibility of the banner and coin section, and wires four
     * shortcut taps that each need a logged-in user.
     */
    private void topInfo(RecyclerView.ViewHolder holder) {
        SimpleTextViewHolder simpleTextViewHolder = (SimpleTextViewHolder) holder;
        // A fresh ImageAdapter wraps picAllList on each bind. The banner shows picAllList, but
        // taps look up bannerListBeanAllList by the same position, so the two lists must stay in
        // the same order.
        ImageAdapter mAdapter = new ImageAdapter(picAllList, activity);
        // Pages advance every 3000 ms. The banner is tied to the fragment's lifecycle, has a
        // circle indicator and uses 5dp rounded corners.
        simpleTextViewHolder.banner.setLoopTime(3000);
        simpleTextViewHolder.banner.addBannerLifecycleObserver(homeNew2Fragment).setAdapter(mAdapter)
                .setIndicator(new CircleIndicator(activity)).setBannerRound(TDevice.dipToPx(activity.getResources(), 5));
        simpleTextViewHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Taps are ignored while no banner data is loaded.
                if (bannerListBeanAllList == null || bannerListBeanAllList.size() <= 0) {
                    return;
                }
                BannerListBean bannerListBean = bannerListBeanAllList.get(position);
                if (bannerListBean != null) {
                    // jumpType picks the target. 1 opens product detail with directUrl as the
                    // product id. 2 opens a mini-program when directUrl contains room_id,
                    // otherwise a recommended-goods list. 3 opens SpikeNewActivity with directUrl
                    // as the activity code. 4 opens the dining mini-program. Any other value opens
                    // the code dialog, but only for matching titles.
                    int jumpType = bannerListBean.getJumpType();
                    if (jumpType == 1) {
                        String directUrl = bannerListBean.getDirectUrl();
                        if (!StringUtils.isEmpty(directUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("PRODUCT_SYSNO", directUrl);
                            Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    } else if (jumpType == 2) {
                        // defaultString turns a null directUrl into an empty string, so the
                        // contains and equals checks below cannot throw.
                        String directUrl = StringUtils.defaultString(bannerListBean.getDirectUrl());
                        if (directUrl.contains("room_id")) {
                            IWXAPI iwxapi = activity.getApi();
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            // The request carries directUrl unchanged as the mini-program path.
                            req.userName = "YOUR_LIVE_MINI_PROGRAM_ID";
                            req.path = directUrl;
                            iwxapi.sendReq(req);
                        } else {
                            String imgUrl = bannerListBean.getImgUrl();
                            String title = bannerListBean.getTitle();
                            Bundle bundle = new Bundle();
                            // Only these three exact paths set commendPlace (4, 5 or 6); any other
                            // path opens the list without that extra.
                            if (directUrl.equals("/pages/grabs/grabs?commendPlace=4")) {
                                bundle.putString("commendPlace", "4");
                            } else if (directUrl.equals("/pages/grabs/grabs?commendPlace=5")) {
                                bundle.putString("commendPlace", "5");
                            } else if (directUrl.equals("/pages/grabs/grabs?commendPlace=6")) {
                                bundle.putString("commendPlace", "6");
                            }
                            // Appending an empty string turns a null image url or title into the
                            // text null, rather than leaving the extra out.
                            bundle.putString("imgUrl", imgUrl + "");
                            bundle.putString("title", title + "");
                            Intent injoyActivity = new Intent(activity, QueryCommendGoodActivity.class);

                            injoyActivity.putExtras(bundle);
                            activity.startActivity(injoyActivity);
                        }
                    } else if (jumpType == 3) {
                        if (bannerListBean != null) {
                            String directUrl = bannerListBean.getDirectUrl();
                            String title = bannerListBean.getTitle();
                            if (!StringUtils.isEmpty(directUrl)) {
                                Intent intent = new Intent(activity, SpikeNewActivity.class);
                                intent.putExtra("activityCode", directUrl);
                                intent.putExtra("activityName", title);
                                activity.startActivity(intent);
                            } else {
                                Toasty.normal(activity, "活动code为空").show();
                            }
                        }
                    } else if (jumpType == 4) {
                        //预约订餐
                        final IWXAPI msgApi = activity.getApi();
                        WXLaunchMiniProgram.Req req3 = new WXLaunchMiniProgram.Req();
                        req3.userName = "YOUR_DINING_MINI_PROGRAM_ID";
                        // The path passes the current store id and name as query parameters,
                        // appended as they are without encoding.
                        req3.path = "pages/diningTicket/storeTenant?storeId=" + activity.getStoreId() + "&storeName=" + activity.getStoreName();
                        msgApi.sendReq(req3);
                    } else {
                        String title = bannerListBean.getTitle();
                        if (!StringUtils.isEmpty(title)) {
                            // Only a title containing this marker opens the dialog. Any other
                            // title with an unknown jump type does nothing.
                            if (title.contains("福利群")) {
                                final ShowWechatCodeDialog.Builder builder = new ShowWechatCodeDialog.Builder(activity);
                                builder.create().show();
                                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                                // The picture is drawn at three quarters of the screen width.
                                // Example: width 1080 gives heightLv 270 and lvW 810.
                                int width = wm.getDefaultDisplay().getWidth();
                                int heightLv = width / 4;
                                final int lvW = width - heightLv;
                                RequestOptions options = new RequestOptions().error(R.mipmap.default_icon_new_220).placeholder(R.mipmap.default_icon_new_220);
                                Glide.with(activity).asBitmap().load("https://cdn.example/wypp/flq.png").apply(options).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            // Height uses fixed 1160 by 1336 proportions, not the
                                            // loaded bitmap's size. Example: lvW 810 gives 810 *
                                            // 1336 / 1160 = 932 after integer division.
                                            int width = 1160;
                                            int height = 1336;
                                            int heightShowPic = lvW * height / width;
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lvW, heightShowPic);
                                            params.gravity = Gravity.CENTER;
                                            builder.getIvPic().setLayoutParams(params);
                                            builder.getIvPic().setImageBitmap(resource);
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
        });
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mwidthBan = dm.widthPixels - (int) TDevice.dipToPx(activity.getResources(), 20);
        int mheightBan = mwidthBan * 240 / 720;
        // A null or empty picAllList hides the banner block and stops paging; otherwise the block
        // shows and the banner starts.
        if (picAllList != null && picAllList.size() > 0) {
            simpleTextViewHolder.ll_banner.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            simpleTextViewHolder.banner.start();
        } else {
            simpleTextViewHolder.ll_banner.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            simpleTextViewHolder.banner.stop();
        }
        // Logged-in users open the coin explanation page. Everyone else goes through one-click
        // login when the activity allows it, or otherwise the login screen with request code 15.
        // The same fallback guards the four shortcuts below.
        simpleTextViewHolder.ll_basetitle_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean userLoginState = ((PropertyCollageApp) activity.getApplicationContext()).imdata.getUserLoginState();
                if (userLoginState) {
                    Intent intent = new Intent(activity, UserAgreementActivity.class);
                    intent.putExtra("title", "物业币说明");
                    intent.putExtra("userUrl", "https://portal.example/property/#/");
                    activity.startActivity(intent);
                } else {
                    boolean oneClickLoginEnable = activity.isOneClickLoginEnable();
                    if (oneClickLoginEnable) {
                        activity.oneClickLogin(0, 1);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivityForResult(intent, 15);
                    }
                }

            }
        });
        // The coin section appears only when the app-wide data enables coins for the current store
        // id.
        boolean showhousingCoin = ((PropertyCollageApp) activity.getApplicationContext()).imdata.isShowhousingCoin(activity.getStoreId());
        if (showhousingCoin) {
            simpleTextViewHolder.ll_show_wuyebi.setVisibility(View.VISIBLE);
        } else {
            simpleTextViewHolder.ll_show_wuyebi.setVisibility(View.GONE);
        }
        simpleTextViewHolder.tv_home1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean userLoginState = ((PropertyCollageApp) activity.getApplicationContext()).imdata.getUserLoginState();
                if (userLoginState) {
                    // The fragment reports whether fee payment is open for the community. Only the
                    // value 1 opens the payment page; any other value shows the not-yet-available
                    // dialog.
                    int mIsOpenPaymentHousingFee = homeNew2Fragment.getIsOpenPaymentHousingFee();
                    if (mIsOpenPaymentHousingFee == 1) {
                        //跳转到物业缴费页面
                        Intent intent = new Intent(activity, PropertyPaymentActivity.class);
                        activity.startActivity(intent);
                    } else {
                        MessageDialog.show(activity, "", "\n" + "小区暂未开通该功能，请您后续关注");
                    }
                } else {
                    boolean oneClickLoginEnable = activity.isOneClickLoginEnable();
                    if (oneClickLoginEnable) {
                        activity.oneClickLogin(0, 1);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivityForResult(intent, 15);
                    }
                }
            }
        });
        simpleTextViewHolder.tv_home2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean userLoginState = ((PropertyCollageApp) activity.getApplicationContext()).imdata.getUserLoginState();
                if (userLoginState) {
                    int mIsOpenDomesticService = homeNew2Fragment.getIsOpenDomesticService();
                    if (mIsOpenDomesticService == 1) {
                        MessageDialog.show(activity, "", "\n" + "小区暂未开通该功能，请您后续关注");
                    } else {
                        MessageDialog.show(activity, "", "\n" + "小区暂未开通该功能，请您后续关注");
                    }
                } else {
                    boolean oneClickLoginEnable = activity.isOneClickLoginEnable();
                    if (oneClickLoginEnable) {
                        activity.oneClickLogin(0, 1);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivityForResult(intent, 15);
                    }
                }
            }
        });
        simpleTextViewHolder.tv_home3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean userLoginState = ((PropertyCollageApp) activity.getApplicationContext()).imdata.getUserLoginState();
                if (userLoginState) {
                    // Only the value 1 opens the repair list; any other value shows the
                    // not-yet-available dialog.
                    int isOpenConvenientMaintenance = homeNew2Fragment.getIsOpenConvenientMaintenance();
                    if (isOpenConvenientMaintenance == 1) {
                        Intent intent = new Intent(activity, ConvenienceRepairListActivity.class);
                        activity.startActivity(intent);
                    } else {
                        MessageDialog.show(activity, "", "\n" + "小区暂未开通该功能，请您后续关注");
                    }
                } else {
                    boolean oneClickLoginEnable = activity.isOneClickLoginEnable();
                    if (oneClickLoginEnable) {
                        activity.oneClickLogin(0, 1);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivityForResult(intent, 15);
                    }
                }
            }
        });
        simpleTextViewHolder.tv_home4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean userLoginState = ((PropertyCollageApp) activity.getApplicationContext()).imdata.getUserLoginState();
                if (userLoginState) {
                    Intent intent = new Intent(activity, CommunityPublicAnnouncementActivity.class);
                    // Started from the fragment with request code 110, so the result goes to the
                    // fragment's onActivityResult rather than the activity's.
                    homeNew2Fragment.startActivityForResult(intent, 110);
                } else {
                    boolean oneClickLoginEnable = activity.isOneClickLoginEnable();
                    if (oneClickLoginEnable) {
                        activity.oneClickLogin(0, 1);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivityForResult(intent, 15);
                    }
                }
            }
        });
    }


    /**
     * Reads from the latest banner holder. Calling this before that row is created throws a
     * NullPointerException.
     */
    public CircleImageView getIvRed() {
        return simpleTextViewHolder.iv_show_red;
    }

    /**
     * Forgets both chosen activities, so the next recommendInfo picks them again from whatever
     * sopActivitytBeanList then holds. Entries that earlier binds removed from the list are not
     * found again unless the list is refilled.
     */
    public void clearActivityBean() {
        sopActivitytBeanAll = null;
        sopActivitytBeanAll2 = null;
    }

    /**
     * Builds the middle row in four steps. First the section titles; then the activity area, which
     * is a type-3 website image, a type-2 wide banner or a horizontal grid of the remaining
     * activities. Then up to three recommended products, and last the visibility of
     * ll_choose_love. The activity and product steps rewrite the shared lists, so a second bind
     * starts from the reduced lists.
     */
    private void recommendInfo(RecyclerView.ViewHolder holder) {
        SimpleCenterContentViewHolder centerContentViewHolder = (SimpleCenterContentViewHolder) holder;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Default section title by mode: property mode shows the property title with the more
        // link, regular mode shows the hot title without it. A non-empty server title further down
        // replaces only the text and leaves the link as set here.
        if (isRecharge == 1) {
            centerContentViewHolder.tv_wuye_tip.setText("物业推荐");
            centerContentViewHolder.tv_recommend_more.setVisibility(View.VISIBLE);
        } else {
            centerContentViewHolder.tv_wuye_tip.setText("热门推荐");
            centerContentViewHolder.tv_recommend_more.setVisibility(View.GONE);
        }

        if (titleBean != null) {
            String indexActivityTitle = titleBean.getIndexActivityTitle();
            // An empty activity title falls back to the fixed hot-activity text.
            if (!StringUtils.isEmpty(indexActivityTitle)) {
                centerContentViewHolder.tv_avtivity_name.setText(indexActivityTitle);
            } else {
                centerContentViewHolder.tv_avtivity_name.setText("热门活动");
            }
            String indexCommendTitle = titleBean.getIndexCommendTitle();
            if (!StringUtils.isEmpty(indexCommendTitle)) {
                centerContentViewHolder.tv_wuye_tip.setText(indexCommendTitle);
            } else {
                centerContentViewHolder.tv_wuye_tip.setText("");
                if (isRecharge == 1) {
                    centerContentViewHolder.tv_wuye_tip.setText("物业推荐");
                    centerContentViewHolder.tv_recommend_more.setVisibility(View.VISIBLE);
                } else {
                    centerContentViewHolder.tv_wuye_tip.setText("热门推荐");
                    centerContentViewHolder.tv_recommend_more.setVisibility(View.GONE);
                }
            }
        } else {
            if (isRecharge == 1) {
                centerContentViewHolder.tv_wuye_tip.setText("物业推荐");
                centerContentViewHolder.tv_recommend_more.setVisibility(View.VISIBLE);
            } else {
                centerContentViewHolder.tv_wuye_tip.setText("热门推荐");
                centerContentViewHolder.tv_recommend_more.setVisibility(View.GONE);
            }
        }
        //物业推荐

        centerContentViewHolder.tv_recommend_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PropertyGoodActivity.class);
                activity.startActivity(intent);
            }
        });
        //取出第一个类型为3的活动单独展示，并从列表中移除所有类型为3的活动
        if (sopActivitytBeanList != null && sopActivitytBeanList.size() > 0) {
            // Removing through the iterator keeps the walk valid while deleting.
            // sopActivitytBeanAll2 keeps the first type-3 item ever found, so later type-3 items
            // are dropped from the list without being shown.
            for (Iterator<SopActivitytBean> iterator = sopActivitytBeanList.iterator(); iterator.hasNext(); ) {
                SopActivitytBean sopActivitytBean = iterator.next();
                if (sopActivitytBean != null) {
                    int activityProductType = sopActivitytBean.getActivityProductType();
                    if (activityProductType == 3) {
                        if (sopActivitytBeanAll2 == null) {
                            sopActivitytBeanAll2 = sopActivitytBean;
                        }
                        iterator.remove();
                    }
                }
            }
        }
        // With no website activity, the first type-2 activity becomes the wide banner and the
        // whole list is emptied, so the grid gets nothing. Without a type-2 activity, the list is
        // left as it is for the grid.
        if (sopActivitytBeanAll2 == null) {
            centerContentViewHolder.ll_website.setVisibility(View.GONE);
            for (int i = 0; i < sopActivitytBeanList.size(); i++) {
                SopActivitytBean sopActivitytBean = sopActivitytBeanList.get(i);
                if (sopActivitytBean != null) {
                    int activityProductType = sopActivitytBean.getActivityProductType();
                    if (activityProductType == 2) {
                        sopActivitytBeanAll = sopActivitytBean;
                        sopActivitytBeanList.clear();
                        break;
                    }
                }
            }
        } else {
            centerContentViewHolder.ll_website.setVisibility(View.VISIBLE);
            centerContentViewHolder.ll_active.setVisibility(View.VISIBLE);
            centerContentViewHolder.iv_activity_off_line.setVisibility(View.GONE);
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The website image is the screen width minus 40dp, and its height is one third of
            // that (240/720). Example: 1080px at density 3 gives 960 by 320.
            int mwidthCon = dm.widthPixels - (int) TDevice.dipToPx(activity.getResources(), 40);
            int mheightCon = mwidthCon * 240 / 720;
            LinearLayout.LayoutParams paramsIv = new LinearLayout.LayoutParams(mwidthCon, mheightCon);
            paramsIv.leftMargin = (int) TDevice.dipToPx(activity.getResources(), 10);
            paramsIv.rightMargin = (int) TDevice.dipToPx(activity.getResources(), 10);
            centerContentViewHolder.iv_website.setLayoutParams(paramsIv);
            String activityImg = sopActivitytBeanAll2.getActivityImg();
            if (!StringUtils.isEmpty(activityImg)) {
                // Nothing is loaded for an empty image url, so the view keeps its previous
                // content.
                Glide.with(activity.getApplicationContext()).load(activityImg).into(centerContentViewHolder.iv_website);
            }
            centerContentViewHolder.iv_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String activityCode = sopActivitytBeanAll2.getActivityCode();
                    String activityName = sopActivitytBeanAll2.getActivityName();
                    Intent intent = new Intent(activity, OffLineActivity.class);
                    intent.putExtra("activityCode", activityCode);
                    intent.putExtra("activityName", activityName);
                    activity.startActivity(intent);
                }
            });
        }

        // Grid cell width: three cells across after 40dp of padding. Example: 1080px at density 3
        // gives (1080 - 120) / 3 = 320.
        int width = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int padd = ScreenUtils.dip2px(activity, 40);
        int oneWidth = (width - padd) / 3;
        // A stored type-2 activity replaces the grid with one wide image, even on binds where the
        // list no longer holds it; ll_active is hidden as well.
        if (sopActivitytBeanAll != null) {
            centerContentViewHolder.iv_activity_off_line.setVisibility(View.VISIBLE);
            centerContentViewHolder.horizontalScrollView.setVisibility(View.GONE);
            centerContentViewHolder.ll_active.setVisibility(View.GONE);
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mwidthCon = dm.widthPixels - (int) TDevice.dipToPx(activity.getResources(), 20);
            // The wide banner is the screen width minus 20dp, with a height of 200/750 of that.
            // Example: 1080 - 60 = 1020 wide gives 1020 * 200 / 750 = 272.
            int mheightCon = mwidthCon * 200 / 750;
            LinearLayout.LayoutParams paramsIv = new LinearLayout.LayoutParams(mwidthCon, mheightCon);
            paramsIv.leftMargin = (int) TDevice.dipToPx(activity.getResources(), 10);
            paramsIv.rightMargin = (int) TDevice.dipToPx(activity.getResources(), 10);
            paramsIv.topMargin = (int) TDevice.dipToPx(activity.getResources(), 10);
            centerContentViewHolder.iv_activity_off_line.setLayoutParams(paramsIv);
            String activityImg = sopActivitytBeanAll.getActivityImg();
            if (!StringUtils.isEmpty(activityImg)) {
                Glide.with(activity.getApplicationContext()).load(activityImg).into(centerContentViewHolder.iv_activity_off_line);
            }
            centerContentViewHolder.iv_activity_off_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check covers clearActivityBean running between bind and tap.
                    if (sopActivitytBeanAll != null) {
                        String activityCode = sopActivitytBeanAll.getActivityCode();
                        String activityName = sopActivitytBeanAll.getActivityName();
                        if (!StringUtils.isEmpty(activityCode)) {
                            Intent intent = new Intent(activity, OffLineActivity.class);
                            intent.putExtra("activityCode", activityCode);
                            intent.putExtra("activityName", activityName);
                            activity.startActivity(intent);
                        } else {
                            Toasty.normal(activity, "活动code为空").show();
                        }
                    }
                }
            });
        } else {
            centerContentViewHolder.iv_activity_off_line.setVisibility(View.GONE);
            centerContentViewHolder.horizontalScrollView.setVisibility(View.VISIBLE);
            // The multiplication and division happen in integers before the result widens to
            // double, so the fraction is lost. Example: oneWidth 320 gives 320 * 310 / 217 = 457.
            double heightGrid = oneWidth * 310 / 217;
            int size = sopActivitytBeanList.size();
            // Total width is one cell per activity plus a 5dp gap between neighbours, with one
            // column per activity. The grid therefore lays out as a single row that the horizontal
            // scroll view pans. Example: 4 activities, 320px cells and 5dp = 15px give 1280 + 45 =
            // 1325.
            int gridWidth = size * oneWidth + ScreenUtils.dip2px(activity, 5) * (size - 1);
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(gridWidth, (int) heightGrid);
            centerContentViewHolder.gv_main_home.setLayoutParams(gridParams);
            centerContentViewHolder.gv_main_home.setColumnWidth(oneWidth);
            centerContentViewHolder.gv_main_home.setHorizontalSpacing(ScreenUtils.dip2px(activity, 5));
            centerContentViewHolder.gv_main_home.setStretchMode(GridView.NO_STRETCH);
            centerContentViewHolder.gv_main_home.setNumColumns(size);
            if (sopActivitytBeanList.size() > 0) {
                centerContentViewHolder.ll_active.setVisibility(View.VISIBLE);
            } else {
                centerContentViewHolder.ll_active.setVisibility(View.GONE);
            }
            // Passing this adapter as the hot-item callback sends grid taps to onItemHotClick,
            // whose index points into the same sopActivitytBeanList.
            HomeActivityAdapter adapter = new HomeActivityAdapter(activity, sopActivitytBeanList, this, oneWidth, (int) heightGrid);
            centerContentViewHolder.gv_main_home.setAdapter(adapter);
            centerContentViewHolder.gv_main_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }

        if (productListBeanList != null && productListBeanList.size() > 0) {
            // Regular mode keeps at most three products: one each for commendPlace 1, 2 and 3,
            // taken from the first three slots after other places are dropped. Property mode keeps
            // the list as sent.
            if (isRecharge != 1) {
                if (productListBeanList != null && productListBeanList.size() > 0) {
                    ProductListBean goodsBean1 = null;
                    ProductListBean goodsBean2 = null;
                    ProductListBean goodsBean3 = null;
                    // Removing at i and then stepping back keeps the index on the item that slid
                    // into its place. Example: [A place 2, B place 5, C place 1, D place 3] sends
                    // A to slot 2, removes B, sends C to slot 1 and D to slot 3. Past index 2, the
                    // element at index 3 is deleted until only three remain. A later item with the
                    // same place overwrites an earlier one.
                    for (int i = 0; i < productListBeanList.size(); i++) {
                        if (i < 3) {
                            ProductListBean productListBean = productListBeanList.get(i);
                            if (productListBean == null) {
                                continue;
                            }
                            int commendPlace = productListBean.getCommendPlace();
                            if (commendPlace == 1 || commendPlace == 2 || commendPlace == 3) {
                                if (commendPlace == 1) {
                                    goodsBean1 = productListBean;
                                } else if (commendPlace == 2) {
                                    goodsBean2 = productListBean;
                                } else if (commendPlace == 3) {
                                    goodsBean3 = productListBean;
                                }
                            } else {
                                productListBeanList.remove(i);
                                i--;
                            }
                        } else {
                            productListBeanList.remove(i);
                            if (i > 1) {
                                i--;
                            }
                        }
                    }
                    // The list is rebuilt in place, in place order 1, 2, 3, leaving out any place
                    // with no product. The example above ends as [C, A, D].
                    productListBeanList.clear();
                    if (goodsBean1 != null) {
                        productListBeanList.add(goodsBean1);
                    }
                    if (goodsBean2 != null) {
                        productListBeanList.add(goodsBean2);
                    }
                    if (goodsBean3 != null) {
                        productListBeanList.add(goodsBean3);
                    }
                }
            }

            // Hidden when filtering left nothing, even though the list was non-empty on entry.
            centerContentViewHolder.ll_recommend.setVisibility(productListBeanList.isEmpty() ? View.GONE : View.VISIBLE);
            int paddNewLeft = (int) TDevice.dipToPx(activity.getResources(), 52);
            int oneWidthNew = (dm.widthPixels - paddNewLeft) / 3;
            ViewGroup.LayoutParams paramStockIv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Puts the sold-out label about half a cell down, less 14dp. Example: a 308px cell at
            // density 3 gives 154 - 42 = 112. All three labels share one params object.
            int topMargin = oneWidthNew / 2 - (int) TDevice.dipToPx(activity.getResources(), 14);
            ((ViewGroup.MarginLayoutParams) paramStockIv).topMargin = topMargin;
            centerContentViewHolder.tv_wuye_sell_finish1.setLayoutParams(paramStockIv);
            centerContentViewHolder.tv_wuye_sell_finish2.setLayoutParams(paramStockIv);
            centerContentViewHolder.tv_wuye_sell_finish3.setLayoutParams(paramStockIv);

            // Slot height keeps a 214 by 314 proportion. Example: 308px wide gives 308 * 314 / 214
            // = 451 after integer division.
            int oneHeightNew = oneWidthNew * 314 / 214;
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(oneWidthNew, oneHeightNew);
            int paddNewLeft1 = (int) TDevice.dipToPx(activity.getResources(), 10);
            // Slot 1 gets a 10dp left margin and slots 2 and 3 get 6dp. showWuyeGood reuses these
            // margins when it resizes a container.
            params1.leftMargin = paddNewLeft1;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(oneWidthNew, oneHeightNew);
            int paddNewLeft2 = (int) TDevice.dipToPx(activity.getResources(), 6);
            params2.leftMargin = paddNewLeft2;
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(oneWidthNew, oneHeightNew);
            int paddNewLeft3 = (int) TDevice.dipToPx(activity.getResources(), 6);
            params3.leftMargin = paddNewLeft3;
            centerContentViewHolder.ll_wuye1.setLayoutParams(params1);
            centerContentViewHolder.ll_wuye2.setLayoutParams(params2);
            centerContentViewHolder.ll_wuye3.setLayoutParams(params3);
            // Images start as squares of cell width, sharing one params object. Products with
            // imgFlag 1 stretch theirs to the full slot below, and showWuyeGood may resize it
            // again once the bitmap arrives.
            RelativeLayout.LayoutParams paramRelIv = new RelativeLayout.LayoutParams(oneWidthNew, oneWidthNew);
            centerContentViewHolder.ivWuyeGood1.setLayoutParams(paramRelIv);
            centerContentViewHolder.ivWuyeGood2.setLayoutParams(paramRelIv);
            centerContentViewHolder.ivWuyeGood3.setLayoutParams(paramRelIv);

            // Label badges are capped at a third of the cell width. Example: 308 / 3 = 102.
            int oneWidthLL = (oneWidthNew) / 3;
            if (isRecharge != 1) {
                ProductListBean goodsBean1 = null;
                ProductListBean goodsBean2 = null;
                ProductListBean goodsBean3 = null;
                // Regular-mode slots are filled in list order, which the filter above left as
                // places 1, 2, 3 with no gaps.
                if (productListBeanList.size() == 1) {
                    goodsBean1 = productListBeanList.get(0);
                }
                if (productListBeanList.size() == 2) {
                    goodsBean1 = productListBeanList.get(0);
                    goodsBean2 = productListBeanList.get(1);
                }
                if (productListBeanList.size() >= 3) {
                    goodsBean1 = productListBeanList.get(0);
                    goodsBean2 = productListBeanList.get(1);
                    goodsBean3 = productListBeanList.get(2);
                }
                if (goodsBean1 != null) {
                    int imgFlag = goodsBean1.getImgFlag();
                    // imgFlag 1 means the product picture fills the whole slot. It gets corner
                    // radii of 5 and the full slot size, with no text block and no labels, and
                    // showWuyeGood loads it straight into the view. Any other value shows the text
                    // block and labels and has showWuyeGood size the picture from the bitmap.
                    if (imgFlag == 1) {
                        RelativeLayout.LayoutParams params111 = new RelativeLayout.LayoutParams(oneWidthNew, oneHeightNew);
                        centerContentViewHolder.ivWuyeGood1.setRids(5, 5, 5, 5);
                        centerContentViewHolder.ivWuyeGood1.setLayoutParams(params111);
                        centerContentViewHolder.ll_wuye_msg1.setVisibility(View.GONE);
                        centerContentViewHolder.iv_label_left1.setVisibility(View.GONE);
                        centerContentViewHolder.iv_label_right1.setVisibility(View.GONE);
                        isNeedRegetH1 = false;
                    } else {
                        isNeedRegetH1 = true;
                        centerContentViewHolder.ll_wuye_msg1.setVisibility(View.VISIBLE);
                        List<LabelBean> label = goodsBean1.getLabel();
                        // A label at position 1 loads into the left badge and one at position 2
                        // into the right badge; other positions are skipped. Both badges are made
                        // visible first, so a badge that gets no load keeps its previous image.
                        if (label != null && label.size() > 0) {
                            centerContentViewHolder.iv_label_left1.setVisibility(View.VISIBLE);
                            centerContentViewHolder.iv_label_right1.setVisibility(View.VISIBLE);
                            for (int i = 0; i < label.size(); i++) {
                                LabelBean labelBean = label.get(i);
                                if (labelBean != null) {
                                    int position = labelBean.getPosition();
                                    String url2 = labelBean.getUrl();
                                    if (position == 1) {
                                        if (!StringUtils.isEmpty(url2)) {
                                            Glide.with(activity).asBitmap().load(url2)//url为bitmap的路径
                                                    .apply(options).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    if (resource != null) {
                                                        //获取图片的宽度
                                                        int width = resource.getWidth();
                                                        //获取图片的高度
                                                        int height = resource.getHeight();
                                                        // A label wider than the cap is scaled down to it
                                                        // with its aspect kept; a narrower one keeps its own
                                                        // size. Example: a cap of 102 and a 200x60 label
                                                        // give 102x30.
                                                        int heightShowPic = oneWidthLL * height / width;
                                                        RelativeLayout.LayoutParams params111;
                                                        if (resource.getWidth() > oneWidthLL) {
                                                            params111 = new RelativeLayout.LayoutParams(oneWidthLL, heightShowPic);
                                                        } else {
                                                            params111 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        }
                                                        params111.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                                        centerContentViewHolder.iv_label_left1.setLayoutParams(params111);
                                                        centerContentViewHolder.iv_label_left1.setImageBitmap(resource);
                                                    }
                                                }

                                                @Override
                                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                    super.onLoadFailed(errorDrawable);
                                                }
                                            });
                                        }
                                    } else if (position == 2) {
                                        if (!StringUtils.isEmpty(url2)) {
                                            Glide.with(activity).asBitmap().load(url2)//url为bitmap的路径
                                                    .apply(options).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    if (resource != null) {
                                                        //获取图片的宽度
                                                        int width = resource.getWidth();
                                                        //获取图片的高度
                                                        int height = resource.getHeight();
                                                        int heightShowPic = oneWidthLL * height / width;
                                                        RelativeLayout.LayoutParams params111;
                                                        if (resource.getWidth() > oneWidthLL) {
                                                            params111 = new RelativeLayout.LayoutParams(oneWidthLL, heightShowPic);
                                                        } else {
                                                            params111 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        }
                                                        params111.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                        centerContentViewHolder.iv_label_right1.setLayoutParams(params111);
                                                        centerContentViewHolder.iv_label_right1.setImageBitmap(resource);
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
                        } else {
                            centerContentViewHolder.iv_label_left1.setVisibility(View.GONE);
                            centerContentViewHolder.iv_label_right1.setVisibility(View.GONE);
                        }
                        // Coin hint visibility here follows only the store setting. showWuyeGood
                        // runs afterwards and also hides the hint when the product's coin value is
                        // 0.
                        boolean showhousingCoin = ((PropertyCollageApp) activity.getApplicationContext()).imdata.isShowhousingCoin(activity.getStoreId());
                        if (showhousingCoin) {
                            centerContentViewHolder.tv_wuye_good_money1.setVisibility(View.VISIBLE);
                        } else {
                            centerContentViewHolder.tv_wuye_good_money1.setVisibility(View.GONE);
                        }

                    }
                }
                // Slot 2 follows the same rules as slot 1, using its own views and isNeedRegetH2.
                if (goodsBean2 != null) {
                    int imgFlag = goodsBean2.getImgFlag();
                    if (imgFlag == 1) {
                        RelativeLayout.LayoutParams params111 = new RelativeLayout.LayoutParams(oneWidthNew, oneHeightNew);
                        centerContentViewHolder.ivWuyeGood2.setRids(5, 5, 5, 5);
                        centerContentViewHolder.ivWuyeGood2.setLayoutParams(params111);
                        centerContentViewHolder.ll_wuye_msg2.setVisibility(View.GONE);
                        centerContentViewHolder.iv_label_left2.setVisibility(View.GONE);
                        centerContentViewHolder.iv_label_right2.setVisibility(View.GONE);
                        isNeedRegetH2 = false;
                    } else {
                        isNeedRegetH2 = true;
                        centerContentViewHolder.ll_wuye_msg2.setVisibility(View.VISIBLE);
                        List<LabelBean> label2 = goodsBean2.getLabel();
                        if (label2 != null && label2.size() > 0) {
                            centerContentViewHolder.iv_label_left2.setVisibility(View.VISIBLE);
                            centerContentViewHolder.iv_label_right2.setVisibility(View.VISIBLE);
                            for (int i = 0; i < label2.size(); i++) {
                                LabelBean labelBean = label2.get(i);
                                if (labelBean != null) {
                                    int position = labelBean.getPosition();
                                    String url2 = labelBean.getUrl();
                                    if (position == 1) {
                                        if (!StringUtils.isEmpty(url2)) {
                                            Glide.with(activity).asBitmap().load(url2)//url为bitmap的路径
                                                    .apply(options).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    if (resource != null) {
                                                        //获取图片的宽度
                                                        int width = resource.getWidth();
                                                        //获取图片的高度
                                                        int height = resource.getHeight();
                                                        int heightShowPic = oneWidthLL * height / width;
                                                        RelativeLayout.LayoutParams params111;
                                                        if (resource.getWidth() > oneWidthLL) {
                                                            params111 = new RelativeLayout.LayoutParams(oneWidthLL, heightShowPic);
                                                        } else {
                                                            params111 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        }
                                                        params111.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                                        centerContentViewHolder.iv_label_left2.setLayoutParams(params111);
                                                        centerContentViewHolder.iv_label_left2.setImageBitmap(resource);
                                                    }
                                                }

                                                @Override
                                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                    super.onLoadFailed(errorDrawable);
                                                }
                                            });
                                        }
                                    } else if (position == 2) {
                                        if (!StringUtils.isEmpty(url2)) {
                                            Glide.with(activity).asBitmap().load(url2)//url为bitmap的路径
                                                    .apply(options).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    if (resource != null) {
                                                        //获取图片的宽度
                                                        int width = resource.getWidth();
                                                        //获取图片的高度
                                                        int height = resource.getHeight();
                                                        int heightShowPic = oneWidthLL * height / width;
                                                        RelativeLayout.LayoutParams params111;
                                                        if (resource.getWidth() > oneWidthLL) {
                                                            params111 = new RelativeLayout.LayoutParams(oneWidthLL, heightShowPic);
                                                        } else {
                                                            params111 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        }
                                                        params111.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                        centerContentViewHolder.iv_label_right2.setLayoutParams(params111);
                                                        centerContentViewHolder.iv_label_right2.setImageBitmap(resource);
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
                        } else {
                            centerContentViewHolder.iv_label_left2.setVisibility(View.GONE);
                            centerContentViewHolder.iv_label_right2.setVisibility(View.GONE);
                        }
                        boolean showhousingCoin = ((PropertyCollageApp) activity.getApplicationContext()).imdata.isShowhousingCoin(activity.getStoreId());
                        if (showhousingCoin) {
                            centerContentViewHolder.tv_wuye_good_money2.setVisibility(View.VISIBLE);
                        } else {
                            centerContentViewHolder.tv_wuye_good_money2.setVisibility(View.GONE);
                        }

                    }
                }
                // Slot 3 follows the same rules as slot 1, using its own views and isNeedRegetH3.
                if (goodsBean3 != null) {
                    int imgFlag = goodsBean3.getImgFlag();
                    if (imgFlag == 1) {
                        RelativeLayout.LayoutParams params111 = new RelativeLayout.LayoutParams(oneWidthNew, oneHeightNew);
                        centerContentViewHolder.ivWuyeGood3.setRids(5, 5, 5, 5);
                        centerContentViewHolder.ivWuyeGood3.setLayoutParams(params111);
                        centerContentViewHolder.ll_wuye_msg3.setVisibility(View.GONE);
                        centerContentViewHolder.iv_label_left3.setVisibility(View.GONE);
                        centerContentViewHolder.iv_label_right3.setVisibility(View.GONE);
                        isNeedRegetH3 = false;
                    } else {
                        isNeedRegetH3 = true;
                        centerContentViewHolder.ll_wuye_msg3.setVisibility(View.VISIBLE);
                        List<LabelBean> label3 = goodsBean3.getLabel();
                        if (label3 != null && label3.size() > 0) {
                            centerContentViewHolder.iv_label_left3.setVisibility(View.VISIBLE);
                            centerContentViewHolder.iv_label_right3.setVisibility(View.VISIBLE);
                            for (int i = 0; i < label3.size(); i++) {
                                LabelBean labelBean = label3.get(i);
                                if (labelBean != null) {
                                    int position = labelBean.getPosition();
                                    String url2 = labelBean.getUrl();
                                    if (position == 1) {
                                        if (!StringUtils.isEmpty(url2)) {
                                            Glide.with(activity).asBitmap().load(url2)//url为bitmap的路径
                                                    .apply(options).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    if (resource != null) {
                                                        //获取图片的宽度
                                                        int width = resource.getWidth();
                                                        //获取图片的高度
                                                        int height = resource.getHeight();
                                                        int heightShowPic = oneWidthLL * height / width;
                                                        RelativeLayout.LayoutParams params111;
                                                        if (resource.getWidth() > oneWidthLL) {
                                                            params111 = new RelativeLayout.LayoutParams(oneWidthLL, heightShowPic);
                                                        } else {
                                                            params111 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        }
                                                        params111.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                                        centerContentViewHolder.iv_label_left3.setLayoutParams(params111);
                                                        centerContentViewHolder.iv_label_left3.setImageBitmap(resource);
                                                    }
                                                }

                                                @Override
                                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                    super.onLoadFailed(errorDrawable);
                                                }
                                            });
                                        }
                                    } else if (position == 2) {
                                        if (!StringUtils.isEmpty(url2)) {
                                            Glide.with(activity).asBitmap().load(url2)//url为bitmap的路径
                                                    .apply(options).into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    if (resource != null) {
                                                        //获取图片的宽度
                                                        int width = resource.getWidth();
                                                        //获取图片的高度
                                                        int height = resource.getHeight();
                                                        int heightShowPic = oneWidthLL * height / width;
                                                        RelativeLayout.LayoutParams params111;
                                                        if (resource.getWidth() > oneWidthLL) {
                                                            params111 = new RelativeLayout.LayoutParams(oneWidthLL, heightShowPic);
                                                        } else {
                                                            params111 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        }
                                                        params111.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                        centerContentViewHolder.iv_label_right3.setLayoutParams(params111);
                                                        centerContentViewHolder.iv_label_right3.setImageBitmap(resource);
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
                        } else {
                            centerContentViewHolder.iv_label_left3.setVisibility(View.GONE);
                            centerContentViewHolder.iv_label_right3.setVisibility(View.GONE);
                        }
                        boolean showhousingCoin = ((PropertyCollageApp) activity.getApplicationContext()).imdata.isShowhousingCoin(activity.getStoreId());
                        if (showhousingCoin) {
                            centerContentViewHolder.tv_wuye_good_money3.setVisibility(View.VISIBLE);
                        } else {
                            centerContentViewHolder.tv_wuye_good_money3.setVisibility(View.GONE);
                        }

                    }
                }
            } else {
                // Property mode always shows the text blocks and leaves the label badges and
                // isNeedRegetH flags as earlier binds set them.
                centerContentViewHolder.ll_wuye_msg1.setVisibility(View.VISIBLE);
                centerContentViewHolder.ll_wuye_msg2.setVisibility(View.VISIBLE);
                centerContentViewHolder.ll_wuye_msg3.setVisibility(View.VISIBLE);
            }
            // Lists longer than three still fill only three slots.
            if (productListBeanList.size() == 1) {
                showWuyeGood(productListBeanList, centerContentViewHolder, 1);
            } else if (productListBeanList.size() == 2) {
                showWuyeGood(productListBeanList, centerContentViewHolder, 2);
            } else if (productListBeanList.size() >= 3) {
                showWuyeGood(productListBeanList, centerContentViewHolder, 3);
            }
            // Taps read productListBeanList at tap time, so they follow later edits to the shared
            // list. Slots past the list size are INVISIBLE after showWuyeGood, so they receive no
            // taps.
            centerContentViewHolder.ivWuyeGood1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListBean productListBean = productListBeanList.get(0);
                    if (productListBean != null) {
                        int productId = productListBean.getProductId();
                        Bundle bundle = new Bundle();
                        // The product id goes as a string extra, together with isMallGood set to
                        // true.
                        bundle.putString("PRODUCT_SYSNO", productId + "");
                        bundle.putBoolean("isMallGood", true);
                        Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            centerContentViewHolder.ivWuyeGood2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListBean productListBean = productListBeanList.get(1);
                    if (productListBean != null) {
                        int productId = productListBean.getProductId();
                        Bundle bundle = new Bundle();
                        bundle.putString("PRODUCT_SYSNO", productId + "");
                        bundle.putBoolean("isMallGood", true);
                        Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            centerContentViewHolder.ivWuyeGood3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListBean productListBean = productListBeanList.get(2);
                    if (productListBean != null) {
                        int productId = productListBean.getProductId();
                        Bundle bundle = new Bundle();
                        bundle.putString("PRODUCT_SYSNO", productId + "");
                        bundle.putBoolean("isMallGood", true);
                        Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            // The sold-out overlay covers the image. A tap shows a toast while stock is 0 and
            // otherwise opens the detail page, checking the stock again at tap time.
            centerContentViewHolder.ll_sell_finish_wuye1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListBean productListBean = productListBeanList.get(0);
                    if (productListBean != null) {
                        int stock = productListBean.getStock();
                        if (stock == 0) {
                            Toasty.normal(activity, "该产品已抢光了").show();
                        } else {
                            int productId = productListBean.getProductId();
                            Bundle bundle = new Bundle();
                            bundle.putString("PRODUCT_SYSNO", productId + "");
                            bundle.putBoolean("isMallGood", true);
                            Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            centerContentViewHolder.ll_sell_finish_wuye2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListBean productListBean = productListBeanList.get(1);
                    if (productListBean != null) {
                        int stock = productListBean.getStock();
                        if (stock == 0) {
                            Toasty.normal(activity, "该产品已抢光了").show();
                        } else {
                            int productId = productListBean.getProductId();
                            Bundle bundle = new Bundle();
                            bundle.putString("PRODUCT_SYSNO", productId + "");
                            bundle.putBoolean("isMallGood", true);
                            Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            centerContentViewHolder.ll_sell_finish_wuye3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListBean productListBean = productListBeanList.get(2);
                    if (productListBean != null) {
                        int stock = productListBean.getStock();
                        if (stock == 0) {
                            Toasty.normal(activity, "该产品已抢光了").show();
                        } else {
                            int productId = productListBean.getProductId();
                            Bundle bundle = new Bundle();
                            bundle.putString("PRODUCT_SYSNO", productId + "");
                            bundle.putBoolean("isMallGood", true);
                            Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            // Tapping the whole slot container opens the same detail page as tapping its image.
            centerContentViewHolder.ll_wuye1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListBean productListBean = productListBeanList.get(0);
                    if (productListBean != null) {
                        int productId = productListBean.getProductId();
                        Bundle bundle = new Bundle();
                        bundle.putString("PRODUCT_SYSNO", productId + "");
                        bundle.putBoolean("isMallGood", true);
                        Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            centerContentViewHolder.ll_wuye2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListBean productListBean = productListBeanList.get(1);
                    if (productListBean != null) {
                        int productId = productListBean.getProductId();
                        Bundle bundle = new Bundle();
                        bundle.putString("PRODUCT_SYSNO", productId + "");
                        bundle.putBoolean("isMallGood", true);
                        Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            centerContentViewHolder.ll_wuye3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListBean productListBean = productListBeanList.get(2);
                    if (productListBean != null) {
                        int productId = productListBean.getProductId();
                        Bundle bundle = new Bundle();
                        bundle.putString("PRODUCT_SYSNO", productId + "");
                        bundle.putBoolean("isMallGood", true);
                        Intent intent = new Intent(activity, GoodsDetailNewActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            // With no products, the section is hidden and the images are reset to square cells
            // computed with 50dp of margin instead of 52dp.
            centerContentViewHolder.ll_recommend.setVisibility(View.GONE);
            int oneWidthNew = (dm.widthPixels - (int) TDevice.dipToPx(activity.getResources(), 50)) / 3;
            RelativeLayout.LayoutParams paramRelIv = new RelativeLayout.LayoutParams(oneWidthNew, oneWidthNew);
            centerContentViewHolder.ivWuyeGood1.setLayoutParams(paramRelIv);
            centerContentViewHolder.ivWuyeGood2.setLayoutParams(paramRelIv);
            centerContentViewHolder.ivWuyeGood3.setLayoutParams(paramRelIv);
        }

        // ll_choose_love is hidden only for a non-null, empty category list; a null list leaves it
        // visible.
        if (proHomeTypeSecondBeanAllList != null && proHomeTypeSecondBeanAllList.size() == 0) {
            centerContentViewHolder.ll_choose_love.setVisibility(View.GONE);
        } else {
            centerContentViewHolder.ll_choose_love.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always three rows (banner, middle content and category pager), whatever the lists hold.
     */
    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Positions 0 to 2 map to the view type of the same value; any other position would get the
     * banner type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == banner) {
            return banner;
        }
        if (position == centercontent) {
            return centercontent;
        }
        if (position == type_category) {
            return type_category;
        }
        return banner;
    }
}
