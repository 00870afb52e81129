/*
 * Runs as a plain program. main runs the one Robolectric test through JUnitCore, prints any
 * failure traces and exits with 0 or 1. The test resolves the launcher intent and builds that
 * activity. It then lets three seconds of main-looper time pass so the first screen can start the
 * next one, and builds that second activity too. For each activity it prints the class name,
 * whether it is finishing, and the last URL of any WebView in its window or in a dialog still
 * showing.
 */
package com.norbenix.unih5link;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its Android host here, as a user would from the launcher, and
 * prints what is showing. Run by the README's start command (not a test: surefire skips the name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status gives the outcome to whoever started the program: 0 on success, 1 on any
        // failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(intent);
        show(splash);
        // This is looper time, not wall time; delayed work due within three seconds runs now.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // If nothing was started in those three seconds, getNextStartedActivity gives null and
        // launch fails with a NullPointerException.
        show(launch(shadowOf(app).getNextStartedActivity()));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; the activity class is loaded by that name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume before it is printed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity) {
        System.out.println("activity: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        printWebView(activity.getWindow().getDecorView());
        // The list of shown dialogs also keeps dialogs already dismissed, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog: " + dialog.getClass().getSimpleName());
                printWebView(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void printWebView(View view) {
        WebView web = AppTestBase.findWebView(view);
        // Windows without a WebView print nothing beyond the activity line.
        if (web != null) {
            System.out.println("  web view " + web.getClass().getSimpleName() + ": " + shadowOf(web).getLastLoadedUrl());
        }
    }
}
