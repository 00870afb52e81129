/*
 * Scales sizes given in design units to the current screen and applies them to a view as its
 * width, height, margins and padding. Each setSize method reads the shorter screen side in pixels,
 * which is cached in the static size on first use, and divides it by 1080 to get one ratio. It
 * multiplies every design value by that ratio and truncates the result to whole pixels. setSizeR
 * builds RelativeLayout params, setSizeL and setSizeLC build LinearLayout params, and setSizeF and
 * setSizeFC build FrameLayout params. The LC and FC variants also centre the view. getNowSize
 * returns one scaled value and refreshes the cache.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewSizeUniUtils {
    /**
     * Shorter screen side in pixels, where 0 means it has not been read yet; the first setSize
     * call fills it and later calls reuse it until getNowSize overwrites it.
     */
    private static float size;
    /**
     * Scaled into the width variable when viewW is 0; params.width is still left unset in that
     * case.
     */
    private static int sjWidth=950;//xml 中设计图的宽的大小
    /**
     * Reference size for the shorter screen side: every design value is multiplied by size/1080.
     */
    private static int sjPWidth=1080;//xml 中设计图的宽的大小

    /**
     * All float arguments are in design units; a width or height of 0 keeps WRAP_CONTENT, while
     * margins or padding of 0 are applied as 0 px.
     */
    public static void setSizeR(Context context, View view, float viewW, float viewH, float viewMl, float viewMt, float viewMr, float viewMb, float viewPl, float viewPt, float viewPr, float viewPb) {
        if (size == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float width = dm.widthPixels;
            float height = dm.heightPixels;
            Log.e("getWindow","width: "+width);
            Log.e("getWindow","height: "+height);
            // Taking the minimum gives the same ratio in portrait and landscape: a 1080x2340
            // screen yields size 1080 either way.
            size = Math.min(width, height);
        }
        Log.e("getWindow","size: "+size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Example: a 720x1280 screen gives 720/1080 ≈ 0.667, so a design width of 300 becomes 200
        // px and a margin of 40 becomes 26 px after truncation.
        float blSize=size/sjPWidth;
        Log.e("getWindow","blSize: "+blSize);
        float wsvoSize=viewW*blSize;
        float wsvoSizeH=viewH*blSize;

        float wsvoSizeMl=viewMl*blSize;
        float wsvoSizeMt=viewMt*blSize;
        float wsvoSizeMr=viewMr*blSize;
        float wsvoSizeMb=viewMb*blSize;

        float wsvoSizePl=viewPl*blSize;
        float wsvoSizePt=viewPt*blSize;
        float wsvoSizePr=viewPr*blSize;
        float wsvoSizePb=viewPb*blSize;
        // Example: 950 * 0.667 ≈ 633 on a 720-px short side; the guarded assignment below still
        // leaves the width as WRAP_CONTENT when viewW is 0.
        wsvoSize=viewW==0?sjWidth*blSize:wsvoSize;
        Log.e("getWindow","viewWidth: "+wsvoSize);
        if (viewW!=0)   params.width = (int) wsvoSize;
        if (viewH!=0)     params.height = (int) (wsvoSizeH);
        // The (int) casts truncate toward zero, so scaled values below 1 px become 0 and negative
        // margins also move toward zero.
        params.setMargins((int) (wsvoSizeMl), (int) (wsvoSizeMt), (int) (wsvoSizeMr), (int) (wsvoSizeMb));
        view.setPadding((int) (wsvoSizePl), (int) (wsvoSizePt), (int) (wsvoSizePr), (int) (wsvoSizePb));
        // Replaces any earlier params on the view, so gravity, rules or weights set before this
        // call are lost.
        view.setLayoutParams(params);
    }

    /**
     * Same calculation as setSizeR, but it builds LinearLayout params, so the view's parent needs
     * to be a LinearLayout for them to take effect.
     */
    public static void setSizeL(Context context, View view, float viewW, float viewH, float viewMl, float viewMt, float viewMr, float viewMb, float viewPl, float viewPt, float viewPr, float viewPb) {
        if (size == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float width = dm.widthPixels;
            float height = dm.heightPixels;
            size = Math.min(width, height);
            Log.e("setMargins","width: "+width+"---height: "+height);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        float blSize=size/sjPWidth;
        float wsvoSize=viewW*blSize;
        float wsvoSizeH=viewH*blSize;
        float wsvoSizeMl=viewMl*blSize;
        float wsvoSizeMt=viewMt*blSize;
        float wsvoSizeMr=viewMr*blSize;
        float wsvoSizeMb=viewMb*blSize;

        float wsvoSizePl=viewPl*blSize;
        float wsvoSizePt=viewPt*blSize;
        float wsvoSizePr=viewPr*blSize;
        float wsvoSizePb=viewPb*blSize;
        wsvoSize=viewW==0?sjWidth*blSize:wsvoSize;
        if (viewW!=0)   params.width = (int) wsvoSize;
        if (viewH!=0)     params.height = (int) (wsvoSizeH);
        params.setMargins((int) (wsvoSizeMl), (int) (wsvoSizeMt), (int) (wsvoSizeMr), (int) (wsvoSizeMb));
        view.setPadding((int) (wsvoSizePl), (int) (wsvoSizePt), (int) (wsvoSizePr), (int) (wsvoSizePb));
        view.setLayoutParams(params);
    }

    /**
     * Same as setSizeL plus CENTER gravity, which centres the view on the parent LinearLayout's
     * cross axis.
     */
    public static void setSizeLC(Context context, View view, float viewW, float viewH, float viewMl, float viewMt, float viewMr, float viewMb, float viewPl, float viewPt, float viewPr, float viewPb) {
        if (size == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float width = dm.widthPixels;
            float height = dm.heightPixels;
            size = Math.min(width, height);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        float blSize = size / sjPWidth;
        float wsvoSize = viewW * blSize;
        float wsvoSizeH = viewH * blSize;

        float wsvoSizeMl = viewMl * blSize;
        float wsvoSizeMt = viewMt * blSize;
        float wsvoSizeMr = viewMr * blSize;
        float wsvoSizeMb = viewMb * blSize;

        float wsvoSizePl = viewPl * blSize;
        float wsvoSizePt = viewPt * blSize;
        float wsvoSizePr = viewPr * blSize;
        float wsvoSizePb = viewPb * blSize;
        wsvoSize=viewW==0?sjWidth*blSize:wsvoSize;
        if (viewW != 0) params.width = (int) wsvoSize;
        if (viewH != 0) params.height = (int) (wsvoSizeH);
        params.setMargins((int) (wsvoSizeMl), (int) (wsvoSizeMt), (int) (wsvoSizeMr), (int) (wsvoSizeMb));
        view.setPadding((int) (wsvoSizePl), (int) (wsvoSizePt), (int) (wsvoSizePr), (int) (wsvoSizePb));
        view.setLayoutParams(params);
    }

    /**
     * FrameLayout version with CENTER gravity, placing the view in the middle of the frame.
     */
    public static void setSizeFC(Context context, View view, float viewW, float viewH, float viewMl, float viewMt, float viewMr, float viewMb, float viewPl, float viewPt, float viewPr, float viewPb) {
        if (size == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float width = dm.widthPixels;
            float height = dm.heightPixels;
            size = Math.min(width, height);
        }
        // The RelativeLayout WRAP_CONTENT constant is inherited from ViewGroup.LayoutParams, so it
        // has the same value for FrameLayout params.
        FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        float blSize = size / sjPWidth;
        float wsvoSize = viewW * blSize;
        float wsvoSizeH = viewH * blSize;

        float wsvoSizeMl = viewMl * blSize;
        float wsvoSizeMt = viewMt * blSize;
        float wsvoSizeMr = viewMr * blSize;
        float wsvoSizeMb = viewMb * blSize;

        float wsvoSizePl = viewPl * blSize;
        float wsvoSizePt = viewPt * blSize;
        float wsvoSizePr = viewPr * blSize;
        float wsvoSizePb = viewPb * blSize;
        wsvoSize=viewW==0?sjWidth*blSize:wsvoSize;
        if (viewW != 0) params.width = (int) wsvoSize;
        if (viewH != 0) params.height = (int) (wsvoSizeH);
        params.setMargins((int) (wsvoSizeMl), (int) (wsvoSizeMt), (int) (wsvoSizeMr), (int) (wsvoSizeMb));
        view.setPadding((int) (wsvoSizePl), (int) (wsvoSizePt), (int) (wsvoSizePr), (int) (wsvoSizePb));
        view.setLayoutParams(params);
    }

    /**
     * FrameLayout version without gravity, so the view takes the frame's default top-start
     * position, offset by its margins.
     */
    public static void setSizeF(Context context, View view, float viewW, float viewH, float viewMl, float viewMt, float viewMr, float viewMb, float viewPl, float viewPt, float viewPr, float viewPb) {
        if (size == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float width = dm.widthPixels;
            float height = dm.heightPixels;
            size = Math.min(width, height);
        }
        FrameLayout.LayoutParams   params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        float blSize = size / sjPWidth;
        float wsvoSize = viewW * blSize;
        float wsvoSizeH = viewH * blSize;

        float wsvoSizeMl = viewMl * blSize;
        float wsvoSizeMt = viewMt * blSize;
        float wsvoSizeMr = viewMr * blSize;
        float wsvoSizeMb = viewMb * blSize;

        float wsvoSizePl = viewPl * blSize;
        float wsvoSizePt = viewPt * blSize;
        float wsvoSizePr = viewPr * blSize;
        float wsvoSizePb = viewPb * blSize;
        wsvoSize=viewW==0?sjWidth*blSize:wsvoSize;
        if (viewW != 0) params.width = (int) wsvoSize;
        if (viewH != 0) params.height = (int) (wsvoSizeH);
        params.setMargins((int) (wsvoSizeMl), (int) (wsvoSizeMt), (int) (wsvoSizeMr), (int) (wsvoSizeMb));
        view.setPadding((int) (wsvoSizePl), (int) (wsvoSizePt), (int) (wsvoSizePr), (int) (wsvoSizePb));
        view.setLayoutParams(params);
    }
    /**
     * Converts one design value to pixels without truncating it; for example, 54 on a 720-px short
     * side gives 36.0. It re-reads DisplayMetrics on every call and stores the result in the
     * shared cache, so later setSize calls use the current screen.
     */
    public static float getNowSize(Context context,float size1) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        float height = dm.heightPixels;
        size = Math.min(width, height);
        return size1*size/sjPWidth;
    }
}
