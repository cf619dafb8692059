/*
 * Runs an image carousel: a ViewPager fills the layout and a translucent "current/total" label
 * sits at its bottom-right. setDataList only replaces the list. startBanner builds a fresh adapter
 * over that list, resets the label and schedules the autoPlay runnable, which advances one page
 * every 3000 ms and re-posts itself. Attaching to a window reschedules paging if an adapter
 * exists, and detaching cancels it, so no ticks run while the view is off screen.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片轮播：图片地址列表，右下角显示“当前/总数”，每3秒翻到下一张。
 */
public class Banner extends RelativeLayout {
    private static final int DELAY = 3000;
    private final ViewPager viewPager;
    private final TextView tvIndicator;
    private final List<String> dataList = new ArrayList<>();
    private final RequestOptions options = new RequestOptions().centerCrop()
            .placeholder(R.mipmap.default_banner).error(R.mipmap.default_banner);

    /**
     * Advances with wraparound: with 3 images and page 2 showing, (2+1)%3 = 0 returns to the
     * first. With one image or none it neither moves nor re-posts, so paging stops until the next
     * start or attach.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (dataList.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % dataList.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvIndicator = new TextView(context);
        tvIndicator.setTextColor(Color.WHITE);
        tvIndicator.setBackgroundColor(0x66000000);
        int p = (int) TDevice.dipToPx(getResources(), 8);
        tvIndicator.setPadding(p, p / 4, p, p / 4);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.setMargins(p, p, p, p);
        addView(tvIndicator, lp);
        tvIndicator.setGravity(Gravity.CENTER);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so page 0 of 4 shows "1/4".
                tvIndicator.setText((position + 1) + "/" + dataList.size());
            }
        });
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        dataList.addAll(list);
    }

    /**
     * Shows the current list from its first image and (re)starts the automatic paging.
     */
    public void startBanner() {
        // Pending ticks are cancelled first so that repeated calls do not stack posts that would
        // each re-post themselves and speed up paging.
        removeCallbacks(autoPlay);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loads through the application context with centerCrop, using the default banner
                // image as placeholder and on error, so a failed load still shows a picture.
                Glide.with(container.getContext().getApplicationContext()).load(dataList.get(position)).apply(options).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The label is hidden for a single image, where autoPlay never advances anyway.
        tvIndicator.setVisibility(dataList.size() > 1 ? View.VISIBLE : View.GONE);
        tvIndicator.setText("1/" + dataList.size());
        postDelayed(autoPlay, DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a re-attach from adding a second pending tick.
        removeCallbacks(autoPlay);
        if (viewPager.getAdapter() != null) {
            postDelayed(autoPlay, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops paging while detached; onAttachedToWindow resumes it.
        removeCallbacks(autoPlay);
    }
}
