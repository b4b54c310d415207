/*
 * A single public static field holds the host Application; it stays null until assigned.
 */
package com.elvovia.rh.sdk.a;

import android.app.Application;

/**
 * 保存宿主 Application，onApplicationCreate 时写入
 */
public class ElvoViaSApplication {
    public static Application instanceIApplication;
}
