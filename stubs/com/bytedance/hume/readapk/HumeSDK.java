// Stand-in for ByteDance's Hume channel reader: no APK here carries its channel marker, so it
// gives null and DeviceIdUtils goes on to its own lookup.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
