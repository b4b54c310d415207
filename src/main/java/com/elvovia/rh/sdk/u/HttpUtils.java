/*
 * Posts a form on a new background thread and hands the reply back through the SDK's
 * runOnMainThread. deliver turns that reply into exactly one callback. Missing replies and bad
 * JSON get the local negative codes, and a server state other than 1 becomes a failure.
 */
package com.elvovia.rh.sdk.u;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.h.SCTrustHttp;

import java.util.Map;

import org.json.JSONObject;

/**
 * 异步表单POST，结果回到主线程
 */
public class HttpUtils {
    /**
     * Negative codes mark local failures, while any server state other than 1 is passed through as
     * is.
     */
    private static final int CODE_NO_RESPONSE = -1;
    private static final int CODE_BAD_JSON = -2;

    public static void post(final String url, final Map<String, String> params, final ElvoViaHttpBackAdapter callback) {
        // A new thread per call, with no pool or cap on concurrent requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = SCTrustHttp.httpPost(url, params);
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, callback);
                    }
                });
            }
        }).start();
    }

    /**
     * Example: {"state":3,"msg":"x"} gives onHttpFailure(3,"x"), while {"data":{}} gives
     * onHttpFailure(0,"") because state defaults to 0 and msg to "".
     */
    private static void deliver(String result, ElvoViaHttpBackAdapter callback) {
        if (callback == null) {
            return;
        }
        // A null or empty reply counts as a network failure before any parsing is tried.
        if (result == null || result.isEmpty()) {
            callback.onHttpFailure(CODE_NO_RESPONSE, "网络异常");
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(result);
        } catch (Exception e) {
            callback.onHttpFailure(CODE_BAD_JSON, "数据解析异常");
            return;
        }
        int state = json.optInt("state", 0);
        if (state == 1) {
            callback.onHttpSuccess(json);
        } else {
            callback.onHttpFailure(state, json.optString("msg", ""));
        }
    }
}
