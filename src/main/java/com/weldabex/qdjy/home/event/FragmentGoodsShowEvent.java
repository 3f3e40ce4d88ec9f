package com.weldabex.qdjy.home.event;

/**
 * 产品展示EventBus事件
 */

public class FragmentGoodsShowEvent {
}
