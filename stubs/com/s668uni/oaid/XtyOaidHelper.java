// Stand-in for the device's OAID service (a device service, not served here): this device has no
// OAID, so getOaid calls back at once with null.
package com.s668uni.oaid;

import android.app.Activity;
import android.content.Context;

/**
 * getOaid answers null synchronously, before it returns, and needs no initOaid call first.
 */
public class XtyOaidHelper {
    private static final XtyOaidHelper INSTANCE = new XtyOaidHelper();

    public static XtyOaidHelper getInstance() {
        return INSTANCE;
    }

    public void initOaid(Activity activity) {
    }

    public void getOaid(Context context, XtyOaidHelperCallBack callBack) {
        callBack.callBack(null);
    }

    public interface XtyOaidHelperCallBack {
        void callBack(String oaid);
    }
}
