/*
 * Mirrors the Application lifecycle: base-context attachment, creation, configuration change,
 * termination, memory trim with its level, and low memory.
 */
package com.elvovia.rh.sdk.i;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期回调，实现类在 meta-data 中配置
 */
public interface IElvoViaAppCallInter {
    void onAppAttachBaseContext(Context base);

    void onAppCreate();

    void onAppConfigurationChanged(Configuration newConfig);

    void onAppTerminate();

    void onAppTrimMemory(int level);

    void onAppLowMemory();
}
