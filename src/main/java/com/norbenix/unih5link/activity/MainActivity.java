/*
 * Hosts the game page in a web view and relays page events to several reporting helpers.
 * BaseActivity's onCreate drives initView, which builds the presenter and hands the views to
 * WebUtils, then initData, which either shows WebViewYsxyDialog or calls onAgree straight away.
 * onAgree shows ivJkgg and asks the presenter for permissions, and updataOaid builds the page's
 * query string from config and device values and loads it. The js*Report callbacks fan register,
 * login, logout and pay events out to the helper singletons, and the lifecycle methods forward
 * resume and pause to some of them.
 */
package com.norbenix.unih5link.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.H5PayInfo;
import com.norbenix.unih5link.bean.H5UniConfigBean;
import com.norbenix.unih5link.bean.ParamsStatic;
import com.norbenix.unih5link.inter.IVMainActivity;
import com.norbenix.unih5link.inter.JsCallBackListener;
import com.norbenix.unih5link.inter.SDKProtocolCallbackListener;
import com.norbenix.unih5link.presenter.PMainActivity;
import com.norbenix.unih5link.utils.BaiDuUtils;
import com.norbenix.unih5link.utils.DeviceIdUtils;
import com.norbenix.unih5link.utils.GdtActionUtils;
import com.norbenix.unih5link.utils.GetIdUtils;
import com.norbenix.unih5link.utils.KuaiShouUtils;
import com.norbenix.unih5link.utils.LogUtil;
import com.norbenix.unih5link.utils.SharedPreferencesUtils;
import com.norbenix.unih5link.utils.TouTiaoUtils;
import com.norbenix.unih5link.utils.UCUtils;
import com.norbenix.unih5link.utils.WebUtils;
import com.norbenix.unih5link.utils.X5WebView;

public class MainActivity  extends BaseActivity implements JsCallBackListener, IVMainActivity, SDKProtocolCallbackListener {

    private X5WebView webView;
    private ProgressDialog progressDialog;
    private PMainActivity pMainActivity;
    private ImageView ivJkgg;
    private LinearLayout linWifi;

    @Override
    protected int getLayoutId() {
        return GetIdUtils.getLyoutId(this, "activity_main");
    }

    @Override
    protected void initView() {
        // The presenter gets this activity as its view interface, so its later callbacks come back
        // to this class.
        pMainActivity = new PMainActivity(this);
        webView = findViewById(GetIdUtils.getVId(this, "tx_web"));
        ImageView ivBg = findViewById(GetIdUtils.getVId(this, "iv_bg"));
        ivJkgg = findViewById(GetIdUtils.getVId(this,"iv_jkgg"));
        linWifi=findViewById(GetIdUtils.getVId(this,"lin_wifi"));
        // WebUtils receives the web view, the background image, the wifi layout and this activity
        // as its JS callback listener.
        WebUtils.getIntence().setWebView(this,webView,progressDialog,ivBg,linWifi,this);
    }

    @Override
    protected void initData() {
        //启动方法
        String is_show = SharedPreferencesUtils.getString(MainActivity.this, "is_show");
        // A stored "is_show" of exactly "no" skips the dialog; any other value, including a
        // missing one, shows it.
        if (!TextUtils.equals(is_show, "no")) {
            WebViewYsxyDialog.getIntence(this, this).showDia();
        } else {
           onAgree();
        }
    }

    /**
     * SDKProtocolCallbackListener callback, which initData also calls directly; ivJkgg stays
     * visible until three seconds after updataOaid starts the page load.
     */
    @Override
    public void onAgree() {
        ivJkgg.setVisibility(View.VISIBLE);
        pMainActivity.requestPremiss();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onOkCallback() {
        pMainActivity.getOaid();
    }

    /**
     * Builds the game page address and loads it. Game, refer and channel come from
     * MyApplication.h5UniConfigBean, so that config must already be set; the device values come
     * from a new ParamsStatic carrying the oaid.
     */
    @Override
    public void updataOaid(String oaid) {
        H5UniConfigBean h5UniConfigBean = MyApplication.h5UniConfigBean;
        ParamsStatic paramsStatic =new ParamsStatic();
        paramsStatic.setOaid(oaid);
        // The presenter is handed the same ParamsStatic object whose getters are read below.
        pMainActivity.setCommPrams(paramsStatic);
        // The loading dialog is non-cancelable; this method builds it but does not show it.
        progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_DARK);
        progressDialog.setMessage("正在加载....");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        String gameId = h5UniConfigBean.getGameId();
        String refer = h5UniConfigBean.getRefer();
        String channelId = h5UniConfigBean.getChannelId();
        String adchannelid = paramsStatic.getAdchannelid();

        String IMEI = paramsStatic.getImei();
        String ANDROID_ID = paramsStatic.getAndroidid();
        String MACD = paramsStatic.getMac();
        String MODEL = paramsStatic.getModel();
        String RELEASE = paramsStatic.getSysver();
        String BRAND = paramsStatic.getBrand();
        // The imei parameter comes from DeviceIdUtils, while deviceid takes the ParamsStatic
        // value.
        String imei = DeviceIdUtils.getIMEI(this);

        String gameTypeId=paramsStatic.getGameTypeId();

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://gamelink.example/ajssdk/?");
        stringBuffer.append("pid=" + channelId);
        stringBuffer.append("&gid=" + gameId);
        // refer joins two values with an underscore; for example, refer "r1" and adchannelid "7"
        // give refer=r1_7.
        stringBuffer.append("&refer=" + refer + "_" + adchannelid);
        stringBuffer.append("&sdkver=1.0.1");
        stringBuffer.append("&version=1.0.1");
        // duid, idfa and idfv are sent as keys with empty values.
        stringBuffer.append("&duid=");
        stringBuffer.append("&time=" +System.currentTimeMillis());
        stringBuffer.append("&mac=" + MACD);
        stringBuffer.append("&imei=" +imei);

        stringBuffer.append("&deviceid=" + IMEI);
        stringBuffer.append("&oaid=" + oaid);
        stringBuffer.append("&androidid=" + ANDROID_ID);
        stringBuffer.append("&idfa=");
        stringBuffer.append("&idfv=");

        stringBuffer.append("&model=" + MODEL);
        stringBuffer.append("&brand=" + BRAND);
        stringBuffer.append("&sysver=" + RELEASE);
        stringBuffer.append("&adchannelid=" + adchannelid);

        stringBuffer.append("&platform=android");
        // gameTypeId must be non-null here. A value starting with "a" adds the simulator flag:
        // "a12" adds it, and "b12" does not.
        if (gameTypeId.startsWith("a")){
            stringBuffer.append("&&simulator=1");
        }
        webView.loadUrl(stringBuffer.toString());

        // Hides ivJkgg 3000 ms after the load is started, not after the page finishes loading.
        ivJkgg.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivJkgg.setVisibility(View.GONE);
            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        // BaseActivity's onDestroy runs first and clears the keep-screen-on flag; then the web
        // cache, WebUtils and the presenter are torn down.
        super.onDestroy();
        webView.clearCache(true);
        WebUtils.getIntence().distory();
        pMainActivity.destroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded unchanged to WebUtils.
        WebUtils.getIntence().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Replaces the default back action with a non-cancelable confirmation dialog. Only the exit
     * button calls finish; the other button just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("确定退出游戏吗?").setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Only calls through, so BaseActivity's onCreate still runs the layout and init sequence.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume is forwarded to the helpers, and gdtStartAPP is called again on every
        // resume, not only the first.
        TouTiaoUtils.getInstance().onResume(this);
        KuaiShouUtils.getInstance().resume(this);
        GdtActionUtils.getIntence().gdtStartAPP();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause reaches only two of the helpers.
        TouTiaoUtils.getInstance().onPause(this);
        KuaiShouUtils.getInstance().pause(this);
    }

    /**
     * Only logs; no helper is set up here.
     */
    @Override
    public void initAdSdk() {
        LogUtil.e("initAdSdk:");
        Log.e("string000", "initAdSdk:");
    }

    /**
     * Page-side register event: the userId is logged and passed to all five reporting helpers.
     */
    @Override
    public void jsRegisterReport(String userId) {
        LogUtil.e("onEventRegister: userId=" + userId);
        Log.e("string000", "onEventRegister: userId=" + userId);
        TouTiaoUtils.getInstance().registerSuccess(userId, this);
        GdtActionUtils.getIntence().gdtRegisterAPP(userId);
        KuaiShouUtils.getInstance().registerSuccess(userId);
        BaiDuUtils.getInstance().registerSuccess(userId);
        UCUtils.getInstance().registerSuccess(userId);
    }

    /**
     * Uses the same fan-out as jsRegisterReport, for login.
     */
    @Override
    public void jsLoginReport(String userId) {
        LogUtil.e("onEventLogin: userId=" + userId);
        Log.e("string000", "jsLoginReport: userId=" + userId);
        TouTiaoUtils.getInstance().loginSuccess(userId);
        GdtActionUtils.getIntence().gdtLoginAPP(userId);
        KuaiShouUtils.getInstance().loginSuccess(userId);
        BaiDuUtils.getInstance().loginSuccess(userId);
        UCUtils.getInstance().loginSuccess(userId);
    }

    /**
     * Logout reaches only TouTiaoUtils and UCUtils, and neither of them receives the userId.
     */
    @Override
    public void jsLogoutReport(String userId) {
        LogUtil.e("jsLogoutReport: userId=" + userId);
        Log.e("string000", "jsLogoutReport: userId=" + userId);
        TouTiaoUtils.getInstance().loginOutSuccess();
        UCUtils.getInstance().loginOutSuccess();
    }

    /**
     * h5PayInfo must be non-null, since toString is called on it for logging before the helpers
     * receive it.
     */
    @Override
    public void jsPayReport(String payWay, H5PayInfo h5PayInfo) {
        LogUtil.e("onEventPay: payWay=" + payWay + "----h5PayInfo=" + h5PayInfo.toString());
        Log.e("string000", "onEventPay: payWay=" + payWay + "----h5PayInfo=" + h5PayInfo.toString());
        TouTiaoUtils.getInstance().paySuccess(payWay, h5PayInfo);
        GdtActionUtils.getIntence().gdtPayAPP(payWay, h5PayInfo);
        KuaiShouUtils.getInstance().paySuccess(payWay, h5PayInfo);
        BaiDuUtils.getInstance().paySuccess(payWay, h5PayInfo);
        UCUtils.getInstance().paySuccess(payWay, h5PayInfo);
    }

    /**
     * Returns this activity to callers of the view interfaces.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
