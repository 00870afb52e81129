/*
 * Shows a web page inside a non-cancelable dialog and keeps at most one such dialog at a time
 * through a static instance. Building the instance runs initDialog, setView and setData in turn,
 * so the page load starts at construction and showDia only makes the dialog visible.
 * PWebViewDialog is set as the JS interface and as both web clients, and it drives the progress
 * bar and closing through the IVWebViewDialog methods here. Dismissing the dialog destroys the
 * presenter and clears the static instance, so the next getIntence call builds a fresh one.
 */
package com.norbenix.unih5link.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.H5UniConfigBean;
import com.norbenix.unih5link.inter.IVWebViewDialog;
import com.norbenix.unih5link.presenter.PWebViewDialog;
import com.norbenix.unih5link.utils.CommUtils;
import com.norbenix.unih5link.utils.DeviceIdUtils;
import com.norbenix.unih5link.utils.GetIdUtils;
import com.norbenix.unih5link.utils.ViewSizeUniUtils;

import java.util.HashMap;

public class WebViewDialog implements IVWebViewDialog {

    private final Activity activity;
    /**
     * Shared instance, reset to null in the dismiss listener.
     */
    private static WebViewDialog webViewDialog;
    private final String title;
    private final String url;
    private Dialog dialog;
    private View inflate;
    private LinearLayout baseLayout;
    private WebView webView;
    private final PWebViewDialog pWebViewDialog;
    private ProgressBar progress;
    private String userName;

    /**
     * @param activity 上下文对象
     * @param title    显示的标题
     * @param url      加载的url
     * @param userName 用户名
     */
    private WebViewDialog(Activity activity, String title, String url, String userName) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.userName = userName;
        pWebViewDialog = new PWebViewDialog(this);
        initDialog();
    }

    /**
     * The arguments are used only when no instance exists; while one is alive, a call with a
     * different url or title returns the existing dialog unchanged. The second null check inside
     * the lock stops a thread that waited on the lock from building another instance.
     */
    public static WebViewDialog getIntence(Activity activity, String title, String url, String userName) {
        if (webViewDialog == null) {
            synchronized (WebViewDialog.class) {
                if (webViewDialog == null) {
                    webViewDialog = new WebViewDialog(activity, title, url, userName);
                }
            }
        }
        return webViewDialog;
    }

    public void showDia() {
        if (dialog != null) {
            dialog.show();
        }
    }

    private void initDialog() {
        dialog = new Dialog(activity, GetIdUtils.getStyleId(activity,"s668uni_activity_login"));
        // Neither outside touches nor the back key close it; within this class, it is dismissed
        // only by the back icon, closDia and closeDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Every dismissal, whichever path caused it, destroys the presenter and clears the
        // singleton.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                pWebViewDialog.destory();
                if (webViewDialog != null) {
                    webViewDialog = null;
                }
            }
        });
        setView();
    }

    private ImageView ivPublicBack;

    private void setView() {
        inflate = LayoutInflater.from(activity)
                .inflate(GetIdUtils.getLyoutId(activity,"s668uni_web_view_activity_layout"), null);
        Drawable drawable_up_right = GetIdUtils.getDrawable(activity,"s668uni_bg_white_shape_riadiu");
        baseLayout = inflate.findViewById(GetIdUtils.getVId(activity,"lin_web_base_layout"));
        baseLayout.setBackground(drawable_up_right);
        ViewSizeUniUtils.setSizeFC(activity, baseLayout, 950, 850, 0, 0, 0, 0, 0, 0,0, 0);

        Drawable drawable_title_up = GetIdUtils.getDrawable(activity,"s668uni_title_up_radius_shap");
        LinearLayout webTitle = inflate.findViewById(GetIdUtils.getVId(activity,"lin_title_base_layout"));
        webTitle.setBackground(drawable_title_up);

        Drawable back = GetIdUtils.getDrawable(activity,"s668uni_back_selector");
        ivPublicBack = inflate.findViewById(GetIdUtils.getVId(activity,"iv_public_back"));
        ivPublicBack.setImageDrawable(back);
        // In every dialog built here, v_base is hidden and the back icon is shown.
        View v_base = inflate.findViewById(GetIdUtils.getVId(activity,"v_base"));
        v_base.setVisibility(View.GONE);
        ivPublicBack.setVisibility(View.VISIBLE);


        // With an empty or null title, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            TextView tv_public_title = inflate.findViewById(GetIdUtils.getVId(activity,"tv_public_title"));
            tv_public_title.setText(title);
        }

        Drawable drawable_title_down = GetIdUtils.getDrawable(activity,"s668uni_title_down_radius_shap");
        webView = inflate.findViewById(GetIdUtils.getVId(activity,"web_view"));
        webView.setBackground(drawable_title_down);
        progress = inflate.findViewById(GetIdUtils.getVId(activity,"web_progressBar"));
        // The back icon steps back through the page history first and dismisses the dialog only
        // when no history is left.
        ivPublicBack.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setContentView(inflate);
        setData();
    }

    private void setData() {
        WebSettings webSettings = webView.getSettings();

        String user_Agent = null;
        // Below KitKat the view's current string is read, otherwise the system default; either
        // way, three asterisks are appended.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            user_Agent = webSettings.getUserAgentString();
        } else {
            user_Agent = WebSettings.getDefaultUserAgent(activity);
        }
        user_Agent = user_Agent + "***";
        //设置User-Agent
        webSettings.setUserAgentString(user_Agent);
        //是否使用画面广角视图
        webSettings.setUseWideViewPort(true);
//        设置编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        //启用支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 启用缓存
        webSettings.setAppCacheEnabled(true);
        //        设置以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        //        允许JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //        允许加载网络图片
        webSettings.setBlockNetworkImage(false);

        boolean isXieYi = false;
        if (!TextUtils.isEmpty(title)) {
            isXieYi = title.contains("协议");
        }
        //注册JS接口，网页中可通过AndroidObject调用安卓方法
        webView.addJavascriptInterface(pWebViewDialog, "AndroidObject");
        //这是WebView加载网页的监听
        WebViewClient webViewClient = pWebViewDialog.getWebViewClient();
        // The same presenter object serves as the AndroidObject JS bridge and supplies both
        // clients, so page calls, load events and progress all go to it.
        webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = pWebViewDialog.getWebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        String screenSize = CommUtils.getScreenSize(activity);
        String screenDpi = CommUtils.getScreenDpi(activity);
        String gameAppName = CommUtils.getGameAppName(activity);
        String channelByFile = DeviceIdUtils.getChannelByFile(activity);
        String packageName = CommUtils.getPackageName(activity);
        H5UniConfigBean h5UniConfigBean = MyApplication.h5UniConfigBean;

        // The user fields are put in as empty strings rather than left out.
        HashMap<String, String> map = new HashMap<>();
        map.put("actionType", "PLAY_SITION");
        map.put("event", "ysxy_log");
        map.put("uname", "");
        map.put("uid", "");
        map.put("puid", "");
        map.put("puname", "");
        map.put("pnick", "");
        map.put("ext", "");

        map.put("screenSize", screenSize);
        map.put("screenDpi", screenDpi);
        map.put("gameAppName", gameAppName);
        map.put("channelByFile", channelByFile);
        map.put("packageName", packageName);
        map.put("appName", CommUtils.getGameAppName(activity));
        // MyApplication.h5UniConfigBean must be set before the dialog is built, because getRefer
        // is called on it.
        map.put("refer", h5UniConfigBean.getRefer());

        String postData = CommUtils.getPostData(map);

        // The getPostData string is joined to url with "?", so url is expected to carry no query
        // string of its own.
        webView.loadUrl(url + "?" + postData);
    }


    /**
     * Dismisses the dialog if it is showing, which also fires the dismiss listener, then destroys
     * the web view; this instance must not be shown again afterwards.
     */
    public void closDia() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        webView.destroy();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when the bar
     * hides.
     */
    @Override
    public void hideProgress() {
        progress.setVisibility(View.INVISIBLE);
    }

    /**
     * newProgress goes straight to the bar, so it follows the bar's range, which is 0 to 100 by
     * default.
     */
    @Override
    public void setProgressValue(int newProgress) {
        progress.setProgress(newProgress);
    }

    /**
     * Unlike closDia, this leaves the web view alive; the dismiss listener still clears the
     * singleton.
     */
    @Override
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void bindPhoneNum() {

    }

}
