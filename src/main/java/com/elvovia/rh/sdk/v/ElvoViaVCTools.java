/*
 * Small static helpers: a meta-data lookup through ElvoViaPluginFactory, a test for blank strings
 * and a network check.
 */
package com.elvovia.rh.sdk.v;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * 工具类
 */
public class ElvoViaVCTools {
    /**
     * @return meta-data 中的值（文本形式），没有时为null
     */
    public static String getMetaData(Context ctx, String key) {
        Bundle bundle = ElvoViaPluginFactory.getInstance().getMetaData(ctx);
        if (bundle == null || bundle.get(key) == null) {
            return null;
        }
        // Any stored type is turned into text, so an integer meta-data value 12 comes back as
        // "12".
        return String.valueOf(bundle.get(key));
    }

    public static String getLogicChannel(Context ctx, String key) {
        return getMetaData(ctx, key);
    }

    public static boolean isNullOrEmpty(String str) {
        // Strings of only whitespace count as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // If there is no active network, or one is present but not connected, the result is false.
        return info != null && info.isConnected();
    }
}
