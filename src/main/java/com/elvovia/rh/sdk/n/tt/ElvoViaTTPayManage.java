/*
 * Keeps a queue of pay orders awaiting confirmation as a JSON array in SharedPreferences and polls
 * a pay-status endpoint for them one at a time. saveOrderList, getOrderList and removeOrder each
 * re-read and rewrite the whole array, matching entries by order ID. goCheckOrder checks the head
 * of the queue, removes it once any reply arrives, reports through the registered
 * OnPayResultListener and then schedules itself again three seconds later, so polling goes on
 * until the queue is empty. setOnPayResultListener must be called first. isCheckPayOrdering stays
 * true while orders remain, and the pay flow reads it to refuse new payments.
 */
package com.elvovia.rh.sdk.n.tt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * 本地待确认支付订单管理
 */
public class ElvoViaTTPayManage {
    /**
     * Re-assigned from the passed Context at the start of each store method, so all of them read
     * and write the same named preferences file.
     */
    private static SharedPreferences sp;
    private static ElvoViaTTPayManage instance = null;
    public static final String TTOrderList = "TTOrderList";
    public static final String TTOrderListKu = "TTOrderListKu";
    /**
     * Set true when a check finds queued orders, and set false only when a check finds the queue
     * empty.
     */
    public static Boolean isCheckPayOrdering = false; // 是否正在查询队列中没处理的订单

    /**
     * Lazy singleton without locking; the first caller creates the shared instance.
     */
    public static ElvoViaTTPayManage getInstance() {
        if (instance == null) {
            instance = new ElvoViaTTPayManage();
        }
        return instance;
    }

    /**
     * 把订单放入本地仓库
     */
    public void saveOrderList(Context context, ElvoViaPayParamsBean bean) {
        sp = context.getSharedPreferences(TTOrderListKu, Context.MODE_PRIVATE);
        String sq_orderList_str = sp.getString(TTOrderList, "");
        List<ElvoViaPayParamsBean> sq_list = new ArrayList<>();
        if (!TextUtils.isEmpty(sq_orderList_str)) {
            sq_list = JSON.parseArray(sq_orderList_str, ElvoViaPayParamsBean.class);
        }
        // 检查如果有，先移除
        if (sq_list.size() > 0) {
            Iterator<ElvoViaPayParamsBean> iterator = sq_list.iterator();
            while (iterator.hasNext()) {
                ElvoViaPayParamsBean next = iterator.next();
                if (next.getOrderID().equals(bean.getOrderID())) {
                    iterator.remove();
                }
            }
        }
        // 再保存本地。。
        sq_list.add(bean);
        String json = JSON.toJSONString(sq_list);
        sp.edit().putString(TTOrderList, json).apply();
        Log.e("SCCTT", "saveOrderList json : " + json);
    }

    /**
     * 获取订单列表
     *
     * @return
     */
    public List<ElvoViaPayParamsBean> getOrderList(Context context) {
        sp = context.getSharedPreferences(TTOrderListKu, Context.MODE_PRIVATE);
        String sq_orderList_str = sp.getString(TTOrderList, "");
        List<ElvoViaPayParamsBean> list;
        if (!TextUtils.isEmpty(sq_orderList_str)) {
            list = JSON.parseArray(sq_orderList_str, ElvoViaPayParamsBean.class);
            Log.e("SCCTT", "getOrderList list " + list.size() + ": " + list.toString());
            return list;
        } else {
            Log.e("SCCTT", "getOrderList list : 无订单了");
            return new ArrayList<>();
        }
    }

    /**
     * 移除订单
     *
     * @param bean
     */
    public void removeOrder(Context context, ElvoViaPayParamsBean bean) {
        sp = context.getSharedPreferences(TTOrderListKu, Context.MODE_PRIVATE);
        // json解析 移除
        String sq_orderList_str = sp.getString(TTOrderList, ""); //sq : sq queue
        List<ElvoViaPayParamsBean> sq_list = new ArrayList<>();
        if (!TextUtils.isEmpty(sq_orderList_str)) {
            sq_list = JSON.parseArray(sq_orderList_str, ElvoViaPayParamsBean.class);
        }
        List<ElvoViaPayParamsBean> newList = new ArrayList<>();
        if (sq_list.size() > 0) {
            for (ElvoViaPayParamsBean b : sq_list) {
                if (!b.getOrderID().equals(bean.getOrderID())) {
                    newList.add(b);
                }
            }
            // When the last order is removed, the key is set to an empty string, which every
            // reader here treats as an empty queue.
            if (newList.size() > 0) {
                String json = JSON.toJSONString(newList);
                sp.edit().putString(TTOrderList, json).apply();
                Log.e("SCCTT", "removeOrder json : " + json);
            } else {
                sp.edit().putString(TTOrderList, "").apply();
                Log.e("SCCTT", "removeOrder 没订单了");
            }
        } else {
            Toast.makeText(context, "移除？？ bean : " + bean.getOrderID(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检查本地队列中未确认的订单
     */
    public void goCheckOrder(final Context context) {
        if (listener == null) {
            Toast.makeText(context, "SCC TT 支付监听接入异常", Toast.LENGTH_LONG).show();
            return;
        }
        // The lock covers only this synchronous check; later rounds start from the timer callback.
        synchronized (ElvoViaTTPayManage.class) {
            Log.e("SCCTT", "锁开始");
            checkOrder(context); // 检查有无没成功的订单
            Log.e("SCCTT", "锁结束");
        }
    }

    /**
     * 检查有无没成功的订单
     */
    private void checkOrder(final Context context) {
        List<ElvoViaPayParamsBean> orderList = getOrderList(context);
        if (orderList.size() > 0) {
            isCheckPayOrdering = true;
            // Only the oldest entry is checked in each round; the three-second poll after each
            // round works through the rest.
            final ElvoViaPayParamsBean bean = orderList.get(0);
            try {
                Log.e("SCCTT", "getOrderID : " + bean.getOrderID());
                Log.e("SCCTT", "getExtension : " + bean.getExtension());
                Map<String, String> params = new HashMap<>();
                params.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
                params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
                // Falls back to the extension field when the order ID is empty.
                params.put("orderId", (TextUtils.isEmpty(bean.getOrderID())? bean.getExtension()+"" : bean.getOrderID() + ""));
                String payState = SCTrustHttp.httpGet("https://sdk.paycheck.example//pay/status.html", params);
                Log.e("SCCTT", "getPayState --payState: " + payState);
                // Any reply other than "1" is treated as failure and the order is dropped; a null
                // reply throws here and is handled as an exception.
                if (payState.equals("1")) {
                    removeOrder(ElvoViaVSDK.getInstance().getActivity(), bean);
                    listener.PayResultBySuc(bean);
                } else {
                    removeOrder(ElvoViaVSDK.getInstance().getActivity(), bean);
                    listener.PayResultByFailed(bean);
                }
            } catch (Exception e) {
                // Retry count: a bean saved with ckTimes 2 that fails again reaches 3 and is
                // removed; otherwise the incremented count is saved, which also moves the bean to
                // the tail of the queue.
                int ckTimes = bean.getCkTimes() + 1;
                if (ckTimes >= 3) { // 只检查3次
                    removeOrder(context, bean);
                } else {
                    bean.setCkTimes(ckTimes);
                    saveOrderList(context, bean);
                }
                Log.e("jxpsc", "查订单次数 ckTimes : " + ckTimes);
                Toast.makeText(context, "验证失败 :" + bean.getOrderID(), Toast.LENGTH_LONG).show();
                Log.e("SCCTT", "---验证异常---The message exception: " + e.getMessage());
                listener.PayResultByexception(bean);
            } finally {
                pollingCheckOrder(context);
            }
        } else {
            isCheckPayOrdering = false;
        }
    }

    CountDownTimer countDownTimer;

    /**
     * 定时轮询判断订单状态
     */
    public void pollingCheckOrder(final Context context) {
        // A 3000 ms timer with 1000 ms ticks; only onFinish acts, after three seconds.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                goCheckOrder(context); // 查询队列中订单 检查是否有未成功订单
            }
        }.start();
    }

    public interface OnPayResultListener {
        void PayResultBySuc(ElvoViaPayParamsBean suc_bean);

        void PayResultByFailed(ElvoViaPayParamsBean error_bean);

        void PayResultByexception(ElvoViaPayParamsBean ex_bean);
    }

    private OnPayResultListener listener = null;

    public void setOnPayResultListener(OnPayResultListener lis) {
        this.listener = lis;
    }
}
