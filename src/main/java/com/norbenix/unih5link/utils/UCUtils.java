/*
 * Reports app launch, registration, logout and payment events to the Gism SDK, but only when the
 * configured spread name is "SPREAD_UC". getInstance hands out one shared object. initUCSdk must
 * run first, because it alone sets the isUCSdk flag. onLaunchApp, registerSuccess, loginOutSuccess
 * and paySuccess check that flag before calling GismSDK, so calls made before a successful init do
 * nothing but return. Channel settings are read from MyApplication.h5UniConfigBean.
 */
package com.norbenix.unih5link.utils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.event.RegisterGismEvent;
import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.H5PayInfo;

import java.util.HashMap;

public class UCUtils {
    /**
     * Set only after GismSDK.init has been called in initUCSdk; while false, the reporting methods
     * never touch GismSDK.
     */
    private  boolean isUCSdk=false;
    private static UCUtils ucUtils;

    public UCUtils() {
    }

    /**
     * Lazily creates the shared instance, checking again inside a class lock so that concurrent
     * first calls build one object; the public constructor still allows separate instances, each
     * with its own unset flag.
     */
    public static UCUtils getInstance() {
        if (ucUtils == null) {
            synchronized (UCUtils.class) {
                if (ucUtils == null) {
                    ucUtils = new UCUtils();
                }
            }
        }
        return ucUtils;
    }

    public void initUCSdk(Application application) {

        // Any other spread name, including null, returns here before the SDK is touched.
        if(!TextUtils.equals("SPREAD_UC", MyApplication.h5UniConfigBean.getSpreadName())){
            Log.e("string","非UC渠道");
            return;
        }

        String UCAppId = MyApplication.h5UniConfigBean.getSpreadAppId();
        String UCAppKey = MyApplication.h5UniConfigBean.getSpreadAppKey();
        // Rejects the literal text "null" as well as an empty value, so a config value that was
        // stringified from null does not reach init.
        if (!TextUtils.isEmpty(UCAppId) && !"null".equals(UCAppId)) {
            if(!TextUtils.isEmpty(UCAppKey) && !"null".equals(UCAppKey)) {
                String appChannel =DeviceIdUtils.getChannelByFile(application);
                if(TextUtils.isEmpty(appChannel)){//测试包默认
                    appChannel="shouyoufl";
                }
                // Debug mode is switched on before init for every build that gets this far.
                GismSDK.debug();
                // The app key is passed as the app name; by this point appChannel is non-empty, so
                // appending "" leaves it unchanged.
                GismSDK.init(GismConfig.newBuilder(application).appID(UCAppId).appName(UCAppKey).appChannel(appChannel+"").build());
                isUCSdk = true;
                Log.e("string","UC01= "+UCAppId);
                Log.e("string","UC02= "+UCAppKey);
            }else {
                Log.e("string","提示：UC请检查应用key是否为空! ");
            }
        } else {
            Log.e("string","提示：请检查UCapp_id是否添加 !");
        }
    }

    ///////////////////////// UC渠道 所需实现接口///////////////////////////////
    public void onLaunchApp(Activity activity) {
        if (isUCSdk){
            Log.e("string","onLaunchApp ");
            GismSDK.onLaunchApp();
        }

    }


    /**
     * Sends a successful registration event of type mobile that carries the account id; accountId
     * + "" turns a null id into the text "null".
     */
    public  void registerSuccess(String accountId) {//注册成功上报
        if(isUCSdk){
            RegisterGismEvent registerGismEvent = GismEventBuilder.onRegisterEvent()
                    .isRegisterSuccess(true)
                    .putKeyValue("accountId", accountId + "")
                    .registerType("mobile")
                    .build();
            GismSDK.onEvent(registerGismEvent);
            Log.e("string","accountId注册="+accountId);
            HashMap hashMap = new HashMap();
            hashMap.put("event", "uc_reg");
            hashMap.put("up_accountId", accountId + "");
        }
    }



    /**
     * Reports nothing to GismSDK in any state and only writes a log line.
     */
    public void loginSuccess(String accountId) {//登录不上报
        Log.e("string","UC登录不上报");
    }


    public void loginOutSuccess() {
        if(isUCSdk){
            GismSDK.onExitApp();//登出
            Log.e("string","ucloginOutSuccess");
        }
    }


    /**
     * Reports a successful payment with the product price as the amount, the order id as the
     * content name, a fixed count of 1 and payType as the channel; h5PayInfo must be non-null once
     * init has run.
     */
    public void paySuccess(String payType, H5PayInfo h5PayInfo) {
        if(isUCSdk){
            float realTotalMoney = h5PayInfo.getProductPrice();
            GismSDK.onEvent(GismEventBuilder
                    .onPayEvent()
                    .isPaySuccess(true)
                    .payAmount(realTotalMoney)
                    .contentName(h5PayInfo.getS668OrderId() + "")
                    .contentNum(1)
                    .payChannelName(payType)
                    .build());
            Log.e("string","ucpayhashMap="+h5PayInfo.toString()+"-----支付方式："+payType+"-----支付金额："+realTotalMoney);
            String zoneID = h5PayInfo.getZoneId();         //区ID
            String serverID = h5PayInfo.getServerId();
            String roleID = h5PayInfo.getRoleId();   //角色ID
            String roleName = h5PayInfo.getRoleName();   //角色名
            String productName = h5PayInfo.getProductName();
            String orderId = h5PayInfo.getS668OrderId();//订单id
            HashMap hashMap = new HashMap();
            hashMap.put("event", "uc_pay");
            hashMap.put("up_money", realTotalMoney + "");
            hashMap.put("up_orderId", orderId + "");
            hashMap.put("up_zoneId", zoneID + "");
            hashMap.put("up_serverId", serverID + "");
            hashMap.put("up_roleId", roleID + "");
            hashMap.put("up_roleName", roleName + "");
        }

    }



}
