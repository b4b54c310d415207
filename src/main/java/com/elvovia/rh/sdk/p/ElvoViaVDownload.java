/*
 * One lazily created instance; init fetches plugin kind 6 from the factory as an untyped object
 * and logs it in debug mode only. A second init overwrites the first plugin.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

/**
 * 下载
 */
public class ElvoViaVDownload {
    private static ElvoViaVDownload instance;
    private Object plugin;

    public static synchronized ElvoViaVDownload getInstance() {
        if (instance == null) {
            instance = new ElvoViaVDownload();
        }
        return instance;
    }

    public void init() {
        this.plugin = ElvoViaPluginFactory.getInstance().initPlugin(6);
        LogUtils.getInstance().d("----------Download plugin---------" + this.plugin);
    }
}
