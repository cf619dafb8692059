/*
 * Binds a list of SopActivitytBean items into rows for an AdapterView, each row showing the item's
 * activity image at a fixed width and height given at construction. getView inflates a row once,
 * keeps its two child views in a ViewHold stored as the row's tag, and reuses them when the row is
 * recycled. Images load through Glide with one shared RequestOptions. A tap on a row's ll_goto
 * area is passed back by position through the IGridViewHotItemLlick callback.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.home.SopActivitytBean;
import com.seldenix.space.zh3721.propertycollage.widget.OvalImageView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomeActivityAdapter extends BaseAdapter {
    private Context context;
    private List<SopActivitytBean> sopActivitytBeanList;
    IGridViewHotItemLlick iGridViewItemLlick = null;
    /**
     * Shared by every load: the same default icon shows while loading and on error, and each
     * request asks Glide for high priority.
     */
    RequestOptions options = new RequestOptions()
            .error(R.mipmap.default_icon_new_220)
            .placeholder(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);
    private int ivWidth;
    private int ivHeight;
    public interface IGridViewHotItemLlick {
        void onItemHotClick(int position);
    }
    public HomeActivityAdapter(Context context, List<SopActivitytBean> sopActivitytBeanList, IGridViewHotItemLlick iGridViewItemLlick,int ivWidth,int ivHeight) {
        this.context = context;
        this.sopActivitytBeanList = sopActivitytBeanList;
        this.iGridViewItemLlick = iGridViewItemLlick;
        this.ivWidth = ivWidth;
        this.ivHeight = ivHeight;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, the same as an empty one.
        if (sopActivitytBeanList!=null) {
            return sopActivitytBeanList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_menu_activity, null);
            viewHold = new ViewHold();
            viewHold.iv_icon = convertView.findViewById(R.id.item_album);
            viewHold.ll_goto = convertView.findViewById(R.id.ll_goto);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        //动态高度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ivWidth, ivHeight);
        viewHold.iv_icon.setLayoutParams(lp);
        String imageUrl = sopActivitytBeanList.get(position).getActivityImg();
        // With a null or empty URL no load starts, and the view shows the placeholder.
        if (!StringUtils.isEmpty(imageUrl)) {
            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(viewHold.iv_icon);
        } else {
            // Clearing cancels any load left over from the row this view showed before, so a late
            // image from that row cannot replace the default icon.
            Glide.with(context.getApplicationContext()).clear(viewHold.iv_icon);
            viewHold.iv_icon.setImageResource(R.mipmap.default_icon_new_220);
        }
        // The listener is replaced on every bind so a recycled row reports its current position,
        // not the one it was first built for; with no callback set, taps do nothing.
        viewHold.ll_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGridViewItemLlick != null) {
                    iGridViewItemLlick.onItemHotClick(position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHold {
        private OvalImageView iv_icon;//圆角图片
        private LinearLayout ll_goto;
    }
}
