/*
 * Holds developer parameters as a string map with typed readers. getInt and getBoolean parse the
 * stored text on every call rather than caching it, and a later put with the same key replaces the
 * earlier value.
 */
package com.elvovia.rh.sdk.v;

import java.util.HashMap;
import java.util.Map;

/**
 * 开发者参数（assets 中的参数文件与后台下发的配置）
 */
public class ElvoViaVCParams {
    private final Map<String, String> params = new HashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    /**
     * @return 没有该参数时为null
     */
    public String getString(String key) {
        return params.get(key);
    }

    /**
     * @return 没有该参数时为0，不是整数时抛出 NumberFormatException
     */
    public int getInt(String key) {
        String value = params.get(key);
        // Example: " 42 " gives 42. An absent key gives 0, which looks the same as a stored 0
        // unless contains is checked.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public boolean getBoolean(String key) {
        // parseBoolean ignores case and returns false for null or for any text other than true.
        return Boolean.parseBoolean(params.get(key));
    }

    @Override
    public String toString() {
        return "ElvoViaVCParams" + params;
    }
}
