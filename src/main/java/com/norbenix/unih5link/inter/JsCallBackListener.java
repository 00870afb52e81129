package com.norbenix.unih5link.inter;

import com.norbenix.unih5link.bean.H5PayInfo;

/**
 * Each report hook gets a status string; the pay report also gets its H5PayInfo.
 */
public interface JsCallBackListener {

    void initAdSdk();

    void jsPayReport(String status, H5PayInfo payInfo);

    void jsRegisterReport(String status);

    void jsLoginReport(String status);

    void jsLogoutReport(String status);

}
