/*
 * Shows each return-order item's image as a square thumbnail in an AdapterView, loaded by URL with
 * Glide. getView reuses a recycled cell and its tagged holder, resizes the image view to ivWidth
 * by ivWidth, then either loads the URL with the shared request options or clears the view and
 * shows the default icon.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderReturnBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderReturnImgListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * One options object is shared by every load: center crop, the default icon as placeholder and
	 * error image, and high priority.
	 */
	RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.default_icon_new).placeholder(R.mipmap.default_icon_new).priority(Priority.HIGH);
	private List<OrderReturnBean.ReturnOrderItemListBean> mAdvInfoBeanList;
	/**
	 * Side length in pixels, used for both the width and the height of every thumbnail.
	 */
	private int ivWidth;
	public OrderReturnImgListAdapter(Context context, List<OrderReturnBean.ReturnOrderItemListBean> mAdvInfoBeanList, int ivWidth) {
		this.context = context;
		this.mAdvInfoBeanList = mAdvInfoBeanList;
		this.ivWidth = ivWidth;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the view asks for no rows.
		if (mAdvInfoBeanList != null) {
			return mAdvInfoBeanList.size();
		}
		return 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold vh;
		// New cells are inflated once and get a holder tag, so recycled cells skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.module_item_order_img_list, null);
			vh = new ViewHold();
			vh.iv_icon = (ImageView) convertView.findViewById(R.id.item_album);
			convertView.setTag(vh);
		} else {
			vh = (ViewHold) convertView.getTag();
		}
		// The size is reapplied on every bind, so new and recycled cells are always square; for
		// example, ivWidth 216 gives a 216 by 216 image.
		ViewGroup.LayoutParams layoutParams =  vh.iv_icon.getLayoutParams();
		layoutParams.width = ivWidth;
		layoutParams.height = ivWidth;
		vh.iv_icon.setLayoutParams(layoutParams);
		String img = mAdvInfoBeanList.get(position).getImageUrl();
		// Null or empty URLs skip loading; any pending request is cleared and the default image is shown.
		if (!StringUtils.isEmpty(img)){
			Glide.with(context.getApplicationContext())
					.load(img)
					.apply(options)
					.into(vh.iv_icon);
		} else {
			// Without the clear, a slow load started for this view's previous row could finish
			// later and replace the default icon.
			Glide.with(context.getApplicationContext()).clear(vh.iv_icon);
			vh.iv_icon.setImageResource(R.mipmap.default_icon_new);
		}
		return convertView;
	}

	/**
	 * Caches the image view looked up from R.id.item_album.
	 */
	private static class ViewHold {
		private ImageView iv_icon;
	}

}
