/*
 * Displays FloorNumberBean names in a RecyclerView, using module_item_door_number_show as the row
 * layout and reporting taps through IFloorNumberCallBack.floorNumberSelect. The constructor keeps
 * the caller's list, and count and bind read from it directly, so edits made there show up only
 * after the caller notifies the adapter. Each row's tv_door_number TextView holds the floor name
 * and also receives the click.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.FloorNumberBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FloorNumberAdapter extends RecyclerView.Adapter {

    public interface IFloorNumberCallBack {
        void floorNumberSelect(int position);
    }

    /**
     * Null is accepted; with no callback, taps do nothing.
     */
    private IFloorNumberCallBack iFloorNumberCallBack = null;


    private Context context;//上下文
    private List<FloorNumberBean> doorNumberBeanList;//加载的楼层号的集合信息


    public FloorNumberAdapter(Context context, List<FloorNumberBean> houseList
            , IFloorNumberCallBack iFloorNumberCallBack) {
        this.context = context;
        this.doorNumberBeanList = houseList;
        this.iFloorNumberCallBack = iFloorNumberCallBack;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载view布局
        View view = LayoutInflater.from(context)
                .inflate(R.layout.module_item_door_number_show, parent, false);
        HomeGoodViewHolder homeGoodViewHolder = new HomeGoodViewHolder(view, true);

        return homeGoodViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast depends on onCreateViewHolder creating a HomeGoodViewHolder for every view
        // type.
        HomeGoodViewHolder homeGoodViewHolder = (HomeGoodViewHolder) holder;
        //获取楼层名称
        String door_number = doorNumberBeanList.get(position).getName();
        // Clearing the text on a null or empty name stops a recycled holder from showing an
        // earlier floor.
        if (!StringUtils.isEmpty(door_number)) {
            homeGoodViewHolder.tv_door_number.setText(door_number);
        } else {
            homeGoodViewHolder.tv_door_number.setText("");
        }

        //使用匿名内部类点击
        homeGoodViewHolder.tv_door_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position, for example 2 for the third floor row, which the
                // caller uses as an index into the same list.
                if (iFloorNumberCallBack != null) {
                    iFloorNumberCallBack.floorNumberSelect(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called directly.
        return doorNumberBeanList.size();
    }


    public static class HomeGoodViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_door_number;

        public HomeGoodViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_door_number = (TextView) itemView.findViewById(R.id.tv_door_number);
        }
    }

}
