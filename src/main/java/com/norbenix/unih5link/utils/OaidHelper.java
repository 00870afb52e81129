/*
 * Wraps XtyOaidHelper in a lazily created singleton and normalises its result. The caller's
 * callback receives the OAID when it contains non-whitespace text and an empty string otherwise,
 * never null.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.text.TextUtils;

import com.s668uni.oaid.XtyOaidHelper;

public class OaidHelper {

    private static OaidHelper oaidHelper;

    public static OaidHelper getInstance() {
        if (oaidHelper == null) {
            synchronized (OaidHelper.class) {
                if (oaidHelper == null) {
                    oaidHelper = new OaidHelper();
                }
            }
        }
        return oaidHelper;
    }


    public void getOaid(Context context, OaidHelperCallBack oaidHelperCallBack) {
        XtyOaidHelper.getInstance().getOaid(context, new XtyOaidHelper.XtyOaidHelperCallBack() {
            @Override
            public void callBack(String oaid) {
                // A null, empty or all-space OAID maps to "". A non-blank one is passed on
                // untrimmed, and a null callback drops the result.
                if (oaid != null && !TextUtils.isEmpty(oaid.trim())) {
                    if (oaidHelperCallBack != null) {
                        oaidHelperCallBack.callBack(oaid);
                    }
                } else {
                    if (oaidHelperCallBack != null) {
                        oaidHelperCallBack.callBack("");
                    }
                }
            }
        });
    }


    public interface OaidHelperCallBack {
        void callBack(String oaid);
    }

}
