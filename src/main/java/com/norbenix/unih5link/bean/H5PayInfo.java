/*
 * Holds one payment's product, order, role, server, zone and user fields as plain mutable state,
 * with no checks on any value. A field stays null, or 0 for the price, until its setter runs.
 * Several fields have only a setter, so toString is the one place in this class that reads them
 * back.
 */
package com.norbenix.unih5link.bean;

/**
 * One payment reported by the game page (WebUtils.onEvPay); the price is in yuan.
 */
public class H5PayInfo {
    private String productId;
    private String productName;
    /**
     * A float holds whole yuan prices such as 6.0 or 648.0 exactly, but a fraction like 0.1 only
     * approximately.
     */
    private float productPrice;
    private String s668OrderId;
    private String payNotifyUrl;
    private String roleName;
    private String roleId;
    private String roleLeve;
    private String serverId;
    private String serverName;
    private String zoneId;
    private String zoneName;
    /**
     * Kept as one opaque string: nothing in this class parses or checks it.
     */
    private String extParams;
    private String userId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public String getS668OrderId() {
        return s668OrderId;
    }

    public void setS668OrderId(String s668OrderId) {
        this.s668OrderId = s668OrderId;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLeve(String roleLeve) {
        this.roleLeve = roleLeve;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field, whether it has a getter or not. A field never set shows as 'null'
        // inside its quotes, and the price shows as its float text, e.g. productPrice=6.0.
        return "H5PayInfo{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productPrice=" + productPrice +
                ", s668OrderId='" + s668OrderId + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLeve='" + roleLeve + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", extParams='" + extParams + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
