/*
 * Drives the SDK's pay and ad entry points under Robolectric against BackendStandIn. It checks
 * what reaches the channel receiver, the game callback's told list, the pay-state callback and the
 * pending-order list. Most tests start from the base class's login() or from initWithoutPlugins(),
 * call ElvoViaVPay.pay, then run the main looper until a result shows up. The receiver and the
 * pay-state callback append to lists owned by the test instance, so tests compare their toString
 * forms. Only payThroughChannel registers the receiver, and unregister() removes it after every
 * test.
 */
package com.elvovia.rh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.n.tt.ElvoViaTTPayManage;
import com.elvovia.rh.sdk.p.ElvoViaVAD;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.u.ResourceUtils;
import com.elvovia.rh.sdk.vw.BottomDialog;
import com.elvovia.scc.sdk.UCSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;
import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

public class PayTest extends SdkTestBase {
    /**
     * Each entry reads "orderId amount" as the channel got it; payThroughChannel waits until this
     * list is non-empty.
     */
    private final List<String> channelOrders = new ArrayList<>();
    /**
     * Registered with UCGameSdk only inside payThroughChannel, so channel orders are collected in
     * that path alone.
     */
    private final SDKEventReceiver channel = new SDKEventReceiver() {
        @Subscribe(event = 8)
        private void onPay(OrderInfo orderInfo) {
            // With order(6) the amount is expected as 6.0, so an entry looks like the issued id, a
            // space and 6.0.
            channelOrders.add(orderInfo.getOrderId() + " " + orderInfo.getOrderAmount());
        }
    };
    /**
     * Entries are "suc <orderId>", "failed" or "error" in arrival order, which lets the retry test
     * count three errors.
     */
    private final List<String> payStates = new ArrayList<>();
    /**
     * Given to the SDK through setGoPay only in nativePay, so other tests leave this list empty.
     */
    private final IElvoViaPayStateByGone payState = new IElvoViaPayStateByGone() {
        public void getPayResultBySuc(ElvoViaPayParamsBean paramsState) { payStates.add("suc " + paramsState.getOrderID()); }
        public void getPayResultByFailed(Object paramsState) { payStates.add("failed"); }
        public void getPayResultByErrCatch(Exception e) { payStates.add("error"); }
    };

    /**
     * Runs after every test, including tests that never registered the receiver, so the UCGameSdk
     * singleton does not carry it into the next test; JUnit runs it before the base class's
     * dropSingletons.
     */
    @After
    public void unregister() {
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(channel);
    }

    /**
     * Builds a fresh bean on every call with fixed product, role, server and extension, so only
     * the price varies; price 0 is what draws the backend's amount error, and the extension cp_ext
     * is what the pending-order test marks paid.
     */
    private static ElvoViaPayParamsBean order(int price) {
        ElvoViaPayParamsBean bean = new ElvoViaPayParamsBean();
        bean.setProductId("gold_60");
        bean.setProductName("60元宝");
        bean.setPrice(price);
        bean.setRoleId("r1001");
        bean.setServerId("1");
        bean.setExtension("cp_ext");
        return bean;
    }

    /**
     * The returned bean is the same object given to pay, so it now carries the issued order id and
     * the rewritten extension for the caller to read.
     */
    private ElvoViaPayParamsBean payThroughChannel() throws Exception {
        login();
        UCGameSdk.defaultSdk().registerSDKEventReceiver(channel);
        ElvoViaPayParamsBean bean = order(6);
        ElvoViaVPay.getInstance().pay(bean);
        waitFor(() -> !channelOrders.isEmpty());
        return bean;
    }

    @Test
    public void payGetsTheBackendsOrderAndHandsItToTheChannel() throws Exception {
        ElvoViaPayParamsBean bean = payThroughChannel();
        // Exactly one getOrderID request, so one pay asks the backend once.
        assertEquals(1, BackendStandIn.requests("pay/getOrderID.html").size());
        String issued = bean.getOrderID();
        // The issued id is written back into the caller's bean, which is why it can be read here.
        assertTrue(issued.startsWith("SC"));
        assertEquals("[" + issued + " 6.0]", channelOrders.toString());
        // The original extension cp_ext has been replaced by "ext_" plus the issued id.
        assertEquals("ext_" + issued, bean.getExtension());
        // Price 6 is sent as money "6", with no decimals, while the channel sees 6.0.
        assertEquals("6", BackendStandIn.requests("pay/getOrderID.html").get(0).params.get("money"));
    }

    @Test
    public void payOfNothingDoesNothing() throws Exception {
        login();
        ElvoViaVPay.getInstance().pay(null);
        // settle rather than waitFor, since the check is that nothing happens: no getOrderID
        // request and no dialog.
        settle();
        assertTrue(BackendStandIn.requests("pay/getOrderID.html").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOrderTheBackendRefusesIsReportedAsFailed() throws Exception {
        login();
        // Price 0 is refused by the backend; the refusal arrives as code 11 on the game callback
        // and as a toast with the same text.
        ElvoViaVPay.getInstance().pay(order(0));
        waitFor(() -> told.contains("result 11 支付金额错误"));
        assertEquals("支付金额错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void againCheckAsksForTheKeptOrder() throws Exception {
        ElvoViaPayParamsBean bean = payThroughChannel();
        // First check before markPaid reports code 11; the same call after markPaid reports code
        // 10.
        UCSDK.getInstance().againCheck(0);
        waitFor(() -> told.contains("result 11 PAY FAILED"));
        BackendStandIn.markPaid(bean.getOrderID());
        UCSDK.getInstance().againCheck(0);
        waitFor(() -> told.contains("result 10 PAY SUCCESS"));
        // The getViVoOrder request carries the id issued by the earlier pay as SCORDERID, so
        // againCheck works from the order kept from that pay.
        assertEquals(bean.getOrderID(), BackendStandIn.requests("channelapi/getViVoOrder.html").get(0).params.get("SCORDERID"));
    }

    /** A game whose app id is blank gets no plugin, so pay falls back to the test dialog */
    private void initWithoutPlugins() throws Exception {
        ElvoViaVSDK.getInstance().setIMMQY_AppID("");
        // gameParams("") also passes an empty app id in the init map.
        ElvoViaVSDK.getInstance().init(activity, gameParams(""), game);
        waitFor(() -> !BackendStandIn.requests("sdk/getGameConfig.html").isEmpty());
        // Settles after the config request so its response is handled before the test pays.
        settle();
    }

    @Test
    public void withoutPayPluginTheTestDialogGivesTheResult() throws Exception {
        initWithoutPlugins();
        // isPaySupport("pay") being false confirms no pay plugin was loaded.
        assertFalse(ElvoViaVSDK.getInstance().isPaySupport("pay"));
        ElvoViaVPay.getInstance().pay(order(6));
        // No wait before reading it: pay is expected to open the dialog before returning.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("测试支付", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // A prefix match, because the success message may carry more text after it.
        assertTrue(toldStartsWith("result 10 支付成功"));

        // A second pay opens a new dialog; here the neutral button, not the negative one, gives
        // code 11.
        ElvoViaVPay.getInstance().pay(order(6));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertTrue(told.contains("result 11 支付失败"));
    }

    /**
     * Sets pay type "1" before login so the game config read at init leads pay to the
     * BottomDialog; the wx option is clicked and the helper waits until the dialog closes.
     */
    private ElvoViaPayParamsBean nativePay() throws Exception {
        BackendStandIn.setPayType("1");
        login();
        // Installed before pay so every later result reaches payStates.
        ElvoViaVSDK.getInstance().setGoPay(payState);
        ElvoViaPayParamsBean bean = order(6);
        ElvoViaVPay.getInstance().pay(bean);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BottomDialog);
        // The option is found by its resource name through ResourceUtils.
        dialog.findViewById(ResourceUtils.getId(activity, "scjh_bom_pay_wx")).performClick();
        waitFor(() -> !dialog.isShowing());
        return bean;
    }

    @Test
    public void nativePayOpensThePayUrlAndReportsThePaidOrderOnResume() throws Exception {
        ElvoViaPayParamsBean bean = nativePay();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The started activity's URL names the wx way and the issued order id.
        assertTrue(opened.getDataString().startsWith("https://pay.gamesdk.example/cashier?way=wx&order=" + bean.getOrderID()));
        // Choosing a way leaves exactly one pending order to be checked later.
        assertEquals(1, ElvoViaTTPayManage.getInstance().getOrderList(activity).size());

        BackendStandIn.markPaid(bean.getOrderID());
        // onResume checks pending orders; after markPaid it reports code 10 with the id, a "suc"
        // pay state, and removes the order.
        ElvoViaVSDK.getInstance().onResume();
        waitFor(() -> told.contains("result 10 支付成功:" + bean.getOrderID()));
        assertEquals("[suc " + bean.getOrderID() + "]", payStates.toString());
        assertTrue(ElvoViaTTPayManage.getInstance().getOrderList(activity).isEmpty());
    }

    @Test
    public void nativePayReportsAnUnpaidOrderAsFailed() throws Exception {
        ElvoViaPayParamsBean bean = nativePay();
        // Without markPaid the resume check reports code 11 and "failed", and still removes the
        // order.
        ElvoViaVSDK.getInstance().onResume();
        waitFor(() -> told.contains("result 11 支付失败:" + bean.getOrderID()));
        assertEquals("[failed]", payStates.toString());
        assertTrue(ElvoViaTTPayManage.getInstance().getOrderList(activity).isEmpty());
    }

    @Test
    public void aCheckThatThrowsIsRetriedThreeTimesAtMost() throws Exception {
        nativePay();
        // With the backend stopped every check throws; finally restarts it so teardown and later
        // tests can reach it.
        BackendStandIn.stop();
        try {
            ElvoViaVSDK.getInstance().onResume();
            // ckTimes is 1 before onResume returns, so the first attempt runs at once.
            assertEquals(1, ElvoViaTTPayManage.getInstance().getOrderList(activity).get(0).getCkTimes());
            // Each 4 s of looper time lets one more attempt run: 2 after the first idle, and the
            // third after the second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(2, ElvoViaTTPayManage.getInstance().getOrderList(activity).get(0).getCkTimes());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // After the third failure the order is dropped and three errors have been reported.
            assertTrue(ElvoViaTTPayManage.getInstance().getOrderList(activity).isEmpty());
            assertEquals("[error, error, error]", payStates.toString());
        } finally {
            BackendStandIn.start();
        }
    }

    @Test
    public void pendingOrdersAreKeptOncePerOrderId() {
        // Needs no init or login; only the activity is passed to the order-list calls.
        ElvoViaTTPayManage manage = ElvoViaTTPayManage.getInstance();
        ElvoViaPayParamsBean a = order(6);
        a.setOrderID("A");
        ElvoViaPayParamsBean b = order(12);
        b.setOrderID("B");
        manage.saveOrderList(activity, a);
        manage.saveOrderList(activity, b);
        a.setCkTimes(2);
        // Saving A again with ckTimes 2 replaces A rather than adding a third entry.
        manage.saveOrderList(activity, a);
        List<ElvoViaPayParamsBean> list = manage.getOrderList(activity);
        assertEquals(2, list.size());
        // The re-saved A went to the end, so B is now first.
        assertEquals("B", list.get(0).getOrderID());
        assertEquals(2, list.get(1).getCkTimes());
        // 12 was set as an int but is read back equal to the string "12".
        assertEquals("12", list.get(0).getPrice());
        // removeOrder is given each bean; after both the list is empty.
        manage.removeOrder(activity, b);
        manage.removeOrder(activity, a);
        assertTrue(manage.getOrderList(activity).isEmpty());
    }

    @Test
    public void aPendingOrderWithoutOrderIdIsCheckedByItsExtensionAndRemoved() throws Exception {
        initSdk();
        ElvoViaTTPayManage manage = ElvoViaTTPayManage.getInstance();
        final List<String> results = new ArrayList<>();
        manage.setOnPayResultListener(new ElvoViaTTPayManage.OnPayResultListener() {
            public void PayResultBySuc(ElvoViaPayParamsBean bean) { results.add("suc " + bean.getExtension()); }
            public void PayResultByFailed(ElvoViaPayParamsBean bean) { results.add("failed"); }
            public void PayResultByexception(ElvoViaPayParamsBean bean) { results.add("exception"); }
        });
        // The order saved below has no order id, so the check finds it by its extension cp_ext.
        BackendStandIn.markPaid("cp_ext");
        manage.saveOrderList(activity, order(6));
        manage.goCheckOrder(activity);
        // No waiting before the asserts: goCheckOrder is expected to report and remove the order
        // before it returns.
        assertEquals("[suc cp_ext]", results.toString());
        assertTrue(manage.getOrderList(activity).isEmpty());
    }

    @Test
    public void adResultReachesTheListener() throws Exception {
        initSdk();
        final List<String> ad = new ArrayList<>();
        ElvoViaVAD.getInstance().ShowAD("ad_1", "u1", "reward", new ElvoViaVAD.OnAdListener() {
            public void regSucc(String msg) { ad.add("succ " + msg); }
            public void regfail(String code, String msg) { ad.add("fail"); }
            public void regClose() { ad.add("close"); }
        });
        // After initSdk, ShowAD reports success with the ad id, then close, in that order and
        // without waiting.
        assertEquals("[succ ad_1, close]", ad.toString());
    }

    @Test
    public void adWithoutPluginAsksForTheOrderId() throws Exception {
        initWithoutPlugins();
        // With no plugin, an empty ad id ends in a toast asking for cpOrderID; getActivity being
        // non-null shows init still kept the activity.
        ElvoViaVAD.getInstance().ShowAD("", "u1", "reward", null);
        assertEquals("cpOrderID不能为空", ShadowToast.getTextOfLatestToast());
        assertNotNull(ElvoViaVSDK.getInstance().getActivity());
    }
}
