/*
 * Backs an Android list of order-cancellation reasons, each row showing the reason text and a
 * checkbox. The checked state is kept on each bean in the list the caller passed in. Because that
 * list is kept by reference, the caller sees the same flags. Clicking a row's check area or its
 * text goes through checkState, which toggles the item and clears the others when it becomes
 * checked. The list is then refreshed. getCheckReasion reads the flags to return the chosen
 * reason.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order.operate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.operate.ReasonInfoBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderCancleReasionAdapter extends BaseAdapter {

    private Context context;
    private List<ReasonInfoBean> mAdvInfoBeanList;

    public OrderCancleReasionAdapter(Context context, List<ReasonInfoBean> mAdvInfoBeanList) {
        this.context = context;
        this.mAdvInfoBeanList = mAdvInfoBeanList;
    }

    @Override
    public int getCount() {
        // Returns zero for a null list so the adapter can be built before any reasons are loaded.
        if (mAdvInfoBeanList == null) {
            return 0;
        }
        return mAdvInfoBeanList.size();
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
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        // Safe to index without a null check only because the count is zero whenever the list is
        // null.
        ReasonInfoBean mObj = mAdvInfoBeanList.get(position);
        ViewHold viewHold = null;
        // The row layout is inflated once per recycled view. The ViewHold stored with setTag
        // avoids repeated lookups when the view is reused.
        if (converView == null) {
            converView = View.inflate(context, R.layout.module_item_show_order_info, null);
            viewHold = new ViewHold();
            viewHold.tv_show_name = converView.findViewById(R.id.tv_show_name);
            viewHold.rl_check = converView.findViewById(R.id.rl_check);
            viewHold.cb_box = converView.findViewById(R.id.cb_box);
            converView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) converView.getTag();
        }
        final String showName= mObj.getText();
        // A null or empty reason text still writes "" so a reused row cannot show stale text.
        if(!StringUtils.isEmpty(showName)){
            viewHold.tv_show_name.setText(showName);
        }else{
            viewHold.tv_show_name.setText("");
        }
        // Both states are written explicitly since a recycled checkbox keeps its previous value.
        if(mObj.isCheck()){
            viewHold.cb_box.setChecked(true);
        }else{
            viewHold.cb_box.setChecked(false);
        }
        // Rebound on each bind so the captured position matches the item this view now shows.
        viewHold.rl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkState(position);
            }
        });
        viewHold.tv_show_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkState(position);
            }
        });
        return converView;
    }


    /**
     * 选择状态改变，更新集合
     *
     * @param position 位置
     */
    private void checkState(int position) {
        // Example: reasons R0, R1, R2 with R0 checked. Tapping R2 sets R2 checked and R0 and R1
        // unchecked. Tapping R2 once more leaves all three unchecked.
        ReasonInfoBean cb = mAdvInfoBeanList.get(position);
        if (cb.isCheck()) {
            cb.setCheck(false);
        } else {
            cb.setCheck(true);
            //循环遍历当前集合中其他数据，将其他条目状态全部设置为未选中
            for (int i = 0; i < mAdvInfoBeanList.size(); i++) {
                if (i != position) {
                    ReasonInfoBean item = mAdvInfoBeanList.get(i);
                    item.setCheck(false);
                    // Writes back the same bean that was just modified. The list contents do not
                    // change identity.
                    mAdvInfoBeanList.set(i, item);
                }
            }
        }
        //更新当前适配器数据集合中的数据
        mAdvInfoBeanList.set(position, cb);
        //更新适配器
        notifyDataSetChanged();
    }

    /**
     * 获取选中的订单原因
     */
    public ReasonInfoBean getCheckReasion() {
        // Null means no reason is selected, including when the list is null or empty. Without a
        // break, the last checked item wins if more than one is flagged.
        ReasonInfoBean mObj = null;
        if (mAdvInfoBeanList != null && mAdvInfoBeanList.size() > 0) {
            for (int i = 0; i < mAdvInfoBeanList.size(); i++) {
                ReasonInfoBean reasonInfoBeanItem = mAdvInfoBeanList.get(i);
                if (reasonInfoBeanItem != null && reasonInfoBeanItem.isCheck()) {
                    mObj = reasonInfoBeanItem;
                }
            }
        }
        return mObj;
    }

    /**
     * Holds the views found in a row's layout so getView can reach them through the tag.
     */
    private static class ViewHold {
        private TextView tv_show_name;
        private RelativeLayout rl_check;
        private CheckBox cb_box;
    }


}
