/*
 * Binds repair records into RecyclerView rows showing the requester, phone, time, address, repair
 * type and note. Each missing field is written as an empty string rather than left alone, so a
 * recycled row never keeps another record's text. A tap on a row's root layout is passed, by
 * position, to the optional listener given to the constructor.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.convenienrepair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.repaired.RepiaredLIstBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Description:便捷维修列表adapter
 */

public class ConvenienceRepairListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RepiaredLIstBean> receivingAddresNewBeanList;
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new)
            .error(R.mipmap.default_icon_new)
            .priority(Priority.HIGH);

    /**
     * The listener may be null; taps are then ignored.
     */
    public ConvenienceRepairListAdapter(Context context, List<RepiaredLIstBean> receivingAddresNewBeanList, IConvenieneRepairListener iConvenieneRepairListener) {
        this.context = context;
        this.receivingAddresNewBeanList = receivingAddresNewBeanList;
        this.iConvenieneRepairListener = iConvenieneRepairListener;
    }

    /**
     * 创建ViewHolder对象，当没有可以被复用的convertView的时候会调用此方法
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflated row is attached to the RecyclerView parent only for layout parameters
        // (attachToRoot false), as RecyclerView adds it itself.
        return new HomeGoodViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_convenience_repair
                        , viewGroup, false), true);
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        HomeGoodViewHolder homeGoodViewHolder = (HomeGoodViewHolder) viewHolder;
        RepiaredLIstBean goods = receivingAddresNewBeanList.get(position);
        //报修人和电话

        String userName = goods.getUserName();
        if (StringUtils.isEmpty(userName)) {
            userName = "";
        }
        // Concatenating with "" turns whatever getContactCellPhone returns into text; a null
        // becomes "" rather than the string "null".
        String phone = goods.getContactCellPhone() == null ? "" : "" + goods.getContactCellPhone();
        if (StringUtils.isEmpty(phone)) {
            phone = "";
        }
        // Name and phone are joined by two spaces even when either is empty. For example, a name
        // "A" with no phone shows "A" followed by two spaces.
        homeGoodViewHolder.tv_name.setText(userName + "  " + phone);


        String createDate = goods.getCreateDate();
        if (!StringUtils.isEmpty(createDate)) {
            homeGoodViewHolder.tv_time.setText(createDate);
        } else {
            homeGoodViewHolder.tv_time.setText("");

        }

        String contactAddress = goods.getContactAddress();
        if (!StringUtils.isEmpty(contactAddress)) {
            homeGoodViewHolder.tv_addr.setText(contactAddress);
        } else {
            homeGoodViewHolder.tv_addr.setText("");

        }

        String typeName = goods.getTypeName();
        if (!StringUtils.isEmpty(typeName)) {
            // The label prefix is always written, so a record without a type still shows the label
            // with nothing after it.
            homeGoodViewHolder.tv_type.setText("维修类型：" + typeName);
        } else {
            homeGoodViewHolder.tv_type.setText("维修类型：");

        }

        String note = goods.getNote();
        if (!StringUtils.isEmpty(note)) {
            homeGoodViewHolder.tv_reason.setText(note);
        } else {
            homeGoodViewHolder.tv_reason.setText("");
        }


        ((HomeGoodViewHolder) viewHolder).ll_convenience_repair_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iConvenieneRepairListener != null) {
                    iConvenieneRepairListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * Looks up every row view once, when the holder is created, so binding does no view searches.
     */
    public static class HomeGoodViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_addr;
        private TextView tv_type;
        private LinearLayout ll_convenience_repair_root;
        private TextView tv_reason;

        public HomeGoodViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            ll_convenience_repair_root = itemView.findViewById(R.id.ll_convenience_repair_root);
            tv_reason = itemView.findViewById(R.id.tv_reason);

        }
    }

    @Override
    public int getItemCount() {
        return receivingAddresNewBeanList.size();
    }


    /**
     * description：事件回调监听
     */

    private IConvenieneRepairListener iConvenieneRepairListener = null;


    /**
     * Receives the adapter position of the tapped row; the caller looks the record up in its own
     * list.
     */
    public static interface IConvenieneRepairListener {

        public void onItemClick(int position);


    }


}
