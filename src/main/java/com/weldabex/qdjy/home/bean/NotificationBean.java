package com.weldabex.qdjy.home.bean;

/**
 * 消息列表JavaBean: one row of "data" in v1/notify/GetDetailsById.
 * Field names equal the JSON keys, capitals included (as in the app's other beans).
 */
public class NotificationBean {

    /**
     * Id : 3
     * Title : 系统通知
     * SimpleContent : 简介
     * ImageUrl : /upload/notify.png
     * CtreateTimeString : 2017-08-01 10:20
     * IsRead : false
     * Type : 1
     */

    /**
     * Passed to ActGameWeb as the int extra "id", which loads v1/notify/GetDetailById.
     */
    private int Id;
    private String Title;
    private String SimpleContent;
    /**
     * Relative path; the adapter prefixes it with HttpCode.IMAGE_URL.
     */
    private String ImageUrl;
    private String CtreateTimeString;
    private boolean IsRead;
    /**
     * 1 opens the notice page; other types only mark the row read.
     */
    private int Type;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSimpleContent() {
        return SimpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        SimpleContent = simpleContent;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCtreateTimeString() {
        return CtreateTimeString;
    }

    public void setCtreateTimeString(String ctreateTimeString) {
        CtreateTimeString = ctreateTimeString;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
