/*
 * Shows a dialog that cannot be cancelled, with a WebView that loads the combined agreement and
 * privacy page, and passes the user's choice back to the caller. Device and app details are
 * appended to the page URL as a query string. The constructor runs initDialog, setView and setData
 * in that order, so the dialog exists before its content is set and the WebView exists before it
 * is configured and loaded. The page reaches Java through the PWebViewYsxyDialog presenter, which
 * is registered as AndroidObject and holds this class as its view. A static field keeps the latest
 * instance until the dialog is dismissed.
 */
package com.norbenix.unih5link.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.H5UniConfigBean;
import com.norbenix.unih5link.inter.IVWebViewYsxyDialog;
import com.norbenix.unih5link.inter.SDKProtocolCallbackListener;
import com.norbenix.unih5link.presenter.PWebViewYsxyDialog;
import com.norbenix.unih5link.utils.CommUtils;
import com.norbenix.unih5link.utils.DeviceIdUtils;
import com.norbenix.unih5link.utils.GetIdUtils;
import com.norbenix.unih5link.utils.SharedPreferencesUtils;
import com.norbenix.unih5link.utils.ViewSizeUniUtils;
import com.norbenix.unih5link.view.MyDialog;

import java.util.HashMap;

public class WebViewYsxyDialog implements IVWebViewYsxyDialog {
    private static final String OPEN_DEAL = "https://portal.example/site/agreement.html";
    private static final String OPEN_YSZC = "https://portal.example/site/privacypolicy.html";
    /**
     * Latest instance from getIntence; onDismiss sets it back to null and uses its non-null state
     * to clear the presenter's pending callbacks only once.
     */
    private static WebViewYsxyDialog webViewDialog;
    private Activity activity;
    private MyDialog dialog;
    private SDKProtocolCallbackListener sdkProtocolCallbackListener;
    private View inflate;
    private WebView webView;
    private PWebViewYsxyDialog pWebViewYsxyDialog;
    private View vSleep;

    private WebViewYsxyDialog(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener) {
        this.activity = activity;
        this.sdkProtocolCallbackListener = sdkProtocolCallbackListener;
        initDialog();
    }

    /**
     * Always builds a new dialog instead of reusing the stored one, so each call inflates a fresh
     * layout and WebView and overwrites the static reference.
     */
    public static WebViewYsxyDialog getIntence(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener) {
        webViewDialog = null;
        webViewDialog = new WebViewYsxyDialog(activity, sdkProtocolCallbackListener);
        return webViewDialog;
    }

    /**
     * 弹出
     */
    public Dialog showDia() {
        // The constructor always creates the dialog, so in practice it is non-null here and the
        // same object is returned after show.
        if (null != dialog) {
            dialog.show();
        }
        return dialog;
    }

    private void initDialog() {
        // Only has effect if initDialog runs again on this instance; the constructor calls it
        // while dialog is still null.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MyDialog(activity, GetIdUtils.getStyleId(activity, "s668uni_activity_login"));
        // Back press and outside touches are both blocked, so the dialog closes only through
        // closDia, which onAgree, onDisAgree and destory reach.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears history, cache and all WebStorage data on close, the same reset setView
                // does before loading, so stored page data does not carry into the next dialog.
                webView.clearHistory();
                webView.clearCache(true);
                WebStorage.getInstance().deleteAllData();
                if (webViewDialog != null) {
                    webViewDialog = null;
                    pWebViewYsxyDialog.removeCallbacksAndMessages(null);
                }
            }
        });
        setView();
    }

    private void setView() {
        inflate = LayoutInflater.from(activity).inflate(GetIdUtils.getLyoutId(activity, "s668uni_dia_show_privacy_policy_layout"), null);
        View viewById = inflate.findViewById(GetIdUtils.getVId(activity, "ral_base_layout"));
        ViewSizeUniUtils.setSizeFC(activity, viewById, 950, 850, 0, 0, 0, 0, 0, 0, 0, 0);
        // vSleep starts hidden, and no code here makes it visible again.
        vSleep = inflate.findViewById(GetIdUtils.getVId(activity, "v_sleep"));
        vSleep.setVisibility(View.GONE);
        webView = inflate.findViewById(GetIdUtils.getVId(activity, "web_privacy_dia"));
        webView.clearHistory();
        webView.clearCache(true);
        WebStorage.getInstance().deleteAllData();
        dialog.setContentView(inflate);
        setData();
    }

    /**
     * Needs the webView found in setView. JavaScript is enabled and the presenter is exposed as
     * AndroidObject before the URL is loaded, so scripts can call it from the first page load.
     */
    private void setData() {
        pWebViewYsxyDialog = new PWebViewYsxyDialog(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(pWebViewYsxyDialog, "AndroidObject");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE combined with the earlier cache clear means the page is fetched from the
        // network each time.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //用户点击本站链接在自己应用的webview里打开，站外网页交给系统浏览器，不让它调用AndroidObject
                if (url.startsWith("https://portal.example/")) {
                    view.loadUrl(url);
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });
        String mPackageName = CommUtils.getPackageName(activity);// 获取应用包名
        String screenSize = CommUtils.getScreenSize(activity);// 获取屏幕尺寸
        String screenDpi = CommUtils.getScreenDpi(activity);// 获取屏幕dpi
        String gameAppName = CommUtils.getGameAppName(activity);//获取app名称
        String channelByFile = DeviceIdUtils.getChannelByFile(activity);//获取渠道id
        // Set in MyApplication.onCreate, which throws when the config is missing, so it is
        // non-null once the application has started.
        H5UniConfigBean h5UniConfigBean = MyApplication.h5UniConfigBean;
        HashMap<String, String> params = new HashMap<>();
        params.put("actionType", "PLAY_SITION");
        params.put("event", "crash_log");
        // The user fields are sent empty, and gameAppName and appName carry the same value.
        params.put("uname", "");
        params.put("uid", "");
        params.put("puid", "");
        params.put("puname", "");
        params.put("pnick", "");
        params.put("ext", "");
        params.put("screenSize", screenSize);
        params.put("screenDpi", screenDpi);
        params.put("gameAppName", gameAppName);
        params.put("channelByFile", channelByFile);
        params.put("packageName", mPackageName);
        params.put("appName", CommUtils.getGameAppName(activity));
        params.put("refer", h5UniConfigBean.getRefer());

        // CommUtils.getPostData turns the map into the query string, which goes after the '?' of
        // the page URL.
        String postData = CommUtils.getPostData(params);
        webView.loadUrl("https://portal.example/site/agreementAndPrivacy.html?" + postData);
    }


    /**
     * 关闭
     */
    public void closDia() {
        // The dismiss is skipped when the activity is finishing or destroyed, but the WebView is
        // destroyed in every case. After this call the instance can't show its page again, and
        // getIntence must build a new one.
        if (null != dialog && dialog.isShowing() && !(activity.isDestroyed() || activity.isFinishing())) {
            dialog.dismiss();
        }
        webView.destroy();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onAgree() {
        // Stores is_show as no before notifying the listener, then closes the dialog.
        SharedPreferencesUtils.setString(activity, "is_show", "no");
        sdkProtocolCallbackListener.onAgree();
        closDia();
    }

    @Override
    public void onDisAgree() {
        // Closes the dialog, finishes the activity and then ends the whole process with
        // System.exit(0), so nothing after this call runs.
        closDia();
        activity.finish();
        System.exit(0);
    }

    @Override
    public void openYhxy() {
        // Opens a separate WebViewDialog with the fixed agreement URL; this dialog stays open
        // beneath it.
        WebViewDialog.getIntence(activity, "用户协议", OPEN_DEAL, "").showDia();
    }

    @Override
    public void openYszc() {
        WebViewDialog.getIntence(activity, "隐私政策", OPEN_YSZC, "").showDia();
    }

    @Override
    public void destory() {
        closDia();
    }

}
