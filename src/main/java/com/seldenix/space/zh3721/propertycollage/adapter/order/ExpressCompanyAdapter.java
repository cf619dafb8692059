/*
 * Lists express companies as single-choice rows with a checkbox. The checked state is kept in each
 * ExpressCompanyBean rather than in the views: getView copies isCheck into the checkbox. Taps on
 * the row container or the name call checkState, which toggles the bean, clears the others when
 * one becomes checked, and refreshes the list. getCheckReasion later scans the beans to return the
 * chosen company.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.ExpressCompanyBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExpressCompanyAdapter extends BaseAdapter {
    private Context context;

    private List<ExpressCompanyBean> mAdvInfoBeanList;

    public ExpressCompanyAdapter(Context context, List<ExpressCompanyBean> mAdvInfoBeanList) {

        this.context = context;

        this.mAdvInfoBeanList = mAdvInfoBeanList;
    }

    @Override
    public int getCount() {
        if (mAdvInfoBeanList == null) {
            return 0;
        }

        return mAdvInfoBeanList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Looked up before the view is prepared; getCount returns 0 for a null list, so this is
        // not reached without data.
        final ExpressCompanyBean expressCompanyBean = mAdvInfoBeanList.get(position);

        ViewHold viewHold;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.module_item_show_order_info, null);

            viewHold = new ViewHold();

            viewHold.tv_show_name = (TextView) convertView.findViewById(R.id.tv_show_name);

            viewHold.rl_check = (RelativeLayout) convertView.findViewById(R.id.rl_check);
            viewHold.cb_box = (CheckBox) convertView.findViewById(R.id.cb_box);
            convertView.setTag(viewHold);

        } else {

            viewHold = (ViewHold) convertView.getTag();
        }

        String expressName = expressCompanyBean.getExpressName();
        if (!StringUtils.isEmpty(expressName)) {
            viewHold.tv_show_name.setText(expressName);
        } else {
            viewHold.tv_show_name.setText("");
        }

        // The checkbox is set from the bean on every bind, so a recycled row never keeps another
        // company's check state.
        if (expressCompanyBean.isCheck()) {
            viewHold.cb_box.setChecked(true);
        } else {
            viewHold.cb_box.setChecked(false);
        }

        // Listeners are set again on each bind so they capture this row's position and not the one
        // the recycled view last showed.
        viewHold.rl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkState(position);
            }
        });

        viewHold.tv_show_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkState(position);
            }
        });

        return convertView;
    }

    /**
     * Tapping a checked row unchecks it, which leaves nothing selected; tapping an unchecked row
     * checks it and unchecks every other row. Example: with row 1 checked, tapping row 2 leaves
     * row 2 true and rows 0 and 1 false.
     */
    private void checkState(int position) {

        ExpressCompanyBean expressCompanyBean = mAdvInfoBeanList.get(position);

        boolean ischeck = expressCompanyBean.isCheck();
        if (ischeck) {
            expressCompanyBean.setCheck(false);
        } else {
            expressCompanyBean.setCheck(true);

            for (int i = 0; i < mAdvInfoBeanList.size(); i++) {
                if (i != position) {
                    ExpressCompanyBean companyBean = mAdvInfoBeanList.get(i);
                    companyBean.setCheck(false);
                    // Writes the same bean object back into its slot.
                    mAdvInfoBeanList.set(i, companyBean);
                }
            }
        }

        mAdvInfoBeanList.set(position, expressCompanyBean);

        // Triggers getView for the visible rows so every checkbox reflects the new states.
        notifyDataSetChanged();
    }

    private static class ViewHold {

        private TextView tv_show_name;

        private RelativeLayout rl_check;
        private CheckBox cb_box;
    }

    /**
     * Returns null when the list is null, empty or has no checked bean; the loop does not stop at
     * a match, so if several were checked the last one would win.
     */
    public ExpressCompanyBean getCheckReasion() {
        ExpressCompanyBean bean = null;
        if (mAdvInfoBeanList != null && mAdvInfoBeanList.size() > 0) {
            for (int i = 0; i < mAdvInfoBeanList.size(); i++) {
                ExpressCompanyBean expressCompanyBean = mAdvInfoBeanList.get(i);
                if (expressCompanyBean != null && expressCompanyBean.isCheck()) {
                    bean = expressCompanyBean;
                }
            }
        }
        return bean;
    }



}
