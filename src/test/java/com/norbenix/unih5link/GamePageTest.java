/*
 * Starts MainActivity afresh before each test and acts on its game WebView as the page would. It
 * calls bridge methods by name and triggers the WebView's client and chrome-client callbacks. It
 * then answers permission requests and checks the intents started, the toasts shown, the views'
 * visibility and what the file-chooser callback received. The permission tests differ in one
 * setting: whether Android would show a rationale. That setting decides whether a refusal is
 * treated as once or for good.
 */
package com.norbenix.unih5link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbenix.unih5link.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What the game page asks of the app: calls, pay links, file upload and its load status. */
public class GamePageTest extends AppTestBase {
    /**
     * Set by openGame before every test, so no state carries over between tests.
     */
    private MainActivity activity;
    private WebView game;

    @Before
    public void openGame() {
        activity = startGame();
        game = gameWebView(activity);
    }

    @Test
    public void callNumberDialsOnceCallPermissionIsGranted() {
        // Nothing is dialled yet; the call first asks for CALL_PHONE and waits for the answer.
        call(junS(activity), "callNumber", "10086");
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answerPermissions(activity, true);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is passed to the dialler with the "tel:" scheme added in front.
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void callNumberRefusedOnceOnlyToasts() {
        // With a rationale to show, a refusal counts as refused once, so the app only toasts.
        // Compare fileChooserRefusedForGoodOpensTheAppSettings, where no rationale means refused
        // for good.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        call(junS(activity), "callNumber", "10086");
        answerPermissions(activity, false);
        // The toast text must match the app's string exactly.
        assertEquals("只有授予权限才能拨打电话哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payLinksOpenAnInstalledWalletOrToast() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // Only WeChat is installed, so the weixin link below can open and the alipays link cannot.
        WebViewClient client = shadowOf(game).getWebViewClient();
        // True means the WebView does not load the link itself. The test idles before checking, so
        // the intent may be started from queued work.
        assertTrue(client.shouldOverrideUrlLoading(game, "weixin://wap/pay?prepayid=1"));
        idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", pay.getDataString());

        // A missing wallet still returns true; the link is swallowed and only a toast is shown.
        assertTrue(client.shouldOverrideUrlLoading(game, "alipays://platformapi/startApp"));
        idle();
        assertEquals("请安装支付宝App后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The one-element array of arrays is a holder the lambda can write to. It starts as
     * {Uri.EMPTY}, so a later null in chosen[0] proves the callback ran and was given null.
     */
    private Uri[][] chooseFile() {
        Uri[][] chosen = {{Uri.EMPTY}};
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        // Only createIntent matters to the assertions: its ACTION_GET_CONTENT is what the chooser
        // activity is started with. The other methods return fixed values.
        shadowOf(game).getWebChromeClient().onShowFileChooser(game, callback, new WebChromeClient.FileChooserParams() {
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }

            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }
        });
        return chosen;
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        // Denying storage access first makes the chooser ask for it before anything else.
        shadowOf(app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Uri[][] chosen = chooseFile();
        assertArrayEquals(new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answerPermissions(activity, true);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The request code 102 is what ties the result below back to the waiting file callback.
        assertEquals(102, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);
        // An unrelated result that comes later must leave chosen[0] alone. This shows the callback
        // was given its result once and then let go.
        otherResultArrives();
        assertArrayEquals(new Uri[]{picked}, chosen[0]);
    }

    /**
     * Uses request code 7, RESULT_CANCELED and no data, which are unlike the chooser's, to check
     * that only the chooser's own result reaches the page.
     */
    private void otherResultArrives() {
        Intent other = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(other, 7);
        shadowOf(activity).receiveResult(other, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void fileChooserRefusedForGoodOpensTheAppSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Uri[][] chosen = chooseFile();
        // No rationale was set, so this refusal is treated as permanent. The page is given null, a
        // toast asks for storage access and the app's details settings open.
        answerPermissions(activity, false);
        assertNull(chosen[0]);
        assertEquals("请授予相应的存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The empty array marks a fresh state. If the unrelated result below still reached the
        // callback, it would overwrite this value.
        chosen[0] = new Uri[0];
        otherResultArrives();
        assertArrayEquals(new Uri[0], chosen[0]);
    }

    @Test
    public void pageStatusHidesTheBackgroundOrShowsTheNetworkError() {
        View background = activity.findViewById(R.id.iv_bg);
        View networkError = activity.findViewById(R.id.lin_wifi);
        WebViewClient client = shadowOf(game).getWebViewClient();
        // A finished load hides both the background image and the network-error view.
        client.onPageFinished(game, "https://gamelink.example/ajssdk/");
        idle();
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(View.GONE, networkError.getVisibility());

        // The background is made visible again so that the error step below has to hide it itself.
        background.setVisibility(View.VISIBLE);
        // A host-lookup failure hides the background and shows the network-error view instead.
        client.onReceivedError(game, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://gamelink.example/ajssdk/");
        idle();
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(View.VISIBLE, networkError.getVisibility());
    }
}
