/*
 * Stores SDK data in one private preferences file. Strings are read back directly. Serializable
 * objects are written with Java serialization, Base64-encoded without line breaks and kept as
 * strings in the same file, and getSharedPreferencesByObject reverses that path. Every helper
 * opens the file afresh through sp, so callers only need a Context.
 */
package com.elvovia.rh.sdk.u;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SDK本地存储
 */
public class SCSharedPreferencess {
    public static final String SP_NAME = "elvovia_sp";

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferences(Context ctx, String key, String def) {
        return sp(ctx).getString(key, def);
    }

    /**
     * 对象序列化后以 Base64 保存
     */
    public static void setSharedPreferencesByObject(Context ctx, String key, Serializable object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the object stream's buffered data into bos; reading the bytes before
            // this could give a truncated payload.
            oos.close();
            // apply writes to disk asynchronously, so only serialization errors reach the catch
            // below.
            sp(ctx).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            LogUtils.getInstance().e("保存对象失败:" + e.getMessage());
        }
    }

    /**
     * @return 保存的对象，没有或无法读取时为null
     */
    public static Object getSharedPreferencesByObject(Context ctx, String key) {
        String value = sp(ctx).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // The NO_WRAP flag matches the one used when writing. Text that is not Base64, or
            // bytes that are not a serialized object, throw here, are logged and give null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            LogUtils.getInstance().e("读取对象失败:" + e.getMessage());
            return null;
        }
    }
}
