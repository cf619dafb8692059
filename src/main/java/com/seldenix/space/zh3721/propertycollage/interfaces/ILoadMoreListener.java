package com.seldenix.space.zh3721.propertycollage.interfaces;

/** Asks the owner of a list to load its next page. */
public interface ILoadMoreListener {
    void loadMoreData();
}
