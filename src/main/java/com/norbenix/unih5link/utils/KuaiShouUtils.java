/*
 * Wraps the Kuaishou TurboAgent SDK in a lazily created singleton. initKuaiShou reads the spread
 * settings from MyApplication.h5UniConfigBean. It initialises TurboAgent only for the SPREAD_KS
 * spread, only when the app id and key are present, and only in the main process, and then it sets
 * isKuaiShouSdk. resume, pause, registerSuccess and paySuccess each check that flag. Before a
 * successful init, or on any other spread, they never reach the SDK, so initKuaiShou must run
 * first.
 */
package com.norbenix.unih5link.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.H5PayInfo;

import java.util.HashMap;

/**
 * 快手
 */
public class KuaiShouUtils {
    //单例模式
    private static KuaiShouUtils kuaiShouUtils;

    /**
     * Set only at the end of a successful main-process init. Nothing sets it back to false, so
     * calling init again leaves it true.
     */
    private boolean isKuaiShouSdk = false; //初始化成功 true

    /**
     * Double-checked locking. The outer test skips the lock once the instance exists. The inner
     * test stops two threads that both saw null from creating two instances.
     */
    public static KuaiShouUtils getInstance() {
        if (kuaiShouUtils == null) {
            synchronized (KuaiShouUtils.class) {
                if (kuaiShouUtils == null) {
                    kuaiShouUtils = new KuaiShouUtils();
                }
            }
        }
        return kuaiShouUtils;
    }

    /**
     * 初始化
     */
    public void initKuaiShou(Context context) {
        // MyApplication.h5UniConfigBean must already be loaded. Any spread name other than exactly
        // SPREAD_KS, including null, returns here and leaves the flag false.
        if (!TextUtils.equals("SPREAD_KS", MyApplication.h5UniConfigBean.getSpreadName())) {
            Log.e("string", "非快手渠道");
            return;
        }
        String spreadAppId = MyApplication.h5UniConfigBean.getSpreadAppId();
        String appkey = MyApplication.h5UniConfigBean.getSpreadAppKey();
        // Null, empty or the literal text "null" all count as a missing app id.
        if (TextUtils.isEmpty(spreadAppId) || "null".equals(spreadAppId)) {
            Log.e("string", "提示：请检查快手app_id是否添加 !");
            return;
        }

        if (TextUtils.isEmpty(appkey) || "null".equals(appkey)) {
            Log.e("string", "提示：快手请检查应用名是否为空! ");
            return;
        }
        // The channel comes from DeviceIdUtils. An empty value falls back to shouyoufl, and every
        // # becomes _, so "a#b#c" becomes "a_b_c".
        String channelId = DeviceIdUtils.getChannelByFile(context);
        if (TextUtils.isEmpty(channelId)) {
            channelId = "shouyoufl";
        }

        if (channelId.contains("#")) {
            channelId = channelId.replaceAll("#", "_");
        }

        // A non-numeric spreadAppId throws inside the try and is swallowed. appId then stays 0 and
        // reaches the SDK as the text "0".
        int appId = 0;
        try {
            appId = Integer.parseInt(spreadAppId);
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(appkey)) {
            Log.e("string", "提示：请检查应用名是否为英文或汉字! ");
            return;
        }

        String processName = CommUtils.getProcessNam(context);
        // Init runs only in the process whose name equals the package name. Other processes of the
        // app skip it and keep the flag false.
        if (context.getPackageName().equals(processName)) {
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId(appId + "")
                    .setAppChannel(channelId)
                    .setAppName(appkey)
                    .setEnableDebug(true)
                    .build());
            // The listener logs the first valid OAID and then unregisters itself, so it reports
            // only once.
            TurboAgent.registerOAIDListener(context, new OAIDListener() {
                @Override
                public void OnOAIDValid(String oaid) {
                    Log.e("kuaishou", "kuaishou_oaid= " + oaid);
                    TurboAgent.unRegisterOAIDListener();
                }
            });
            isKuaiShouSdk = true;
            Log.e("kuaishou", "kuaishou_appName= " + appkey);
            Log.e("kuaishou", "kuaishou_ttchannelId= " + channelId);
            Log.e("kuaishou", "kuaishou_appId= " + spreadAppId);
        }
    }

    /**
     * Forwards the page resume to TurboAgent, but only once init has succeeded.
     */
    public void resume(Activity context) {
        if (isKuaiShouSdk) {
            Log.e("string", "resume:KuaiShou ");
            TurboAgent.onPageResume(context);
        }
    }

    /**
     * Forwards the page pause to TurboAgent, guarded by the same flag as resume.
     */
    public void pause(Activity context) {
        if (isKuaiShouSdk) {
            Log.e("string", "pause:KuaiShou ");
            TurboAgent.onPagePause(context);
        }
    }

    /**
     * 用户注册后调用、event：ks_reg
     */
    public void registerSuccess(String accountId) {
        if (isKuaiShouSdk) {
            // TurboAgent.onRegister takes no account id here, so accountId only appears in the
            // log.
            TurboAgent.onRegister();
            Log.e("string", "accountId注册=" + accountId);

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("event", "ks_reg");
            hashMap.put("up_accountId", accountId + "");
        }
    }

    /**
     * 用户登录后调用，快手不上报
     */
    public void loginSuccess(String accountId) {
        Log.e("string", "快手登录不上报");
    }

    public void paySuccess(String PayWay, H5PayInfo s668PayInfo) {
        if (isKuaiShouSdk) {
            // s668PayInfo must be non-null. The product price goes to TurboAgent.onPay unchanged.
            float payAmount = s668PayInfo.getProductPrice();
            TurboAgent.onPay(payAmount);
            Log.e("string", "kkpayhashMap=" + s668PayInfo.toString() + "-----支付方式：" + PayWay);

            String kyzoneId = s668PayInfo.getZoneId();
            String kyserverId = s668PayInfo.getServerId();
            String kyroleId = s668PayInfo.getRoleId();
            String kyroleName = s668PayInfo.getRoleName();
            String kyorderId = s668PayInfo.getS668OrderId();

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("event", "ks_pay");
            hashMap.put("up_money", payAmount + "");
            hashMap.put("up_orderId", kyorderId + "");
            hashMap.put("up_zoneId", kyzoneId + "");
            hashMap.put("up_serverId", kyserverId + "");
            hashMap.put("up_roleId", kyroleId + "");
            hashMap.put("up_roleName", kyroleName + "");
        }
    }

}
