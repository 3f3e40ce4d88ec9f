/*
 * Reads the versionCode of the installed app's own package from the package manager.
 */
package com.weldabex.qdjy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前安装的版本
 */
public class CurrentVersion {

    /**
     * 获取版本号（manifest 的 versionCode），取不到时为 -1
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
