/*
 * Runs one full game session against the SDK inside a Robolectric JUnit test, in this order: init,
 * login verification, role submission, payment and exit confirmation. play() is the only test. It
 * registers a channel event receiver and builds GameActivity, whose onCreate hands parameters and
 * a callback to the SDK and whose lifecycle methods forward to it. It then steps through the flow,
 * calling waitFor to pump the main looper until each asynchronous result appears in a static
 * volatile field. Those fields are the only state the callbacks share with the test thread. main
 * runs the test through JUnitCore and exits with status 1 if control ever comes back to it.
 */
package com.brataren.yh.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.v.TimingService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

/**
 * 示例：游戏一方如何调用 SDK。Android 由 Robolectric 提供，后台由 stubs/ 中的替身提供。
 * 退出确认后 UCSDK 调用 System.exit(0)，因此本示例在自己的 JVM 中运行（见 README）。
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Runs play() in this JVM; failures are printed with their full stack traces rather than
     * thrown, so every outcome reaches the exit below.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(GameExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        // 正常流程在退出确认时已结束进程，走到这里说明没有退出
        System.out.println("the game did not exit");
        // Status 1 covers both a failed test and a test that returned normally, because the last
        // waitFor in play() can only time out.
        System.exit(1);
    }

    /** 游戏的 Activity：初始化 SDK 并转发生命周期 */
    public static class GameActivity extends Activity {
        /**
         * Starts at -1 and is set only when onCallResult reports code 1, so waitFor treats any
         * other code as not yet initialised; volatile makes the callback's write visible to the
         * polling test thread.
         */
        static volatile int initCode = -1;
        /**
         * Stays null until onTruthResult fires; play() takes its first non-null value as the sign
         * that login verification finished.
         */
        static volatile String uid;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These are the keys ElvoViaVDataplugin.initData reads, case included (the channel key
            // is ELVOVIA_Channel); initData stores null for any key absent from the map.
            Map<String, String> params = new HashMap<>();
            params.put("ELVOVIA_APPID", "10086");
            params.put("ELVOVIA_APPKEY", "7fd2aea96aa910e7");
            params.put("ELVOVIA_Channel", "12");
            // init receives the parameters and the callback before onCreate is forwarded, so the
            // SDK has its configuration ahead of any lifecycle event.
            ElvoViaVSDK.getInstance().init(this, params, new IElvoViaOverallCallInter() {
                @Override
                public void onCallResult(int code, String result) {
                    System.out.println("[game] onCallResult " + code + " " + result);
                    // Other result codes are only printed and leave initCode at -1; if code 1
                    // never arrives, the init wait times out.
                    if (code == 1) {
                        initCode = code;
                    }
                }

                @Override
                public void onLoginCallResult(String token) {
                    System.out.println("[game] onLoginCallResult " + token);
                }

                @Override
                public void onSwitchoverAccount() {
                    System.out.println("[game] onSwitchoverAccount");
                }

                @Override
                public void onSwitchoverAccount(String accountInfo) {
                    System.out.println("[game] onSwitchoverAccount " + accountInfo);
                }

                @Override
                public void onLogout() {
                    System.out.println("[game] onLogout");
                }

                @Override
                public void onTruthResult(ElvoViaLoginBean bean) {
                    System.out.println("[game] onTruthResult verified uid=" + bean.getFuseUserID() + " user=" + bean.getFuseUsername());
                    // uid is read from the SDK singleton rather than from the bean; if the SDK has
                    // not stored a user by this point, it stays null and the login wait times out.
                    uid = ElvoViaVSDK.getInstance().getuid();
                }

                @Override
                public void onPayResult(ElvoViaChPayBean payBean) {
                    System.out.println("[game] onPayResult " + payBean);
                }

                @Override
                public void onKeyDowns(int keyCode, KeyEvent event) {
                    System.out.println("[game] onKeyDowns " + keyCode);
                }

                @Override
                public void onAffirmQuit() {
                    System.out.println("[game] onAffirmQuit: exit confirmed, the game ends");
                }

                @Override
                public void onCancelQuit() {
                    System.out.println("[game] onCancelQuit");
                }
            });
            ElvoViaVSDK.getInstance().onCreate();
        }

        @Override
        protected void onStart() {
            super.onStart();
            ElvoViaVSDK.getInstance().onStart();
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            ElvoViaVSDK.getInstance().onRestart();
        }

        @Override
        protected void onResume() {
            super.onResume();
            ElvoViaVSDK.getInstance().onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
            ElvoViaVSDK.getInstance().onPause();
        }

        @Override
        protected void onStop() {
            super.onStop();
            ElvoViaVSDK.getInstance().onStop();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            ElvoViaVSDK.getInstance().onDestroy();
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            ElvoViaVSDK.getInstance().onNewIntent(intent);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ElvoViaVSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            ElvoViaVSDK.getInstance().onConfigurationChanged(newConfig);
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            ElvoViaVSDK.getInstance().onSaveInstanceState(outState);
        }

        /**
         * super is not called, so the platform default of finishing the Activity does not run;
         * back handling is left entirely to the SDK.
         */
        @Override
        public void onBackPressed() {
            ElvoViaVSDK.getInstance().onBackPressed();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // The SDK is told about the key first, but the return value comes from super, so the
            // SDK cannot mark the event as handled.
            ElvoViaVSDK.getInstance().onKeyDown(keyCode, event);
            return super.onKeyDown(keyCode, event);
        }
    }

    /** 渠道收到的支付订单 */
    private static volatile String channelOrderId;
    /**
     * Volatile so that a write from whatever thread delivers the channel event is seen by the
     * polling test thread; the same holds for channelOrderId.
     */
    private static volatile String channelSid;

    private final SDKEventReceiver channelEvents = new SDKEventReceiver() {
        @Subscribe(event = 4)
        private void onLogin(String sid) {
            channelSid = sid;
            System.out.println("[channel] login sid=" + sid);
        }

        @Subscribe(event = 8)
        private void onPay(OrderInfo orderInfo) {
            // Only the order id is kept; its becoming non-null is what ends the pay wait in
            // play().
            channelOrderId = orderInfo.getOrderId();
            System.out.println("[channel] pay received order " + orderInfo.getOrderId() + " amount " + orderInfo.getOrderAmount());
        }
    };

    @Test
    public void play() throws Exception {
        // Started first, so it is already running when the activity setup below triggers SDK init.
        BackendStandIn.start();
        System.out.println("[start] application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // 宿主的工作：Android 会启动计时服务，Robolectric 需要手动登记它的 binder
        TimingService service = Robolectric.setupService(TimingService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimingService.class), service.onBind(null));
        // Registered before the activity exists, so the receiver is in place before init and login
        // can raise channel events.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(channelEvents);

        // setup() drives the activity through create, start and resume, so GameActivity.onCreate
        // calls init here and the lifecycle forwards run in order.
        Robolectric.buildActivity(GameActivity.class).setup();
        // Init may finish asynchronously, so the test waits for the callback's code 1 instead of
        // reading initCode straight after setup.
        waitFor(() -> GameActivity.initCode == 1, "init result 1");
        System.out.println("[start] init result: " + GameActivity.initCode);

        ElvoViaVUser.getInstance().login();
        // Satisfied only after onTruthResult has run and the SDK returned a non-null uid.
        waitFor(() -> GameActivity.uid != null, "verified login");
        System.out.println("[start] channel sid: " + channelSid + ", verified uid: " + GameActivity.uid);

        ElvoViaUserExtraBean role = new ElvoViaUserExtraBean();
        // No result is awaited for role data; the call is fire-and-forget here, and the same role
        // id r1001 and server 1 are reused in the payment.
        role.setDataType(ElvoViaUserExtraBean.TYPE_ENTER_GAME);
        role.setRoleID("r1001");
        role.setRoleName("云中客");
        role.setRoleLevel("12");
        role.setServerID(1);
        role.setServerName("一区");
        ElvoViaVUser.getInstance().submitExtraData(role);
        System.out.println("[start] role data submitted");

        ElvoViaPayParamsBean pay = new ElvoViaPayParamsBean();
        pay.setProductId("gold_60");
        pay.setProductName("60元宝");
        pay.setProductDesc("60元宝");
        pay.setPrice(6);
        pay.setBuyNum(1);
        pay.setCoinNum(60);
        pay.setRoleId("r1001");
        pay.setRoleName("云中客");
        pay.setServerId("1");
        pay.setServerName("一区");
        pay.setExtension("cp_ext_1");
        // Completion is observed through the channel receiver, not through onPayResult, so the
        // wait below does not depend on the game callback.
        ElvoViaVPay.getInstance().pay(pay);
        waitFor(() -> channelOrderId != null, "the channel's pay");
        System.out.println("[start] order id the channel's pay received: " + channelOrderId);

        // exit() reaches the channel plugin only if ElvoViaVUser has one; otherwise it just logs,
        // no dialog appears and the next wait times out.
        ElvoViaVUser.getInstance().exit();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the exit dialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[start] exit dialog: " + shadowOf(dialog).getMessage() + " -> answering yes");
        // Clicking the positive button confirms the quit; from here the process is expected to end
        // during the following wait.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is never true, so this keeps pumping the main looper for the full 15
        // seconds to let the exit run, then fails with a timeout if the process is still alive.
        waitFor(() -> false, "the exit");
    }

    /**
     * Each round first runs the tasks queued on the main looper, then checks the condition, then
     * sleeps 20 ms; with a 15000 ms budget that is at most about 750 rounds.
     */
    private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Without this, work posted to the main looper from other threads would not run while
            // the test thread sits in this loop, and no callback could ever satisfy the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives background threads time to progress between checks.
            Thread.sleep(20);
        }
        // The message names the step, e.g. "timed out waiting for verified login", which main then
        // prints through the failure trace.
        throw new AssertionError("timed out waiting for " + what);
    }
}
