// Stand-in for Tencent VasDolly's channel reader (not served at any version here): no APK here
// carries its channel marker, so it gives null and DeviceIdUtils goes on to its own lookup.
package com.tencent.vasdolly.helper;

import android.content.Context;

/**
 * getChannel ignores its context and reads nothing from the APK.
 */
public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
