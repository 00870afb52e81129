/*
 * Robolectric tests that open the privacy page's two linked pages through its openYhxy and
 * openYszc bridge methods. They check the dialog each call shows: its title, the URL it loads, its
 * progress bar, its back handling and how it closes. MainActivity starts fresh in @Before, so the
 * privacy dialog is the latest dialog when its bridge is looked up.
 */
package com.norbenix.unih5link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The user agreement and privacy policy pages that the privacy page opens. */
public class AgreementPagesTest extends AppTestBase {
    private Object privacyPage;

    @Before
    public void openPrivacyPage() {
        startMain();
        privacyPage = privacyPage();
    }

    /**
     * Returns whatever dialog was shown last, which is the page only if the call actually showed
     * one.
     */
    private Dialog open(String method) {
        call(privacyPage, method);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void userAgreementShowsItsTitledPageOnceUntilClosed() {
        Dialog page = open("openYhxy");
        assertTrue(page.isShowing());
        assertEquals("用户协议", text(page, R.id.tv_public_title));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://portal.example/site/agreement.html?"));
        assertTrue(url, url.contains("event=ysxy_log"));
        // While the first page is still showing, asking for the other page gives back that same
        // dialog, so only one of these pages is open at a time.
        assertSame(page, open("openYszc"));

        page.dismiss();
        Dialog policy = open("openYszc");
        // After the dismissal a new dialog is built, and it carries the policy title.
        assertNotSame(page, policy);
        assertEquals("隐私政策", text(policy, R.id.tv_public_title));
    }

    @Test
    public void progressFollowsThePageAndBackWalksItsHistoryFirst() {
        Dialog page = open("openYhxy");
        WebView web = page.findViewById(R.id.web_view);
        ProgressBar progress = page.findViewById(R.id.web_progressBar);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://portal.example/site/agreement.html", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        client.onPageFinished(web, "https://portal.example/site/agreement.html");
        assertEquals(View.INVISIBLE, progress.getVisibility());

        View back = page.findViewById(R.id.iv_public_back);
        // With history, back goes back one page and leaves the dialog open; without history, the
        // same button closes it.
        shadowOf(web).setCanGoBack(true);
        back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(page.isShowing());
        shadowOf(web).setCanGoBack(false);
        back.performClick();
        assertFalse(page.isShowing());
    }

    @Test
    public void thePageClosesItByBridgeOrByUrl() {
        Dialog page = open("openYhxy");
        WebView web = page.findViewById(R.id.web_view);
        // The page's own AndroidObject.closeWebView call closes the dialog directly.
        call(shadowOf(web).getJavascriptInterface("AndroidObject"), "closeWebView");
        assertFalse(page.isShowing());

        page = open("openYszc");
        web = page.findViewById(R.id.web_view);
        // An ordinary URL is left to the web view (false), while the url/back URL is consumed
        // (true) and closes the dialog.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/site/other.html"));
        assertTrue(page.isShowing());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/url/back"));
        assertFalse(page.isShowing());
    }
}
