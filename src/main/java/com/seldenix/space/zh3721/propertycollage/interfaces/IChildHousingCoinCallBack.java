package com.seldenix.space.zh3721.propertycollage.interfaces;

/** Callbacks from the housing-coin detail list and its child rows. */
public interface IChildHousingCoinCallBack {
    void buttonClickBack(int position, int id, String handleId, int type, int orderType);

    void onItemSelectTimeClick(int position);
}
