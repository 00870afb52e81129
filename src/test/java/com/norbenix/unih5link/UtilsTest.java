/*
 * Checks the helpers the app relies on. These cover the config read from assets, MD5 strings,
 * scaling sizes from a 1080-wide design, looking up resources by name, and the log switch turned
 * on by a marker file.
 */
package com.norbenix.unih5link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.norbenix.unih5link.app.MyApplication;
import com.norbenix.unih5link.utils.GetIdUtils;
import com.norbenix.unih5link.utils.LogUtil;
import com.norbenix.unih5link.utils.MD5Util;
import com.norbenix.unih5link.utils.OpenUtils;
import com.norbenix.unih5link.utils.ViewSizeUniUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The utilities that the screens, the bridge and the reporters rest on. */
public class UtilsTest extends AppTestBase {

    @Test
    public void startStopsWithoutTheConfigFile() {
        // A config file that is absent gives null rather than an exception.
        assertNull(OpenUtils.getConfigForAssets(app, "missing.json"));
        Context noAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                // System assets do not contain the app's config, so start-up finds no config file.
                return Resources.getSystem().getAssets();
            }

            @Override
            public Context getApplicationContext() {
                // Returning itself keeps the app code on this wrapper instead of the Robolectric
                // application.
                return this;
            }
        };
        MyApplication broken = new MyApplication() {
            {
                // attachBaseContext is protected, so it is called from the anonymous subclass's
                // initializer.
                attachBaseContext(noAssets);
            }
        };
        assertThrows(IllegalArgumentException.class, broken::onCreate);
    }

    @Test
    public void md5IsUpperCaseHexOrNullAndAFileIsHashedWithoutKeepingItOpen() throws Exception {
        // The string hash is upper case, while the file hash is lower case.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5Util.MD5("abc"));
        assertNull(MD5Util.MD5(null));
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getFileMD5(file));
        // Counts the entries in /proc/self/fd, which works on Linux only. An unchanged count after
        // 20 hashes shows each file stream is closed.
        int openFiles = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            MD5Util.getFileMD5(file);
        }
        assertEquals(openFiles, new File("/proc/self/fd").list().length);
    }

    @Test
    public void sizesScaleFromA1080WideDesignToTheShorterScreenSide() {
        View view = new View(app);
        // Adding the view to a LinearLayout gives it LinearLayout.LayoutParams, which the cast
        // below needs.
        new LinearLayout(app).addView(view);
        // Worked example: if the shorter screen side is 540, the scale is 0.5. Width 950 becomes
        // 475, margin 108 becomes 54, and padding 54 becomes 27. A height of 0 is left as
        // WRAP_CONTENT.
        ViewSizeUniUtils.setSizeL(app, view, 950, 0, 108, 0, 0, 0, 54, 0, 0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        float scale = Math.min(app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels) / 1080f;
        assertEquals((int) (950 * scale), params.width);
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals((int) (108 * scale), params.leftMargin);
        assertEquals((int) (54 * scale), view.getPaddingLeft());
        assertEquals(100 * scale, ViewSizeUniUtils.getNowSize(app, 100), 0.001);
    }

    @Test
    public void resourcesAreFoundByName() {
        assertEquals(R.layout.activity_main, GetIdUtils.getLyoutId(app, "activity_main"));
        assertEquals(R.style.s668uni_activity_dialog, GetIdUtils.getStyleId(app, "s668uni_activity_dialog"));
        // A missing view name gives 0, while a missing drawable name throws.
        assertEquals(0, GetIdUtils.getVId(app, "no_such_view"));
        assertThrows(Resources.NotFoundException.class, () -> GetIdUtils.getDrawable(app, "no_such_drawable"));
    }

    @Test
    public void logOpensOnlyWithItsMarkerFile() throws Exception {
        // External storage must read as mounted before the marker file can be looked for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogUtil.checkOpenLog();
        LogUtil.e("hidden");
        // With no marker file, the log stays off and "hidden" is dropped.
        assertFalse(LogUtil.isLogOpen());
        // The marker is a file named "s668LogOpen" in the root of external storage; the log is
        // only switched on when checkOpenLog runs again.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "s668LogOpen").createNewFile());
        LogUtil.checkOpenLog();
        LogUtil.e("shown");
        // A count of exactly one proves "hidden" was never logged and "shown" was.
        assertEquals(1, logs(LogUtil.tag).stream().filter(line -> line.contains("hidden") || line.contains("shown")).count());
        assertTrue(logs(LogUtil.tag).stream().anyMatch(line -> line.endsWith(" - shown")));
    }
}
