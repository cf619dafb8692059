/*
 * Lists DoorNumberBean names in a RecyclerView and reports the tapped row through
 * IDoorNumberCallBack. The adapter reads the list it was given at construction on every count and
 * bind, so callers change that list and then notify the adapter. Each row inflates
 * module_item_door_number_show, and the door-number TextView is both the label and the click
 * target.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.propertyinfo.DoorNumberBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DoorNumberAdapter extends RecyclerView.Adapter {

    public interface IDoorNumberCallBack {
        void doorNumberSelect(int position);
    }

    /**
     * May be null; taps are then ignored.
     */
    private IDoorNumberCallBack iDoorNumberCallBack = null;


    private Context context;//上下文
    private List<DoorNumberBean> doorNumberBeanList;//加载的门牌号的集合信息


    public DoorNumberAdapter(Context context, List<DoorNumberBean> houseList
            , IDoorNumberCallBack iDoorNumberCallBack) {
        this.context = context;
        this.doorNumberBeanList = houseList;
        this.iDoorNumberCallBack = iDoorNumberCallBack;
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
        // The cast depends on onCreateViewHolder returning a HomeGoodViewHolder for every view
        // type.
        HomeGoodViewHolder homeGoodViewHolder = (HomeGoodViewHolder) holder;
        //获取门牌号名称
        String door_number = doorNumberBeanList.get(position).getName();
        // Null or empty names are cleared explicitly, so a recycled row does not keep stale text.
        if (!StringUtils.isEmpty(door_number)) {
            homeGoodViewHolder.tv_door_number.setText(door_number);
        } else {
            homeGoodViewHolder.tv_door_number.setText("");
        }

        //使用匿名内部类点击
        homeGoodViewHolder.tv_door_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, for example 0 for the first row, and
                // the caller maps it back into its own list.
                if (iDoorNumberCallBack != null) {
                    iDoorNumberCallBack.doorNumberSelect(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called without a check.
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
