/*
 * Presenter for a web dialog that also acts as the Handler through which a page's close request is
 * delivered. It supplies a WebViewClient and a WebChromeClient that show, update and hide the
 * dialog's progress and close the dialog for certain URLs. It also exposes closeWebView to page
 * scripts. Because it is a Handler, closeWebView posts a message instead of closing directly, and
 * destory drops any message still pending.
 */
package com.norbenix.unih5link.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbenix.unih5link.inter.IVWebViewDialog;

public class PWebViewDialog extends Handler {
    public static final int APP_EXIT_WEB = 11;
    private IVWebViewDialog ivWebViewDialog;

    public PWebViewDialog(IVWebViewDialog ivWebViewDialog) {
        this.ivWebViewDialog = ivWebViewDialog;
    }

    /**
     * Only APP_EXIT_WEB is acted on; other message codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case APP_EXIT_WEB:
                ivWebViewDialog.closeDialog();
                break;
        }
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            // 开始加载网页
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    ivWebViewDialog.showProgress();
                } catch (Exception e) {

                }

            }

            //加载网页完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    ivWebViewDialog.hideProgress();
                } catch (Exception e) {

                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                try {
                    ivWebViewDialog.hideProgress();
                } catch (Exception e) {

                }

            }

            //url包含关键字时关闭弹窗
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL whose text contains "url", such as one with a ?url= query, closes the
                // dialog and is not loaded.
                if (url.contains("url")) {
                    ivWebViewDialog.closeDialog();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        };
    }

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            //获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles containing "网页无法打开" or "404" hide the progress; any other title leaves it
                // unchanged.
                if (title.contains("网页无法打开") ||
                        title.contains("404")
                ) {
                    try {
                        ivWebViewDialog.hideProgress();
                    } catch (Exception e) {

                    }
                }
            }

            //加载进度回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ivWebViewDialog.setProgressValue(newProgress);
            }
        };
    }

    /**
     * Page scripts call this on a WebView thread, not the UI thread. Posting to this Handler moves
     * closeDialog onto the thread whose Looper the Handler was created on.
     */
    @JavascriptInterface
    public void closeWebView() {
        Message message = Message.obtain(this, APP_EXIT_WEB);
        message.sendToTarget();
    }

    /**
     * Clears pending APP_EXIT_WEB messages so a late close request does not reach a dialog already
     * torn down.
     */
    public void destory() {
        removeCallbacksAndMessages(null);
    }
}
