/*
 * Lazily created singleton; init requests plugin kind 3 from the factory, stores it untyped and
 * logs it only in debug mode. Repeating init replaces it.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

/**
 * 推送
 */
public class ElvoViaVPush {
    private static ElvoViaVPush instance;
    private Object plugin;

    public static synchronized ElvoViaVPush getInstance() {
        if (instance == null) {
            instance = new ElvoViaVPush();
        }
        return instance;
    }

    public void init() {
        this.plugin = ElvoViaPluginFactory.getInstance().initPlugin(3);
        LogUtils.getInstance().d("----------Push plugin---------" + this.plugin);
    }
}
