/*
 * Callbacks letting a presenter signal readiness, pass an OAID, and reach the Activity.
 */
package com.norbenix.unih5link.inter;

import android.app.Activity;

public interface IVMainActivity {

    void onOkCallback();

    void updataOaid(String oaid);

    Activity getActivity();
}
