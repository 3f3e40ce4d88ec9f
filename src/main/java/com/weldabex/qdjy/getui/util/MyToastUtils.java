/*
 * Forwards the caller's Context and message unchanged to DialogUtils.showShortToast, adding no
 * behaviour of its own.
 */
package com.weldabex.qdjy.getui.util;

import android.content.Context;

import com.weldabex.qdjy.utils.common.DialogUtils;

/**
 * 提示：与 DialogUtils.showShortToast 相同
 */
public class MyToastUtils {

	public static void showToast(Context context, String msg) {
		DialogUtils.showShortToast(context, msg);
	}
}
