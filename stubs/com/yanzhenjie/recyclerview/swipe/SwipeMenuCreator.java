// Stands in for yanzhenjie's SwipeMenuCreator (recyclerview-swipe; the served 1.1.4 is built on the old support library).
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position);
}
