/*
 * Backs a picture grid whose entries are maps holding a "path" that is either a web address or a
 * local file path. An add tile follows the pictures while their number stays below maxImages.
 * Remote paths load by address and the rest load from file. Each picture's delete button removes
 * its entry from the shared list, deletes a local file from disk, then redraws. The add tile has
 * no delete button, and this adapter sets no click handler on it.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.seldenix.space.zh3721.propertycollage.R;

import java.io.File;
import java.util.List;
import java.util.Map;

public class GridViewAddImgesAdpter extends BaseAdapter {
    /**
     * Shared with the caller and edited in place by the delete buttons; getDatas returns this same
     * list.
     */
    private List<Map<String, Object>> datas;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Upper bound on cells; setMaxImages does not redraw, so a change shows only after the next
     * notifyDataSetChanged.
     */
    private int maxImages = 9;
    RequestOptions options = new RequestOptions()
            .priority(Priority.HIGH)
            .centerInside();

    public GridViewAddImgesAdpter(List<Map<String, Object>> datas, Context context) {
        super();
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<Map<String, Object>> getDatas() {
        return datas;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {

        // One extra cell is counted for the add tile. Once that total exceeds maxImages, only the
        // images are shown. With maxImages 9: 3 images give 4 cells, 8 images give 9 cells, and
        // 9 images give 9 cells with no add tile.
        int count = 1;
        // A null list counts as no pictures, leaving just the add tile.
        if (datas != null) {
            count += datas.size();
        }
        if (count > maxImages) {
            return datas.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 刷新
     *
     * @param datas
     */
    public void notifyDataSetChanged(List<Map<String, Object>> datas) {
        // Replaces the list reference before redrawing, so later deletes act on the new list, not
        // the old one.
        this.datas = datas;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.module_item_add_picture, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any position past the last picture is the add tile.
        if (datas != null && position < datas.size()) {
            // Every entry must hold a non-null "path", since toString is called on it.
            String path = datas.get(position).get("path").toString();
            // A path with "http" anywhere in it is treated as remote; every other path is read as
            // a file.
            if (path.contains("http")) {
                Glide.with(context.getApplicationContext())
                        .load(path)
                        .apply(options)
                        .into(holder.ivimage);
                holder.btdel.setVisibility(View.VISIBLE);
                // Captures the bound position; the redraw after removal rebinds every row, so the
                // remaining rows get fresh positions.
                holder.btdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datas.remove(position);
                        GridViewAddImgesAdpter.this.notifyDataSetChanged();
                    }
                });
            } else {
                final File file = new File(path);
                Glide.with(context.getApplicationContext())
                        .load(file)
                        .apply(options)
                        .into(holder.ivimage);
                holder.btdel.setVisibility(View.VISIBLE);
                holder.btdel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removal also deletes the local file itself, not just the grid entry.
                        if (file.exists()) {
                            file.delete();
                        }
                        datas.remove(position);
                        GridViewAddImgesAdpter.this.notifyDataSetChanged();

                    }

                });
            }
        } else {
            Glide.with(context.getApplicationContext())
                    .load(R.mipmap.pic_choose_l)
                    .apply(options)
                    .into(holder.ivimage);
            // The delete button is hidden explicitly because a recycled picture cell may have left
            // it visible.
            holder.btdel.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Looks up the image and delete button once per inflated cell so recycled cells skip
     * findViewById.
     */
    public class ViewHolder {
        public final View root;
        public final ImageView ivimage;
        public final ImageButton btdel;

        public ViewHolder(View root) {
            this.ivimage = (ImageView) root
                    .findViewById(R.id.iv_image);
            this.btdel = (ImageButton) root.findViewById(R.id.bt_del);
            this.root = root;
        }
    }
}
