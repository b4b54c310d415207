/*
 * Lazily created singleton; init stores plugin kind 4 from the factory as an untyped object and
 * logs it only in debug mode. Repeating init replaces it.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

/**
 * 分享
 */
public class ElvoViaVShare {
    private static ElvoViaVShare instance;
    private Object plugin;

    public static synchronized ElvoViaVShare getInstance() {
        if (instance == null) {
            instance = new ElvoViaVShare();
        }
        return instance;
    }

    public void init() {
        this.plugin = ElvoViaPluginFactory.getInstance().initPlugin(4);
        LogUtils.getInstance().d("----------Share plugin---------" + this.plugin);
    }
}
