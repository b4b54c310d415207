/*
 * Robolectric tests for SDK start-up. They check that assets and meta-data are already read once
 * the application starts, and that a proxy class named in meta-data receives each application
 * lifecycle call in order. They also check that setters override values from the files, that
 * Activity lifecycle calls on the SDK reach a registered callback, and that onDestroy unbinds one
 * service connection. The tests share the static proxyCalls list and clear it before each use.
 */
package com.elvovia.rh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brataren.yh.GameApplication;
import com.elvovia.rh.sdk.a.ElvoViaSApplication;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.f.ElvoViaActivityCallbackAdapter;
import com.elvovia.rh.sdk.i.IElvoViaAppCallInter;
import com.elvovia.rh.sdk.p.ElvoViaVUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AppStartTest extends SdkTestBase {
    /**
     * Static because the SDK builds RecordingProxy itself from its name, which leaves the test no
     * instance of its own to inspect.
     */
    static final List<String> proxyCalls = new ArrayList<>();

    /** Application hooks, named in meta-data with a leading "." */
    public static class RecordingProxy implements IElvoViaAppCallInter {
        public void onAppAttachBaseContext(Context base) { proxyCalls.add("attach"); }
        public void onAppCreate() { proxyCalls.add("create"); }
        public void onAppConfigurationChanged(Configuration newConfig) { proxyCalls.add("config"); }
        public void onAppTerminate() { proxyCalls.add("terminate"); }
        public void onAppTrimMemory(int level) { proxyCalls.add("trim " + level); }
        public void onAppLowMemory() { proxyCalls.add("low"); }
    }

    @Test
    public void appStartReadsParamsPluginsAndMetaDataAndCallsTheProxy() throws Exception {
        assertTrue(app instanceof GameApplication);
        ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        // These reads need no init call, so the params file and meta-data must already have been
        // loaded during application start.
        assertEquals("10086", sdk.getCHSYSParams().getString("ELVOVIA_APPID"));
        assertEquals(12, sdk.getMetaData().getInt("SHUNCHENV_CHCID"));
        // The SDK's static application reference must be the very object the test runs as.
        assertSame(app, ElvoViaSApplication.instanceIApplication);

        initSdk();
        // After initSdk, the user and pay plugins both report the named methods as supported.
        assertTrue(sdk.isUserSupport("login"));
        assertTrue(sdk.isPaySupport("pay"));
        assertTrue(ElvoViaVUser.getInstance().isSupport("login"));

        // The meta-data changes after start-up, so the attach call below must read it afresh. The
        // $ form is the binary name that lets a nested class be found by name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SHUNCHENV_APPLICATION_PROXY_NAME", ".AppStartTest$RecordingProxy");
        proxyCalls.clear();
        // Calling attach by hand makes the SDK resolve the new proxy; the application calls that
        // follow must then be forwarded in exactly this order.
        sdk.onApplicationAttachBaseContext(app, app);
        app.onCreate();
        app.onLowMemory();
        app.onTrimMemory(20);
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        // In the trace, onTrimMemory(20) appears as trim 20, which shows the level argument is
        // passed through unchanged.
        assertEquals("[attach, create, low, trim 20, config, terminate]", proxyCalls.toString());
    }

    @Test
    public void aProxyThatIsMissingIsSkipped() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SHUNCHENV_APPLICATION_PROXY_NAME", ".NoSuchProxy");
        proxyCalls.clear();
        ElvoViaVSDK.getInstance().onApplicationAttachBaseContext(app, app);
        app.onLowMemory();
        // The low-memory call after the failed lookup records nothing.
        assertTrue(proxyCalls.isEmpty());
    }

    @Test
    public void settingsOverrideTheParamsFile() {
        ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        // Before any setter, the values come from start-up: logic channel 12 and SDK version 4.0,
        // with the channel at the end of the auth info URL.
        assertEquals(12, sdk.getLogicChannel());
        assertEquals("4.0", sdk.getSDKVersionCode());
        assertEquals("https://h5.example/sdk/getwdGameInfo/12", sdk.getAuthAppInfoURL());
        sdk.setIMMQY_AppID("20001");
        sdk.setIMMQY_CurrChannel("34");
        sdk.setIMMQY_AppKey("k2");
        assertEquals("20001", sdk.getAppID());
        assertEquals("34", sdk.getCurrChannel());
        assertEquals("k2", sdk.getAppKey());
        // The URL now ends in 34 instead of 12, so it is built from the current channel on each
        // call rather than fixed at start-up.
        assertEquals("https://h5.example/sdk/getwdGameInfo/34", sdk.getAuthAppInfoURL());
    }

    @Test
    public void lifecycleReachesActivityCallbacksAndDestroyUnbindsTheTimingService() throws Exception {
        login();
        final List<String> hooks = new ArrayList<>();
        ElvoViaVSDK sdk = ElvoViaVSDK.getInstance();
        sdk.setActivityCallback(new ElvoViaActivityCallbackAdapter() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) { hooks.add("result " + requestCode); }
            public void onBackPressed() { hooks.add("back"); }
            public void onCreate() { hooks.add("create"); }
            public void onStart() { hooks.add("start"); }
            public void onPause() { hooks.add("pause"); }
            public void onResume() { hooks.add("resume"); }
            public void onNewIntent(Intent intent) { hooks.add("intent"); }
            public void onStop() { hooks.add("stop"); }
            public void onDestroy() { hooks.add("destroy"); }
            public void onRestart() { hooks.add("restart"); }
            public void onConfigurationChanged(Configuration newConfig) { hooks.add("config"); }
            public void onSaveInstanceState(Bundle outState) { hooks.add("save"); }
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { hooks.add("perm"); }
            public void onKeyDown(int keyCode, KeyEvent event) { hooks.add("key " + keyCode); }
        });
        // Each SDK lifecycle method is called once in a fixed order. The hook list must match it
        // exactly, with arguments carried through: request code 7 shows as result 7, and
        // KEYCODE_BACK, which is 4, shows as key 4.
        sdk.onCreate();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(7, 0, null);
        sdk.onConfigurationChanged(new Configuration());
        sdk.onSaveInstanceState(new Bundle());
        sdk.onRequestPermissionsResult(1, new String[0], new int[0]);
        sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        sdk.onBackPressed();
        // No connection has been unbound before onDestroy, so none of the earlier lifecycle calls
        // may release one.
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        sdk.onDestroy();
        assertEquals("[create, start, resume, pause, stop, restart, intent, result 7, config, save, perm, key 4, back, destroy]",
                hooks.toString());
        // Exactly one connection is unbound after onDestroy.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
