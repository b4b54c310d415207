/*
 * Receives the login bean; check isSuc before trusting its user fields.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaLoginBean;

/**
 * 登录验证结果回调
 */
public interface IElvoViaVerifyListener {
    void onVerifyAthResult(ElvoViaLoginBean loginBean);
}
