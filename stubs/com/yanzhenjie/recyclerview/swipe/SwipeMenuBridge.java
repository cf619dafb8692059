// Stands in for yanzhenjie's SwipeMenuBridge (recyclerview-swipe; the served 1.1.4 is built on the old support library):
// tells a menu click listener which row and which button were tapped.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final Runnable closer;
    private final int direction, adapterPosition, position;

    SwipeMenuBridge(Runnable closer, int direction, int adapterPosition, int position) {
        this.closer = closer;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public void closeMenu() {
        closer.run();
    }

    public int getDirection() {
        return direction;
    }

    // Position of the row in the app's own adapter (header rows not counted).
    public int getAdapterPosition() {
        return adapterPosition;
    }

    // Index of the tapped button in its menu.
    public int getPosition() {
        return position;
    }
}
