// Stands in for yanzhenjie's SwipeMenu (recyclerview-swipe; the served 1.1.4 is built on the old support library):
// the items of one side's menu, filled by a SwipeMenuCreator.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
