/*
 * Implements IElvoViaElvoViaCHUser with empty bodies and fixed return values, so a subclass can
 * override only the calls it needs and inherit no-ops for the rest.
 */
package com.elvovia.rh.sdk.f;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHUser;

public class ElvoViaCHUserAdapter implements IElvoViaElvoViaCHUser {
    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String type) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public boolean showAccountCenter() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    @Override
    public void submitExtraData(ElvoViaUserExtraBean elvoViaUserExtraBean) {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void exitGameOnExit() {

    }

    @Override
    public void onFullScreenVideo(int adType, ADNativeCall mADNativeCall) {

    }

    @Override
    public void onRewardVideo(int adType, ADNativeCall mADNativeCall) {

    }

    @Override
    public ElvoViaPayParamsBean setExtraParamUrl(ElvoViaPayParamsBean payParamsBean) {
        // Returns null rather than the bean passed in, so a caller that uses the result gets no
        // parameters unless a subclass overrides this.
        return null;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers false for every method name, so no method is reported as supported by default.
        return false;
    }

}
