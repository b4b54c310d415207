/*
 * Fetches an order id from the backend before payment. doInBackground builds a form from SDK state
 * and the game's pay bean, posts it to the order URL and turns the JSON reply into an order bean.
 * onPostExecute then either reports failure to the SDK with code 11 or copies the order into the
 * pay bean and hands it to onPays. setOnPays must be called before execute for the charge step to
 * run.
 */
package com.elvovia.rh.sdk.t;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaSOrderBean;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.i.IElvoViaOnPay;
import com.elvovia.rh.sdk.u.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 向后台获取订单号，成功后交给支付插件
 */
public class ElvoViaPayOrderTask extends AsyncTask<ElvoViaPayParamsBean, Void, ElvoViaSOrderBean> {
    /**
     * If left null, an order is still fetched but nothing is charged.
     */
    private IElvoViaOnPay onPays;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible on the main thread.
     */
    private ElvoViaPayParamsBean payParams;

    public void setOnPays(IElvoViaOnPay onPays) {
        this.onPays = onPays;
    }

    @Override
    protected ElvoViaSOrderBean doInBackground(ElvoViaPayParamsBean... beans) {
        // Requires at least one bean: an empty call throws ArrayIndexOutOfBoundsException, a null
        // bean NullPointerException, and extra beans are ignored.
        payParams = beans[0];
        ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        Map<String, String> params = new HashMap<>();
        // The "" + form turns null into the text "null", so each form field is always sent, even
        // when the source value is missing.
        params.put("appID", "" + sdk.getAppID());
        params.put("channelID", "" + sdk.getCurrChannel());
        params.put("userID", "" + sdk.getuid());
        params.put("productID", "" + payParams.getProductId());
        params.put("productName", "" + payParams.getProductName());
        params.put("productDesc", "" + payParams.getProductDesc());
        params.put("money", "" + payParams.getPrice());
        params.put("roleID", "" + payParams.getRoleId());
        params.put("roleName", "" + payParams.getRoleName());
        params.put("serverID", "" + payParams.getServerId());
        params.put("serverName", "" + payParams.getServerName());
        params.put("extension", "" + payParams.getExtension());
        // The reply may be null or non-JSON; both cases are caught below.
        String result = SCTrustHttp.httpPost(ElvoViaUrlConstants.BASE_URL + ElvoViaUrlConstants.PAY_ORDERS, params);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            // Success needs state 1 and a data object, e.g. {"state":1,"data":{"orderID":"A1"}}
            // yields order A1; optString gives "" for any absent field.
            if (json.optInt("state", 0) == 1 && data != null) {
                return new ElvoViaSOrderBean(data.optString("orderID"), data.optString("extension"), data.optString("productID"));
            }
            // For e.g. {"state":0,"msg":"x"} the bean is built from "x" and "state:0"; a missing
            // msg falls back to the default text.
            return new ElvoViaSOrderBean(json.optString("msg", "获取订单失败"), "state:" + json.optInt("state", 0));
        } catch (Exception e) {
            // A null or malformed reply lands here, and the exception message becomes part of the
            // failure bean.
            return new ElvoViaSOrderBean("获取订单失败", "" + e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(ElvoViaSOrderBean order) {
        // An empty or null order id means failure: it is logged, shown as a toast on the SDK's
        // activity and reported with code 11, and the pay plugin is never called.
        if (TextUtils.isEmpty(order.getOrder())) {
            LogUtils.getInstance().e("获取订单失败:" + order.getUn18Msg());
            Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), order.getUn18Msg(), Toast.LENGTH_SHORT).show();
            ElvoViaVSDK.getInstance().onResult(11, order.getUn18Msg());
            return;
        }
        // The server's order id and extension overwrite the game's values; a reply without
        // extension leaves it "".
        payParams.setOrderID(order.getOrder());
        payParams.setExtension(order.getExtension());
        if (onPays != null) {
            onPays.onPay(payParams);
        }
    }
}
