// Stands in for yanzhenjie's SwipeMenuItemClickListener (recyclerview-swipe; the served 1.1.4 is built on the old support library).
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
