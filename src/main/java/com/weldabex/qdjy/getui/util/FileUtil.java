/*
 * Reports whether a path names an existing file; null gives false.
 */
package com.weldabex.qdjy.getui.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 文件是否存在
	 */
	public static boolean isExist(String path) {
		if (path == null) {
			return false;
		}
		return new File(path).exists();
	}
}
