/*
 * Robolectric tests for the exit dialog, the health notice fragment and the two HTTP helpers. The
 * helpers talk to BackendStandIn, which answers requests by path and records them. The dialog
 * tests find views by id and click them. The HTTP tests check form encoding, state parsing, what
 * each helper returns for good, failing and unknown requests, and which RhHttpListener callbacks
 * RHHttpTask fires.
 */
package com.elvovia.rh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.http.RHHttpTask;
import com.elvovia.rh.sdk.http.RhHttpListener;
import com.elvovia.rh.sdk.u.ResourceUtils;
import com.elvovia.rh.sdk.vw.SCGameExitDialog;
import com.elvovia.rh.sdk.vw.SCJHJianKangDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendStandIn;

public class DialogsAndHttpTest extends SdkTestBase {

    @Test
    public void exitDialogButtonsCallTheirListenersAndDismissClosesIt() {
        final List<String> clicks = new ArrayList<>();
        SCGameExitDialog exitDialog = new SCGameExitDialog(activity);
        exitDialog.setPositiveOnClickListener(v -> clicks.add("sure"));
        exitDialog.setNegativeOnClickListener(v -> clicks.add("cancel"));
        // The dialog is already showing at this point, since getLatestAlertDialog finds it without
        // an explicit show call.
        exitDialog.setText("退出", "下次再来");
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The buttons and the message are found by fixed numeric ids, not by resource names.
        shown.findViewById(920722).performClick();
        shown.findViewById(920723).performClick();
        assertEquals("[sure, cancel]", clicks.toString());
        assertEquals("下次再来", ((TextView) shown.findViewById(589)).getText().toString());
        // Clicking either button only calls its listener; the dialog stays open until dismiss is
        // called.
        assertTrue(shown.isShowing());
        exitDialog.dismiss();
        assertFalse(shown.isShowing());
    }

    @Test
    public void healthNoticeAgreeCallsTheListenerAndCloses() {
        final List<String> agreed = new ArrayList<>();
        SCJHJianKangDialog notice = new SCJHJianKangDialog("健康游戏公告", "抵制不良游戏");
        // The listener receives the title, as the final assertion on agreed shows.
        notice.setOnJKBtnListener(agreed::add);
        notice.show(activity.getFragmentManager(), "jk");
        // Fragment transactions commit on the main looper, so it must be idled before the dialog
        // and its views exist.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = notice.getDialog().findViewById(ResourceUtils.getId(activity, "scjh_jiankan_tv"));
        assertEquals("抵制不良游戏", text.getText().toString());
        // The notice cannot be cancelled, so the back key does not close it without agreeing.
        assertFalse(notice.isCancelable());
        notice.getDialog().findViewById(ResourceUtils.getId(activity, "scjh_jiankan_agree")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[健康游戏公告]", agreed.toString());
        // A null dialog after agreeing shows that the fragment dismissed itself.
        assertNull(notice.getDialog());
    }

    @Test
    public void healthNoticeKeepsItsTextWhenTheActivityIsRecreated() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        new SCJHJianKangDialog("健康游戏公告", "抵制不良游戏").show(controller.get().getFragmentManager(), "jk");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation rebuilds the fragment through the framework without calling the two-argument
        // constructor again, so the title must be carried across some other way.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment notice = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("jk");
        // Resource ids are the same across the app, so looking them up with the other activity
        // gives the same value.
        TextView title = notice.getDialog().findViewById(ResourceUtils.getId(activity, "scjh_jiankan_title"));
        assertEquals("健康游戏公告", title.getText().toString());
    }

    @Test
    public void trustHttpEncodesParamsAndReadsState() throws JSONException {
        // An empty map encodes to null, not to an empty string.
        assertNull(SCTrustHttp.map2Url(new HashMap<>()));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "x y&z");
        params.put("b", null);
        // Worked example: the space becomes +, & becomes %26, and the null value leaves an empty
        // value after b=. LinkedHashMap fixes the order as a, then b.
        assertEquals("a=x+y%26z&b=", SCTrustHttp.map2Url(params));
        // getState is true only for state 0, whether given as a number or a string. State 1 and a
        // null body give false, and text that is not JSON throws.
        assertTrue(SCTrustHttp.getState("{\"state\":0}"));
        assertTrue(SCTrustHttp.getState("{\"state\":\"0\"}"));
        assertFalse(SCTrustHttp.getState("{\"state\":1}"));
        assertFalse(SCTrustHttp.getState(null));
        try {
            SCTrustHttp.getState("not json");
            throw new AssertionError("no JSONException");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void trustHttpTalksToTheBackend() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", "SC1");
        // The same order reads 0 until markPaid and 1 afterwards, so each httpGet reaches the
        // backend afresh.
        assertEquals("0", SCTrustHttp.httpGet("https://sdk.paycheck.example//pay/status.html", params));
        BackendStandIn.markPaid("SC1");
        assertEquals("1", SCTrustHttp.httpGet("https://sdk.paycheck.example//pay/status.html", params));
        // The first request recorded for that path carries the orderId parameter.
        assertEquals("SC1", BackendStandIn.requests("pay/status.html").get(0).params.get("orderId"));

        params.put("realName", "张三");
        params.put("idCard", "110101199003070011");
        params.put("phone", "+86 138 0000 0000");
        params.put("userID", null);
        // post takes the params first and the URL second, the reverse of httpPost.
        assertEquals(1, new JSONObject(SCTrustHttp.post(params, ElvoViaUrlConstants.IDCARD_BIND)).getInt("state"));
        Map<String, String> sent = BackendStandIn.requests("idcard/appbind.do").get(0).params;
        // The phone number arrives unchanged, with its spaces and plus sign, and the null userID
        // arrives as an empty string.
        assertEquals("+86 138 0000 0000", sent.get("phone"));
        assertEquals("", sent.get("userID"));
        // post returns an empty string both for an unknown path and for an empty param map.
        assertEquals("", SCTrustHttp.post(params, ElvoViaUrlConstants.BASE_URL + "no/such.html"));
        assertEquals("", SCTrustHttp.post(new HashMap<>(), ElvoViaUrlConstants.IDCARD_BIND));
        // For the same unknown path, httpPost returns null instead of an empty string.
        assertNull(SCTrustHttp.httpPost(ElvoViaUrlConstants.BASE_URL + "no/such.html", params));
        // With null params, httpPost still sends a request, and the backend answers with a JSON
        // error message.
        String noParams = SCTrustHttp.httpPost(ElvoViaUrlConstants.BASE_URL + ElvoViaUrlConstants.GaameConfig, null);
        assertEquals("appId is missing", new JSONObject(noParams).getString("msg"));
    }

    /**
     * Runs an RHHttpTask and returns its live list as soon as any callback has been recorded, so
     * each expectation covers only what has arrived by then.
     */
    private List<String> runTask(String url, Map<String, String> params) throws InterruptedException {
        final List<String> got = new ArrayList<>();
        new RHHttpTask(url, params, new RhHttpListener() {
            // The success branch expects a data object with channelSonId in the reply.
            public void onSuccess(JSONObject response, String msg) { got.add("success " + response.optJSONObject("data").optString("channelSonId")); }
            public void onFailure(String state, String msg) { got.add("failure " + state + " " + msg); }
            public void onFinish() { got.add("finish"); }
        }).execute();
        waitFor(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void httpTaskTellsSuccessFailureAndBadJsonApart() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "10086");
        params.put("channelId", "12");
        String config = ElvoViaUrlConstants.BASE_URL + ElvoViaUrlConstants.GaameConfig;
        // Worked cases: the config call succeeds with channelSonId 12. Null params fail with an
        // empty state and the server message. The other host fails with state 502. An unknown path
        // fires onFinish alone, with neither success nor failure.
        assertEquals("[success 12]", runTask(config, params).toString());
        assertEquals("[failure  appId is missing]", runTask(config, null).toString());
        assertTrue(runTask("https://sdk.paycheck.example/pay/status.html", params).get(0).startsWith("failure 502 "));
        assertEquals("[finish]", runTask(ElvoViaUrlConstants.BASE_URL + "no/such.html", params).toString());
    }
}
