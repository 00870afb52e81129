/*
 * A WebView that turns on JavaScript and DOM storage in its constructor, so every instance
 * inflated from XML can run script pages without further setup.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The game page's web view (layout activity_main). The page's JunS bridge needs JavaScript and
 * DOM storage, which are turned on here.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
