/*
 * Reports a pay outcome three ways: success with the bean, failure with an untyped object, or a
 * caught exception.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

/**
 * 支付状态回调
 */
public interface IElvoViaPayStateByGone {
    void getPayResultBySuc(ElvoViaPayParamsBean paramsState);

    void getPayResultByFailed(Object paramsState);

    void getPayResultByErrCatch(Exception e);
}
