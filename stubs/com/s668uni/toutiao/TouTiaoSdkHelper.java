// Stand-in for the Toutiao (ByteDance) ad-report helper (an ad service, not served by any
// registry here): it keeps the calls TouTiaoUtils makes and logs each report under
// "TouTiaoSdkHelper"; nothing is sent. The ids come from Toutiao's server, so they are "".
package com.s668uni.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Every report call only logs and none needs init first; the four id getters always return empty
 * strings, never null.
 */
public class TouTiaoSdkHelper {
    private static final String TAG = "TouTiaoSdkHelper";
    private static final TouTiaoSdkHelper INSTANCE = new TouTiaoSdkHelper();

    public static TouTiaoSdkHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appId, String channel) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public void registerSuccess(Context context, String accountId, String method) {
        Log.i(TAG, "registerSuccess " + accountId);
    }

    public void loginOutSuccess() {
        Log.i(TAG, "loginOutSuccess");
    }

    public void paySuccess(String payWay, String productName, String orderId, float amount) {
        Log.i(TAG, "paySuccess " + payWay + " " + productName + " " + orderId + " " + amount);
    }

    public String getTouTiaoDid() {
        return "";
    }

    public String getTouTiaoSSid() {
        return "";
    }

    public String getTouTiaoIid() {
        return "";
    }

    public String getTouTiaoOaid() {
        return "";
    }
}
