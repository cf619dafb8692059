/*
 * Holds one community notice with its id, title, body, creation date and read flag, as fields with
 * plain getters and setters.
 */
package com.seldenix.space.zh3721.propertycollage.bean.announcement;

/** 社区公告 */
public class AnnouncementBean {
    private String id;
    private String noticeTitle;
    private String noticeContent;
    /**
     * Kept as the raw string received, with no parsing or format check here.
     */
    private String createDate;
    /**
     * An int flag that defaults to 0 when never set, and nothing here limits its values.
     */
    private int isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
