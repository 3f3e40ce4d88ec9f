package com.weldabex.qdjy.getui.util;

import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.utils.common.DialogUtils;

/**
 * Toasts that need no Context: they are shown through the application.
 */
public class UIUtil {

	public static void doToast(String msg) {
		DialogUtils.showShortToast(LocationApplication.getInstance(), msg);
	}
}
