package com.elvovia.rh.sdk.b;

import java.io.Serializable;

/**
 * 渠道支付结果，随 onPayResult 交给游戏
 */
public class ElvoViaChPayBean implements Serializable {
}
