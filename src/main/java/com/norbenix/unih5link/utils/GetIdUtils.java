/*
 * Resolves resources by name at run time through Resources.getIdentifier in the app's own package,
 * so callers refer to layouts, views, drawables, strings, colors and styles by string.
 * getIdentifier returns 0 for an unknown name: the int-returning methods pass that 0 on, while
 * getDrawable and getStringId hand it to the resource getters, which throw
 * Resources.NotFoundException. getPack reads one string from the application's manifest meta-data.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class GetIdUtils {
    public static int getLyoutId(Context context, String layoutname) {
        return context.getResources().getIdentifier(layoutname, "layout", context.getPackageName());
    }

    public static int getVId(Context context, String vidname) {
        return context.getResources().getIdentifier(vidname, "id", context.getPackageName());
    }

    public static Drawable getDrawable(Context context, String drawablename) {
        int drawable = context.getResources().getIdentifier(drawablename, "drawable", context.getPackageName());
        return context.getResources().getDrawable(drawable);
    }

    public static String getStringId(Context context, String string) {
        int stringId = context.getResources().getIdentifier(string, "string", context.getPackageName());
        return context.getResources().getString(stringId);
    }

    /**
     * Parses the named color resource as XML into a ColorStateList; any failure is logged and null
     * is returned.
     */
    public static ColorStateList getColor(Context context, String colorName) {

        ColorStateList csl = null;
        try {
            int resId = context.getResources().getIdentifier(colorName, "color", context.getPackageName());
            XmlResourceParser xml = context.getResources().getXml(resId);
            csl = ColorStateList.createFromXml(context.getResources(), xml);
            xml.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getColor", "getColor: " + e.getCause());
        }
        return csl;
    }

    public static int getStyleId(Context context, String style) {
        return context.getResources().getIdentifier(style, "style", context.getPackageName());
    }


    /**
     * Returns "" when the package lookup fails, and null when the meta-data has no value for the
     * key.
     */
    public static String getPack(Context context, String metaDataKey) {
        String pac = "";
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
            pac = appInfo.metaData.getString(metaDataKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pac;
    }
}
