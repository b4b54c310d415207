/*
 * Reads two UTF-8 properties files from assets. One maps numeric plugin types to implementation
 * class names; the other holds developer parameters, which are copied into an ElvoViaVCParams.
 * loadPluginInfo must run before initPlugin, which looks up a type, loads the class by name and
 * calls its Activity constructor with the SDK's current Activity. Application meta-data is also
 * read here for ElvoViaVCTools. Missing files and bad entries are logged and give empty results
 * instead of exceptions.
 */
package com.elvovia.rh.sdk.v;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.u.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 插件工厂：assets 中的插件列表与参数文件
 * 插件类型：1 用户，2 支付，3 推送，4 分享，5 统计，6 下载
 */
public class ElvoViaPluginFactory {
    private static final String PLUGIN_FILE = "elvovia_plugin_config.properties";
    private static final String PARAMS_FILE = "elvovia_developer_config.properties";

    private static ElvoViaPluginFactory instance;
    /**
     * Filled only by loadPluginInfo. Keys are the trimmed integer types and values are the trimmed
     * class names.
     */
    private final Map<Integer, String> supportedPlugins = new HashMap<>();

    public static synchronized ElvoViaPluginFactory getInstance() {
        if (instance == null) {
            instance = new ElvoViaPluginFactory();
        }
        return instance;
    }

    /**
     * Returns an empty Properties when the file is missing or unreadable, so callers cannot tell a
     * missing file from an empty one.
     */
    private static Properties readAssets(Context ctx, String fileName) {
        Properties properties = new Properties();
        try {
            InputStream in = ctx.getAssets().open(fileName);
            try {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.getInstance().e("读取 " + fileName + " 失败:" + e.getMessage());
        }
        return properties;
    }

    /**
     * 读取插件列表：类型 = 实现类
     */
    public void loadPluginInfo(Context ctx) {
        // Clearing first makes a reload replace the table instead of merging with stale entries.
        supportedPlugins.clear();
        Properties properties = readAssets(ctx, PLUGIN_FILE);
        for (String type : properties.stringPropertyNames()) {
            try {
                supportedPlugins.put(Integer.valueOf(type.trim()), properties.getProperty(type).trim());
            } catch (NumberFormatException e) {
                LogUtils.getInstance().e("插件类型错误:" + type);
            }
        }
    }

    public ElvoViaVCParams getCHSYSParams(Context ctx) {
        ElvoViaVCParams params = new ElvoViaVCParams();
        Properties properties = readAssets(ctx, PARAMS_FILE);
        for (String key : properties.stringPropertyNames()) {
            // Values are trimmed but keys are kept as read. If a key appears twice in the file,
            // the later line wins.
            params.put(key, properties.getProperty(key).trim());
        }
        return params;
    }

    /**
     * @return Application 的 meta-data，读取失败时为null
     */
    public Bundle getMetaData(Context ctx) {
        try {
            return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            LogUtils.getInstance().e("getMetaData error:" + e.getMessage());
            return null;
        }
    }

    /**
     * @return 以当前Activity构造出的插件，没有配置或构造失败时为null
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (className == null) {
            LogUtils.getInstance().d("未配置插件类型:" + type);
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            // The class must declare a constructor that takes exactly one Activity. A missing
            // class, a missing constructor or a constructor that throws all end in the catch and
            // return null. If the SDK has no Activity yet, null is passed to the constructor.
            return cls.getDeclaredConstructor(Activity.class).newInstance(ElvoViaVSDK.getInstance().getActivity());
        } catch (Exception e) {
            LogUtils.getInstance().e("插件初始化失败 " + className + ":" + e);
            return null;
        }
    }
}
