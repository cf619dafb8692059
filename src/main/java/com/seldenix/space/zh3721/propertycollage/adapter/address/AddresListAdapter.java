/*
 * Shows a list of receiving addresses in a RecyclerView, one module_item_addres row per
 * ReceivingAddresNewBean. Each bind fills the name, phone and contact address from the bean at
 * that position and shows or hides the default badge according to getIsDefault. Taps on the edit
 * text and on the left area go to the IAddressEditListener given to the constructor, along with
 * the position bound to that row. The list is held by reference, so the caller owns it and
 * getItemCount follows its current size.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.address;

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
import com.seldenix.space.zh3721.propertycollage.bean.address.ReceivingAddresNewBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AddresListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ReceivingAddresNewBean> receivingAddresNewBeanList;
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new)
            .error(R.mipmap.default_icon_new)
            .priority(Priority.HIGH);
    IAddressEditListener iAddressEditListener = null;

    /**
     * The listener may be null, in which case taps are ignored because each click handler checks
     * it first. The list must not be null, since binding and getItemCount read it directly.
     */
    public AddresListAdapter(Context context, List<ReceivingAddresNewBean> receivingAddresNewBeanList, IAddressEditListener iAddressEditListener) {
        this.context = context;
        this.receivingAddresNewBeanList = receivingAddresNewBeanList;
        this.iAddressEditListener = iAddressEditListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted; inflating against the
        // parent without attaching lets the RecyclerView add the view itself.
        return new HomeGoodViewHolder(LayoutInflater.from(context).inflate(R.layout.module_item_addres, parent, false), true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomeGoodViewHolder mHolder = (HomeGoodViewHolder) holder;
        String name = receivingAddresNewBeanList.get(position).getContactName();
        // Null or empty values are written as an empty string so that a recycled row never keeps
        // the previous item's text.
        if (!StringUtils.isEmpty(name)) {
            mHolder.tvName.setText(name);
        } else {
            mHolder.tvName.setText("");
        }

        String phone = "";
        phone = receivingAddresNewBeanList.get(position).getContactCellPhone();
        if (!StringUtils.isEmpty(phone)) {
            mHolder.tvPhone.setText(phone);
        } else {
            mHolder.tvPhone.setText("");
        }

        String addr = receivingAddresNewBeanList.get(position).getContactAddress();
        int isDefault = receivingAddresNewBeanList.get(position).getIsDefault();
        // Only 0 and 1 are handled. With 1, the address gets leading spaces and tv_default is
        // shown; with 0, the bare address is shown and the badge is hidden with INVISIBLE, which
        // keeps its space. For any other value neither view is touched, so a recycled row keeps
        // what an earlier bind set.
        if (isDefault == 1) {
            if (!StringUtils.isEmpty(addr)) {
                mHolder.tvAddress.setText("           " + addr);
            } else {
                mHolder.tvAddress.setText("           ");
            }
            mHolder.tv_default.setVisibility(View.VISIBLE);
        } else if (isDefault == 0) {
            if (!StringUtils.isEmpty(addr)) {
                mHolder.tvAddress.setText(addr);
            } else {
                mHolder.tvAddress.setText("");
            }
            mHolder.tv_default.setVisibility(View.INVISIBLE);
        }

        // Listeners are reassigned on every bind and report the position captured at that bind,
        // not one looked up at click time.
        mHolder.tv_item_receiving_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddressEditListener != null) {
                    iAddressEditListener.onEditItem(position);
                }
            }
        });

        mHolder.ll_lv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddressEditListener != null) {
                    iAddressEditListener.leftOnClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return receivingAddresNewBeanList.size();
    }

    /**
     * Callbacks for row taps, each given the adapter position of the tapped row.
     */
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

    public static class HomeGoodViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_receiving_address_edit, tvName, tvPhone, tvAddress, tv_default;
        private LinearLayout ll_lv_left;

        /**
         * Looks up the row's views once so that each later bind reuses them instead of calling
         * findViewById again.
         */
        public HomeGoodViewHolder(View itemView, boolean isItem) {
            super(itemView);
            tv_item_receiving_address_edit = (TextView) itemView.findViewById(R.id.tv_item_receiving_address_edit);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_receiving_address_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_item_receiving_address_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_item_receiving_address_addr);
            ll_lv_left = (LinearLayout) itemView.findViewById(R.id.ll_lv_left);
            tv_default = (TextView) itemView.findViewById(R.id.tv_default);
        }

    }
}
