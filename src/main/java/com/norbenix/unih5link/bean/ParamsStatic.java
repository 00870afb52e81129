/*
 * Carries device, app and channel details as strings and renders them through toString as one
 * ampersand-separated key=value string. Every field starts as an empty string. Most fields are
 * package-private, so classes in this package can assign them directly as well as through the
 * setters. Some getters replace null with an empty string while the rest return whatever was last
 * set. toString reads the fields directly rather than through the getters.
 */
package com.norbenix.unih5link.bean;

import android.text.TextUtils;

public class ParamsStatic {
    String appName = "";
    String pid = "";// 渠道ID
    String gid = "";// 游戏ID
    String sdkAppKey = "";
    String refer = "";// 渠道来源来源
    String version = "";// 游戏版本
    String sdkver = "";// SDK版本
    String time = "";// 手机当前时间
    String mac = "";// 手机mac地址
    String nIp = "";// 手机Ip
    String imei = "";// 手机imei
    String oaid = "";// 手机oaid
    String androidid = "";// 手机androidid
    String resolution = "";//手机分辨率
    String model = "";// 型号
    String os = "";//操作系统：android、ios
    String sysver = "";// 系统版本
    String brand = "";// 品牌
    String pkgid = "";// App包名
    String ntype = "";// 联网方式
    String nname = "";// 运营商
    String install = "";// 是否安装母包
    String duid = "";
    String deviceToken = "";//推送使用
    String language = "";//语言
    String gameTypeId = "";
    String screenOpen = "";
    String simState = "";
    String accessibilityState = "";
    String adchannelid = "";
    /**
     * Unlike the fields above, these four are private, so other classes can reach them only
     * through their accessors.
     */
    private String gameOtherType = "";
    private String ttDid = "";
    private String ttIid = "";
    private String ttSSid = "";

    /**
     * TextUtils.isEmpty is true for both null and "", so a null passed to setAdchannelid comes
     * back as "" and is stored back into the field. getDuid, getSdkver, getMac, getnIp, getImei
     * and getAndroidid use the same pattern.
     */
    public String getAdchannelid() {
        if (TextUtils.isEmpty(adchannelid)) {
            adchannelid = "";
        }
        return adchannelid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGameOtherType() {
        return gameOtherType;
    }

    public void setGameOtherType(String gameOtherType) {
        this.gameOtherType = gameOtherType;
    }

    public void setAdchannelid(String adchannelid) {
        this.adchannelid = adchannelid;
    }

    public String getGameTypeId() {
        return gameTypeId;
    }

    public void setGameTypeId(String gameTypeId) {
        this.gameTypeId = gameTypeId;
    }

    public String getTtDid() {
        return ttDid;
    }

    public void setTtDid(String ttDid) {
        this.ttDid = ttDid;
    }

    public String getTtIid() {
        return ttIid;
    }

    public void setTtIid(String ttIid) {
        this.ttIid = ttIid;
    }

    public String getTtSSid() {
        return ttSSid;
    }

    public void setTtSSid(String ttSSid) {
        this.ttSSid = ttSSid;
    }

    public String getSdkAppKey() {
        return sdkAppKey;
    }

    public void setSdkAppKey(String sdkAppKey) {
        this.sdkAppKey = sdkAppKey;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Because the normalized value is written back, calling this changes what toString prints: a
     * duid set to null prints as duid=null before the first getDuid call and as duid= after it.
     */
    public String getDuid() {
        if (TextUtils.isEmpty(duid)) {
            duid = "";
        }
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSdkver() {
        if (TextUtils.isEmpty(sdkver)) {
            sdkver = "";
        }
        return sdkver;
    }

    public void setSdkver(String sdkver) {
        this.sdkver = sdkver;
    }

    /**
     * Returns time unchanged, including null, with none of the normalization getSdkver applies.
     */
    public String getTime() {

        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMac() {
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Like getMac, this replaces null with "", whether the value came from setnIp or from a direct
     * field write in this package.
     */
    public String getnIp() {
        if (TextUtils.isEmpty(nIp)) {
            nIp = "";
        }
        return nIp;
    }

    public void setnIp(String nIp) {
        this.nIp = nIp;
    }

    public String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * There is no null check, so a null passed to setOaid is returned as null.
     */
    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAndroidid() {
        if (TextUtils.isEmpty(androidid)) {
            androidid = "";
        }
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getScreenOpen() {
        return screenOpen;
    }

    public void setScreenOpen(String screenOpen) {
        this.screenOpen = screenOpen;
    }

    public String getSimState() {
        return simState;
    }

    public void setSimState(String simState) {
        this.simState = simState;
    }

    public String getAccessibilityState() {
        return accessibilityState;
    }

    public void setAccessibilityState(String accessibilityState) {
        this.accessibilityState = accessibilityState;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getSysver() {
        return sysver;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPkgid() {
        return pkgid;
    }

    public void setPkgid(String pkgid) {
        this.pkgid = pkgid;
    }

    public String getNtype() {
        return ntype;
    }

    public void setNtype(String ntype) {
        this.ntype = ntype;
    }

    public String getNname() {
        return nname;
    }

    public void setNname(String nname) {
        this.nname = nname;
    }

    public String getInstall() {
        return install;
    }

    public void setInstall(String install) {
        this.install = install;
    }


    /**
     * Plain concatenation in a fixed key order, starting with appName without a leading '&'.
     * Values are inserted as they stand with no encoding, and a null field prints as the text
     * null. Example: with pid "12", gid "7" and every other field still "", the result begins
     * appName=&pid=12&gid=7&sdkAppKey=&refer= and ends with &ttSSid=.
     */
    @Override
    public String toString() {
        return "appName=" + appName +
                "&pid=" + pid +
                "&gid=" + gid +
                "&sdkAppKey=" + sdkAppKey +
                "&refer=" + refer +
                "&version=" + version +
                "&sdkver=" + sdkver +
                "&time=" + time +
                "&mac=" + mac +
                "&nIp=" + nIp +
                "&imei=" + imei +
                "&oaid=" + oaid +
                "&androidid=" + androidid +
                "&resolution=" + resolution +
                "&model=" + model +
                "&os=" + os +
                "&sysver=" + sysver +
                "&brand=" + brand +
                "&pkgid=" + pkgid +
                "&ntype=" + ntype +
                "&nname=" + nname +
                "&install=" + install +
                "&duid=" + duid +
                "&deviceToken=" + deviceToken +
                "&language=" + language +
                "&gameTypeId=" + gameTypeId +
                "&screenOpen=" + screenOpen +
                "&simState=" + simState +
                "&accessibilityState=" + accessibilityState +
                "&adchannelid=" + adchannelid +
                "&gameOtherType=" + gameOtherType +
                "&ttDid=" + ttDid +
                "&ttIid=" + ttIid +
                "&ttSSid=" + ttSSid;
    }
}
