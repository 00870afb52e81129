/*
 * Shared set-up for the Robolectric tests. Fields give the application and the shared config bean,
 * and helpers start MainActivity, find web views and text inside dialogs, and call a page's
 * JavaScript bridges by reflection. After each test it clears the app's static singletons and a
 * few static values, so state does not leak from one test into the next. The helpers depend on
 * order: the privacy page must be the latest dialog when agree or privacyPage runs, and
 * answerPermissions must follow a prompt the activity really started.
 */
package com.norbenix.unih5link;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norbenix.unih5link.activity.MainActivity;
import com.norbenix.unih5link.activity.WebViewDialog;
import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.bean.H5UniConfigBean;
import com.norbenix.unih5link.utils.BaiDuUtils;
import com.norbenix.unih5link.utils.DeviceIdUtils;
import com.norbenix.unih5link.utils.GdtActionUtils;
import com.norbenix.unih5link.utils.KuaiShouUtils;
import com.norbenix.unih5link.utils.LogUtil;
import com.norbenix.unih5link.utils.TouTiaoUtils;
import com.norbenix.unih5link.utils.UCUtils;
import com.norbenix.unih5link.utils.ViewSizeUniUtils;
import com.norbenix.unih5link.utils.WebUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Drives the app as its user and its page would: starts MainActivity, answers the privacy page
 * and the permission prompts, and calls the web views' bridges.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * The bean the app reads, held here so that tests can read and change its fields.
     */
    protected final H5UniConfigBean config = MyApplication.h5UniConfigBean;
    protected ActivityController<MainActivity> controller;

    /** The app's singletons live as long as the process: each test starts without them. */
    @After
    public void resetSingletons() throws Exception {
        // Each listed class's fields whose type is that class itself are the ones cleared,
        // whatever their names.
        for (Class<?> type : new Class<?>[]{BaiDuUtils.class, GdtActionUtils.class, KuaiShouUtils.class,
                TouTiaoUtils.class, UCUtils.class, WebUtils.class, WebViewDialog.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    setStatic(type, field.getName(), null);
                }
            }
        }
        // These three are reset by name, to an empty channel, a zero size and logging off. If one
        // of them is renamed, getDeclaredField throws NoSuchFieldException and every test fails in
        // teardown.
        setStatic(DeviceIdUtils.class, "channel", "");
        setStatic(ViewSizeUniUtils.class, "size", 0f);
        setStatic(LogUtil.class, "OPEN_LOG", false);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets private fields be written, but a static final field would still
        // refuse the set.
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Tests call this before startMain.
     */
    protected void spread(String name, String id, String key) {
        config.setSpreadName(name);
        config.setSpreadAppId(id);
        config.setSpreadAppKey(key);
    }

    protected MainActivity startMain() {
        // setup() runs create, start, post-create, resume and visible, so the privacy dialog or
        // the game page is already there when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The AndroidObject bridge of the privacy page, the latest dialog shown. */
    protected static Object privacyPage() {
        // Searches the latest dialog's whole view tree for its WebView and returns the object
        // registered as AndroidObject. It throws if no dialog has been shown.
        return shadowOf(findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getJavascriptInterface("AndroidObject");
    }

    /** The privacy page calls AndroidObject.agreePrivacy(). */
    protected void agree() {
        call(privacyPage(), "agreePrivacy");
    }

    /** MainActivity after agreeing and granting the startup permissions: the game page is loaded. */
    protected MainActivity startGame() {
        MainActivity activity = startMain();
        agree();
        answerPermissions(activity, true);
        return activity;
    }

    /** Answers the system's permission prompt, the last activity the app started. */
    protected void answerPermissions(Activity activity, boolean grant) {
        Intent prompt = null;
        // Drains every started intent and keeps the last one as the permission prompt. prompt
        // stays null if nothing was started, and the next line then throws.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            prompt = next;
        }
        // Answers exactly the prompt's own names, all with the same result; two names with grant
        // false give {DENIED, DENIED}.
        String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting also updates the shadow application, so later checkSelfPermission calls see
            // the permissions as held. A denial leaves them unset.
            shadowOf(app).grantPermissions(names);
        }
        // Hands the result back through the activity's result path, as the system prompt would,
        // then idles so the app's callback runs.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    protected WebView gameWebView(Activity activity) {
        return activity.findViewById(R.id.tx_web);
    }

    protected Object junS(Activity activity) {
        return shadowOf(gameWebView(activity)).getJavascriptInterface("JunS");
    }

    /** Calls a bridge method as the page's JavaScript would, then lets the main thread run. */
    protected static void call(Object bridge, String method, Object... args) {
        try {
            for (Method m : bridge.getClass().getMethods()) {
                // Every public method with that name and argument count is invoked, inherited ones
                // included. If none matches, nothing is called and no error is raised.
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    m.invoke(bridge, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure, or an exception thrown inside the bridge method and wrapped in
            // InvocationTargetException, fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        // Bridge methods may post work to the main thread, and idling runs it so the test sees the
        // effect.
        idle();
    }

    protected static void idle() {
        // Runs only the main-looper tasks that are already due; delayed tasks wait for an explicit
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static WebView findWebView(View view) {
        // Depth-first search where the first WebView in child order wins, and null is returned
        // when the tree has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view in the dialog whose text is exactly this. */
    protected static void clickText(Dialog dialog, String text) {
        // Throws NullPointerException when no view in the dialog has that text.
        findText(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static View findText(View view, String text) {
        // The comparison is exact and case-sensitive on the whole text, never a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static List<String> logs(String tag) {
        // Keeps only each entry's message for the tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static String text(Dialog dialog, int id) {
        // Throws if the dialog has no view with that id, or if the view is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
