/*
 * Static helpers that each read one fact from the Context or the JVM and return it as a string or
 * a boolean, keeping no state between calls. Failed lookups come back as an empty string or false
 * instead of being thrown. getPostData is the one helper that combines values, turning a key/value
 * map into a form-encoded query string.
 */
package com.norbenix.unih5link.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * App, screen and device facts sent with the agreement page and the game URL.
 */
public class CommUtils {

    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details because only versionName is read, and
            // versionName is itself null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The device's LAN IPv4 address, "" when it has none.
     */
    public static String getIntranetIPAddress(Context context) {
        try {
            // Walks every interface and every address in the order the system lists them and
            // returns the first non-loopback IPv4 address, skipping IPv6. With Wi-Fi and mobile
            // both up, the result depends on that order.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed, not thrown, for example getNetworkInterfaces returning null
            // and Collections.list then failing on it, and the method falls through to the empty
            // result.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Width x height in pixels, e.g. "1080x1920".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getScreenDpi(Context context) {
        // densityDpi is an int such as 480, and appending "" turns it into the text "480".
        return context.getResources().getDisplayMetrics().densityDpi + "";
    }

    public static String getGameAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean getScreenOpen(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    public static boolean getSimState(Context context) {
        int state = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        // Every state other than absent or unknown counts as a SIM present, so a SIM that needs
        // its PIN or is not ready yet still gives true.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean getAccessibilitySettingsOn(Context context) {
        // A missing setting defaults to 0, so only a stored 1 reads as on.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
    }

    /**
     * The map as a URL-encoded query, "k1=v1&k2=v2"; a null value is sent empty.
     */
    public static String getPostData(Map<String, String> params) {
        StringBuilder postData = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair except the first, so one entry gives "k=v"
                // and an empty map gives "".
                if (postData.length() > 0) {
                    postData.append("&");
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Key and value both use URLEncoder's form rules, so a space becomes + and &
                // becomes %26; for example "a b&c" is sent as "a+b%26c".
                postData.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8, so in practice the encode calls do not throw this. If they
            // did, the pairs appended so far would be returned.
            e.printStackTrace();
        }
        return postData.toString();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dp2px(Context context, int dp) {
        // Scales dp by the display density and adds 0.5 before the int cast to round to the
        // nearest pixel; for example 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The name of the process this code runs in, "" when it is not listed.
     */
    public static String getProcessNam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares each running process with this process's pid and returns the first match's
        // name.
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return "";
    }
}
