/*
 * Shows an ad for an order, a user and a type, reporting through the given listener.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.p.ElvoViaVAD;

/**
 * 广告插件
 */
public interface IElvoViaElvoViaCHAD {
    void ShowAD(String cpOrderID, String uid, String type, ElvoViaVAD.OnAdListener onAdListener);
}
