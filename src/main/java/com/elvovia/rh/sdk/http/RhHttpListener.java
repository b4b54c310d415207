/*
 * No-op callback base for RHHttpTask: subclasses override only the events they need, and
 * RHHttpTask calls onStart, onSuccess, onFailure and onFinish but not onExcetion.
 */
package com.elvovia.rh.sdk.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 接口回调
 */
public class RhHttpListener {

    /**
     * 网络开始
     */
    public void onStart() {

    }

    public void onSuccess(JSONObject response, String msg) throws JSONException {

    }

    public void onFailure(String state, String msg) {

    }

    public void onExcetion(String exception) {

    }

    public void onFinish() {

    }
}
