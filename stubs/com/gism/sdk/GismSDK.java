// Stand-in for the UC (Gism) ad-report SDK (an ad service, not served by any registry here): it
// keeps the calls UCUtils makes and logs each report under "GismSDK"; nothing is sent.
package com.gism.sdk;

import android.util.Log;

import com.gism.sdk.event.RegisterGismEvent;

public class GismSDK {
    private static final String TAG = "GismSDK";

    public static void debug() {
    }

    public static void init(GismConfig config) {
        Log.i(TAG, "init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.appChannel);
    }

    public static void onLaunchApp() {
        Log.i(TAG, "onLaunchApp");
    }

    public static void onEvent(RegisterGismEvent event) {
        Log.i(TAG, "onEvent " + event);
    }

    public static void onExitApp() {
        Log.i(TAG, "onExitApp");
    }
}
