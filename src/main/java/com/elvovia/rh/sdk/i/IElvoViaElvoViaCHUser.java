/*
 * Operations a channel user plugin must provide. In the code here it is reached only through
 * ElvoViaVUser, which skips each call while no plugin is loaded. isSupportMethod lets callers
 * probe for optional features by name.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;

/**
 * 渠道用户插件
 */
public interface IElvoViaElvoViaCHUser {
    void login();

    void loginCustom(String type);

    void switchLogin();

    void logout();

    void exit();

    void realNameRegister();

    boolean showAccountCenter();

    void submitExtraData(ElvoViaUserExtraBean elvoViaUserExtraBean);

    void queryAntiAddiction();

    void exitGameOnExit();

    void onFullScreenVideo(int adType, ADNativeCall mADNativeCall);

    void onRewardVideo(int adType, ADNativeCall mADNativeCall);

    /**
     * Returns a pay bean, so a plugin may hand back the same bean changed or a different one;
     * ElvoViaVUser passes the input through unchanged when no plugin is loaded.
     */
    ElvoViaPayParamsBean setExtraParamUrl(ElvoViaPayParamsBean payParamsBean);

    boolean isSupportMethod(String methodName);

    /**
     * 广告视频回调
     */
    interface ADNativeCall {
    }
}
