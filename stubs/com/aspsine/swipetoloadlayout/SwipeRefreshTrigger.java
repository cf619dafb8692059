// Stands in for SwipeToLoadLayout's SwipeRefreshTrigger (com.aspsine.swipetoloadlayout, not served by any registry).
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
