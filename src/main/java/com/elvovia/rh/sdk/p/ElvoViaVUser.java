/*
 * Singleton facade through which the game reaches the channel user plugin. init loads plugin kind
 * 1 from the factory, and every later call checks that the plugin exists before forwarding to it.
 * So init must run first; before it, calls are dropped with an error log instead of throwing.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHUser;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;

/**
 * 用户（游戏经此调用渠道用户插件）
 */
public class ElvoViaVUser {
    private static ElvoViaVUser instance;
    /**
     * Stays null until init; the cast in init throws ClassCastException if the factory returns an
     * object of another type, while a null result just leaves this null.
     */
    private IElvoViaElvoViaCHUser userPlugin;

    public static synchronized ElvoViaVUser getInstance() {
        if (instance == null) {
            instance = new ElvoViaVUser();
        }
        return instance;
    }

    public void init() {
        this.userPlugin = (IElvoViaElvoViaCHUser) ElvoViaPluginFactory.getInstance().initPlugin(1);
        LogUtils.getInstance().d("----------userPlugin---------" + this.userPlugin);
    }

    /**
     * Returns false without logging when no plugin is loaded, so it is safe to probe before init.
     */
    public boolean isSupport(String method) {
        return this.userPlugin != null && this.userPlugin.isSupportMethod(method);
    }

    /**
     * Logs an error each time it finds no plugin; callers treat false as "silently skip this
     * call".
     */
    private boolean hasPlugin() {
        if (this.userPlugin == null) {
            LogUtils.getInstance().e("-----------userPlugin == null -----------");
            return false;
        }
        return true;
    }

    public void login() {
        if (hasPlugin()) {
            this.userPlugin.login();
        }
    }

    public void switchLogin() {
        if (hasPlugin()) {
            this.userPlugin.switchLogin();
        }
    }

    public void logout() {
        if (hasPlugin()) {
            this.userPlugin.logout();
        }
    }

    public void exit() {
        if (hasPlugin()) {
            this.userPlugin.exit();
        }
    }

    public void submitExtraData(ElvoViaUserExtraBean extraBean) {
        if (hasPlugin()) {
            this.userPlugin.submitExtraData(extraBean);
        }
    }

    /**
     * Without a plugin the bean comes back exactly as passed in, so callers always get a usable
     * bean.
     */
    public ElvoViaPayParamsBean setExtraParamUrl(ElvoViaPayParamsBean payParamsBean) {
        if (hasPlugin()) {
            return this.userPlugin.setExtraParamUrl(payParamsBean);
        }
        return payParamsBean;
    }
}
