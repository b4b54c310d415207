/*
 * Shared setup and helpers for the Robolectric SDK tests. Before each test it starts and resets
 * BackendStandIn, binds TimingService by hand, builds an Activity and saves UCSDK's receiver.
 * After each test it nulls the SDK singletons through reflection and puts UCSDK back to that
 * state. Tests drive the SDK through initSdk and login, and the game callback turns every event
 * into a plain string in told. waitFor and settle run the main looper in short rounds with sleeps
 * between them, so results posted later are delivered.
 */
package com.elvovia.rh.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.KeyEvent;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.n.tt.ElvoViaTTPayManage;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.v.TimingService;
import com.elvovia.scc.sdk.UCSDK;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

/**
 * The app as Robolectric builds it from the manifest, the backend stand-in, and a game's
 * callback that records what it is told. The SDK keeps its state in singletons, which live on
 * between tests in one sandbox: each test ends by dropping them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Application app;
    protected Activity activity;
    /**
     * Copy-on-write, so iterating it in toldStartsWith or a stream does not fail if a callback
     * adds an entry at the same time.
     */
    protected final List<String> told = new CopyOnWriteArrayList<>();
    /**
     * Each callback becomes one string such as "result <code> <msg>" or "login <token>", so tests
     * match exact strings or prefixes.
     */
    protected final IElvoViaOverallCallInter game = new IElvoViaOverallCallInter() {
        public void onCallResult(int code, String result) { told.add("result " + code + " " + result); }
        public void onLoginCallResult(String token) { told.add("login " + token); }
        public void onSwitchoverAccount() { told.add("switch"); }
        public void onSwitchoverAccount(String accountInfo) { told.add("switch " + accountInfo); }
        public void onLogout() { told.add("logout"); }
        public void onTruthResult(ElvoViaLoginBean bean) { told.add("truth " + bean.getFuseUserID()); }
        public void onPayResult(ElvoViaChPayBean payBean) { told.add("pay"); }
        public void onKeyDowns(int keyCode, KeyEvent event) { told.add("key " + keyCode); }
        public void onAffirmQuit() { told.add("quit"); }
        public void onCancelQuit() { told.add("cancel quit"); }
    };
    /**
     * UCSDK's receiver as it was before the test, put back in dropSingletons so each test starts
     * from the same one.
     */
    private Object ucReceiver;

    @Before
    public void startApp() throws Exception {
        BackendStandIn.start();
        // Called right after start, so requests recorded later belong to this test.
        BackendStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // Android starts the service that bindService asks for; under Robolectric the host does
        TimingService service = Robolectric.setupService(TimingService.class);
        // Maps a bind to TimingService onto this service's binder, so a bindService call from the
        // SDK gets connected.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimingService.class), service.onBind(null));
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ucReceiver = field(UCSDK.class, "receiver").get(UCSDK.getInstance());
    }

    @After
    public void dropSingletons() throws Exception {
        for (String name : new String[]{"aa.ElvoViaVSDK", "p.ElvoViaVUser", "p.ElvoViaVPay", "p.ElvoViaVAD",
                "p.ElvoViaVDataplugin", "n.tt.ElvoViaTTPayManage", "v.ElvoViaPluginFactory"}) {
            // Each listed class keeps its object in a static field named instance; nulling it
            // drops what this test left behind.
            field(Class.forName("com.elvovia.rh.sdk." + name), "instance").set(null, null);
        }
        // A static flag outside the instance fields, so it is cleared on its own.
        ElvoViaTTPayManage.isCheckPayOrdering = false;
        field(UCSDK.class, "receiver").set(UCSDK.getInstance(), ucReceiver);
        field(UCSDK.class, "mOpenId").set(UCSDK.getInstance(), null);
        Field state = field(UCSDK.class, "state");
        // Puts state back to the first constant of its enum, read through reflection because the
        // enum type is not named here.
        state.set(UCSDK.getInstance(), state.getType().getEnumConstants()[0]);
    }

    /**
     * Only fields declared on cls itself, private ones included, are found; inherited fields are
     * not.
     */
    protected static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Exactly three keys; SessionTest shows init refusing a map with a fourth, and channel 12
     * comes back as channelId.
     */
    protected static Map<String, String> gameParams(String appId) {
        Map<String, String> params = new HashMap<>();
        params.put("ELVOVIA_APPID", appId);
        params.put("ELVOVIA_APPKEY", "7fd2aea96aa910e7");
        params.put("ELVOVIA_Channel", "12");
        return params;
    }

    /** The game's init, until the init result arrives. */
    protected void initSdk() throws InterruptedException {
        ElvoViaVSDK.getInstance().init(activity, gameParams("10086"), game);
        // Returns once code 1 with the init success text has been told; fails after 15 s
        // otherwise.
        waitFor(() -> told.contains("result 1 初始化成功"));
    }

    /** Init and the game's login, until the backend's user arrives. */
    protected void login() throws InterruptedException {
        initSdk();
        ElvoViaVUser.getInstance().login();
        // Done when the login bean is set, not when the game callback is told.
        waitFor(() -> ElvoViaVSDK.getInstance().getLoginBean() != null);
    }

    /**
     * For messages whose tail varies, such as a sid or extra text after a result.
     */
    protected boolean toldStartsWith(String prefix) {
        for (String s : told) {
            if (s.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 15 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so even a condition already true costs one looper pass.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Runs the main looper for a while, for checks that something does not happen. */
    protected static void settle() throws InterruptedException {
        // 25 rounds with a 20 ms sleep each, about 500 ms of wall time.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
