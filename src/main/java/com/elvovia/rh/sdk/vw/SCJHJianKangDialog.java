/*
 * Presents a non-cancelable notice with a title, a body text and one agree control, using a layout
 * looked up by name at runtime. The two-argument constructor stores the texts in the fragment
 * arguments. onAttach reads them back and picks the frameless style, and onCreateView sizes the
 * window by orientation and binds the views. Tapping agree passes the title to the registered
 * listener and then dismisses the fragment.
 */
package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvovia.rh.sdk.u.ResourceUtils;

public class SCJHJianKangDialog extends DialogFragment implements View.OnClickListener {
    private Activity context;
    private String title, tv;
    private TextView scjh_jiankan_title;
    private TextView scjh_jiankan_tv;
    private LinearLayout scjh_jiankan_agree;
    /**
     * Kept only in this field, not in the arguments, so a recreated fragment has no listener until
     * it is set again; without a listener the callback is simply skipped.
     */
    private OnJKBtnListener onJKBtnListener;

    /**
     * Android calls this one when it recreates the dialog, and the title and text come back from
     * the arguments.
     */
    public SCJHJianKangDialog() {
    }

    public SCJHJianKangDialog(String title, String tv) {
        this.title = title;
        this.tv = tv;
        // Saving the texts as arguments lets them come back when Android recreates the fragment
        // through the empty constructor.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("tv", tv);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set here, before the dialog is created, so the style takes effect; the theme id comes
        // from a lookup by name.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtils.getStyleId(activity, "scjh_theme"));
        this.context = activity;
        if (getArguments() != null) {
            title = getArguments().getString("title");
            tv = getArguments().getString("tv");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Integer division happens first: a 1920x1080 landscape screen gives 1920/6*3 = 960
            // wide and 1080/3*2.6 = 936 high, and a 1080x1920 portrait screen gives 1080/3*2.5 =
            // 900 by 1920/3*1.5 = 960.
            params.width = getResources().getDisplayMetrics().widthPixels / 6 * 3;
            params.height = (int) ((getResources().getDisplayMetrics().heightPixels / 3) * 2.6);
        } else {
            params.width = (int) ((getResources().getDisplayMetrics().widthPixels / 3) * 2.5);
            params.height = (int) ((getResources().getDisplayMetrics().heightPixels / 3) * 1.5);
        }
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);

        View view = inflater.inflate(ResourceUtils.getLayoutId(context, "scjh_jiankan_layout"), container);

        scjh_jiankan_title = view.findViewById(ResourceUtils.getId(context, "scjh_jiankan_title"));
        scjh_jiankan_title.setText(title);
        scjh_jiankan_tv = view.findViewById(ResourceUtils.getId(context, "scjh_jiankan_tv"));
        scjh_jiankan_tv.setText(tv);
        scjh_jiankan_agree = view.findViewById(ResourceUtils.getId(context, "scjh_jiankan_agree"));
        scjh_jiankan_agree.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The id is looked up by name again and matches the one bound in onCreateView; the
        // listener receives the title as read from the arguments.
        if (v.getId() == ResourceUtils.getId(context, "scjh_jiankan_agree")) {
            if (onJKBtnListener != null)
                onJKBtnListener.JKClick(title);
            this.dismiss();
        }
    }

    public interface OnJKBtnListener {
        void JKClick(String title);
    }

    public void setOnJKBtnListener(OnJKBtnListener onJKBtnListener) {
        this.onJKBtnListener = onJKBtnListener;
    }

}
