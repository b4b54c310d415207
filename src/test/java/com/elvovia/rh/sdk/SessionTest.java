/*
 * Covers the session side of the SDK under Robolectric: init and its game config, login checks and
 * online-time reporting, real-name forms, account switch and logout, role data, exit, version
 * check and the register report. Each test drives ElvoViaVSDK or ElvoViaVUser through the base
 * helpers. It then checks the requests BackendStandIn recorded, strings in the told list, toasts,
 * dialogs and log lines. Dialog controls are found by walking the view tree in order, so tests
 * depend on where buttons and fields sit in each layout.
 */
package com.elvovia.rh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.vw.CertificationDialogSC;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

public class SessionTest extends SdkTestBase {

    @Test
    public void initTakesTheGameConfigAndReportsSuccess() throws Exception {
        // Set before init so the game config returned to init carries pay type "1".
        BackendStandIn.setPayType("1");
        initSdk();
        assertEquals("12", BackendStandIn.requests("sdk/getGameConfig.html").get(0).params.get("channelId"));
        assertEquals("1", ElvoViaVSDK.getInstance().getCHSYSParams().getString("payType"));
        // channelSonId equals ELVOVIA_Channel from gameParams, 12.
        assertEquals("12", ElvoViaVSDK.getInstance().getCHSYSParams().getString("channelSonId"));
        // Exactly one "result 1" entry, so init reports once.
        assertEquals(1, told.stream().filter(s -> s.startsWith("result 1")).count());
    }

    @Test
    public void initWithAMapOfAnotherSizeIsRefused() throws Exception {
        java.util.Map<String, String> params = gameParams("10086");
        // A fourth key makes the map bigger than the three gameParams builds.
        params.put("extra", "x");
        ElvoViaVSDK.getInstance().init(activity, params, game);
        settle();
        // Even a direct onResult call is expected to tell the game nothing, and no request of any
        // kind reaches the backend.
        ElvoViaVSDK.getInstance().onResult(5, "x");
        assertTrue(told.isEmpty());
        assertTrue(BackendStandIn.requests().isEmpty());
    }

    @Test
    public void loginIsVerifiedByTheBackendAndTheOnlineTimeIsReported() throws Exception {
        login();
        // The login result arrives as "result 4 <sid>"; substring(9) cuts the nine characters of
        // "result 4 " and leaves the sid.
        String sid = told.stream().filter(s -> s.startsWith("result 4 ")).findFirst().get().substring(9);
        assertTrue(told.contains("login {\"sid\":\"" + sid + "\"}"));
        // The verified user id is the app id 10086, an underscore and the sid.
        assertTrue(told.contains("truth 10086_" + sid));
        assertEquals("10086_" + sid, ElvoViaVSDK.getInstance().getuid());
        assertTrue(BackendStandIn.requests("api/getToken.html").get(0).params.get("extension").contains(sid));

        // Advancing the main looper 60 s triggers the online-time report, sent with duration 60
        // and the user id.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> !BackendStandIn.requests("reportDuration").isEmpty());
        assertEquals("60", BackendStandIn.requests("reportDuration").get(0).params.get("duration"));
        assertEquals("10086_" + sid, BackendStandIn.requests("reportDuration").get(0).params.get("userID"));
    }

    @Test
    public void aLoginWithoutSidIsNotVerified() throws Exception {
        initSdk();
        // A login JSON without sid gets a toast and no truth callback, and uid stays null.
        ElvoViaVSDK.getInstance().onLoginResult("{}");
        waitFor(() -> "jh-token为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(toldStartsWith("truth"));
        assertNull(ElvoViaVSDK.getInstance().getuid());
    }

    /**
     * setUncertified before login so the backend's user carries that status; the certification
     * dialog is already showing once login returns.
     */
    private CertificationDialogSC loginUncertified(int statusIDC) throws Exception {
        BackendStandIn.setUncertified(statusIDC);
        login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CertificationDialogSC);
        assertTrue(dialog.isShowing());
        return (CertificationDialogSC) dialog;
    }

    /**
     * Pre-order, depth-first walk: a parent comes before its children, and children in index
     * order; tests index into this order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void realNameFormIsShownAndPostsToTheBackend() throws Exception {
        CertificationDialogSC dialog = loginUncertified(1);
        View root = dialog.getWindow().getDecorView();
        List<Button> buttons = views(root, Button.class, new ArrayList<>());
        // The second button is visible here and GONE in the status-2 case.
        assertEquals(View.VISIBLE, buttons.get(1).getVisibility());
        // Submitting with empty fields toasts and leaves the dialog open.
        buttons.get(0).performClick();
        waitFor(() -> "请填写姓名和身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        List<EditText> fields = views(root, EditText.class, new ArrayList<>());
        fields.get(0).setText("张三");
        fields.get(1).setText("110101199003070011");
        buttons.get(0).performClick();
        waitFor(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // Index 1 is the request carrying the form; one appbind.do request comes before it.
        BackendStandIn.Request bind = BackendStandIn.requests("idcard/appbind.do").get(1);
        assertEquals("张三", bind.params.get("realName"));
        assertEquals(ElvoViaVSDK.getInstance().getuid(), bind.params.get("userID"));
    }

    @Test
    public void antiAddictionFormCannotBeSkipped() throws Exception {
        CertificationDialogSC dialog = loginUncertified(2);
        List<Button> buttons = views(dialog.getWindow().getDecorView(), Button.class, new ArrayList<>());
        assertEquals(View.GONE, buttons.get(1).getVisibility());
    }

    @Test
    public void switchingAccountClearsTheUserAndLogsInAgain() throws Exception {
        login();
        String first = ElvoViaVSDK.getInstance().getuid();
        told.clear();
        ElvoViaVUser.getInstance().switchLogin();
        // The uid is cleared to an empty string at once, before the new login completes.
        assertEquals("", ElvoViaVSDK.getInstance().getuid());
        waitFor(() -> toldStartsWith("truth"));
        assertTrue(told.contains("switch"));
        assertNotEquals(first, ElvoViaVSDK.getInstance().getuid());
        // The new uid differs from the first and is built as 10086_sid_ plus the rest.
        assertTrue(ElvoViaVSDK.getInstance().getuid().startsWith("10086_sid_"));

        told.clear();
        // Logout also tells the game "switch", and leaves an empty uid and no login bean.
        ElvoViaVUser.getInstance().logout();
        waitFor(() -> told.contains("switch"));
        assertEquals("", ElvoViaVSDK.getInstance().getuid());
        assertNull(ElvoViaVSDK.getInstance().getLoginBean());
    }

    @Test
    public void roleDataReachesTheChannel() throws Exception {
        login();
        ElvoViaUserExtraBean role = new ElvoViaUserExtraBean();
        role.setRoleID("r1001");
        role.setRoleName("云中客");
        role.setRoleLevel("12");
        role.setServerID(3);
        role.setServerName("三区");
        ElvoViaVUser.getInstance().submitExtraData(role);
        // The role is seen through UCGameSdk's log line starting with submitRoleData; server ID 3
        // appears as zoneId.
        String logged = ShadowLog.getLogsForTag("UCGameSdk").stream().filter(l -> l.msg.startsWith("submitRoleData"))
                .findFirst().get().msg;
        assertTrue(logged, logged.contains("roleId=r1001") && logged.contains("roleLevel=12") && logged.contains("zoneId=3"));
    }

    @Test
    public void exitShowsTheChannelDialogAndNoKeepsTheGameRunning() throws Exception {
        login();
        ElvoViaVUser.getInstance().exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        // The negative button leaves the activity running, the game never told "quit", and a tlog
        // line records the cancel.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(activity.isFinishing());
        assertFalse(told.contains("quit"));
        assertTrue(ShadowLog.getLogsForTag("tlog").stream().anyMatch(l -> l.msg.equals("取消退出")));
    }

    @Test
    public void versionCheckOffersTheBackendsUpdateUrl() throws Exception {
        // Both version-check tests preset UN18SHOW in the SDK preferences before init.
        app.getSharedPreferences(SCSharedPreferencess.SP_NAME, Context.MODE_PRIVATE).edit().putString("UN18SHOW", "666").commit();
        BackendStandIn.setUpdateUrl("https://download.gamesdk.example/game-2.apk");
        initSdk();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button opens the URL given by the backend.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://download.gamesdk.example/game-2.apk", opened.getDataString());
        // The check request carries the app id 10086 as appID.
        assertEquals("10086", BackendStandIn.requests("api/checkGameUpdate.html").get(0).params.get("appID"));
    }

    @Test
    public void versionCheckWithoutUpdateShowsNothing() throws Exception {
        app.getSharedPreferences(SCSharedPreferencess.SP_NAME, Context.MODE_PRIVATE).edit().putString("UN18SHOW", "666").commit();
        initSdk();
        waitFor(() -> !BackendStandIn.requests("api/checkGameUpdate.html").isEmpty());
        // Waits for the check request, then settles so a late dialog would have time to appear;
        // none does.
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void registerSdkIsReported() throws Exception {
        // Called without init; the reportLog request carries code 52466.
        ElvoViaVSDK.getInstance().onRegisterSDK();
        waitFor(() -> !BackendStandIn.requests("reportLog").isEmpty());
        assertEquals("52466", BackendStandIn.requests("reportLog").get(0).params.get("code"));
    }
}
