package com.norbenix.unih5link.xpermission;

/**
 * The answer to an XXPermissions request.
 */
public abstract class MyOnPermissionCallback {

    /**
     * Every permission asked for is granted.
     */
    protected abstract void onSuccessCallback();

    /**
     * A permission was refused, and the system may still ask for it again.
     */
    protected abstract void onNoCallback();

    /**
     * A permission was refused for good: only the app's settings page can grant it now.
     */
    protected abstract void startPermissionActivity();
}
