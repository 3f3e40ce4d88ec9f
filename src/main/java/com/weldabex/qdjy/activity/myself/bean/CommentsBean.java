package com.weldabex.qdjy.activity.myself.bean;

/**
 * One shop comment of Shop/GetComments ("comment"): who wrote it, the text and when.
 */
public class CommentsBean {

    private String username;
    private String content;
    private String datetime;

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getDatetime() {
        return datetime;
    }
}
