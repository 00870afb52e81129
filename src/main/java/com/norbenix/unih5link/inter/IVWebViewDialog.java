/*
 * View operations a presenter calls to drive a web dialog's progress display and closing, and to
 * reach its Activity.
 */
package com.norbenix.unih5link.inter;

import android.app.Activity;

public interface IVWebViewDialog {

    void showProgress();

    void hideProgress();

    void closeDialog();

    Activity getActivity();

    void setProgressValue(int newProgress);

    void bindPhoneNum();
}
