package com.norbenix.unih5link.inter;

import android.app.Activity;

/**
 * View callbacks for a dialog offering agree, disagree, two link-opening actions, and teardown.
 */
public interface IVWebViewYsxyDialog {

    void destory();

    void onAgree();

    void onDisAgree();

    void openYhxy();

    void openYszc();

    Activity getActivity();
}
