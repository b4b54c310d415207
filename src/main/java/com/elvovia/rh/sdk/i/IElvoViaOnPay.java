/*
 * ElvoViaPayOrderTask calls this with the bean after copying in the server's order id and
 * extension.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

/**
 * 获取订单号后的计费回调
 */
public interface IElvoViaOnPay {
    void onPay(ElvoViaPayParamsBean params);
}
