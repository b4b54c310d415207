/*
 * Exchanges a channel login result for a verified user. doInBackground posts the app id, channel
 * id, the first argument as extension and the optional opstr to the SDK's auth URL. parse turns
 * the reply into an ElvoViaLoginBean, and onPostExecute passes that bean to the SDK's
 * onAuthResult, whether verification succeeded or not.
 */
package com.elvovia.rh.sdk.t;

import android.os.AsyncTask;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录验证：把渠道登录结果交给中间服务换取融合用户
 */
public class ElvoViaTruthTask extends AsyncTask<String, Void, ElvoViaLoginBean> {
    /**
     * Sent only when non-null; the no-argument constructor leaves it out of the request.
     */
    private final String opstr;

    public ElvoViaTruthTask() {
        this(null);
    }

    public ElvoViaTruthTask(String opstr) {
        this.opstr = opstr;
    }

    @Override
    protected ElvoViaLoginBean doInBackground(String... jsons) {
        ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("appID", "" + sdk.getAppID());
        params.put("channelID", "" + sdk.getCurrChannel());
        // Uses the first argument, or "" when no argument or null is given; any further arguments
        // are ignored.
        params.put("extension", jsons.length > 0 && jsons[0] != null ? jsons[0] : "");
        if (opstr != null) {
            params.put("opstr", opstr);
        }
        return parse(SCTrustHttp.httpPost(sdk.getAuthURL(), params));
    }

    /**
     * @return state 为1时的用户，否则为验证失败的结果
     */
    private ElvoViaLoginBean parse(String result) {
        // Starts with suc false, so every early return or exception below yields a failed result,
        // not null.
        ElvoViaLoginBean bean = new ElvoViaLoginBean();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            // Both state 1 and a data object are required; e.g. {"state":0,"msg":"bad"} logs "bad"
            // and returns the empty bean.
            if (json.optInt("state", 0) != 1 || data == null) {
                LogUtils.getInstance().e("登录验证失败:" + json.optString("msg"));
                return bean;
            }
            bean.setSuc(true);
            bean.setUserID(data.optString("userID"));
            bean.setFuseUserID(data.optString("fuseUserID"));
            bean.setUsername(data.optString("username"));
            bean.setFuseUsername(data.optString("fuseUsername"));
            bean.setToken(data.optString("token"));
            bean.setSuid(data.optString("suid"));
            bean.setExtension(data.optString("extension"));
            // Defaults differ: a missing isBindCard becomes 1, a missing statusIDC becomes 0;
            // absent string fields become "".
            bean.setIsBindCard(data.optInt("isBindCard", 1));
            bean.setStatusIDC(data.optInt("statusIDC", 0));
        } catch (Exception e) {
            LogUtils.getInstance().e("登录验证异常:" + e.getMessage());
        }
        return bean;
    }

    @Override
    protected void onPostExecute(ElvoViaLoginBean bean) {
        // Runs on the main thread and hands the bean to the SDK for both success and failure.
        ElvoViaVSDK.getInstance().onAuthResult(bean);
    }
}
