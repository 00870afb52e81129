// Stand-in for the Kuaishou packaging tool's channel reader: no APK here carries its channel
// marker, so it gives null and DeviceIdUtils goes on to its own lookup.
package com.kwai.monitor.payload;

import android.content.Context;

/**
 * getChannel ignores its context and reads nothing from the APK.
 */
public class TurboHelper {
    public static String getChannel(Context context) {
        return null;
    }
}
