/*
 * Answers whether a fixed app package is installed: each public check hands its package name to
 * one private lookup that asks the PackageManager for that package's info.
 */
package com.synerel.housekeeper.mklm.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the apps the screens hand over to are installed.
 */
public class AppInstallUtils {
    public static boolean isTaoBaoAvailable(Context context) {
        return isInstalled(context, "com.taobao.taobao");
    }

    public static boolean isWeChatAppInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Only whether this throws matters; flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
