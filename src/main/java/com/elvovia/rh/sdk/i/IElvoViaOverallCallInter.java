/*
 * The game implements this to receive SDK outcomes: init result codes, login token and verified
 * user, account switches with or without details, logout, pay result, key presses and the quit
 * dialog's answer.
 */
package com.elvovia.rh.sdk.i;

import android.view.KeyEvent;

import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;

/**
 * SDK对游戏的总回调
 */
public interface IElvoViaOverallCallInter {
    void onCallResult(int code, String result);

    void onLoginCallResult(String token);

    void onSwitchoverAccount();

    void onSwitchoverAccount(String accountInfo);

    void onLogout();

    void onTruthResult(ElvoViaLoginBean loginBean);

    void onPayResult(ElvoViaChPayBean payBean);

    void onKeyDowns(int keyCode, KeyEvent event);

    void onAffirmQuit();

    void onCancelQuit();
}
