/*
 * Both callbacks do nothing by default; HttpUtils.deliver calls exactly one of them per response.
 */
package com.elvovia.rh.sdk.f;

import org.json.JSONObject;

/**
 * HttpUtils 请求回调，按需覆写
 */
public class ElvoViaHttpBackAdapter {
    public void onHttpSuccess(JSONObject json) {

    }

    public void onHttpFailure(int code, String errorMsg) {

    }
}
