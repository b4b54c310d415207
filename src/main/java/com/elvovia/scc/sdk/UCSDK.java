/*
 * Wraps the UC game SDK in one lazily created instance that drives initialization, login, payment,
 * role reporting, account switching and exit for the host SDK. Parameters are parsed first. Then
 * initSDK builds the init request, registers the event receiver and installs callbacks on the host
 * SDK. A state field moves from default through initing, inited, logging in and logged in: login
 * and pay read it to refuse or defer work, and the receiver's handlers move it forward. A login
 * requested before init finishes sets a flag, so login runs again once init completes. Payment
 * saves the order in shared preferences so that againCheck can later query its status on a
 * background task.
 */
package com.elvovia.scc.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.f.ElvoViaActivityCallbackAdapter;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.u.HttpUtils;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.elvovia.rh.sdk.v.ElvoViaVCTools;
import com.util.MD5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：SDK 单例
 */
public class UCSDK {
    // CP
    public static String N_APP_ID = "1";
    public static String N_CP_ID = "-";
    public static String N_APP_KEY = "-";
    // 查单订单号
    private static String N_TransNo = "";
    /**
     * Order id loaded by UCAuthTask and read by selectPAYRESULT; because it is static, each
     * background query overwrites the value left by the previous one.
     */
    private static String N_OrderID = "";
    /**
     * Set from the callbackURL parameter and sent as notifyUrl in every pay request.
     */
    private static String mPayCallBackURL;

    /**
     * Returns the single shared instance; the nested holder class delays creating it until the
     * first call, and JVM class initialization makes that creation happen once even across
     * threads.
     */
    public static UCSDK getInstance() {
        return UCSDK.UCSDKInstance.INSTANCE;
    }

    public static class UCSDKInstance {
        private static final UCSDK INSTANCE = new UCSDK();
    }


    // UC 官方参数
    private int oriPhone;
    private boolean DEBUG_MODES = false;
    private int gameId;
    private String ucKey;
    private int demoScreenOrientation;

    /**
     * The parameters must be parsed before initSDK runs, because it reads gameId, the orientation
     * and the debug flag from the fields set here.
     */
    public void initSDK(ElvoViaVCParams params) {
        // 获取初始化参数
        parseSDKParams(params);

        initSDK();
    }

    /**
     * If any lookup throws, the fields read before it keep their new values and the rest keep
     * their previous ones; the error is only printed and initialization goes on with those values.
     */
    private void parseSDKParams(ElvoViaVCParams params) {
        try {
            // initSDK maps 0 to landscape and any other value to portrait.
            oriPhone = params.getInt("UC_Orientation");
            DEBUG_MODES = params.getBoolean("UC_DEBUG_MODES");
            gameId = params.getInt("UC_gameId");
            ucKey = params.getString("UC_key");
            mPayCallBackURL = params.getString("callbackURL");
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Shared progress marker; the comparisons use ordinal(), so the declaration order of the enum
     * below is part of the logic.
     */
    public SDKState state = SDKState.StateDefault;

    /**
     * Order matters: for example StateLogin (ordinal 3) is still below StateLogined (4), so pay
     * refuses while a login is in progress, and StateIniting (1) is below StateInited (2), so
     * login defers during init.
     */
    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined,
    }

    private Activity mActivity;

    /**
     * A call made while already inited only refreshes the log flag and returns. A call made while
     * in StateIniting is not blocked and runs the whole setup again.
     */
    private void initSDK() {
        // The log verbosity is applied before the early return, so every call updates it from the
        // parsed flag.
        if (DEBUG_MODES) {
            // 测试
            LogUtils.DEBUG_MODES = true;
        } else {
            // 发布
            LogUtils.DEBUG_MODES = false;
        }
        LogUtils.getInstance().d("--initSDK()--");
        if (state.ordinal() == SDKState.StateInited.ordinal()) {
            return;
        }
        // Set before any work so that login sees init as unfinished while this runs.
        state = SDKState.StateIniting;
        try {
            mActivity = ElvoViaVSDK.getInstance().getActivity();

            final ParamInfo gameParamInfo = new ParamInfo();
            // 这里设置为自己的游戏ID
            gameParamInfo.setGameId(gameId);
            // 设置SDK的登录界面为横屏或者竖屏
            gameParamInfo.setOrientation(oriPhone == 0 ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);
            final SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gameParamInfo);

            // Launch data from the starting Intent is passed to the SDK; it is null when the
            // Intent has neither a data URI nor a data extra.
            String pullupJsonStr = getPullupInfo(ElvoViaVSDK.getInstance().getActivity().getIntent());
            sdkParams.put("pullup_info", pullupJsonStr);

            // Only a missing-activity error is caught here. It is printed and setup continues, so
            // the receiver and the callbacks are still registered.
            try {
                UCGameSdk.defaultSdk().initSdk(ElvoViaVSDK.getInstance().getActivity(), sdkParams);
            } catch (AliLackActivityException e) {
                e.printStackTrace();
            }

            // 注册初始化，注销等回调
            UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

            // 设置支付回调
            ElvoViaVSDK.getInstance().setGoPay(new IElvoViaPayStateByGone() {

                // These payment outcome handlers only log and report nothing further to the host.
                @Override
                public void getPayResultBySuc(ElvoViaPayParamsBean paramsState) {
                    LogUtils.getInstance().d("----支付状态--2--支付成功");
                }

                @Override
                public void getPayResultByFailed(Object paramsState) {
                    LogUtils.getInstance().d("----支付状态--2--支付失败");
                }

                @Override
                public void getPayResultByErrCatch(Exception e) {
                    LogUtils.getInstance().d("----支付状态--2--支付失败");
                }
            });

            // 设置顺承活动回调
            ElvoViaVSDK.getInstance().setActivityCallback(new ElvoViaActivityCallbackAdapter() {
                @Override
                public void onCreate() {
                    super.onCreate();
                }

                @Override
                public void onPause() {
                    super.onPause();
                }

                // On destroy the receiver is unregistered and the field cleared, so SDK events no
                // longer reach the handlers below.
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    //activity的onDestroy回调的处理
                    UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
                    receiver = null;
                }
            });
            // 用于监听其他没有定义的回调
            ElvoViaVSDK.getInstance().setOverallCall(new IElvoViaOverallCallInter() {
                // Only onTruthResult in this callback does any work; the other overrides are
                // empty.
                @Override
                public void onCallResult(int code, String result) {

                }

                @Override
                public void onLoginCallResult(String token) {
                }

                @Override
                public void onSwitchoverAccount() {
                }

                @Override
                public void onSwitchoverAccount(String accountInfo) {
                }

                @Override
                public void onLogout() {
                }

                @Override
                public void onTruthResult(ElvoViaLoginBean loginBean) {
                    // 登录成功时保存账号信息
                    if (loginBean.isSuc()){
                        // On a successful login result, the fused username becomes both accountId
                        // and mOpenId, which pay requires to be non-empty. Concatenating with an
                        // empty string turns a null username into the text "null".
                        accountId = loginBean.getFuseUsername()+"";
                        userName = loginBean.getUsername();
                        mOpenId = accountId;
                        LogUtils.getInstance().i("GET - UserName:" + userName);
                    }
                }

                @Override
                public void onPayResult(ElvoViaChPayBean payBean) {

                }

                @Override
                public void onKeyDowns(int keyCode, KeyEvent event) {

                }

                @Override
                public void onAffirmQuit() {

                }

                @Override
                public void onCancelQuit() {

                }
            });

            // Also set by the receiver's init handler; marking it here lets a deferred login
            // proceed without waiting for that event.
            state = SDKState.StateInited;
            // The flag is cleared before login is called, so the receiver's init handler does not
            // start a second login.
            if (loginAfterInit) {
                Log.e("tlog","重新初始化，重调登录");
                loginAfterInit = false;
                login();
            }
        } catch (Exception e) {
            // Any failure during setup resets the state to default, so the next login triggers
            // init again, and the failure is reported to the host as code 2.
            LogUtils.getInstance().d("初始化失败=>" + e.getMessage());
            state = SDKState.StateDefault;
            ElvoViaVSDK.getInstance().onResult(2,
                    "初始化失败");
        }
    }

    // 是否需要在初始化后再登陆
    private boolean loginAfterInit = false;

    /**
     * True only in StateLogined, the last enum value.
     */
    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    /**
     * Notifies the host, then starts a new login without logging out of the channel SDK;
     * switchLogin is the variant that logs out first.
     */
    public void switchAccount() {
        ElvoViaVSDK.getInstance().onSwitchAccount();
        login();
    }

    /**
     * If init has not reached StateInited, the login is deferred: the flag is set and initSDK is
     * called, and initSDK or the receiver's init handler calls login again once setup finishes.
     */
    public void login() {
        mActivity = ElvoViaVSDK.getInstance().getActivity();

        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            Log.e("tlog","uc 调用登录但未初始化成功  loginAfterInit ：" + loginAfterInit);
            loginAfterInit = true;
            initSDK();
            return;
        }

        // The network check comes after the init check, so an offline call made before init still
        // starts init.
        if (!ElvoViaVCTools
                .isNetworkAvailable(ElvoViaVSDK.getInstance().getActivity())) {
            ElvoViaVSDK.getInstance().onResult(0,
                    "The network now is unavailable");
            return;
        }

        try {
            // Set before the SDK call. An exception restores StateInited so another login can be
            // tried, and it is reported as code 5.
            state = SDKState.StateLogin;
            UCGameSdk.defaultSdk().login(ElvoViaVSDK.getInstance().getActivity(), null);
            LogUtils.getInstance().i("getApplication(login)...调用登录接口");
        } catch (Exception e) {
            state = SDKState.StateInited;
            LogUtils.getInstance().i("Login Exception..." + e.getMessage());
            ElvoViaVSDK.getInstance().onResult(5,
                    e.getMessage() + "Login onError...");
        }
    }

    // 从启动 Intent 中取拉起信息
    private String getPullupInfo(Intent intent) {
        // Prefers the data URI string and falls back to the "data" extra only when that string is
        // null or empty.
        if (intent == null) {
            return null;
        }
        String pullupInfo = intent.getDataString();
        if (TextUtils.isEmpty(pullupInfo)) {
            pullupInfo = intent.getStringExtra("data");
        }
        return pullupInfo;
    }

    private String mOpenId;

    /**
     * Each handler is chosen by the event number in its Subscribe annotation and updates the
     * shared state or reports to the host.
     */
    private SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            // 初始化成功
            state = SDKState.StateInited;
            // Reports code 1 to the host and runs any login that was requested before init
            // finished.
            ElvoViaVSDK.getInstance().onResult(1,
                    "初始化成功");

            Log.e("tlog","uc 初始化成功  loginAfterInit ：" + loginAfterInit);
            if (loginAfterInit) {
                loginAfterInit = false;
                login();
            }
        }

        @Subscribe(event = 2)
        private void onInitFailed(String data) {
            // 初始化失败
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // Marks the user as logged in and passes the session id twice: raw, with code 4, and
            // wrapped as JSON with a single sid field, to onLoginResult.
            state = SDKState.StateLogined;
            ElvoViaVSDK.getInstance().onResult(4,
                    sid);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sid", sid);
                ElvoViaVSDK.getInstance().onLoginResult(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
            // 登录失败
            state = SDKState.StateInited;
            ElvoViaVSDK.getInstance().onResult(5,
                    "Login onFailure...");
        }

        /**
         * 创建订单成功
         */
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            if (orderInfo != null) {
                String message = orderInfo.getOrderAmount() + "," + orderInfo.getOrderId() + "," + orderInfo.getPayWay() + "," + orderInfo.getPayWayName();
            }
        }

        /**
         * 用户在SDK界面中, 未支付而去取消订单回调
         */
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            if (orderInfo != null) {
                String message = orderInfo.getOrderAmount() + "," + orderInfo.getOrderId() + "," + orderInfo.getPayWay() + "," + orderInfo.getPayWayName();
            }
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // A successful logout is reported to the host as an account switch; the state field is
            // left unchanged here.
            ElvoViaVSDK.getInstance().onSwitchAccount();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
        }

        @Subscribe(event = 15)
        private void onExit(String content) {

            // On a confirmed exit the host is told first, then the home screen is launched, the
            // activity is finished and the process is killed.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ElvoViaVSDK.getInstance().onAffirmQuit();
            ElvoViaVSDK.getInstance().getActivity().startActivity(home);
            ElvoViaVSDK.getInstance().getActivity().finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String content) {
            // 退出取消
            Log.e("tlog","取消退出");
        }
    };

    private String accountId;
    private String userName;

    /**
     * Requires StateLogined, a network and a non-empty open id. Otherwise it reports code 2 or 0,
     * or shows a toast, and returns. When all three hold, it saves the order and passes the
     * parameters to the channel SDK's pay call.
     */
    public void pay(ElvoViaPayParamsBean paramsState) {
        // For example, a call during a pending login has StateLogin (3) below StateLogined (4), so
        // it reports code 2.
        if (UCSDK.getInstance().state.ordinal() < SDKState.StateLogined
                .ordinal()) {
            ElvoViaVSDK.getInstance().onResult(2,
                    "The sdk is not inited.");
            return;
        }

        if (!ElvoViaVCTools.isNetworkAvailable(ElvoViaVSDK
                .getInstance().getActivity())) {
            ElvoViaVSDK.getInstance().onResult(0,
                    "The network now is unavailable");
            return;
        }

        try {
            String CpOrderID = paramsState.getOrderID();
            String Extension = paramsState.getExtension();
            String Price = paramsState.getPrice();
            String ProductName = paramsState.getProductName();
            String ProductDesc = paramsState.getProductDesc();
            String ServerId = paramsState.getServerId();
            String ServerName = paramsState.getServerName();
            String RoleId = paramsState.getRoleId();
            String RoleName = paramsState.getRoleName();

            String ProductId = paramsState.getProductId();

            LogUtils.getInstance().i("CpOrderID=" + CpOrderID);
            LogUtils.getInstance().i("Extension=" + Extension);
            LogUtils.getInstance().i("Price=" + Price);
            LogUtils.getInstance().i("ProductName=" + ProductName);
            LogUtils.getInstance().i("ProductDesc=" + ProductDesc);
            LogUtils.getInstance().i("ServerId=" + ServerId);
            LogUtils.getInstance().i("ServerName=" + ServerName);
            LogUtils.getInstance().i("RoleId=" + RoleId);
            LogUtils.getInstance().i("RoleName=" + RoleName);
            LogUtils.getInstance().i("getProductId=" + ProductId);

            // The open id comes from onTruthResult. The toast uses mActivity, which initSDK or
            // login set.
            if (TextUtils.isEmpty(mOpenId)) {
                Toast.makeText(mActivity,"支付失败，请先登录",Toast.LENGTH_SHORT).show();
                return;
            }

            Map<String, String> param = new HashMap<String, String>();
            // The game's order id is sent both as callbackInfo and as cpOrderId, and amount is the
            // price string unchanged.
            param.put("callbackInfo", paramsState.getOrderID());
            param.put("notifyUrl", mPayCallBackURL);
            param.put("amount", paramsState.getPrice());
            param.put("cpOrderId", paramsState.getOrderID());
            param.put("accountId", mOpenId);
            param.put("signType", "MD5");

            SDKParams sdkParams = new SDKParams();
            sdkParams.putAll(param);

            String sign = sign(param,ucKey);
            sdkParams.put("sign",paramsState.getExtension());
            // 保存订单，againCheck 再次查询时使用
            SCSharedPreferencess.setSharedPreferencesByObject(ElvoViaVSDK.getInstance().getActivity(), "jerKo97", paramsState);

            // Called after the order is saved under the key that UCAuthTask reads back.
            UCGameSdk.defaultSdk().pay(ElvoViaVSDK.getInstance().getActivity(), sdkParams);

        } catch (Exception e) {
            // Any exception here, including one from a null paramsState, is reported to the host
            // as code 11.
            e.printStackTrace();
            ElvoViaVSDK.getInstance().onResult(11,
                    e.getMessage() + "--pay error");
        }
    }

    /**
     * Sorts the entries by key through a TreeMap and skips sign, signType and null values. It
     * appends each remaining entry as key=value with no separator, then the key, removes every &,
     * and returns the lowercased MD5 hex. Example: {amount=6, accountId=a1} with key K yields
     * accountId=a1amount=6K before hashing.
     */
    private static String sign(Map<String, String> params, String apiKey) {
        TreeMap<String, String> sortParams = new TreeMap<String, String>(params);

        StringBuilder sb = new StringBuilder(1024);
        for (Map.Entry<String, String> entry : sortParams.entrySet()) {
            if (!"sign".equals(entry.getKey()) && !"signType".equals(entry.getKey()) && entry.getValue() != null) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
        }
        sb.append(apiKey);
        String src = sb.toString().replaceAll("&", "");

        return MD5Util.md5(src).toLowerCase();
    }


    /**
     * 再次查询订单状态
     */
    protected class UCAuthTask extends AsyncTask<String, Void, String> {
        /**
         * Set from againCheck and passed to selectPAYRESULT.
         */
        int mode = 0;

        UCAuthTask(int modes) {
            this.mode = modes;
        }

        /**
         * Runs off the main thread. It reloads the order saved by pay and queries it only when the
         * saved order has a non-empty id; with no saved order it does nothing.
         */
        @Override
        protected String doInBackground(String... params) {
            ElvoViaPayParamsBean paramsState = (ElvoViaPayParamsBean) SCSharedPreferencess.getSharedPreferencesByObject(ElvoViaVSDK.getInstance().getActivity(), "jerKo97");
            try {
                if (paramsState != null) {
                    N_OrderID = paramsState.getOrderID();
                    if (N_OrderID != null) {
                        LogUtils.getInstance().i("GET订单号：" + N_OrderID);
                        if (!TextUtils.isEmpty(N_OrderID)) {
                            selectPAYRESULT(mode);
                        }
                    }
                }
            } catch (NullPointerException e0) {
                LogUtils.getInstance().e("异常e:" + e0.getMessage());
            } catch (Exception ex) {
                LogUtils.getInstance().e("异常ex:" + ex.getMessage());
            } finally {
                LogUtils.getInstance().i("================");
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * The string argument passed to execute is not used by doInBackground.
     */
    public void againCheck(int mode) {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        UCAuthTask task = new UCAuthTask(mode);
        task.execute("1000");
    }

    /**
     * Sends the stored order id as SCORDERID. The host receives code 10 when the POST callback
     * reports success and code 11 when it reports failure.
     */
    protected void selectPAYRESULT(int mode) {

        try {
            if (!N_OrderID.isEmpty()) {
                String checkurl = "https://sdk.channel-pay.example/channelapi/getViVoOrder.html";
                Map<String, String> param = new HashMap<String, String>();
                param.put("SCORDERID", N_OrderID);
                SCTrustHttp.httpGet(checkurl, param);

                HttpUtils.post(checkurl, param, new
                        ElvoViaHttpBackAdapter() {

                            @Override
                            public void onHttpSuccess(JSONObject json) {
                                super.onHttpSuccess(json);
                                ElvoViaVSDK.getInstance().onResult(10,
                                        "PAY SUCCESS");
                            }

                            @Override
                            public void onHttpFailure(int code, String errorMsg) {
                                super.onHttpFailure(code, errorMsg);
                                ElvoViaVSDK.getInstance().onResult(11,
                                        "PAY FAILED");
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports role data to the channel SDK. roleLevel must be a decimal integer string, because
     * parseLong throws NumberFormatException otherwise, and that exception is not caught here.
     */
    public void submitExtraData(ElvoViaUserExtraBean paramsState) {
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", paramsState.getRoleID());
        sdkParams.put("roleName", paramsState.getRoleName());
        sdkParams.put("roleLevel", Long.parseLong(paramsState.getRoleLevel()));
        // Current time in whole seconds; for example, 12345678 ms becomes 12345.
        sdkParams.put("roleCTime", System.currentTimeMillis() / 1000);
        sdkParams.put("zoneId", String.valueOf(paramsState.getServerID()));
        sdkParams.put("zoneName", paramsState.getServerName());
        try {
            UCGameSdk.defaultSdk().submitRoleData(ElvoViaVSDK.getInstance().getActivity(), sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out, notifies the host and starts a new login; when offline it only reports code 0. If
     * logout throws either of the two caught SDK errors, the notification and the login are
     * skipped.
     */
    public void switchLogin() {
        if (!ElvoViaVCTools.isNetworkAvailable(ElvoViaVSDK.getInstance().getActivity())) {
            ElvoViaVSDK.getInstance().onResult(0,
                    "WARNING:The network now is unavailable");
            return;
        }
        try {
            try {
                UCGameSdk.defaultSdk().logout(ElvoViaVSDK.getInstance().getActivity(), null);
                ElvoViaVSDK.getInstance().onSwitchAccount();
                login();
            } catch (AliLackActivityException e) {
                e.printStackTrace();
            } catch (AliNotInitException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            LogUtils.getInstance().e("切换账号失败" + e.getMessage());
        }
    }

    public void logout() {
        try {
            UCGameSdk.defaultSdk().logout(ElvoViaVSDK.getInstance().getActivity(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit() {
        try {
            Log.i("test", "acme 退出框...");
            // Asks the channel SDK for its exit prompt; the receiver's exit handlers act on the
            // user's choice. If this call throws, the activity is finished and the VM exits
            // directly.
            UCGameSdk.defaultSdk().exit(ElvoViaVSDK.getInstance().getActivity(), null);
        } catch (Exception e) {
            e.printStackTrace();
            ElvoViaVSDK.getInstance().getActivity().finish();
            System.exit(0);
        }
    }
}
