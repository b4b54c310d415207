/*
 * Adapts the SDK's user plugin interface to UCSDK. The constructor initializes UCSDK with the
 * developer parameters held by ElvoViaVSDK, and each user action forwards straight to the UCSDK
 * method of the same name.
 */
package com.elvovia.scc.sdk;

import android.app.Activity;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.f.ElvoViaCHUserAdapter;

/**
 * Description：用户
 */
public class UCUser extends ElvoViaCHUserAdapter {
    public UCUser(Activity context) {
        // initSDK runs every time this plugin is constructed, for example each time
        // ElvoViaPluginFactory.initPlugin builds it.
        UCSDK.getInstance().initSDK(ElvoViaVSDK.getInstance().getCHSYSParams());
    }

    @Override
    public void login() {
        UCSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        UCSDK.getInstance().switchLogin();
    }

    @Override
    public void logout() {
        UCSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        UCSDK.getInstance().exit();
    }

    @Override
    public void submitExtraData(ElvoViaUserExtraBean elvoViaUserExtraBean) {
        UCSDK.getInstance().submitExtraData(elvoViaUserExtraBean);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported, so callers never skip a call on this plugin.
        return true;
    }
}
