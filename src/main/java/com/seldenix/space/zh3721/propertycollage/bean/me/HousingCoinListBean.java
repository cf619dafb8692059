package com.seldenix.space.zh3721.propertycollage.bean.me;

/** 物业币明细列表项（AccountDetailsActivity 只声明了列表，未读写属性） */
public class HousingCoinListBean {
}
