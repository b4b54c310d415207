/*
 * Resolves resource ids by name and type within the context's own package. For example,
 * getLayoutId(ctx, "main") looks up layout "main" in ctx.getPackageName(). Resources.getIdentifier
 * returns 0 when no such resource exists, so callers must check for 0.
 */
package com.elvovia.rh.sdk.u;

import android.content.Context;

/**
 * 按名称查找应用包内的资源id
 */
public class ResourceUtils {
    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
