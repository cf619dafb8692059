/*
 * Callback for a page becoming shown or hidden to the user.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

/**
 * 页面对用户可见与否的变化（分类页在被选中时开始加载）
 */
public interface OnUserVisibleChange {
    void onUserVisibleChange(boolean isVisibleToUser);
}
