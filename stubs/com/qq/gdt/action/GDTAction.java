// Stand-in for the GDT (Tencent) ad-report SDK (an ad service, not served by any registry here):
// it keeps the calls GdtActionUtils makes and logs each report under "GDTAction"; nothing is sent.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Both methods only log, so logAction works even if init was never called.
 */
public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String actionSetId, String secretKey) {
        Log.i(TAG, "init " + actionSetId);
    }

    public static void logAction(String action, JSONObject data) {
        Log.i(TAG, action + " " + data);
    }
}
