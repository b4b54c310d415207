package com.elvovia.rh.sdk.u;

import android.util.Log;

/**
 * SDK日志，调试模式下才输出 d 与测试日志
 */
public class LogUtils {
    private static final String TAG = "ElvoViaSDK";
    /**
     * A public mutable flag read on every call; it gates d and setTestString but never i or e.
     */
    public static boolean DEBUG_MODES = false;
    private static volatile LogUtils instance;

    /**
     * Double-checked locking; the volatile instance field keeps another thread from seeing a
     * partly built object.
     */
    public static LogUtils getInstance() {
        if (instance == null) {
            synchronized (LogUtils.class) {
                if (instance == null) {
                    instance = new LogUtils();
                }
            }
        }
        return instance;
    }

    public void i(String msg) {
        // The "" + prefix logs a null message as the text "null" instead of throwing.
        Log.i(TAG, "" + msg);
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, "" + msg);
        }
    }

    public void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    /**
     * 测试日志：1 信息，3 调试，4 错误
     */
    public void setTestString(int level, String msg) {
        if (!DEBUG_MODES) {
            return;
        }
        // Levels at or above 4 log as errors, 3 as debug, and everything else, including 2, 0 and
        // negatives, as info.
        if (level >= 4) {
            Log.e(TAG, "" + msg);
        } else if (level == 3) {
            Log.d(TAG, "" + msg);
        } else {
            Log.i(TAG, "" + msg);
        }
    }
}
