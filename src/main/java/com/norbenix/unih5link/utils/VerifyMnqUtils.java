/*
 * Two independent checks, both reading the device fresh on every call with nothing cached. One
 * reports the active connection's type as a label. The other counts emulator traits in
 * android.os.Build, and isCheckys turns that count into a short pass/fail code.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Network type and emulator (模拟器) check for the game URL.
 */
public class VerifyMnqUtils {

    /**
     * "WIFI", "MOBILE", or "NONE" when not connected.
     */
    public static String getNetWorkTypeName(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Every connected type other than Wi-Fi, Ethernet for example, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * How many of the Build fields look like an emulator's, as a string: "0" on a real device.
     */
    public static String verifyMnq(Context context) {
        // Each of the six checks below adds at most one, so the result runs from "0" to "6"; a
        // fingerprint starting with "generic" and nothing else matching gives "1".
        int signs = 0;
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")) signs++;
        if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")) signs++;
        if (Build.MANUFACTURER.contains("Genymotion")) signs++;
        // Unlike the other checks, this one needs both fields to match before it counts.
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) signs++;
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || Build.HARDWARE.contains("vbox")) signs++;
        if (Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("vbox")) signs++;
        return signs + "";
    }

    /**
     * Never null: "s0" when the device passes the check, else "e" and the count of emulator signs.
     */
    public static String isCheckys(Context context) {
        String signs = verifyMnq(context);
        // For example "0" gives "s0" and "2" gives "e2".
        return ("0".equals(signs) ? "s" : "e") + signs;
    }
}
