package com.seldenix.space.zh3721.propertycollage.interfaces;

/** Click on a child row of a list item. */
public interface IChildItemClickCallBack {
    void childClick(int position);
}
