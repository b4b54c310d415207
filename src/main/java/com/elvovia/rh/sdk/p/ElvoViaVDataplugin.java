/*
 * Lazily created singleton that stores the app id, app key and channel the game passes at init.
 * idefaultd records whether initData has run. Until then all three strings are empty.
 */
package com.elvovia.rh.sdk.p;

import java.util.Map;

/**
 * 游戏在 init 时传入的参数
 */
public class ElvoViaVDataplugin {
    private static ElvoViaVDataplugin instance;
    public String elvovia_sys_appid = "";
    public String elvovia_sys_appkey = "";
    public String elvovia_sys_channel = "";
    /**
     * Flips to true on the first initData call and never back, even if that call supplied none of
     * the keys.
     */
    private boolean idefaultd = false;

    public static synchronized ElvoViaVDataplugin getInstance() {
        if (instance == null) {
            instance = new ElvoViaVDataplugin();
        }
        return instance;
    }

    /**
     * Keys are case-sensitive, the channel key being ELVOVIA_Channel; a missing key replaces the
     * "" default with null, and a null map throws NullPointerException before the flag is set.
     */
    public void initData(Map<String, String> params) {
        elvovia_sys_appid = params.get("ELVOVIA_APPID");
        elvovia_sys_appkey = params.get("ELVOVIA_APPKEY");
        elvovia_sys_channel = params.get("ELVOVIA_Channel");
        idefaultd = true;
    }

    /**
     * @return 已取得游戏传入的参数时为true
     */
    public boolean isIdefaultd() {
        return idefaultd;
    }
}
