/*
 * Holds a RecyclerView row whose whole item view is an ImageView; any other root view type throws
 * ClassCastException.
 */
package com.seldenix.space.zh3721.propertycollage.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View itemView) {
        super(itemView);
        this.imageView = (ImageView) itemView;
    }
}
