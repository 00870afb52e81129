/*
 * Robolectric tests for the path from launch to the game page: the config asset, the splash delay,
 * the privacy dialog's agree and disagree calls, the permission notices and prompts, the game URL
 * and the exit prompt. AppTestBase starts MainActivity and answers dialogs and prompts. Results
 * are read from shadows and from the stored keys is_show, just_one and just_two. Each test follows
 * the app's order: privacy page first, then permission notices or prompts, then the game page.
 */
package com.norbenix.unih5link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.norbenix.unih5link.activity.MainActivity;
import com.norbenix.unih5link.activity.SphlashActivity;
import com.norbenix.unih5link.presenter.PMainActivity;
import com.norbenix.unih5link.utils.SharedPreferencesUtils;
import com.norbenix.unih5link.view.MyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The way from the launcher to the game page, and out of it. */
public class AppFlowTest extends AppTestBase {

    @Test
    public void startReadsTheConfigAsset() {
        // These values are read from the config asset through the shared bean that the other tests
        // also use and change.
        assertEquals("1", config.getChannelId());
        assertEquals("s668uni", config.getRefer());
        assertEquals("0", config.getShowFlaotView());
    }

    @Test
    public void splashOpensMainAfterThreeSecondsAndIgnoresBack() {
        // The splash waits 3000 ms. After 2500 ms nothing has started yet, and the remaining 500
        // ms opens MainActivity and finishes the splash; the earlier back press changed nothing.
        SphlashActivity splash = Robolectric.buildActivity(SphlashActivity.class).setup().get();
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyPageCarriesTheAppParametersAndAgreeingIsStored() {
        // A refer with a space and an & checks that the privacy URL is form-encoded: "a b&c" must
        // appear as "a+b%26c".
        config.setRefer("a b&c");
        MainActivity activity = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog && dialog.isShowing());
        WebView web = findWebView(dialog.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://portal.example/site/agreementAndPrivacy.html?"));
        assertTrue(url, url.contains("packageName=com.norbenix.unih5link"));
        assertTrue(url, url.contains("refer=a+b%26c"));
        assertTrue(url, url.contains("event=crash_log"));
        // A link to another site is consumed (true): the dialog keeps its own URL, and the link
        // goes out as an activity intent instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://other.example/page", shadowOf(activity).getNextStartedActivity().getDataString());

        agree();
        // Agreeing stores is_show as "no", while the disagree test below shows it stays "" without
        // agreement.
        assertEquals("no", SharedPreferencesUtils.getString(app, "is_show"));
        assertFalse(dialog.isShowing());
        // On the first run, the storage and phone-state permissions are asked for together in one
        // prompt.
        assertEquals(Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void disagreeingClosesAndExits() {
        MainActivity activity = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // System.exit cannot be allowed to end the test JVM, so this manager permits everything
        // except exit and turns the exit into an exception that carries its status.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            call(privacyPage(), "disAgreePrivacy");
            fail("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removed in finally so that later tests run without it.
            System.setSecurityManager(null);
        }
        // Before exiting, disagreeing has already dismissed the dialog and finished the activity,
        // without storing is_show.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals("", SharedPreferencesUtils.getString(app, "is_show"));
    }

    @Test
    public void agreedBeforeGoesStraightToThePermissionCheck() {
        // Answers stored by an earlier run, so the privacy dialog is skipped.
        SharedPreferencesUtils.setString(app, "is_show", "no");
        SharedPreferencesUtils.setString(app, "just_one", "yes");
        MainActivity activity = startMain();
        // getLatestDialog is null when no dialog was ever shown, and both that case and a hidden
        // dialog count as no privacy page.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // later runs only check the grant: refused phone state still ends in the game page
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(shadowOf(gameWebView(activity)).getLastLoadedUrl().startsWith("https://gamelink.example/ajssdk/?"));
    }

    @Test
    public void grantingOpensTheGamePageWithTheDeviceParameters() {
        MainActivity activity = startGame();
        // Granting the first prompt stores just_one as "yes", which the stored-answers test above
        // sets by hand.
        assertEquals("yes", SharedPreferencesUtils.getString(app, "just_one"));
        String url = shadowOf(gameWebView(activity)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://gamelink.example/ajssdk/?pid=1&gid=1&refer=s668uni_shouyoufl&sdkver=1.0.1"));
        // mac is checked only for its form: 32 lowercase hex characters between & separators.
        assertTrue(url, url.matches(".*&mac=[0-9a-f]{32}&.*"));
        // Robolectric reports its own name as both model and brand.
        assertTrue(url, url.contains("&model=robolectric&brand=robolectric&sysver="));
        assertTrue(url, url.endsWith("&adchannelid=shouyoufl&platform=android"));

        View notice = activity.findViewById(R.id.iv_jkgg);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The notice image hides itself 3 seconds after the game page opens.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void anEmulatorIsMarkedInTheGameUrl() {
        // A fingerprint starting with "generic" gives VerifyMnqUtils at least one emulator sign.
        // The URL then ends with an extra "&simulator=1" after a doubled &.
        ShadowBuild.setFingerprint("generic/sdk_gphone/generic:15");
        WebView game = gameWebView(startGame());
        assertTrue(shadowOf(game).getLastLoadedUrl().endsWith("&platform=android&&simulator=1"));
    }

    @Test
    public void kuaishouShowsTwoNoticesBeforeItsPrompts() {
        // The SPREAD_KS spread with empty id and key puts a separate notice dialog, P1Title and
        // then P2Title, before each permission instead of one combined prompt.
        spread("SPREAD_KS", "", "");
        MainActivity activity = startMain();
        agree();
        Dialog storage = ShadowDialog.getLatestDialog();
        assertEquals(PMainActivity.P1Title, text(storage, R.id.tv_title_comm_notice));
        // Agreeing to the first notice asks only for the storage permission.
        clickText(storage, "同意");
        assertEquals(Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        answerPermissions(activity, true);
        assertEquals("yes", SharedPreferencesUtils.getString(app, "just_one"));

        Dialog phone = ShadowDialog.getLatestDialog();
        assertEquals(PMainActivity.P2Title, text(phone, R.id.tv_title_comm_notice));
        // The game page does not load until the second notice has been answered.
        assertNull(shadowOf(gameWebView(activity)).getLastLoadedUrl());
        // Refusing the phone notice still stores just_two and loads the game page.
        clickText(phone, "拒绝");
        assertEquals("yes", SharedPreferencesUtils.getString(app, "just_two"));
        assertTrue(shadowOf(gameWebView(activity)).getLastLoadedUrl().startsWith("https://gamelink.example/"));
    }

    @Test
    public void kuaishouRefusedStorageNoticeStillAsksForThePhone() {
        spread("SPREAD_KS", "", "");
        MainActivity activity = startMain();
        agree();
        // Refusing the storage notice asks for nothing, but it still stores just_one and moves on
        // to the phone notice.
        clickText(ShadowDialog.getLatestDialog(), "拒绝");
        assertEquals("yes", SharedPreferencesUtils.getString(app, "just_one"));
        clickText(ShadowDialog.getLatestDialog(), "同意");
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // A denied phone permission ends the same way as a refused notice: just_two is stored and
        // the game page loads.
        answerPermissions(activity, false);
        assertEquals("yes", SharedPreferencesUtils.getString(app, "just_two"));
        assertTrue(shadowOf(gameWebView(activity)).getLastLoadedUrl().startsWith("https://gamelink.example/"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = startMain();
        // Back opens a confirmation dialog instead of leaving: the negative button keeps the
        // activity and the positive one finishes it.
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs the work the button posted before the test checks whether the activity is
        // finishing.
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
