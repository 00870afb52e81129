package com.norbenix.unih5link.inter;

import com.norbenix.unih5link.bean.H5PayInfo;

/**
 * Each report hook gets the page's user id; the pay report gets the pay way and its H5PayInfo.
 */
public interface JsCallBackListener {

    void initAdSdk();

    void jsPayReport(String payWay, H5PayInfo payInfo);

    void jsRegisterReport(String userId);

    void jsLoginReport(String userId);

    void jsLogoutReport(String userId);

}
