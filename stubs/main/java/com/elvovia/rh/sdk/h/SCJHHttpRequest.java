/*
 * Stand-in shim: the SDK bundles an HTTP request library under this name; each call that
 * RHHttpTask makes is handed on to the real com.github.kevinsawicki:http-request.
 */
package com.elvovia.rh.sdk.h;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

public class SCJHHttpRequest {
    private final HttpRequest request;

    private SCJHHttpRequest(HttpRequest request) {
        this.request = request;
    }

    public static SCJHHttpRequest post(CharSequence url) {
        return new SCJHHttpRequest(HttpRequest.post(url));
    }

    public SCJHHttpRequest readTimeout(int timeout) {
        request.readTimeout(timeout);
        return this;
    }

    public SCJHHttpRequest connectTimeout(int timeout) {
        request.connectTimeout(timeout);
        return this;
    }

    public SCJHHttpRequest form(Map<?, ?> values) {
        request.form(values);
        return this;
    }

    public boolean ok() {
        return request.ok();
    }

    public String body() {
        return request.body();
    }
}
