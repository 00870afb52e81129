/*
 * Supplies identifiers for reporting: an install channel, a Wi-Fi MAC, IMEI, Android ID and a
 * combined device id. getChannelByFile, getWifiMACAddress and getDeviceId keep their result in
 * SharedPreferences (install_channel, mac_id, device_id), and on later calls they return a stored
 * non-empty value before probing anything. getDeviceId chains the IMEI, OAID and Android ID
 * readers in a fixed fallback order and ends with getUniquePsuedoID, which is computed from Build
 * fields, so its result is never empty.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.norbenix.unih5link.bean.ParamsStatic;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceIdUtils {


    /**
     * Process-wide cache; while it is empty the whole lookup chain runs again on each call.
     */
    private static String channel = "";

    /**
     * 根据打在包中的渠道文件名读取渠道名称
     */
    public static String getChannelByFile(Context context) {

        // Lookup order: this static field, the install_channel preference, the three SDK readers,
        // then a scan of the APK.
        if (!TextUtils.isEmpty(channel)) return channel;
        //从本地取到渠道号，直接返回
        channel = SharedPreferencesUtils.getString(context, "install_channel");
        if (!TextUtils.isEmpty(channel)) return channel;
        //为空时读取
        //1、字节渠道
        channel = HumeSDK.getChannel(context);
        // Each non-empty SDK result is saved to install_channel, so later launches stop at the
        // preference read.
        if (!TextUtils.isEmpty(channel)) {
            SharedPreferencesUtils.setString(context, "install_channel", channel);
            return channel;
        }
        //2、腾讯渠道
        channel = ChannelReaderUtil.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            SharedPreferencesUtils.setString(context, "install_channel", channel);
            return channel;
        }

        //3、快手渠道
        channel = TurboHelper.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            SharedPreferencesUtils.setString(context, "install_channel", channel);
            return channel;
        }

        //4、本地Apk渠道读取
        String appInfoPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(appInfoPath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains("META-INF/channel_")) {
                    channel = entryName.replace("META-INF/channel_", "");
                    Log.e("ChannelActivity", "channel:" + channel);
                    SharedPreferencesUtils.setString(context, "install_channel", channel);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getChannelByFile", "getChannelByFile: " + e);
        } finally {
            // The zip is closed on every path, including when the scan throws.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // channel can be null here when TurboHelper returned null and no entry matched; it is
        // turned into "" so the method does not return null.
        if (channel == null || channel.length() <= 0) {
            channel = "";
        }
        return channel;
    }

    /**
     * 获取wifi mac地址
     *
     * @param context
     * @return
     */
    public static String getWifiMACAddress(Context context) {

        String tmpMAC = SharedPreferencesUtils.getString(context,"mac_id");
        //如果存储了macId，直接从本地获取
        if(!TextUtils.isEmpty(tmpMAC)){
            return tmpMAC;
        }

        String address = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only an interface named wlan0, in any case, is read; if several match, the last
                // one's address is kept.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null) {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two upper-case hex digits and a colon, e.g. bytes
                            // 0x0A,0x1B give "0A:1B:", and the trailing colon is then removed.
                            res1.append(String.format("%02X:", b));
                        }
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        address = res1.toString();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty result or 02:00:00:00:00:00 counts as no MAC; then MD5Util.MD5 of
        // getUniquePsuedoID, lower-cased, is stored instead, so later calls get the same value.
        if (!TextUtils.isEmpty(address) && !TextUtils.equals(address, "02:00:00:00:00:00")) {
            SharedPreferencesUtils.setString(context,"mac_id",address);
            return address;
        } else {
            //若无法获取到mac地址，使用uniqID生成新的mac，使上报数id不为空且不变,且进行md5加密
            String notNullMac = MD5Util.MD5(getUniquePsuedoID()).toLowerCase();
            SharedPreferencesUtils.setString(context,"mac_id",notNullMac);
            return notNullMac;
        }
    }

    /**
     * 获取IMEI号，IMEI（International Mobile Equipment Identity）是国际移动设备身份码的缩写，国际移动装备辨识码，是由15位数字组成的”电子串号”，它与每台手机一一对应，而且该码是全世界唯一的。
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // Uses the TelephonyManager call available at the running API level: getImei from O,
            // getDeviceId(0) from M, getDeviceId before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imei = telephonyManager.getDeviceId(0);
            } else {
                imei = telephonyManager.getDeviceId();
            }
            if (TextUtils.isEmpty(imei) || imei == "null") {
                imei = "";
            }

        } catch (Exception e) {
            imei = "";
        }
        if (TextUtils.isEmpty(imei) || imei == "null") {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取AndroidId
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        String device_unique_id = "";
        try {
            device_unique_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(device_unique_id) || device_unique_id == null || device_unique_id == "null") {
                device_unique_id = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device_unique_id;
    }

    /**
     * 根据手机的配置生成一个deviceUdId
     *
     * @return
     */
    public static String getUniquePsuedoID() {
        // A 15-digit string: "35" followed by the last digit of the length of each of 13 Build
        // fields, e.g. a BRAND of length 6 adds 6 and a MODEL of length 12 adds 2.
        String m_szLongID = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial;
        try {
            // The two UUID halves are the hashCodes of that string and of SERIAL read through
            // reflection; if the read throws, "serial" is hashed instead, so the UUID then depends
            // only on the Build lengths.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szLongID.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(m_szLongID.hashCode(), serial.hashCode()).toString();
    }

    /**
     * 优先取本地存储的设备id，其次依次取imei、oaid、androidId，都没有时生成一个UniquePsuedoID
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context, ParamsStatic paramsStatic) {
        String deviceId = "";
        String tempDeviceId = "";
        // Sources in order: stored device_id, IMEI, the OAID from paramsStatic, Android ID, then
        // getUniquePsuedoID.
        tempDeviceId=SharedPreferencesUtils.getString(context,"device_id");
        if(TextUtils.isEmpty(tempDeviceId)){
            tempDeviceId = DeviceIdUtils.getIMEI(context);
        }
        // A value made only of zeros and whitespace counts as empty; this filter also drops a
        // stored value such as "000".
        if (tempDeviceId == null || TextUtils.isEmpty(tempDeviceId.replaceAll("0", "").trim())) {
            tempDeviceId = "";
        }
        if (TextUtils.isEmpty(tempDeviceId)) {
            // paramsStatic is only dereferenced here, when both the stored id and IMEI are empty.
            // Zeros and dashes are stripped for the test, so 00000000-0000-0000-0000-000000000000
            // is rejected.
            tempDeviceId = paramsStatic.getOaid();
            if (TextUtils.isEmpty(tempDeviceId) || TextUtils.isEmpty(tempDeviceId.replaceAll("0", "").replaceAll("-", "").trim())) {
                tempDeviceId = "";
            } else {
                tempDeviceId = paramsStatic.getOaid();
            }
        }
        if (TextUtils.isEmpty(tempDeviceId)) {
            tempDeviceId = DeviceIdUtils.getAndroidId(context);
        }
        if (TextUtils.isEmpty(tempDeviceId) || TextUtils.isEmpty(tempDeviceId.replaceAll("0", "").trim())) {
            tempDeviceId = "";
        } else {
            deviceId = tempDeviceId;
        }
        //如果取不到则根据设备配置生成一个设备id
        deviceId = TextUtils.isEmpty(deviceId) ? DeviceIdUtils.getUniquePsuedoID() : deviceId;

        // Written back on each call, so later calls begin from this value.
        SharedPreferencesUtils.setString(context,"device_id",deviceId);
        return deviceId;
    }

}
