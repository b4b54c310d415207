/*
 * A pay plugin that can be asked whether it supports a named method before use.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

/**
 * 渠道支付插件
 */
public interface IElvoViaElvoViaCHPay {
    boolean isSupportMethod(String methodName);

    void pay(ElvoViaPayParamsBean paramsBean);
}
