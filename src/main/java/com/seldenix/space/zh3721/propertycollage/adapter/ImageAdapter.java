/*
 * Feeds a banner one page per DataBean. onCreateHolder builds a full-size, centre-cropped
 * ImageView in code with no layout file. onBindView loads the bean's imageUrl into it with Glide,
 * showing default_banner while loading and when the load fails.
 */
package com.seldenix.space.zh3721.propertycollage.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh.bean.DataBean;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.holder.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 首页轮播图适配器：每页一张铺满的图片。
 */
public class ImageAdapter extends BannerAdapter<DataBean, ImageHolder> {
    private Context context;
    /**
     * A single options object is shared by every bind of this adapter.
     */
    private RequestOptions options = new RequestOptions().centerCrop()
            .placeholder(R.mipmap.default_banner).error(R.mipmap.default_banner);

    public ImageAdapter(List<DataBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        // Using the application context ties the request to the app's lifetime, so Glide does not
        // pause or clear it along with the hosting screen.
        Glide.with(context.getApplicationContext()).load(data.getImageUrl()).apply(options).into(holder.imageView);
    }
}
