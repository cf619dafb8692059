/*
 * Shows receiving addresses in a ListView through a BaseAdapter, recycling row views with a
 * ViewHold stored as the view's tag. getView inflates or reuses a module_item_addres row, fills
 * the name, phone and address from the bean at that position, and toggles the default badge. Edit
 * and left-area taps go to the IAddressEditListener, which the constructor takes from the Context,
 * so the hosting Context must implement that interface. When the parent is a MyListView in its
 * measure pass, rows come back without data.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.address.ReceivingAddresNewBean;
import com.seldenix.space.zh3721.propertycollage.widget.MyListView;

import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class ReceiverAddressNewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ReceivingAddresNewBean> mReceivingAddresBeanList;
    int selection = -1;
    IAddressEditListener mIAddressEditListener = null;

    /**
     * The cast throws ClassCastException if context does not implement IAddressEditListener. The
     * same object serves as both the inflation context and the receiver of clicks.
     */
    public ReceiverAddressNewAdapter(Context context, ArrayList<ReceivingAddresNewBean> receivingAddresBeanList) {
        this.context = context;
        this.mReceivingAddresBeanList = receivingAddresBeanList;
        mIAddressEditListener = (IAddressEditListener) context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        if (mReceivingAddresBeanList != null) {
            return mReceivingAddresBeanList.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers that need the address must
        // index the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's views so that a recycled convertView skips the findViewById lookups.
     */
    private static class ViewHold {
        private TextView tv_item_receiving_address_edit, tvName, tvPhone, tvAddress, tv_default;
        private LinearLayout ll_lv_left;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // A fresh row is inflated without a parent and tagged with its new ViewHold. A recycled
        // row gets its ViewHold back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.module_item_addres, null);
            viewHold = new ViewHold();
            viewHold.tv_item_receiving_address_edit = convertView.findViewById(R.id.tv_item_receiving_address_edit);
            viewHold.tvName = convertView.findViewById(R.id.tv_item_receiving_address_name);
            viewHold.tvPhone = convertView.findViewById(R.id.tv_item_receiving_address_phone);
            viewHold.tvAddress = convertView.findViewById(R.id.tv_item_receiving_address_addr);
            viewHold.ll_lv_left = convertView.findViewById(R.id.ll_lv_left);
            viewHold.tv_default = convertView.findViewById(R.id.tv_default);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // While MyListView reports isMeasure(), the row is returned unbound, so neither text nor
        // click listeners are set during that pass.
        if (parent instanceof MyListView && ((MyListView) parent).isMeasure()) {
            return convertView;
        }
        String name = mReceivingAddresBeanList.get(position).getContactName();
        if (!StringUtils.isEmpty(name)) {
            viewHold.tvName.setText(name);
        } else {
            viewHold.tvName.setText("");
        }
        String phone = "";
        // Objects.toString maps a null phone to an empty string, so phone is never null when the
        // emptiness check runs.
        phone += Objects.toString(mReceivingAddresBeanList.get(position).getContactCellPhone(), "");
        if (!StringUtils.isEmpty(phone)) {
            viewHold.tvPhone.setText(phone);
        } else {
            viewHold.tvPhone.setText("");
        }
        // The address shown here comes from getAddress, not getContactAddress.
        String addr = mReceivingAddresBeanList.get(position).getAddress();
        int isDefault = mReceivingAddresBeanList.get(position).getIsDefault();
        // Values other than 0 and 1 leave both the address text and the badge as a previous bind
        // set them. With 0 the badge is hidden with INVISIBLE, which keeps its space in the
        // layout.
        if (isDefault == 1) {
            if (!StringUtils.isEmpty(addr)) {
                viewHold.tvAddress.setText("           " + addr);
            } else {
                viewHold.tvAddress.setText("           ");
            }
            viewHold.tv_default.setVisibility(View.VISIBLE);
        } else if (isDefault == 0) {
            if (!StringUtils.isEmpty(addr)) {
                viewHold.tvAddress.setText(addr);
            } else {
                viewHold.tvAddress.setText("");
            }
            viewHold.tv_default.setVisibility(View.INVISIBLE);
        }

        // New listeners are attached on every getView call, and each holds the position of that
        // call.
        viewHold.tv_item_receiving_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIAddressEditListener != null) {
                    mIAddressEditListener.onEditItem(position);
                }
            }
        });

        viewHold.ll_lv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIAddressEditListener != null) {
                    mIAddressEditListener.leftOnClick(position);
                }
            }
        });

        return convertView;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public interface IAddressEditListener {
        void onEditItem(int position);

        /**
         * 左侧点击
         *
         * @param position
         */
        void leftOnClick(int position);

        void onDeleteItem(int position);
    }
}
