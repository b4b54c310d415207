/*
 * Shows a pay-method sheet with wx, zfb and close buttons for the order set through
 * setElvoViaPayParamsBean. Choosing a method posts the order fields to the backend, which replies
 * with an order ID and a pay URL. The order is then queued in ElvoViaTTPayManage, a result
 * listener and a resume callback are installed, and the URL is handed to whatever app views it.
 * When the game resumes, the callback asks ElvoViaTTPayManage to check queued orders. The listener
 * sends success and failure to onResult, and every outcome to each registered pay-state callback.
 */
package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.f.ElvoViaActivityCallbackAdapter;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.n.tt.ElvoViaTTPayManage;
import com.elvovia.rh.sdk.u.HttpUtils;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 原生支付方式选择（微信 / 支付宝），支付后在游戏回到前台时查单
 */
public class BottomDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    /**
     * Must be set before a pay button is tapped. requestPayUrl reads it, and the success path
     * writes the returned order ID into it.
     */
    private ElvoViaPayParamsBean payParamsBean;

    /**
     * 游戏回到前台时检查本地队列中的订单
     */
    private static final ElvoViaActivityCallbackAdapter CHECK_ON_RESUME = new ElvoViaActivityCallbackAdapter() {
        @Override
        public void onResume() {
            // This callback is static and shared, so it uses the SDK's current Activity rather
            // than the one that opened this dialog, which may be gone by the time the game
            // resumes.
            ElvoViaTTPayManage.getInstance().goCheckOrder(ElvoViaVSDK.getInstance().getActivity());
        }
    };

    /**
     * 查单结果交给游戏
     */
    private static final ElvoViaTTPayManage.OnPayResultListener PAY_RESULT = new ElvoViaTTPayManage.OnPayResultListener() {
        @Override
        public void PayResultBySuc(ElvoViaPayParamsBean suc_bean) {
            // Success and failure both report to onResult with fixed codes and then to every
            // pay-state callback; a null list from the SDK skips the loop.
            ElvoViaVSDK.getInstance().onResult(10, "支付成功:" + suc_bean.getOrderID());
            List<IElvoViaPayStateByGone> list = ElvoViaVSDK.getInstance().getGoPayList();
            if (list != null) {
                for (IElvoViaPayStateByGone callback : list) {
                    callback.getPayResultBySuc(suc_bean);
                }
            }
        }

        @Override
        public void PayResultByFailed(ElvoViaPayParamsBean error_bean) {
            ElvoViaVSDK.getInstance().onResult(11, "支付失败:" + error_bean.getOrderID());
            List<IElvoViaPayStateByGone> list = ElvoViaVSDK.getInstance().getGoPayList();
            if (list != null) {
                for (IElvoViaPayStateByGone callback : list) {
                    callback.getPayResultByFailed(error_bean);
                }
            }
        }

        @Override
        public void PayResultByexception(ElvoViaPayParamsBean ex_bean) {
            // An exception skips onResult and reaches only the pay-state callbacks, each given a
            // new Exception that names the order.
            List<IElvoViaPayStateByGone> list = ElvoViaVSDK.getInstance().getGoPayList();
            if (list != null) {
                for (IElvoViaPayStateByGone callback : list) {
                    callback.getPayResultByErrCatch(new Exception("查单异常:" + ex_bean.getOrderID()));
                }
            }
        }
    };

    public BottomDialog(Activity activity) {
        // The theme here, and the layout and view ids in onCreate, are resolved by name through
        // ResourceUtils, so they must exist under these names in the host app's resources.
        super(activity, ResourceUtils.getStyleId(activity, "scjh_pay_theme"));
        this.activity = activity;
    }

    public void setElvoViaPayParamsBean(ElvoViaPayParamsBean payParamsBean) {
        this.payParamsBean = payParamsBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(activity, "scc_jh_bottom_payxz"));
        findViewById(ResourceUtils.getId(activity, "scjh_bom_pay_close")).setOnClickListener(this);
        findViewById(ResourceUtils.getId(activity, "scjh_bom_pay_wx")).setOnClickListener(this);
        findViewById(ResourceUtils.getId(activity, "scjh_bom_pay_zfb")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is neither the wx nor the zfb view, including the close button, dismisses
        // the sheet without sending a request.
        if (v.getId() == ResourceUtils.getId(activity, "scjh_bom_pay_wx")) {
            requestPayUrl("wx");
        } else if (v.getId() == ResourceUtils.getId(activity, "scjh_bom_pay_zfb")) {
            requestPayUrl("zfb");
        } else {
            dismiss();
        }
    }

    /**
     * 向后台获取支付链接，订单入队后打开链接
     */
    private void requestPayUrl(String payWay) {
        final ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("appID", "" + sdk.getAppID());
        params.put("channelID", "" + sdk.getCurrChannel());
        params.put("userID", "" + sdk.getuid());
        params.put("payWay", payWay);
        // Each value is prefixed with an empty string, so a null field is sent as the text null
        // instead of being left out.
        params.put("productID", "" + payParamsBean.getProductId());
        params.put("productName", "" + payParamsBean.getProductName());
        params.put("money", "" + payParamsBean.getPrice());
        params.put("roleID", "" + payParamsBean.getRoleId());
        params.put("serverID", "" + payParamsBean.getServerId());
        params.put("extension", "" + payParamsBean.getExtension());
        HttpUtils.post(ElvoViaUrlConstants.BASE_URL + ElvoViaUrlConstants.YSWXZFBPay, params, new ElvoViaHttpBackAdapter() {
            @Override
            public void onHttpSuccess(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // A reply without a data object leaves both the order ID and the URL empty, and
                // the steps below still run with those empty values.
                String orderId = data == null ? "" : data.optString("orderID");
                String payUrl = data == null ? "" : data.optString("payUrl");
                payParamsBean.setOrderID(orderId);
                // The listener, the queued order and the resume callback are all in place before
                // the URL opens, so the resume after the user returns from the payment page
                // already finds the order to check.
                ElvoViaTTPayManage.getInstance().setOnPayResultListener(PAY_RESULT);
                ElvoViaTTPayManage.getInstance().saveOrderList(activity, payParamsBean);
                sdk.setActivityCallback(CHECK_ON_RESUME);
                dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
            }

            @Override
            public void onHttpFailure(int code, String errorMsg) {
                LogUtils.getInstance().e("获取支付链接失败:" + code + " " + errorMsg);
                Toast.makeText(activity, "获取支付链接失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                // A failed request reports code 11, the same code as a failed order check, with
                // the server message, and leaves the sheet open for another try.
                sdk.onResult(11, errorMsg);
            }
        });
    }
}
