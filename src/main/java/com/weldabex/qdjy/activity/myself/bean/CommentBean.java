package com.weldabex.qdjy.activity.myself.bean;

/**
 * One shop comment of Shop/GetComments ("comment"), as read on the shop detail page. The page
 * only keeps the list, so the fields are read by Gson alone.
 */
public class CommentBean {

    private String username;
    private String content;
    private String datetime;
}
