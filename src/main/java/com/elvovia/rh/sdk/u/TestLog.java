/*
 * Logs setup-flow messages at debug level under one fixed tag; a null message prints as the text
 * null.
 */
package com.elvovia.rh.sdk.u;

import android.util.Log;

/**
 * 接入流程日志
 */
public class TestLog {
    public static void setLogTest(String msg) {
        Log.d("ElvoViaTest", "" + msg);
    }
}
