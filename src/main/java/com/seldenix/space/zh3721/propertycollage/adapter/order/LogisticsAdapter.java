/*
 * Feeds a RecyclerView of logistics entries on top of BaseLoadAdapter. The base adapter calls
 * setItemViewHolder to create rows, onBindItemViewHolder to bind them and LoadingMore to request
 * more data. Load-more requests go to the ILoadMoreListener given to the constructor, and child
 * clicks go through an optional ButtonInterface set by setButtonSetOnclick. addData replaces the
 * held list and refreshes.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.base.BaseLoadAdapter;
import com.seldenix.space.zh3721.propertycollage.bean.order.LogisticsInfoBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.IChildItemClickCallBack;
import com.seldenix.space.zh3721.propertycollage.interfaces.ILoadMoreListener;

import java.util.List;

public class LogisticsAdapter extends BaseLoadAdapter implements IChildItemClickCallBack {

    List<LogisticsInfoBean.ExpressListBean> expresslist;


    private ButtonInterface buttonInterface;

    Context ctx;
    ILoadMoreListener listener;

    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new)
            .error(R.mipmap.default_icon_new)
            .priority(Priority.HIGH)
            .centerInside();

    public LogisticsAdapter(Context ctx, ILoadMoreListener listener, List<LogisticsInfoBean.ExpressListBean> expresslist) {
        super();

        this.ctx = ctx;

        this.expresslist = expresslist;

        this.listener = listener;
    }


    /**
     * 这里很容易出错，不要在RecyclerView里面直接 new了。要通过构造函数返回的XXXViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        return new ReportViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_logistics_info, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ReportViewHolder viewHolder = (ReportViewHolder) holder;
        // Binding only stores the position in the item view's tag, where click handling can read
        // it back.
        viewHolder.itemView.setTag(position);

    }

    /**
     * 加载更多
     */
    @Override
    protected void LoadingMore() {
        // Without a listener a load-more request is ignored.
        if (listener == null) {
            return;
        }
        listener.loadMoreData();

    }

    /**
     * Click callback for a child element; it is forwarded only once a ButtonInterface has been
     * set, with an empty value.
     */
    @Override
    public void childClick(int position) {
        if (buttonInterface != null) {
            buttonInterface.onDetailedOnClick(position, "");
        }
    }

    /**
     * 对外提供操作方法
     */
    public interface ButtonInterface {

        public void onButtonOnClick(int position, String value);

        public void onDetailedOnClick(int position, String value);
    }

    /**
     * 对外提供的接口
     *
     * @param buttonInterface
     */
    public void setButtonSetOnclick(ButtonInterface buttonInterface) {

        this.buttonInterface = buttonInterface;

    }

    /**
     * Replaces the whole list rather than appending, so the caller must pass everything already
     * loaded plus the new page.
     */
    public void addData(List<LogisticsInfoBean.ExpressListBean> expressList) {
        this.expresslist = expressList;
        this.notifyDataSetChanged();
    }

    public List<LogisticsInfoBean.ExpressListBean> getData() {
        return expresslist;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding needs no findViewById
     * calls.
     */
    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_good_pic;
        public TextView tv_status;

        public TextView tv_express;

        public ListView lv_logistics;

        public ReportViewHolder(View view) {
            super(view);
            iv_good_pic = (ImageView) view.findViewById(R.id.iv_good_pic);
            tv_status = (TextView) view.findViewById(R.id.tv_status);

            tv_express = (TextView) view.findViewById(R.id.tv_express);

            lv_logistics = (ListView) view.findViewById(R.id.lv_logistics);
        }
    }
}
