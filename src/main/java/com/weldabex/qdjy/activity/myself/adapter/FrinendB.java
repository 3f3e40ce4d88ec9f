package com.weldabex.qdjy.activity.myself.adapter;

/**
 * 推荐好友: the type of TuiJfRINDActivity's unused friend field. The friend list itself is shown
 * by FrinendBStu.
 */
public class FrinendB {
}
