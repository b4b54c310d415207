/*
 * Entry point for payments: it picks a payment route and, for the plugin route, fetches an order
 * through ElvoViaPayOrderTask before handing it to the pay plugin. init loads the plugin from
 * ElvoViaPluginFactory and must come before pay and onCallback. pay refuses to start while
 * ElvoViaTTPayManage is checking queued orders. It then shows a native bottom dialog or a test
 * dialog, or starts the order task, depending on the SDK configuration. The order task gets this
 * object as its IElvoViaOnPay, whose onPay passes the bean on to the plugin.
 */
package com.elvovia.rh.sdk.p;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaOnPay;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;
import com.elvovia.rh.sdk.n.tt.ElvoViaTTPayManage;
import com.elvovia.rh.sdk.t.ElvoViaPayOrderTask;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.WriterLogUp;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;
import com.elvovia.rh.sdk.vw.BottomDialog;

import java.util.concurrent.Executors;

/**
 * 计费
 */
public class ElvoViaVPay
        implements IElvoViaOnPay {
    private IElvoViaElvoViaCHPay payPlugin;
    public static ElvoViaVPay instance;
    /**
     * Shared task reference, replaced on every executePayTast call.
     */
    private static ElvoViaPayOrderTask orderTasks;

    public static ElvoViaVPay getInstance() {
        if (instance == null) {
            instance = new ElvoViaVPay();
            orderTasks = new ElvoViaPayOrderTask();
        }
        return instance;
    }

    public void executePayTast(ElvoViaPayParamsBean params) {
        // A new task is built for each payment because an AsyncTask instance can be executed only
        // once.
        orderTasks = new ElvoViaPayOrderTask();
        try {
            LogUtils.getInstance().setTestString(3, "-----------CHSYSPay pay()获取订单-----------");
            orderTasks.setOnPays(this);
            // Each call creates a new cached thread pool to run the task, so payments do not wait
            // behind AsyncTask's default serial executor.
            orderTasks.executeOnExecutor(Executors.newCachedThreadPool(), new ElvoViaPayParamsBean[]{params});
        } catch (Exception e) {
            LogUtils.getInstance().setTestString(4, "# " + e.getMessage());
        }
    }

    public void init() {
        // The factory's result is cast to the pay plugin interface; a null result makes isSupport
        // return false and sends pay and onCallback down their no-plugin branches.
        this.payPlugin = (IElvoViaElvoViaCHPay) ElvoViaPluginFactory.getInstance().initPlugin(2);

        LogUtils.getInstance().d("----------payPlugin---------" + this.payPlugin);
    }

    public boolean isSupport(String method) {
        if (this.payPlugin == null) {
            return false;
        }
        LogUtils.getInstance().d("CHSYSPay method %s:" + method);
        return this.payPlugin.isSupportMethod(method);
    }

    public void pay(ElvoViaPayParamsBean data) {
        if (data == null) {
            Log.d("test", "PayParamsBean 为空，无法支付");
            return;
        }
        // 订单校验中时提示稍候
        if (ElvoViaTTPayManage.getInstance().isCheckPayOrdering){
            Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "请稍候，正常校验订单", Toast.LENGTH_LONG).show();
            return;
        }
        /* 判断是否走原生微信支付 */
        if ("1".equals(ElvoViaVSDK.getInstance().getCHSYSParams().getString("payType"))) {
            Log.e("scc", "走原生微信支付");

            BottomDialog bottomDialog = new BottomDialog(ElvoViaVSDK.getInstance().getActivity());
            bottomDialog.setElvoViaPayParamsBean(data);
            bottomDialog.show();

        } else {
            LogUtils.getInstance().d("Pay is %s:" + ElvoViaVSDK.getInstance().isPaySupport("pay"));
            // When the SDK reports no "pay" support, a test dialog lets the tester pick the
            // result, which is reported through ElvoViaVSDK.onResult with 10 for confirm and 11
            // for cancel.
            if (!ElvoViaVSDK.getInstance().isPaySupport("pay")) {
                LogUtils.getInstance().d("-----------user pay()-----------");
                LogUtils.getInstance().setTestString(3, "-----------CHSYSPay pay()-----------");
                AlertDialog.Builder builder = new AlertDialog.Builder(ElvoViaVSDK.getInstance().getActivity());
                builder.setTitle("测试支付");
                builder.setMessage("支付测试：请直接选择支付结果。");
                builder.setCancelable(true);
                final ElvoViaPayParamsBean finalData = data;
                builder.setPositiveButton("确定支付", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ElvoViaVSDK.getInstance().onResult(10, "支付成功，具体支付信息如下：购买数量：" + finalData.getBuyNum() + "；购买元宝数量：" + finalData.getCoinNum() + "；支付金额：" + finalData.getPrice() + "；产品描述：" + finalData.getProductDesc() + "；产品id：" + finalData.getProductId() + "；产品名称：" + finalData.getProductName() + "；角色id：" + finalData.getRoleId() + "；角色名称：" + finalData.getRoleName() + "；区服名称：" + finalData.getServerName() + "；区服id：" + finalData.getServerId());

                        Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "支付成功，具体支付信息如下：购买数量：" + finalData.getBuyNum() + "；购买元宝数量：" + finalData.getCoinNum() + "；支付金额：" + finalData.getPrice() + "；产品描述：" + finalData.getProductDesc() + "；产品id：" + finalData.getProductId() + "；产品名称：" + finalData.getProductName() + "；角色id：" + finalData.getRoleId() + "；角色名称：" + finalData.getRoleName() + "；区服名称：" + finalData.getServerName() + "；区服id：" + finalData.getServerId(), Toast.LENGTH_SHORT).show();

                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton("取消支付", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ElvoViaVSDK.getInstance().onResult(11, "支付失败");
                        Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else if (this.payPlugin == null) {
                LogUtils.getInstance().d("-----------this.payPlugin == null -----------");

            } else {
                LogUtils.getInstance().d("-----------user pay()-----------");
                LogUtils.getInstance().setTestString(3, "-----------CHSYSPay pay()-----------");
                try {
                    // With PayExtraParam set, the bean is replaced by the one
                    // ElvoViaVUser.setExtraParamUrl returns before the order is fetched.
                    if (ElvoViaVSDK.PayExtraParam) {
                        data = ElvoViaVUser.getInstance().setExtraParamUrl(data);
                    }
                    LogUtils.getInstance().e(" pay============3========");
                    Log.e("scc", data.toString());
                    getOrderID(data);
                } catch (Exception e) {
                    LogUtils.getInstance().e("error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 支付回调入口
     */
    public void onCallback(String toastStr, ElvoViaPayParamsBean data) {
        // Records an event before either branch, and records it again with the error message if
        // fetching the order throws.
        WriterLogUp.getInstall().recordData(52470);

        LogUtils.getInstance().d("Pay is :" + ElvoViaVSDK.getInstance().isPaySupport("pay"));
        // Without a plugin, the caller's toastStr is shown instead of starting an order.
        if (this.payPlugin == null) {
            LogUtils.getInstance().d("-----------this.payPlugin == null -----------");
            Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "" + toastStr, Toast.LENGTH_LONG).show();
        } else {
            LogUtils.getInstance().d("-----------user pay()-----------");
            LogUtils.getInstance().setTestString(3, "-----------CHSYSPay pay()-----------");
            try {
                getOrderID(data);
            } catch (Exception e) {
                WriterLogUp.getInstall().recordData(52470, "error-" + e.getMessage());
                LogUtils.getInstance().e("error: " + e.getMessage());
            }
        }
    }

    /**
     * Only delegates to executePayTast; both pay and onCallback reach the order task through here.
     */
    private void getOrderID(ElvoViaPayParamsBean data) {
        executePayTast(data);
    }

    /**
     * 获取订单号后的计费回调
     *
     * @param params
     */
    @Override
    public void onPay(ElvoViaPayParamsBean params) {
        // Requires init to have loaded the plugin; the bean is whatever the order task delivers.
        this.payPlugin.pay(params);
    }
}
