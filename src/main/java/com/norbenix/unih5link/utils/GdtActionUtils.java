/*
 * Reports start, register, login and purchase events to GDTAction when the config's spread name is
 * SPREAD_GDT. initGdtsdk reads the action set id and secret key from MyApplication.h5UniConfigBean
 * and, when both are non-empty, initializes the SDK and sets the flag the other methods test. Each
 * event builds a JSONObject seeded from hashMapAll and adds its own fields before logging.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.gdt.action.GDTAction;
import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.H5PayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. Every logging method does nothing until initGdtsdk succeeds and sets
 * isGdtSdk.
 */
public class GdtActionUtils {
    private static GdtActionUtils gdtActionUtils;
    /**
     * The JSONObject(Map) constructor copies these entries, so fields added to an event do not
     * change this map.
     */
    private Map<String, String> hashMapAll = new HashMap<>();
    private boolean isGdtSdk = false;

    /**
     * Private, so other classes obtain the instance through getIntence.
     */
    private GdtActionUtils() {

    }

    public static GdtActionUtils getIntence() {
        // Double-checked lazy creation under the class lock, so concurrent first calls share one
        // instance.
        if (gdtActionUtils == null) {
            synchronized (GdtActionUtils.class) {
                if (gdtActionUtils == null) {
                    gdtActionUtils = new GdtActionUtils();
                }
            }
        }
        return gdtActionUtils;
    }

    //初始化广点通sdk
    public void initGdtsdk(Context context) {
        String spread_name = MyApplication.h5UniConfigBean.getSpreadName();
        if (!TextUtils.equals(spread_name, "SPREAD_GDT")) {
            Log.e("string", "非广点通渠道");
            return;
        }
        String gdtActionSetId = MyApplication.h5UniConfigBean.getSpreadAppId();
        String gdtSecretKey = MyApplication.h5UniConfigBean.getSpreadAppKey();
        // Unlike BaiDuUtils, the text "null" is not rejected here; only empty or null values stop
        // init.
        if (TextUtils.isEmpty(gdtActionSetId) || TextUtils.isEmpty(gdtSecretKey) || gdtSecretKey == null) {
            return;
        }
        Log.e("gdt", "init gdtActionSetId="+gdtActionSetId);
        GDTAction.init(context, gdtActionSetId, gdtSecretKey);
        isGdtSdk = true;
    }

    public void gdtStartAPP() {
        if (isGdtSdk) {
            JSONObject jsonStart = new JSONObject(hashMapAll);
            String actionStart = "START_APP";
            Log.e("gdt", "gdtStartAPP: "+actionStart);
            GDTAction.logAction(actionStart,jsonStart);
        }
    }


    //广点通注册
    public void gdtRegisterAPP(String accountId) {
        if(isGdtSdk){
            Log.e("gdt", "gdtRegisterAPP: REGISTER---accountId="+accountId);
            JSONObject jsonRegister = new JSONObject(hashMapAll);
            String name = accountId;
            // A null or empty accountId is sent as ""; putOpt skips null values, so without this
            // the accountId key would be absent.
            if (accountId == null || TextUtils.isEmpty(accountId)) {
                name = "";
            }
            try {
                // putOpt throws JSONException only for numbers it cannot encode, such as NaN, so
                // the catch is not reached for these strings and booleans.
                jsonRegister.putOpt("method", "602sdk");//注册方式。已有注册类型之外的方式，统一使用602sdk
                jsonRegister.putOpt("is_success", true);//是否注册成功，boolean值
                jsonRegister.putOpt("accountId", name);//注册用户accountId
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("REGISTER", jsonRegister);
            HashMap<String, String> ggtReg = new HashMap<>();
            ggtReg.put("event", "gdt_reg");
            ggtReg.put("up_accountId", name + "");
        }
    }

    //广点通登录
    public void gdtLoginAPP(String accountId) {
        if(isGdtSdk){
            JSONObject jsonLogin = new JSONObject(hashMapAll);
            // Logged before method, is_success and accountId are added, so the log shows only the
            // base fields.
            Log.e("gdt", "gdtLoginAPP: "+jsonLogin.toString());
            String name = accountId;
            if (accountId == null || TextUtils.isEmpty(accountId)) {
                name = "";
            }
            try {
                jsonLogin.putOpt("method", "602sdk");//登录方式。已有注册类型之外的方式，统一使用602sdk
                jsonLogin.putOpt("is_success", true);//是否登录成功，boolean值
                jsonLogin.putOpt("accountId", name);//登录用户accountId
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("LOGIN", jsonLogin);
        }

    }
    //广点通支付
    public void gdtPayAPP(String payMethod, H5PayInfo payInfo) {
        if(isGdtSdk){
            //支付金额，上报时是元*100的值
            float productPrice = payInfo.getProductPrice();
            JSONObject gdtJson = new JSONObject(hashMapAll);
            try {
                gdtJson.putOpt("content_type", "游戏币");
                gdtJson.putOpt("content_name", payInfo.getProductName());
                gdtJson.putOpt("content_id", payInfo.getS668OrderId());
                gdtJson.putOpt("content_number", 1);
                gdtJson.putOpt("payment_channel", payMethod);
                gdtJson.putOpt("real_currency_type", "CNY");
                gdtJson.putOpt("is_success", true);
                // Price times 100, e.g. 12.5 gives 1250.0; a NaN or infinite price would make
                // putOpt throw, leaving value out while the event is still logged.
                gdtJson.putOpt("value", productPrice * 100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("string", "gdtPayAPP: "+gdtJson.toString());
            GDTAction.logAction("PURCHASE", gdtJson);

            String zoneId = payInfo.getZoneId();
            String serverId = payInfo.getServerId();
            String roleId = payInfo.getRoleId();
            String roleName = payInfo.getRoleName();
            String s668OrderId = payInfo.getS668OrderId();
            HashMap<String, String> ggtPay = new HashMap<>();
            ggtPay.put("event", "gdt_pay");
            ggtPay.put("up_money", productPrice + "");
            ggtPay.put("up_orderId", s668OrderId + "");
            ggtPay.put("up_zoneId", zoneId + "");
            ggtPay.put("up_serverId", serverId + "");
            ggtPay.put("up_roleId", roleId + "");
            ggtPay.put("up_roleName", roleName + "");
        }
    }
}
