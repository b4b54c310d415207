/*
 * Lazily creates one shared instance under a class lock. init asks the plugin factory for plugin
 * kind 5, keeps the result untyped, and logs it only when LogUtils debug mode is on. Calling init
 * again replaces the stored plugin.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

/**
 * 统计
 */
public class ElvoViaVAnalytics {
    private static ElvoViaVAnalytics instance;
    private Object plugin;

    public static synchronized ElvoViaVAnalytics getInstance() {
        if (instance == null) {
            instance = new ElvoViaVAnalytics();
        }
        return instance;
    }

    public void init() {
        this.plugin = ElvoViaPluginFactory.getInstance().initPlugin(5);
        LogUtils.getInstance().d("----------Analytics plugin---------" + this.plugin);
    }
}
