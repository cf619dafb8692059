/*
 * Is the ListView form of the door-number list. getView reuses the convertView through a ViewHold
 * stored as the view's tag, so each row inflates module_item_door_number_show once and later binds
 * only reset the name text. getItem and getItemId both return the position itself rather than a
 * bean, so callers must read the bean from their own list by index. The button callback is stored
 * by the constructor or by setButtonSetOnclick.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.area;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.propertyinfo.DoorNumberBean;

import java.util.List;

//门牌号列表展示适配器
public class DoorNumberLvAdapter extends BaseAdapter {

    private Context context;//上下文
    private List<DoorNumberBean> doorNumberBeanList;//加载的门牌号的集合信息
    private ButtonInterface buttonInterface = null;

    public DoorNumberLvAdapter(Context context, List<DoorNumberBean> houseList
            , DoorNumberLvAdapter.ButtonInterface buttonInterface) {
        this.context = context;
        this.buttonInterface = buttonInterface;
        this.doorNumberBeanList = houseList;
    }

    @Override
    public int getCount() {
        return doorNumberBeanList.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHold viewHold;
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon_new)
                .error(R.mipmap.default_icon_new)
                .priority(Priority.HIGH)
                .fitCenter();

        // A null view means there is no recycled row, so the row is inflated, the TextView is
        // looked up once and the holder is stored as the tag; otherwise the tag already holds the
        // holder from that first inflation.
        if (view == null) {
            view = View.inflate(context, R.layout.module_item_door_number_show, null);
            viewHold = new ViewHold();
            viewHold.tv_door_number = (TextView) view.findViewById(R.id.tv_door_number);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        final DoorNumberBean doorNumberBean = doorNumberBeanList.get(position);
        // Unlike the RecyclerView adapters, this sets the name as it is, with no empty check; a
        // null name leaves the TextView empty.
        viewHold.tv_door_number.setText(doorNumberBean.getName());

        return view;
    }

    private static class ViewHold {
        private TextView tv_door_number;
    }

    /**
     * Replaces whatever callback the constructor stored; passing null clears it.
     */
    public void setButtonSetOnclick(DoorNumberLvAdapter.ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void doorNumberItemClick();
    }
}
