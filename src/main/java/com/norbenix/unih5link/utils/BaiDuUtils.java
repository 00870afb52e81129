/*
 * Initializes BaiduAction and reports register and purchase events to it, but only when the
 * config's spread name is SPREAD_BD. initBaiDuSdk must run before the other methods: it reads the
 * id and key from MyApplication.h5UniConfigBean and sets isbaiDuSdk, which gates every later call
 * into BaiduAction. loginSuccess only logs and reports nothing.
 */
package com.norbenix.unih5link.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.H5PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuUtils {
    /**
     * Per-instance gate that stays false until initBaiDuSdk reaches its end, so SDK calls are
     * skipped for other channels or missing config.
     */
    private boolean isbaiDuSdk = false;
    private static BaiDuUtils baiDuUtils;

    public static BaiDuUtils getInstance() {
        // Double-checked lazy creation under the class lock, so concurrent first calls share one
        // instance and therefore one flag.
        if (baiDuUtils == null) {
            synchronized (BaiDuUtils.class) {
                if (baiDuUtils == null) {
                    baiDuUtils = new BaiDuUtils();
                }
            }
        }
        return baiDuUtils;
    }

    //初始化百度sdk
    public void initBaiDuSdk(Context context) {
        String spread_name = MyApplication.h5UniConfigBean.getSpreadName();
        if (!TextUtils.equals(spread_name, "SPREAD_BD")) {
            Log.e("string", "非百度渠道");
            return;
        }
        String spreadAppId = MyApplication.h5UniConfigBean.getSpreadAppId();
        String spreadAppKey = MyApplication.h5UniConfigBean.getSpreadAppKey();
        // The text "null" counts as missing, the same as an empty or null value.
        if (TextUtils.isEmpty(spreadAppId) || "null".equals(spreadAppId)) {
            Log.e("string", "提示：请检查百度app_id是否添加 !");
            return;
        }
        if (TextUtils.isEmpty(spreadAppKey) || "null".equals(spreadAppKey)) {
            Log.e("string", "提示：百度请检查应用key是否为空! ");
            return;
        }
        int appId = 0;
        // A non-numeric id makes parseInt throw; the exception is swallowed and init still runs
        // with appId 0.
        try {
            appId = Integer.parseInt(spreadAppId);
        } catch (Exception e) {

        }
        BaiduAction.setPrintLog(false);//是否打开百度sdk的日志
        BaiduAction.init(context, appId, spreadAppKey);
        BaiduAction.setActivateInterval(context, 7);
        BaiduAction.enableClip(false);
        isbaiDuSdk = true;//判断是百度渠道投放初始化了百度sdk
        Log.e("string", "baidu01= " + spreadAppId);
    }

    //百度授权回调
    public void onRequestPermissionsResult(boolean isAllowed) {//isAllowed 是否授权 （true授权，false不授权）
        if (isbaiDuSdk) {
            Log.e("baidu_action", "调用onRequestPermissionsResult");
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE
            };
            // Index 0 of grantedResults pairs with permissions[0]; both arrays go to BaiduAction
            // as a permission result under request code 1024.
            int[] grantedResults = new int[1];
            if (isAllowed) {
                grantedResults[0] = PackageManager.PERMISSION_GRANTED;//授权true
            } else {
                grantedResults[0] = PackageManager.PERMISSION_DENIED;//不授权false
            }
            BaiduAction.onRequestPermissionsResult(1024, permissions, grantedResults);
        }
    }

    //设置隐私政策
    public void setPrivacyStatus() {
        if (isbaiDuSdk) {
            Log.e("baidu_action", "调用setPrivacyStatus");
            //百度渠道在用户同意隐私政策后调用setPrivacyStatus
            BaiduAction.setPrivacyStatus(1);
        }
    }

    //BaiduAction.logAction(“REGISTER”)百度注册
    public void registerSuccess(String accountId) {
        if (isbaiDuSdk) {
            JSONObject registerJson = new JSONObject();
            try {
                // accountId + "" turns a null accountId into the text "null", so the key is still
                // sent.
                registerJson.put("accountId", accountId + "");//注册用户accountId
            } catch (JSONException e) {

            }
            BaiduAction.logAction("REGISTER", registerJson);
            Log.e("string", "accountId注册=" + accountId);
        }
    }

    //百度登录（不上报）
    public void loginSuccess(String accountId) {
        Log.e("string", "百度登录不上报");
    }

    public void paySuccess(String payMethod, H5PayInfo payInfo) {
        if (isbaiDuSdk) {
            //支付金额，上报时是元*100的值
            float productPrice = payInfo.getProductPrice();
            JSONObject payJson = new JSONObject();
            try {
                // Sent as price times 100, e.g. a productPrice of 6.5 gives 650.0. Any exception
                // while filling the JSON is swallowed and the event is still logged with the
                // fields put so far.
                payJson.put("purchase_money", productPrice * 100);
                payJson.put("game_sn", payInfo.getS668OrderId());
                payJson.put("subject", payInfo.getProductName());
                payJson.put("zffs", payMethod);
                payJson.put("count", 1);
            } catch (Exception e) {
            }
            BaiduAction.logAction("PURCHASE", payJson);
            Log.e("string", "bdpayhashMap=" + payInfo.toString() + "-----支付方式：" + payMethod);
        }
    }
}
