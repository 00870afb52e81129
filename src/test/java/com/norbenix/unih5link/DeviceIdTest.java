/*
 * Checks how DeviceIdUtils finds the install channel, the MAC-style id and the device id, and that
 * each result is saved to shared preferences. After that first save, later calls return the saved
 * value instead of looking again. Each test sets the device up through Robolectric shadows: a fake
 * APK, permissions, an IMEI or an Android ID. It then compares the utility's answer with the
 * matching preference entry.
 */
package com.norbenix.unih5link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.norbenix.unih5link.bean.ParamsStatic;
import com.norbenix.unih5link.utils.DeviceIdUtils;
import com.norbenix.unih5link.utils.MD5Util;
import com.norbenix.unih5link.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel and device ids that the game URL carries. */
public class DeviceIdTest extends AppTestBase {

    /**
     * The fake APK is a zip whose entries have no data, so only the entry name
     * "META-INF/channel_ab#12" carries the channel. The raw "ab#12" is stored, while the URL shows
     * it as "s668uni_ab_12", with '#' turned into '_' and a prefix added.
     */
    @Test
    public void channelComesFromTheApkEntryAndIsKept() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.putNextEntry(new ZipEntry("META-INF/channel_ab#12"));
        }
        // This must be set before startGame so that the URL built at start reads the channel from
        // this file.
        app.getApplicationInfo().sourceDir = apk.getPath();
        String url = shadowOf(gameWebView(startGame())).getLastLoadedUrl();
        // The '&' on both sides checks that refer is a whole parameter, neither the first nor the
        // last one.
        assertTrue(url, url.contains("&refer=s668uni_ab_12&"));
        assertEquals("ab#12", SharedPreferencesUtils.getString(app, "install_channel"));
    }

    @Test
    public void storedChannelWins() throws Exception {
        // No APK is prepared here, so the result can only come from the stored preference, which
        // is read before any file lookup.
        SharedPreferencesUtils.setString(app, "install_channel", "kept");
        assertEquals("kept", DeviceIdUtils.getChannelByFile(app));
    }

    @Test
    public void macWithoutWlanIsTheHashOfThePseudoIdAndIsKept() {
        String mac = DeviceIdUtils.getWifiMACAddress(app);
        // This fallback value is the lower-case MD5 of the pseudo id, while MD5Util.MD5 itself
        // returns upper case.
        assertEquals(MD5Util.MD5(DeviceIdUtils.getUniquePsuedoID()).toLowerCase(), mac);
        assertEquals(mac, SharedPreferencesUtils.getString(app, "mac_id"));
        // Once stored, the value is returned as is, even when it is not a full MAC address.
        SharedPreferencesUtils.setString(app, "mac_id", "AC:01");
        assertEquals("AC:01", DeviceIdUtils.getWifiMACAddress(app));
    }

    /**
     * An all-zero IMEI and an OAID of zeros and dashes both count as absent, so the device id
     * falls through to the Android ID.
     */
    @Test
    public void deviceIdSkipsZeroImeiAndOaidForTheAndroidIdAndKeepsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("000000000000000");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        ParamsStatic params = new ParamsStatic();
        params.setOaid("00000000-0000-0000");
        assertEquals("a1b2", DeviceIdUtils.getDeviceId(app, params));
        // Changing the Android ID afterwards has no effect: "a1b2" was saved by the first call and
        // is returned again.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "c3d4");
        assertEquals("a1b2", DeviceIdUtils.getDeviceId(app, params));
    }

    /**
     * Without READ_PHONE_STATE, getIMEI gives "" even though the shadow holds an IMEI, so the
     * device id comes from the OAID.
     */
    @Test
    public void imeiNeedsThePhonePermissionElseTheOaidIsTheDeviceId() {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setReadPhoneStatePermission(false);
        telephony.setImei("861234567890123");
        ParamsStatic params = new ParamsStatic();
        params.setOaid("oaid-1");
        assertEquals("", DeviceIdUtils.getIMEI(app));
        assertEquals("oaid-1", DeviceIdUtils.getDeviceId(app, params));
    }
}
