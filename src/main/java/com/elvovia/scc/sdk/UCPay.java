/*
 * Forwards payment requests from the shared payment interface to the UCSDK singleton, and reports
 * support for every channel description it is asked about.
 */
package com.elvovia.scc.sdk;

import android.app.Activity;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;

/**
 * Description：支付
 */
public class UCPay implements IElvoViaElvoViaCHPay {
    public UCPay(Activity context) {

    }

    @Override
    public boolean isSupportMethod(String channelDesc) {
        return true;
    }

    @Override
    public void pay(final ElvoViaPayParamsBean paramsBean) {
        UCSDK.getInstance().pay(paramsBean);
    }
}
