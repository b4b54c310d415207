/*
 * Checks for a newer version in the background. doInBackground can first sleep for the first
 * Integer argument in milliseconds, then posts the app ID, the channel, the SDK version and
 * sccJHOaid to the update URL. onPostExecute runs on the main thread and reads a download URL from
 * the reply. If there is one and an Activity is available, it shows a dialog whose positive button
 * opens that URL.
 */
package com.elvovia.rh.sdk.v;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 版本检查：延迟（毫秒）后向后台查询，有更新地址时提示更新
 */
public class ElvoViaVCAuthVersionTast extends AsyncTask<Integer, Void, String> {
    @Override
    protected String doInBackground(Integer... delays) {
        try {
            // With no argument, or a null first argument, the request goes out at once;
            // execute(3000) waits three seconds first.
            if (delays.length > 0 && delays[0] != null) {
                Thread.sleep(delays[0]);
            }
        } catch (InterruptedException e) {
            // On interruption no request is sent, and a null result means no dialog is shown.
            return null;
        }
        ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("appID", "" + sdk.getAppID());
        params.put("channelID", "" + sdk.getCurrChannel());
        params.put("sdkVersion", "" + sdk.getSDKVersionCode());
        params.put("oaid", "" + sdk.sccJHOaid);
        return SCTrustHttp.httpPost(ElvoViaUrlConstants.BASE_URL + ElvoViaUrlConstants.UPDATE_VERSION, params);
    }

    @Override
    protected void onPostExecute(String result) {
        String url = "";
        try {
            JSONObject json = new JSONObject(result);
            // Only state 1 with a data object counts: {state:1,data:{url:X}} yields X. State 0, a
            // missing data object, or a null or non-JSON result leave url empty, because a null or
            // unparsable result throws inside this try and is logged.
            if (json.optInt("state", 0) == 1 && json.optJSONObject("data") != null) {
                url = json.optJSONObject("data").optString("url", "");
            }
        } catch (Exception e) {
            LogUtils.getInstance().e("版本检查失败:" + e.getMessage());
        }
        // The Activity is read after the wait and the request, so the dialog attaches to whichever
        // Activity the SDK holds when the reply arrives.
        final Activity activity = ElvoViaVSDK.getInstance().getActivity();
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        final String updateUrl = url;
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("是否前往更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
