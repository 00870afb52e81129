/*
 * A plain Dialog whose one addition is that callers must pick a theme resource when they create
 * it.
 */
package com.norbenix.unih5link.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The privacy agreement's dialog, themed by the style it is given.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
