/*
 * Builds a real-name form in code, with a title, name and ID fields, and submit and skip buttons,
 * inside a dialog that neither the back key nor an outside touch can close. Submit posts the
 * trimmed inputs with the user ID and token from the login bean set through setLoginBean. On
 * success it shows a message and closes; on failure it shows the server message and keeps the form
 * open. disview hides the skip button, so that only a successful submit can close the dialog.
 */
package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.u.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证（姓名、身份证号），防沉迷时不可跳过
 */
public class CertificationDialogSC extends Dialog {
    private final Activity context;
    private ElvoViaLoginBean loginBean;
    private EditText mName;
    private EditText mIdCard;
    private Button btn_submit;
    private Button btn_skip;

    public CertificationDialogSC(Activity context) {
        super(context);
        this.context = context;
        setCancelable(false);
        // The views are built in the constructor, so btn_skip already exists when disview is
        // called.
        setContentView(createContentViews(context));
    }

    public View createContentViews(Activity context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#FFFAFA"));
        layout.setPadding(40, 30, 40, 30);

        TextView mTitle = new TextView(context);
        mTitle.setText("实名认证");
        mTitle.setTextSize(21);
        mTitle.setTextColor(Color.DKGRAY);
        layout.addView(mTitle);

        mName = new EditText(context);
        mName.setHint("请输入真实姓名");
        layout.addView(mName);

        mIdCard = new EditText(context);
        mIdCard.setHint("请输入身份证号");
        layout.addView(mIdCard);

        btn_submit = new Button(context);
        btn_submit.setText("提交认证");
        btn_submit.setTextColor(Color.WHITE);
        btn_submit.setBackgroundColor(Color.parseColor("#6BABF7"));
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(btn_submit);

        btn_skip = new Button(context);
        btn_skip.setText("跳过");
        btn_skip.setTextColor(Color.DKGRAY);
        btn_skip.setBackgroundColor(Color.parseColor("#CCCCCC"));
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(btn_skip);
        return layout;
    }

    public void setLoginBean(ElvoViaLoginBean loginBean) {
        this.loginBean = loginBean;
    }

    /**
     * 防沉迷：去掉跳过按钮，必须完成认证
     */
    public void disview() {
        // Hiding with GONE also removes the button's space from the layout, so the submit button
        // ends the form.
        btn_skip.setVisibility(View.GONE);
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
        params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
        // Without a login bean, the user ID and token are sent as empty strings rather than
        // failing.
        params.put("userID", loginBean == null ? "" : "" + loginBean.getFuseUserID());
        params.put("token", loginBean == null ? "" : loginBean.getToken());
        // Inputs are not checked locally: empty fields are sent, and any rejection comes back
        // through onHttpFailure.
        params.put("realName", mName.getText().toString().trim());
        params.put("idCard", mIdCard.getText().toString().trim());
        HttpUtils.post(ElvoViaUrlConstants.IDCARD_BIND, params, new ElvoViaHttpBackAdapter() {
            @Override
            public void onHttpSuccess(JSONObject json) {
                Toast.makeText(context, "实名认证成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onHttpFailure(int code, String errorMsg) {
                // The dialog stays open after a failure so the user can correct the fields and
                // submit again.
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
