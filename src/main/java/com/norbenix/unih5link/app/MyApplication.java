/*
 * Loads the config bean from the assets file at startup into static fields that other classes
 * read, such as the refer value the privacy dialog sends. A missing or unreadable config throws,
 * so the app never runs with a null h5UniConfigBean. Logging and the Baidu helper are set up only
 * after that check.
 */
package com.norbenix.unih5link.app;

import android.app.Application;
import android.util.Log;

import com.norbenix.unih5link.bean.H5UniConfigBean;
import com.norbenix.unih5link.utils.BaiDuUtils;
import com.norbenix.unih5link.utils.LogUtil;
import com.norbenix.unih5link.utils.OpenUtils;

public class MyApplication extends Application {
    public static MyApplication application;
    public static H5UniConfigBean h5UniConfigBean;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        h5UniConfigBean = OpenUtils.getConfigForAssets(getApplicationContext(), "s668uniconfig.json");
        if (h5UniConfigBean == null) {
            Log.e("Application", "请检查配置文件是否正确配置h5UniConfigBean= " + h5UniConfigBean);
            throw new IllegalArgumentException("未找到配置文件s668uniconfig.json,请检查配置文件是否正确配置");
        }
        LogUtil.checkOpenLog();
        LogUtil.e("ttt" + h5UniConfigBean.toString());
        BaiDuUtils.getInstance().initBaiDuSdk(getApplicationContext());
    }
}
