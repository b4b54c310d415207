/*
 * Stand-in for the OAID library (not served by any registry here): reports the device's
 * ANDROID_ID as its OAID, or an error when the device has none.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            getter.onOAIDGetError(new IllegalStateException("no ANDROID_ID on this device"));
        } else {
            getter.onOAIDGetComplete(id);
        }
    }
}
