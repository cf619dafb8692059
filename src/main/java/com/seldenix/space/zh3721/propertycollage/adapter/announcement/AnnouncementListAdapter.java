/*
 * Binds announcements to RecyclerView rows built from module_item_announcement_list. Each bind
 * sets the title, creation date and content from the AnnouncementBean at that position, and shows
 * a dot image unless getIsRead is 1. Tapping a row calls gotoDetailed on the IAnnouncementCallBack
 * with that position. The callback comes from the constructor and can be replaced later through
 * iHomeGoodCallBack.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.announcement;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.announcement.AnnouncementBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AnnouncementListAdapter extends RecyclerView.Adapter<AnnouncementListAdapter.HomeGoodViewHolder> {

    private Context context;
    private Activity activitys;
    private int width = 0;
    private List<AnnouncementBean> homeGoodBeanList;
    private IAnnouncementCallBack iHomeGoodCallBack = null;

    /**
     * activitys must not be null, because its display is queried for the screen width in pixels
     * before any field is set.
     */
    public AnnouncementListAdapter(Context context, List<AnnouncementBean> homeGoodBeanList, Activity activitys, IAnnouncementCallBack homeGoodCallBack) {
        DisplayMetrics metrics = new DisplayMetrics();
        activitys.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        this.context = context;
        this.activitys = activitys;
        this.homeGoodBeanList = homeGoodBeanList;
        this.iHomeGoodCallBack = homeGoodCallBack;
    }


    @Override
    public HomeGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeGoodViewHolder(LayoutInflater.from(context).inflate(R.layout.module_item_announcement_list, parent, false), true);
    }

    @Override
    public void onBindViewHolder(HomeGoodViewHolder holder, final int position) {
        // The click handler is set on every bind and carries the position captured here. With no
        // callback, a tap does nothing.
        holder.ll_ann_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iHomeGoodCallBack != null) {
                    iHomeGoodCallBack.gotoDetailed(position);
                }

            }
        });
        AnnouncementBean annBean = homeGoodBeanList.get(position);
        String noticeTitle = annBean.getNoticeTitle();
        // Null or empty fields become an empty string so that a reused row does not show the
        // previous announcement's text.
        if (!StringUtils.isEmpty(noticeTitle)) {
            holder.tv_title.setText(noticeTitle);
        } else {
            holder.tv_title.setText("");
        }


        String createDate = annBean.getCreateDate();
        if (!StringUtils.isEmpty(createDate)) {
            holder.tv_time.setText(createDate);
        } else {
            holder.tv_time.setText("");
        }

        String noticeContent = annBean.getNoticeContent();
        if (!StringUtils.isEmpty(noticeContent)) {
            holder.tv_msg.setText(noticeContent);
        } else {
            holder.tv_msg.setText("");
        }
        int isRead = annBean.getIsRead();
        // Only a value of 1 counts as read and hides the dot with INVISIBLE; 0 or any other value
        // shows it.
        if (isRead == 1) {
            holder.iv_round.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_round.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return homeGoodBeanList.size();
    }

    /**
     * Caches the row's views once per holder so that binds avoid repeated findViewById calls.
     */
    public static class HomeGoodViewHolder extends RecyclerView.ViewHolder {
        private  LinearLayout ll_ann_root;
        private TextView tv_time, tv_title, tv_msg;
        private ImageView iv_round;

        public HomeGoodViewHolder(View itemView, boolean isItem) {
            super(itemView);
            ll_ann_root= (LinearLayout) itemView.findViewById(R.id.ll_ann_root);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
            iv_round = (ImageView) itemView.findViewById(R.id.iv_round);
        }

    }

    /**
     * Swaps the click callback; passing null turns row taps into no-ops.
     */
    public void iHomeGoodCallBack(IAnnouncementCallBack iAnnouncementCallBack) {
        this.iHomeGoodCallBack = iAnnouncementCallBack;
    }

    public interface IAnnouncementCallBack {
        void gotoDetailed(int position);
    }


}
