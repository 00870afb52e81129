/*
 * Reads the current mobile network operator's name from TelephonyManager and turns null into "",
 * so callers can concatenate the result directly.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * The mobile operator's name, "" without one.
     */
    public static String getNetworkOperatorName(Context context) {
        String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
