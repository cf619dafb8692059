package com.seldenix.space.zh3721.propertycollage.bean.me;

public class NoReadNumBean {


    /**
     * noticeTypeNoReadNum1 : 22
     * noticeTypeNoReadNum2 : 0
     * noticeTypeNoReadNum3 : 0
     * noticeTypeNoReadNum4 : 0
     */

    private int noticeTypeNoReadNum1;
    private int noticeTypeNoReadNum2;
    private int noticeTypeNoReadNum3;
    private int noticeTypeNoReadNum4;

    public int getNoticeTypeNoReadNum1() {
        return noticeTypeNoReadNum1;
    }

    public void setNoticeTypeNoReadNum1(int noticeTypeNoReadNum1) {
        this.noticeTypeNoReadNum1 = noticeTypeNoReadNum1;
    }

    public int getNoticeTypeNoReadNum2() {
        return noticeTypeNoReadNum2;
    }

    public void setNoticeTypeNoReadNum2(int noticeTypeNoReadNum2) {
        this.noticeTypeNoReadNum2 = noticeTypeNoReadNum2;
    }

    public int getNoticeTypeNoReadNum3() {
        return noticeTypeNoReadNum3;
    }

    public void setNoticeTypeNoReadNum3(int noticeTypeNoReadNum3) {
        this.noticeTypeNoReadNum3 = noticeTypeNoReadNum3;
    }

    public int getNoticeTypeNoReadNum4() {
        return noticeTypeNoReadNum4;
    }

    public void setNoticeTypeNoReadNum4(int noticeTypeNoReadNum4) {
        this.noticeTypeNoReadNum4 = noticeTypeNoReadNum4;
    }
}
