package com.weldabex.qdjy.activity.myself.adapter;

/**
 * One recommended friend of User/GetRecommendFriendRecords ("friendrecords"): the friend's user
 * name and when the friend registered.
 */
public class TuiJiHy {

    private String username;
    private String createtime;

    public String getUsername() {
        return username;
    }

    public String getCreatetime() {
        return createtime;
    }
}
