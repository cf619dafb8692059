/*
 * Fills a ListView with customer rows for an order, each showing an avatar, a masked phone number
 * and a payment time. getView reuses rows through a ViewHold kept in the row's tag, so the
 * findViewById lookups run only when a row is first inflated. Images load through Glide with one
 * shared RequestOptions. Missing values are written as empty text, so a reused row does not show
 * another customer's data.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.good;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.goods.OrderCustomerBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderCustomerLvAdapter extends BaseAdapter {
    private Context context;
    private List<OrderCustomerBean> orderCustomerBeanList;
    /**
     * Center-crops avatars at high priority and shows the default icon while loading and when
     * loading fails.
     */
    RequestOptions options= new RequestOptions().centerCrop().error(R.mipmap.default_icon_new)
            .placeholder(R.mipmap.default_icon_new).priority(Priority.HIGH);

    public OrderCustomerLvAdapter(Context context, List<OrderCustomerBean> orderCustomerBeanList) {
        this.context = context;
        this.orderCustomerBeanList = orderCustomerBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing.
        if(orderCustomerBeanList != null) {
            return orderCustomerBeanList.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the OrderCustomerBean at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if(convertView == null){
            // Inflated with a null parent, so the layout params declared on the XML root are not
            // applied.
            convertView = View.inflate(context, R.layout.module_item_order_customer, null);
            hold = new ViewHold();
            hold.iv_icon =  convertView.findViewById(R.id.item_album);
            hold.tv_phone =  convertView.findViewById(R.id.tv_phone);
            hold.tv_time =  convertView.findViewById(R.id.tv_time);
            convertView.setTag(hold);
        }else{
            hold = (ViewHold)convertView.getTag();
        }


        OrderCustomerBean orderCustomerBean = orderCustomerBeanList.get(position);
        String imageUrl = orderCustomerBean.getImageUrl();
        if(!StringUtils.isEmpty(imageUrl)) {
            // Using the application context ties the Glide request to the application's lifecycle
            // rather than an Activity's.
            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(hold.iv_icon);
        }else{
            // An empty URL loads the default icon directly, so a reused row does not keep the
            // previous avatar.
            Glide.with(context.getApplicationContext())
                    .load(R.mipmap.default_icon_new)
                    .apply(options)
                    .into(hold.iv_icon);
        }

        String cellPhone = orderCustomerBean.getCellPhone();
        if(!StringUtils.isEmpty(cellPhone)) {
            // Only 11-character numbers are masked, keeping the first 3 and last 4 characters. For
            // example, "13812345678" becomes "138****5678". Other non-empty lengths show empty
            // text here.
            if(cellPhone.length() == 11){
                String phone = cellPhone.substring(0, 3)+"****"+cellPhone.substring(cellPhone.length()-4, cellPhone.length());
                hold.tv_phone.setText(phone);
            }else{
                hold.tv_phone.setText("");
            }
        }else{
            hold.tv_phone.setText("");
        }


        // The pay date is shown as received, with no reformatting.
        String payDate = orderCustomerBean.getPayDate();
        if(!StringUtils.isEmpty(payDate)) {
            hold.tv_time.setText(payDate);
        }else{
            hold.tv_time.setText("");
        }
        return convertView;
    }

    private static class ViewHold{
        private ImageView iv_icon;
        private TextView tv_phone,tv_time;
    }
}
