/*
 * Provides one logcat tag and a switch that gates all output from the static i/d/v/w/e helpers.
 * checkOpenLog turns the switch on for the rest of the process when a file named s668LogOpen
 * exists at the root of mounted external storage. Until then every helper returns without
 * printing. When the switch is on, print prefixes each message with the caller's thread, file,
 * line and method, found by walking the stack through a lazily created shared instance.
 * checkDeviceUUID is separate: it writes a random UUID once to the app's external config
 * directory.
 */
package com.norbenix.unih5link.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * Log 工具类
 */
public class LogUtil {

    public static final String tag = "s668Unisdk";

    /**
     * Only checkOpenLog writes this, and only ever to true, so logging cannot be switched back off
     * while the process lives.
     */
    private static boolean OPEN_LOG = false; //默认 false

    public static boolean isLogOpen() {
        return OPEN_LOG;
    }

    /**
     * DeviceUUID is written only when the file is absent, so the first UUID persists across
     * launches until the file is deleted. IO errors are swallowed.
     */
    public static void checkDeviceUUID(Context context) {

        File configDir = context.getExternalFilesDir("config");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        File uuidFile = new File(configDir, "DeviceUUID");
        if (uuidFile.exists()) {
            return;
        }

        FileOutputStream outStream = null;
        try {

            outStream = new FileOutputStream(uuidFile);

            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                    outStream));
            UUID uid = UUID.randomUUID();
            String uuis = uid.toString();
            bw.write(uuis);
            // Closing the writer flushes the UUID text and closes outStream. The finally block
            // closes the stream again for the case where an exception skipped this line.
            bw.close();
        } catch (IOException e) {

        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {

            }
        }
    }

    /**
     * 检查是否打开log
     */
    public static void checkOpenLog() {

        // Once logging is open the check is skipped. While the marker is absent, every call checks
        // storage again.
        if (OPEN_LOG) //已经打开 log 则直接返回
        {
            return;
        }

        String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            File sdcardDir = null;
            try {
                sdcardDir = Environment.getExternalStorageDirectory();
                if (sdcardDir != null && sdcardDir.exists()
                        && sdcardDir.canRead()) {
                    // Only the existence of the marker file matters; its contents are never read.
                    File fpconfig = new File(sdcardDir, "s668LogOpen");
                    if (fpconfig.exists()) {
                        OPEN_LOG = true;
                        Log.e(tag, "open log...");
                        return;
                    }
                }
            } catch (Exception e) {
                Log.e(tag, "checkOpenLog", e);
            }
        }

        Log.i(tag, "use def log");
    }

    private String mClassName; //外部类名称

    private LogUtil(String mClassName) {
        this.mClassName = mClassName;
    }

    //静态实例对象
    private static LogUtil log;

    /**
     * 获取函数名称
     */
    private String getFunctionName() {
        // The trace starts with native and Thread frames and LogUtil's own frames. The loop skips
        // all three kinds, so the first frame left is the code that called i/d/v/w/e.
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }
            // For example: @ma602@[ main: MainActivity.java:42 onCreate ].
            return mClassName + "[ " + Thread.currentThread().getName() + ": "
                    + st.getFileName() + ":" + st.getLineNumber() + " "
                    + st.getMethodName() + " ]";
        }

        return null;
    }

    public static void i(Object msg) {
        print(Log.INFO, msg);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, msg);
    }

    public static void v(Object msg) {
        print(Log.VERBOSE, msg);
    }

    public static void w(Object msg) {
        print(Log.WARN, msg);
    }

    public static void w(Object msg, Throwable tr) {
        print(Log.WARN, msg, tr);
    }

    public static void e(Object msg) {
        print(Log.ERROR, msg);
    }

    public static void e(Object msg, Throwable tr) {
        print(Log.ERROR, msg, tr);
    }

    private static void print(int priority, Object msg) {
        print(priority, msg, null);
    }

    /**
     * OPEN_LOG is tested first, so when logging is off there is no stack walk and no string
     * building. The throwable tr may be null, as the two-argument print passes.
     */
    private static void print(int priority, Object msg, Throwable tr) {
        if (OPEN_LOG) {
            // Created lazily without a lock. It only carries the fixed label used as the prefix.
            if (log == null) {
                log = new LogUtil("@ma602@");
            }
            String name = log.getFunctionName();
            if (name != null) {
                msg = name + " - " + msg;
            }

            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, msg.toString(), tr);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg.toString(), tr);
                    break;
                case Log.INFO:
                    Log.i(tag, msg.toString(), tr);
                    break;
                case Log.WARN:
                    Log.w(tag, msg.toString(), tr);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg.toString(), tr);
                    break;
            }
        }
    }
}
