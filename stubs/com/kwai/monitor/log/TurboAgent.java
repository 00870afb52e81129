// Stand-in for the Kuaishou ad-report SDK (an ad service, not served by any registry here): it
// keeps the calls KuaiShouUtils makes and logs each report under "TurboAgent"; nothing is sent.
// This stand-in device has no OAID, so a registered OAIDListener is never called.
package com.kwai.monitor.log;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init appId=" + config.appId + " channel=" + config.appChannel + " name=" + config.appName);
    }

    public static void registerOAIDListener(Context context, OAIDListener listener) {
    }

    public static void unRegisterOAIDListener() {
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause " + activity.getClass().getSimpleName());
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(float amount) {
        Log.i(TAG, "onPay " + amount);
    }
}
