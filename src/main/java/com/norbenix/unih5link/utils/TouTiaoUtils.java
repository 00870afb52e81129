/*
 * Connects the app to TouTiaoSdkHelper through a lazily created singleton. initToutiao proceeds
 * only when the configured spread name is SPREAD_TT and an app id is present, and then it sets
 * isTotiaoInit. registerSuccess, loginOutSuccess, paySuccess and the four id getters reach the
 * helper only while that flag is set; before that the getters return "". onResume and onPause only
 * log, and loginSuccess always only logs.
 */
package com.norbenix.unih5link.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.s668uni.toutiao.TouTiaoSdkHelper;
import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.H5PayInfo;

import java.util.HashMap;

public class TouTiaoUtils {

    //单例模式
    private static TouTiaoUtils touTiaoUtils;

    /**
     * Set right after the helper's init call returns. Nothing resets it.
     */
    private boolean isTotiaoInit = false; //初始化成功 true

    /**
     * Double-checked locking, as in the other singletons: the inner null test stops two racing
     * threads from each creating an instance.
     */
    public static TouTiaoUtils getInstance() {
        if (touTiaoUtils == null) {
            synchronized (TouTiaoUtils.class) {
                if (touTiaoUtils == null) {
                    touTiaoUtils = new TouTiaoUtils();
                }
            }
        }
        return touTiaoUtils;
    }

    /**
     * 初始化
     */
    public void initToutiao(Activity context) {
        // MyApplication.h5UniConfigBean must already be loaded. There is no process check here, so
        // init runs in any process that calls it.
        if (!TextUtils.equals("SPREAD_TT", MyApplication.h5UniConfigBean.getSpreadName())) {
            Log.e("string", "非头条渠道");
            return;
        }
        String appId = MyApplication.h5UniConfigBean.getSpreadAppId();
        // Null, empty or the literal text "null" all stop init.
        if (TextUtils.isEmpty(appId) || "null".equals(appId)) {
            Log.e("string", "提示：请检查头条app_id是否添加 !");
            return;
        }

        // An empty channel falls back to shouyoufl, and each # becomes _, so "x#y" becomes "x_y".
        String ttchannelId = DeviceIdUtils.getChannelByFile(context);
        if (TextUtils.isEmpty(ttchannelId)) {
            ttchannelId = "shouyoufl";
        }
        if (ttchannelId.contains("#")) {
            ttchannelId = ttchannelId.replaceAll("#", "_");
        }

        // The app id is passed as the raw string, without a numeric parse.
        TouTiaoSdkHelper.getInstance().init(context, appId, ttchannelId);
        isTotiaoInit = true;


    }

    public void onResume(Context context) {
        if (isTotiaoInit) {
            Log.e("string", "toutiaopp_onResume");
        }
    }

    public void onPause(Context context) {
        if (isTotiaoInit) {
            Log.e("string", "toutiaopp_onPause");
        }
    }

    /**
     * 用户注册后调用、event：tt_reg
     */
    public void registerSuccess(String accountId, Context context) {
        if (isTotiaoInit) {
            // accountId is forwarded as given, including null.
            TouTiaoSdkHelper.getInstance().registerSuccess(context, accountId, "");
            Log.e("string", "accountId注册=" + accountId);
            Log.e("registerSuccess", "accountId注册=" + accountId);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("event", "tt_reg");
            hashMap.put("up_accountId", accountId + "");
        }
    }

    /**
     * 用户登录后调用，头条不上报
     */
    public void loginSuccess(String accountId) {
        Log.e("string", "头条登录不上报");
    }

    /**
     * 用户登出
     */
    public void loginOutSuccess() {
        if (isTotiaoInit) {
            Log.e("string", "头条登出动作");
            TouTiaoSdkHelper.getInstance().loginOutSuccess();
        }
    }

    /**
     * s668PayInfo must be non-null, since its getters are called without a check.
     */
    public void paySuccess(String PayWay, H5PayInfo s668PayInfo) {
        if (isTotiaoInit) {
            String ttzoneId = s668PayInfo.getZoneId();
            String ttserverId = s668PayInfo.getServerId();
            String ttroleId = s668PayInfo.getRoleId();
            String ttroleName = s668PayInfo.getRoleName();

            float payAmount = s668PayInfo.getProductPrice();
            String tradeName = s668PayInfo.getProductName();
            String orderId = s668PayInfo.getS668OrderId();

            // The helper receives the pay way, product name, order id and price, in that order.
            TouTiaoSdkHelper.getInstance().paySuccess(PayWay, tradeName, orderId, payAmount);

            Log.e("string", "s668PayInfo=" + s668PayInfo.toString() + "-----支付方式：" + PayWay + "-----支付金额：" + payAmount);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("event", "tt_pay");
            hashMap.put("up_money", payAmount + "");
            hashMap.put("up_orderId", orderId + "");
            hashMap.put("up_zoneId", ttzoneId + "");
            hashMap.put("up_serverId", ttserverId + "");
            hashMap.put("up_roleId", ttroleId + "");
            hashMap.put("up_roleName", ttroleName + "");
        }
    }

    /**
     * Before init, or on any other spread, each id getter returns "", which a caller cannot tell
     * apart from an empty value returned by the SDK.
     */
    public String getTouTiaoDid() {
        if (isTotiaoInit) {
            return TouTiaoSdkHelper.getInstance().getTouTiaoDid();
        }
        return "";
    }

    public String getTouTiaoSSid() {
        if (isTotiaoInit) {
            return TouTiaoSdkHelper.getInstance().getTouTiaoSSid();
        }
        return "";
    }

    public String getTouTiaoIid() {
        if (isTotiaoInit) {
            return TouTiaoSdkHelper.getInstance().getTouTiaoIid();
        }
        return "";
    }

    public String getTouTiaoOaid() {
        if (isTotiaoInit) {
            return TouTiaoSdkHelper.getInstance().getTouTiaoOaid();
        }
        return "";
    }


}
