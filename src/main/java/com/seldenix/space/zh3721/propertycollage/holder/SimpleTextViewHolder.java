/*
 * Looks up the row's banner, three LinearLayouts, four TextViews and a CircleImageView once in the
 * constructor and keeps them in public fields, so an adapter can bind the row without further
 * findViewById calls.
 */
package com.seldenix.space.zh3721.propertycollage.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.widget.CircleImageView;
import com.youth.banner.Banner;

/**
 * 首页第0行（layout_item_text）：轮播图、物业币入口和四个快捷入口。
 */
public class SimpleTextViewHolder extends RecyclerView.ViewHolder {
    public Banner banner;
    public LinearLayout ll_banner, ll_basetitle_second, ll_show_wuyebi;
    public TextView tv_home1, tv_home2, tv_home3, tv_home4;
    public CircleImageView iv_show_red;

    public SimpleTextViewHolder(View itemView) {
        // An id missing from the inflated layout leaves its field null, and that only shows when
        // the adapter touches the field.
        super(itemView);
        banner = itemView.findViewById(R.id.banner);
        ll_banner = itemView.findViewById(R.id.ll_banner);
        ll_basetitle_second = itemView.findViewById(R.id.ll_basetitle_second);
        ll_show_wuyebi = itemView.findViewById(R.id.ll_show_wuyebi);
        tv_home1 = itemView.findViewById(R.id.tv_home1);
        tv_home2 = itemView.findViewById(R.id.tv_home2);
        tv_home3 = itemView.findViewById(R.id.tv_home3);
        tv_home4 = itemView.findViewById(R.id.tv_home4);
        iv_show_red = itemView.findViewById(R.id.iv_show_red);
    }
}
