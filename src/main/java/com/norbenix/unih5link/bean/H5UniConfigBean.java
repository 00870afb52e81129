/*
 * Holds the app configuration that MyApplication fills from the assets JSON; other classes read it
 * through getters such as getRefer. showPrivacy and showFlaotView start as "0" and keep that value
 * unless a setter changes it. Every other field starts as null.
 */
package com.norbenix.unih5link.bean;

public class H5UniConfigBean {
    private String channelId;
    private String gameId;
    private String gameKey;   // 校验码
    private String showPrivacy = "0";
    private String showFlaotView = "0";
    private String spreadName;
    private String spreadAppId;
    private String spreadAppKey;

    private String refer;

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getShowPrivacy() {
        return showPrivacy;
    }

    public void setShowPrivacy(String showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    public String getShowFlaotView() {
        return showFlaotView;
    }

    public void setShowFlaotView(String showFlaotView) {
        this.showFlaotView = showFlaotView;
    }

    public String getSpreadName() {
        return spreadName;
    }

    public void setSpreadName(String spreadName) {
        this.spreadName = spreadName;
    }

    public String getSpreadAppId() {
        return spreadAppId;
    }

    public void setSpreadAppId(String spreadAppId) {
        this.spreadAppId = spreadAppId;
    }

    public String getSpreadAppKey() {
        return spreadAppKey;
    }

    public void setSpreadAppKey(String spreadAppKey) {
        this.spreadAppKey = spreadAppKey;
    }

    /**
     * gameKey and refer are left out entirely, and spreadAppKey shows only whether it is set: null
     * prints as null and any other value prints as ***. MyApplication passes this string to
     * LogUtil.e at startup.
     */
    @Override
    public String toString() {
        // the app key is masked so it never ends up in logs
        return "H5UniConfigBean{" +
                "channelId='" + channelId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", showPrivacy='" + showPrivacy + '\'' +
                ", showFlaotView='" + showFlaotView + '\'' +
                ", spreadName='" + spreadName + '\'' +
                ", spreadAppId='" + spreadAppId + '\'' +
                ", spreadAppKey='" + (spreadAppKey == null ? null : "***") + '\'' +
                '}';
    }
}
