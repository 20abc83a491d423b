/*
 * Reports whether a package is installed by asking for its package info and treating a not-found
 * error as false.
 */
package cc.bridenex.idealweight.utils;

import android.content.pm.PackageManager;

public final class PackageChecker {

    public static boolean isInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
