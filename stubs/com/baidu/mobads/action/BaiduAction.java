// Stand-in for the Baidu ad-report SDK (an ad service, not served by any registry here): it
// keeps the calls BaiDuUtils makes and logs each report under "BaiduAction"; nothing is sent.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean printLog) {
    }

    public static void init(Context context, int appId, String appKey) {
        Log.i(TAG, "init " + appId);
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }

    public static void logAction(String action, JSONObject data) {
        Log.i(TAG, action + " " + data);
    }
}
