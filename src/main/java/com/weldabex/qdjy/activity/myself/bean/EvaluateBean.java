package com.weldabex.qdjy.activity.myself.bean;

/**
 * One comment on the user's own shop, from Shop/GetComments ("comment").
 */
public class EvaluateBean {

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
