/*
 * Loads an optional ad plugin by reflection and forwards ad requests to it. init must run before
 * ShowAD; it builds the named plugin class with the current Activity. When that class is absent,
 * ShowAD reports failure to the caller's OnAdListener instead.
 */
package com.elvovia.rh.sdk.p;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHAD;
import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 广告
 */
public class ElvoViaVAD {
    private static ElvoViaVAD instance;
    private IElvoViaElvoViaCHAD adPlugin;

    /**
     * Creates the instance under the class lock, and only when the first check finds it null.
     */
    public static ElvoViaVAD getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVAD.class) {
                if (instance == null) {
                    instance = new ElvoViaVAD();
                }
            }
        }
        return instance;
    }

    public void init() {
        // 广告插件需二次打包接入
        adPlugin = (IElvoViaElvoViaCHAD) initPlugin("com.elvovia.scc.sdk.ad.AdFunction");
        if (adPlugin == null) {
            Log.e("scc", "公告功能需二次打包, adPlugin 为 null");
        }
        Log.e("scc", "----------adPlugin---------" + adPlugin);
    }

    /**
     * 初始化插件
     *
     * @param pluginName 插件类路径
     * @return 以当前Activity构造出的插件对象，失败时为null
     */
    public Object initPlugin(String pluginName) {
        Class cls;
        try {
            LogUtils.getInstance().setTestString(4, "pluginName-------------------->>>>>>>> " + pluginName);
            cls = Class.forName(pluginName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.getInstance().setTestString(4, "Tools-------------------->>>>>>>>" + e.getMessage());
            return null;
        }
        // Only a constructor with a single Activity parameter is looked up; a class without one,
        // or one whose constructor throws, also ends in null.
        try {
            return cls.getDeclaredConstructor(new Class[]{Activity.class}).newInstance(new Object[]{ElvoViaVSDK.getInstance().getActivity()});
        } catch (Exception e) {
            Log.e("sccAD", "e : " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public void ShowAD(String cpOrderID, String uid, String type, OnAdListener onAdListener) {
        // The argument checks run only when there is no plugin, and they only show toasts; the
        // listener then always gets regfail with code -1. With a plugin, the arguments are passed
        // through unchecked.
        if (adPlugin == null) {
            if (TextUtils.isEmpty(cpOrderID)) {
                Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "cpOrderID不能为空", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.isEmpty(uid)) {
                Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "uid不能为空", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.isEmpty(type)) {
                Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "type不能为空", Toast.LENGTH_SHORT).show();
            }
            if (onAdListener != null) {
                onAdListener.regfail("-1", "广告功能需二次打包, adPlugin 为 null");
            }
        } else {
            adPlugin.ShowAD(cpOrderID, uid, type, onAdListener);
        }
    }

    /**
     * Callbacks an ad plugin reports through: a success message, a failure code with a message,
     * and close.
     */
    public interface OnAdListener {
        void regSucc(String msg);

        void regfail(String code, String msg);

        void regClose();//关闭
    }
}
