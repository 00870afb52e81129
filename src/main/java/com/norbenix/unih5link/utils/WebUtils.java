/*
 * Bridges an app's WebView to native code through one shared instance: setWebView installs a
 * JavaScript object named "JunS", a chrome client and a page client. Page events and script calls
 * never change views directly; they post message codes or runnables to one Handler. handleMessage
 * then toggles the background image, network-error panel and progress dialog, opens payment-scheme
 * URLs in external apps, or requests call permission. The file chooser keeps a pending
 * ValueCallback across onShowFileChooser, openFile and onActivityResult, which the host activity
 * must forward. shopUrl and phoneNum are written just before a message is posted and read when it
 * is handled.
 */
package com.norbenix.unih5link.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norbenix.unih5link.bean.H5PayInfo;
import com.norbenix.unih5link.inter.JsCallBackListener;
import com.norbenix.unih5link.xpermission.MyOnPermissionCallback;
import com.norbenix.unih5link.xpermission.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-screen references that every setWebView call replaces, so only the most recently
 * registered activity, views and listener receive updates.
 */
public class WebUtils {
    public static WebUtils webUtils;
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Message codes for handler. Each must differ from the others and from WEIXIN_SHOP, ALI_SHOP
     * and APP_CALL_NUMBER, because handleMessage dispatches on msg.what alone.
     */
    private final int show = 1;
    private final int hide = 2;
    private final int wifiShow = 3;
    private final int wifiHide = 4;
    private final int progressShow = 5;
    private final int progressHide = 6;
    private ImageView ivBg;
    private LinearLayout linWifi;
    /**
     * Written right before WEIXIN_SHOP or ALI_SHOP is posted and read only when that message runs,
     * so the URL written last is the one opened.
     */
    private String shopUrl;
    /**
     * Keeps "PTB" until handleMessage dispatches a payment scheme and overwrites it with that
     * scheme's label.
     */
    public static String APP_SHOP_TYPE = "PTB";
    private static final int WEIXIN_SHOP = 30;
    private static final int ALI_SHOP = 31;
    private static final int APP_CALL_NUMBER = 10;
    private boolean isNetError = false;

    public static final String WX_PACKAGE = "com.tencent.mm";
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private JsCallBackListener jsCallBackListener;

    private WebUtils() {

    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists; the inner
     * one stops two threads that both passed the outer test from each creating one.
     */
    public static WebUtils getIntence() {
        if (webUtils == null) {
            synchronized (WebUtils.class) {
                if (webUtils == null) {
                    webUtils = new WebUtils();
                }
            }
        }
        return webUtils;
    }

    /**
     * Call this before the page loads, since the installed clients read activity, the views and
     * the listener from fields. Views may be null; handleMessage checks each before use.
     */
    public void setWebView(Activity activity, X5WebView webView, ProgressDialog progressDialog, ImageView ivBg, LinearLayout linWifi, JsCallBackListener jsCallBackListener) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.ivBg = ivBg;
        this.linWifi = linWifi;
        this.jsCallBackListener = jsCallBackListener;
        /**
         * JAVA SCRIPT 本地方法
         */
        webView.addJavascriptInterface(new S668H5SdkBrige(), "JunS");

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // A title containing the error phrase or "404" only hides the progress dialog; the
                // background image and error panel are left alone.
                if (title.contains("网页无法打开") || title.contains("404")) {
                    try {
                        handler.sendEmptyMessageDelayed(progressHide, 0l);
                    } catch (Exception e) {
                    }
                }
            }

            /**
             * 捕获 WEB 日志
             */
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("onConsoleMessage", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // createIntent builds a picker intent from the page's accept types. The callback
                // is stored so that onActivityResult or a permission denial can answer it later.
                Intent intent = fileChooserParams.createIntent();
                WebUtils.this.valueCallback = valueCallback;
                openFile(intent);
                // Returning true takes over the chooser, so the code must call onReceiveValue,
                // with null on failure, or the page's file input stays waiting.
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                LogUtil.e("shouldOverride " + url);
                // URLs starting with "weixin" or an alipay scheme are not loaded: returning true
                // cancels navigation and the handler passes the URL to an external app. Other URLs
                // get default handling.
                if (url.startsWith("weixin")) {
                    shopUrl = url;
                    handler.sendEmptyMessageDelayed(WEIXIN_SHOP, 0);
                    return true;
                } else if (url.startsWith("alipay://") ||
                        url.startsWith("alipays://") ||
                        url.startsWith("alipayqr://")) {
                    shopUrl = url;
                    handler.sendEmptyMessageDelayed(ALI_SHOP, 0);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Same routing as the request-based overload, for WebView versions that still call
                // this String form.
                if (url.startsWith("weixin")) {
                    shopUrl = url;
                    handler.sendEmptyMessageDelayed(WEIXIN_SHOP, 0);
                    return true;
                } else if (url.startsWith("alipay://") ||
                        url.startsWith("alipays://") ||
                        url.startsWith("alipayqr://")) {
                    shopUrl = url;
                    handler.sendEmptyMessageDelayed(ALI_SHOP, 0);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("string000", "onPageStarted url=" + url);
                LogUtil.e("onPageStarted url=" + url);
                LogUtil.e("onPageStarted view.getUrl()=" + view.getUrl());
                // Scheme URLs seen at page start are routed the same way, but this callback cannot
                // cancel the load.
                if (url.startsWith("weixin")) {
                    shopUrl = url;
                    handler.sendEmptyMessageDelayed(WEIXIN_SHOP, 0);
                }
                if (url.startsWith("alipay://") ||
                        url.startsWith("alipays://") ||
                        url.startsWith("alipayqr://")) {
                    shopUrl = url;
                    handler.sendEmptyMessageDelayed(ALI_SHOP, 0);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e("onPageFinished url=" + url);
                try {
                    // Every finished page hides the background image, including a failed one;
                    // onReceivedError adds the error panel.
                    handler.sendEmptyMessageDelayed(hide, 0l);
                } catch (Exception e) {

                }
                if (url.startsWith("weixin")) {
                    shopUrl = url;
                    handler.sendEmptyMessageDelayed(WEIXIN_SHOP, 0);
                }
                if (url.startsWith("alipay://") ||
                        url.startsWith("alipays://") ||
                        url.startsWith("alipayqr://")) {
                    shopUrl = url;
                    handler.sendEmptyMessageDelayed(ALI_SHOP, 0);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                LogUtil.e("failingUrl: " + failingUrl);
                LogUtil.e("errorCode: " + errorCode);
                LogUtil.e("description: " + description);
                // The three messages are posted in order with zero delay, so the dialog, image and
                // panel change in that order on the handler.
                isNetError = true;
                handler.sendEmptyMessageDelayed(progressHide, 0);
                handler.sendEmptyMessageDelayed(hide, 0);
                handler.sendEmptyMessageDelayed(wifiShow, 0);
            }
        });
    }

    /**
     * Opens shopUrl with an ACTION_VIEW intent only if CommUtils.isAppInstalled reports
     * WX_PACKAGE; otherwise a toast asks the user to install that app and retry. aliShop does the
     * same for ALIPAY_PACKAGE.
     */
    private void weixinShop() {
        if (CommUtils.isAppInstalled(activity, WX_PACKAGE)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(shopUrl));
            activity.startActivity(intent);

        } else {
            Toast.makeText(activity, "请安装微信App后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void aliShop() {
        if (CommUtils.isAppInstalled(activity, ALIPAY_PACKAGE)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(shopUrl));
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "请安装支付宝App后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These methods are what page scripts reach through JunS. WebView calls them on a background
     * thread, so each one that touches the listener or views posts its work to handler.
     */
    class S668H5SdkBrige {
        @JavascriptInterface
        public void onEvPay(String jsonPay) {
            LogUtil.e("onEvPay: jsonPay=" + jsonPay);
            try {
                JSONObject jsonObject = new JSONObject(jsonPay);
                // optString gives "" for a missing key, so absent fields become empty strings
                // rather than errors.
                String s668OrderId = jsonObject.optString("cpOrderId");
                String productName = jsonObject.optString("productName");
                String productId = jsonObject.optString("productId");
                String extParams = jsonObject.optString("ext");
                String roleId = jsonObject.optString("roleId");
                String roleName = jsonObject.optString("roleName");
                // opt accepts a number or a string; concatenating "" turns it into text, and a
                // missing key yields the text "null".
                String roleLeve = jsonObject.opt("roleLevel") + "";
                String serverId = jsonObject.optString("serverId");
                String serverName = jsonObject.optString("serverName");
                String zoneId = jsonObject.optString("zoneId");
                String zoneName = jsonObject.optString("zoneName");
                String userId = jsonObject.optString("userID");
                String payWay = jsonObject.optString("payWay");
                // optDouble gives NaN when amount is missing or not numeric, and the cast keeps
                // NaN; "amount": 6 becomes 6.0f.
                float price = (float) jsonObject.optDouble("amount");

                final H5PayInfo h5PayInfo = new H5PayInfo();
                h5PayInfo.setProductId(productId);
                h5PayInfo.setProductName(productName + "");
                h5PayInfo.setProductPrice(price);

                h5PayInfo.setS668OrderId(s668OrderId + "");
                h5PayInfo.setPayNotifyUrl("");
                h5PayInfo.setRoleName(roleName + "");
                h5PayInfo.setRoleId(roleId + "");
                h5PayInfo.setRoleLeve(roleLeve + "");
                h5PayInfo.setServerId(serverId + "");
                h5PayInfo.setServerName(serverName + "");
                h5PayInfo.setZoneId(zoneId + "");
                h5PayInfo.setZoneName(zoneName + "");
                h5PayInfo.setExtParams(extParams + "");
                h5PayInfo.setUserId(userId + "");

                // Runs on the handler thread with payWay passed beside h5PayInfo; nothing is
                // reported if no listener was set.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsCallBackListener != null) {
                            jsCallBackListener.jsPayReport(payWay,h5PayInfo);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void close() {
        }

        @JavascriptInterface
        public void onEvRegister(final String userId) {
            // Register, login and logout all forward the script's user id unchanged to the
            // listener on the handler thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (jsCallBackListener!=null) {
                        jsCallBackListener.jsRegisterReport(userId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onEvLoginSuccess(final String userId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (jsCallBackListener!=null){
                        jsCallBackListener.jsLoginReport(userId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onEvLoginOutSuccess(final String userId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (jsCallBackListener != null) {
                        jsCallBackListener.jsLogoutReport(userId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void exitGame() {
        }

        @JavascriptInterface
        public void initAds() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (jsCallBackListener != null) {
                        jsCallBackListener.initAdSdk();
                    }
                }
            });
        }

        @JavascriptInterface
        public void onRoleCreate(String userId, String roleId) {
        }

        @JavascriptInterface
        public void callNumber(String num) {
            Log.e("string000", "callNumber: num=" + num);
            // Stored before sending because callPhone later reads the field, not the message; a
            // second call before dialling replaces the number.
            phoneNum = num;
            Message.obtain(handler, APP_CALL_NUMBER).sendToTarget();
        }
    }


    /**
     * Pending chooser callback from onShowFileChooser; null means no chooser is waiting.
     */
    private ValueCallback<Uri[]> valueCallback;

    List<String> permissions = new ArrayList<>();

    public void openFile(Intent intent) {
        // The list is a reused field, so it is cleared to avoid stacking earlier entries.
        permissions.clear();
        // From Android 11 (VERSION_CODES.R) only MANAGE_EXTERNAL_STORAGE is requested; earlier
        // versions ask for read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.e("权限请求", "initSdk: 权限请求");
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new MyOnPermissionCallback() {
                    @Override
                    protected void onSuccessCallback() {
                        LogUtil.e("action: =" + intent.getAction() + "------categories=" + intent.getCategories());
                        // Request code 102 must match the check in onActivityResult.
                        activity.startActivityForResult(intent, 102);
                    }

                    @Override
                    protected void onNoCallback() {
                        Toast.makeText(activity, "请授予相应的存储权限", Toast.LENGTH_SHORT).show();
                        // On denial the callback is answered with null, releasing the page's
                        // input, then dropped.
                        valueCallback.onReceiveValue(null);
                        valueCallback = null;
                    }

                    @Override
                    protected void startPermissionActivity() {
                        Toast.makeText(activity, "请授予相应的存储权限", Toast.LENGTH_SHORT).show();
                        valueCallback.onReceiveValue(null);
                        valueCallback = null;
                        // Opens the permission settings after answering the page; returning from
                        // it does not reopen the picker.
                        XXPermissions.startPermissionActivity(activity);
                    }
                });
    }

    /**
     * With code 102 and RESULT_OK, one picked file yields a one-element URI array; any other
     * result answers null. The callback is cleared every time, so the next chooser starts fresh.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && valueCallback != null) {
            Uri[] uris = new Uri[]{intent.getData()};
            valueCallback.onReceiveValue(uris);
        } else if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
        valueCallback = null;
    }

    /**
     * Callback for the CALL_PHONE request in handleMessage; only a grant reaches callPhone.
     */
    private MyOnPermissionCallback onPermissionCallback = new MyOnPermissionCallback() {
        @Override
        protected void onSuccessCallback() {
            callPhone();
        }

        @Override
        protected void onNoCallback() {
            Toast.makeText(activity, "只有授予权限才能拨打电话哦", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void startPermissionActivity() {
            Toast.makeText(activity, "只有授予权限才能拨打电话哦", Toast.LENGTH_SHORT).show();
            XXPermissions.startPermissionActivity(activity);
        }
    };

    String phoneNum = "";

    private void callPhone() {
        try {
            // ACTION_DIAL opens the dialer with the number filled in, e.g. "123" becomes tel:123;
            // the user still confirms. A failure to start shows a toast.
            Intent dailIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            activity.startActivity(dailIntent);

        } catch (Exception e) {
            // 启动拨打电话界面失败
            Toast.makeText(activity, "无法调起拨打电话界面,请先授予相应的权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bound to the looper of the thread that first calls getIntence, so handleMessage and posted
     * runnables run there.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == show) {
                if (ivBg != null)
                    ivBg.setVisibility(View.VISIBLE);
            } else if (msg.what == hide) {
                if (ivBg != null)
                    ivBg.setVisibility(View.GONE);
            } else if (msg.what == wifiShow) {
                if (linWifi != null)
                    linWifi.setVisibility(View.VISIBLE);
            } else if (msg.what == wifiHide) {
                if (linWifi != null)
                    linWifi.setVisibility(View.GONE);
            } else if (msg.what == progressShow) {
                if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();
            } else if (msg.what == WEIXIN_SHOP) {
                // The label is set before the install check, so it changes even when the external
                // app is missing.
                APP_SHOP_TYPE = "微信";
                weixinShop();
            } else if (msg.what == ALI_SHOP) {
                APP_SHOP_TYPE = "支付宝";
                aliShop();
            } else if (msg.what == APP_CALL_NUMBER) {
                // Requested here, not in callNumber, so the request runs on the handler thread.
                XXPermissions.with(activity)
                        .permission(Manifest.permission.CALL_PHONE)
                        .request(onPermissionCallback);
            } else {
                // Codes matching no branch are ignored.
                if (msg.what == progressHide) {
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                }
            }
        }
    };


    /**
     * A null token removes every pending message and posted runnable; activity and views stay
     * referenced until the next setWebView.
     */
    public void distory() {
        handler.removeCallbacksAndMessages(null);
    }

}
