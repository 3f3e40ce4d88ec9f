package com.weldabex.qdjy.activity.myself.bean;

/**
 * Reply of an avatar upload: the image's URL and its path on the server.
 */
public class HeadUrlBean {

    private String imgUrl;
    private String imgRealPath;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgRealPath() {
        return imgRealPath;
    }
}
