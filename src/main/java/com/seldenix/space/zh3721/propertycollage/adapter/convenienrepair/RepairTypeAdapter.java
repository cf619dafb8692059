/*
 * Lets the user pick at most one repair type from a list, keeping the choice in each bean's check
 * flag rather than in the adapter. A tap on a row's check area or its name calls checkState, which
 * flips that bean and, when checking it, clears all the others. It then redraws the list so that
 * every checkbox follows the flags. getCheckReasion reads the current choice back by scanning the
 * flags.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.convenienrepair;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.repaired.RepiaredTypeBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 维修类型单选适配器
 */
public class RepairTypeAdapter extends BaseAdapter {
    private Context context;
    private List<RepiaredTypeBean> mAdvInfoBeanList;

    /**
     * 维修类型单选适配器
     *
     * @param context
     */
    public RepairTypeAdapter(Context context, List<RepiaredTypeBean> advInfoBeanList) {
        this.context = context;
        this.mAdvInfoBeanList = advInfoBeanList;
    }

    @Override
    public int getCount() {
        return mAdvInfoBeanList == null ? 0 : mAdvInfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; callers wanting the bean use getCheckReasion
        // or their own list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold holder;
        final RepiaredTypeBean repiaredReasionBean = mAdvInfoBeanList.get(position);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.module_item_show_order_info, null);
            holder = new ViewHold();
            holder.tv_show_name = (TextView) convertView.findViewById(R.id.tv_show_name);
            holder.rl_check = (RelativeLayout) convertView.findViewById(R.id.rl_check);
            holder.cb_box = (CheckBox) convertView.findViewById(R.id.cb_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }

        String name = repiaredReasionBean.getName();

        if (!StringUtils.isEmpty(name)) {
            holder.tv_show_name.setText(name);
        } else {
            holder.tv_show_name.setText("");
        }

        // Both states are set explicitly because a recycled row's CheckBox keeps whatever state it
        // last showed.
        if (repiaredReasionBean.isCheck()) {
            holder.cb_box.setChecked(true);
        } else {
            holder.cb_box.setChecked(false);
        }

        // The check area and the name share the same toggle, so a tap on either selects the row.
        holder.rl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkState(position);
            }
        });
        holder.tv_show_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkState(position);
            }
        });

        return convertView;
    }

    /**
     * Example: with types A, B, C and B checked, tapping C checks C and clears A and B. Tapping C
     * again unchecks it and leaves nothing selected.
     */
    private void checkState(int position) {
        RepiaredTypeBean repiaredTpeBean = mAdvInfoBeanList.get(position);
        if (repiaredTpeBean.isCheck()) {
            repiaredTpeBean.setCheck(false);
        } else {
            repiaredTpeBean.setCheck(true);
            for (int i = 0; i < mAdvInfoBeanList.size(); i++) {
                if (i != position) {
                    RepiaredTypeBean repiaredReasionBean = mAdvInfoBeanList.get(i);
                    repiaredReasionBean.setCheck(false);
                    // Writes the same bean back into its slot; the flag change itself is made on
                    // the bean.
                    mAdvInfoBeanList.set(i, repiaredReasionBean);
                }
            }
        }
        mAdvInfoBeanList.set(position, repiaredTpeBean);
        // Redraws every row, since checking one item can clear another row's checkbox.
        this.notifyDataSetChanged();

    }

    /**
     * Returns null when the list is null, empty or has nothing checked. If several flags were
     * already set in the data, the last checked bean in list order wins.
     */
    public RepiaredTypeBean getCheckReasion() {
        RepiaredTypeBean repiaredReasionBean = null;
        if (mAdvInfoBeanList != null && mAdvInfoBeanList.size() > 0) {

            for (int i = 0; i < mAdvInfoBeanList.size(); i++) {

                RepiaredTypeBean info = mAdvInfoBeanList.get(i);
                if (info != null && info.isCheck()) {
                    repiaredReasionBean = info;
                }
            }
        }
        return repiaredReasionBean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHold {

        private TextView tv_show_name;
        private RelativeLayout rl_check;
        private CheckBox cb_box;

    }
}
