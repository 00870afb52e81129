/*
 * A builder collects permission names, and request either answers at once when every permission is
 * already held or asks the system through a UI-less fragment. The fragment gets the system's
 * answer, removes itself, and routes it to one of three callbacks: all granted, refused but still
 * askable, or refused for good. The callback lives only on that fragment instance. The builder's
 * list is never cleared, so a second request asks again for the same names.
 */
package com.norbenix.unih5link.xpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and takes the answer itself, through a headless fragment, so the
 * activity forwards no results: XXPermissions.with(activity).permission(...).request(callback).
 */
public class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(MyOnPermissionCallback callback) {
        // An empty list counts as granted, so a request with no permissions goes straight to
        // onSuccessCallback.
        if (isGranted(activity, permissions)) {
            callback.onSuccessCallback();
            return;
        }
        // The activity must be a FragmentActivity, or the cast below throws. commitNow attaches
        // the fragment synchronously, and requestPermissions on the fragment needs it attached.
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        // The request code is fixed at 1, and the fragment's result handler never checks it.
        fragment.requestPermissions(permissions.toArray(new String[0]), 1);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the app's details page in the system settings, where permissions can be granted.
     */
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static class PermissionFragment extends Fragment {
        private MyOnPermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself before reading the result, so each prompt uses a new
            // fragment. commitAllowingStateLoss lets the removal go through even after the
            // activity's state has been saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // callback is a plain field, not saved state, so a fragment the system has rebuilt
            // arrives here without one and the answer is dropped.
            if (callback == null) {
                return;
            }
            boolean askAgain = true;
            // An empty result array, which the system gives when the prompt is interrupted, counts
            // as not granted. askAgain then stays true, so it goes to onNoCallback.
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // Only refused permissions vote, and one refusal that shows no rationale makes
                    // askAgain false. For example, one refusal with a rationale plus one refused
                    // for good leads to startPermissionActivity.
                    askAgain &= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            if (granted) {
                callback.onSuccessCallback();
            } else if (askAgain) {
                callback.onNoCallback();
            } else {
                callback.startPermissionActivity();
            }
        }
    }
}
