package com.weldabex.qdjy.shop.bean;

/**
 * One row of a parcel's tracking history, as in the "data" array of the kuaidi100 query answer:
 * time is when the event happened, context what happened.
 */
public class Trace {

    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
