/*
 * Backs an Android list of courier companies, where each row shows a company name and a checkbox.
 * Selection flags live on the beans themselves. The adapter keeps the caller's list by reference,
 * so the caller's list sees every change. Tapping a row's check area or its name calls checkState,
 * which flips that bean and, when it becomes checked, unchecks all the others. It then asks the
 * list to redraw. getCheckReasion later scans the same list to report the chosen company.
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
import com.seldenix.space.zh3721.propertycollage.bean.CourierServicesCompanyBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CourierServicesCompanyAdapter extends BaseAdapter {

    private Context context;
    private List<CourierServicesCompanyBean> mAdvInfoBeanList;

    public CourierServicesCompanyAdapter(Context context, List<CourierServicesCompanyBean> mAdvInfoBeanList) {
        this.context = context;
        this.mAdvInfoBeanList = mAdvInfoBeanList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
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
        // The list is non-null here, because getView only runs for positions below the count
        // returned above.
        CourierServicesCompanyBean mObj = mAdvInfoBeanList.get(position);
        ViewHold viewHold = null;
        // A view is inflated only when the framework hands in no recycled one. The holder is kept
        // in the view's tag, so reused rows skip the findViewById lookups.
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
        final String showName = mObj.getExpressName();
        // StringUtils.isEmpty is true for null and "". The text is still cleared in that case so a
        // recycled row does not keep the previous company's name.
        if (!StringUtils.isEmpty(showName)) {
            viewHold.tv_show_name.setText(showName);
        } else {
            viewHold.tv_show_name.setText("");
        }
        // The checkbox is set in both branches because a recycled view keeps whatever state its
        // last item left.
        if (mObj.isCheck()) {
            viewHold.cb_box.setChecked(true);
        } else {
            viewHold.cb_box.setChecked(false);
        }
        // Listeners are rebound on every call because a reused view may now stand for a different
        // position. Both the check area and the name toggle the same item.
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
        // Example: with items A, B and C where B is checked, tapping C checks C and unchecks A and
        // B. Tapping C again only unchecks C, so no item is selected.
        CourierServicesCompanyBean cb = mAdvInfoBeanList.get(position);
        if (cb.isCheck()) {
            cb.setCheck(false);
        } else {
            cb.setCheck(true);
            //循环遍历当前集合中其他数据，将其他条目状态全部设置为未选中
            for (int i = 0; i < mAdvInfoBeanList.size(); i++) {
                if (i != position) {
                    CourierServicesCompanyBean item = mAdvInfoBeanList.get(i);
                    item.setCheck(false);
                    // The bean already in the list was changed in place. This set stores the same
                    // object back.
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
     * 获取选中的快递公司
     */
    public CourierServicesCompanyBean getCheckReasion() {
        // Stays null when the list is null, empty, or has nothing checked. The loop does not stop
        // early, so if several items arrive already flagged, the last one in list order is
        // returned.
        CourierServicesCompanyBean checkedBean = null;
        if (mAdvInfoBeanList != null && mAdvInfoBeanList.size() > 0) {
            for (int i = 0; i < mAdvInfoBeanList.size(); i++) {
                CourierServicesCompanyBean item = mAdvInfoBeanList.get(i);
                if (item != null && item.isCheck()) {
                    checkedBean = item;
                }
            }
        }
        return checkedBean;
    }

    /**
     * Caches the three row views found at inflation for reuse by later getView calls.
     */
    private static class ViewHold {
        private TextView tv_show_name;
        private RelativeLayout rl_check;
        private CheckBox cb_box;
    }


}
