/*
 * Reports numeric event codes to the backend. Each call builds a form map with the app ID, the
 * current channel, the code and an optional message, then posts it through HttpUtils to the log
 * URL. Only a failure gets a callback, which logs it, and one shared instance serves all callers.
 */
package com.elvovia.rh.sdk.u;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件码上报（子线程）
 */
public class WriterLogUp {
    private static final WriterLogUp INSTANCE = new WriterLogUp();

    public static WriterLogUp getInstall() {
        return INSTANCE;
    }

    public void recordData(int code) {
        recordData(code, "");
    }

    public void recordData(int code, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
        params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
        params.put("code", "" + code);
        // A null message is sent as an empty string, the same as the one-argument overload.
        params.put("msg", msg == null ? "" : msg);
        HttpUtils.post(ElvoViaUrlConstants.UP_SA + ElvoViaUrlConstants.UP_RELOG, params, new ElvoViaHttpBackAdapter() {
            @Override
            public void onHttpFailure(int errCode, String errorMsg) {
                LogUtils.getInstance().e("上报失败:" + errCode + " " + errorMsg);
            }
        });
    }
}
