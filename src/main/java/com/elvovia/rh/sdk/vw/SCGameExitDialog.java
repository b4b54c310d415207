/*
 * Shows a confirm-or-cancel exit prompt as soon as the object is built. The class is a Dialog, but
 * the constructor never shows itself. Instead it sizes a panel from the screen orientation,
 * creates and shows a separate AlertDialog, and puts a hand-built view tree into that dialog's
 * window. createContentViews fills the text and button fields, so the listener and text setters
 * only work after construction. The buttons do nothing on click until callers attach listeners.
 */
package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class SCGameExitDialog extends Dialog {
    private Button btn_cancel;//取消按钮
    private Button btn_sure;//确定按钮
    private TextView mTitle;//对话框标题
    private TextView mMessage;//消息标题
    /**
     * Panel size in pixels, set in the constructor before createContentViews reads it for the
     * centered panel and the button row.
     */
    private int heightpx;
    private int widthpx;
    private Activity context;
    /**
     * The dialog actually shown on screen; every visible effect of this class goes through it.
     */
    private AlertDialog mGameExitDialog;

    /**
     * 根据屏幕方向计算对话框尺寸，并立即显示退出对话框
     *
     * @param context 当前Activity
     */
    public SCGameExitDialog(Activity context) {
        super(context);
        this.context = context;
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Landscape uses half of each screen side; portrait uses 80% of the width and 40% of the
        // height. Adding 0.5 before the int cast rounds to the nearest pixel, e.g. a 1080x1920
        // portrait screen gives 864 wide and 768 high, and 1920x1080 landscape gives 960 by 540.
        double landscapeScale = 0.5;
        double portraitWidthScale = 0.8;
        double portraitHeightScale = 0.4;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            widthpx = (int) (landscapeScale * getScreenWidth_px(this.context) + 0.5);
            heightpx = (int) (landscapeScale * getScreenHeight_px(this.context) + 0.5);
        } else {
            widthpx = (int) (portraitWidthScale * getScreenWidth_px(this.context) + 0.5);
            heightpx = (int) (portraitHeightScale * getScreenHeight_px(this.context) + 0.5);
        }
        mGameExitDialog = new AlertDialog.Builder(context).create();
        // Shown before its window is touched, because showing it installs the AlertDialog's own
        // layout; setting the content view afterwards replaces that layout with the custom tree.
        mGameExitDialog.show();
        Window window = mGameExitDialog.getWindow();
        // A transparent window background leaves only the off-white centered panel visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(createContentViews(this.context));
    }

    /**
     * Builds two full-size transparent wrappers around a panel of widthpx by heightpx that holds
     * the title, divider, message and button row. It must run after widthpx and heightpx are set,
     * and it assigns mTitle, mMessage and both buttons, which the setters below depend on.
     */
    public View createContentViews(Activity context) {
//      外面包裹一层
        RelativeLayout layout_view = new RelativeLayout(context);
        RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_view.setBackgroundColor(Color.parseColor("#00000000"));
        layout_view.setLayoutParams(params_view);
//      自己定义
        RelativeLayout layout_root = new RelativeLayout(context);
        RelativeLayout.LayoutParams params_root = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_root.setBackgroundColor(Color.parseColor("#00000000"));
        layout_root.setLayoutParams(params_root);

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                widthpx, heightpx);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.setBackgroundColor(Color.parseColor("#FFFAFA"));
        layout.setLayoutParams(params);
//      Title
        LayoutParams mTitleparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mTitleparams.topMargin = 20;
        mTitleparams.leftMargin = 20;
        mTitle = new TextView(context);
        // Fixed ids let sibling layout rules refer to views; the divider is placed with BELOW
        // against this id, so the two values must stay equal.
        mTitle.setId(489);
        mTitle.setText("退出游戏");
        mTitle.setTextSize(21);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setLayoutParams(mTitleparams);
//        View:
        RelativeLayout.LayoutParams mViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 1);
        mViewParams.topMargin = 20;
        mViewParams.addRule(RelativeLayout.BELOW, 489);
        View mView = new View(context);
        mView.setId(189);
        mView.setBackgroundColor(Color.GRAY);
        mView.setLayoutParams(mViewParams);
//      Message
        LayoutParams mMessageParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMessageParams.topMargin = 35;
        mMessageParams.bottomMargin = 30;
        // The message is centered in the whole panel, not placed relative to the title or divider.
        mMessageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mMessage = new TextView(context);
        mMessage.setId(589);
        mMessage.setText("亲爱的朋友，您确定要退出吗？");
        mMessage.setTextSize(18);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setLayoutParams(mMessageParams);
//      linearlayout
        LinearLayout linearlayout = new LinearLayout(context);
        RelativeLayout.LayoutParams relatParams = new RelativeLayout.LayoutParams(
                widthpx, LayoutParams.WRAP_CONTENT);
        relatParams.topMargin = 10;
        // The button row is pinned to the bottom of the panel and is as wide as the panel.
        relatParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearlayout.setLayoutParams(relatParams);
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons share this one params object, so they get the same width, weight and
        // margins and split the row equally; margins are in raw pixels, while setTextSize values
        // are in sp.
        LinearLayout.LayoutParams btnrelatParams = new LinearLayout.LayoutParams(widthpx, LayoutParams.WRAP_CONTENT);
        btnrelatParams.weight = 1;
        btnrelatParams.setMargins(20, 0, 20, 30);
//      确定按钮
        btn_sure = new Button(context);
        btn_sure.setId(920722);
        btn_sure.setText("确认");
        btn_sure.setTextSize(18);
        btn_sure.setTextColor(Color.WHITE);
        btn_sure.setGravity(Gravity.CENTER);
        btn_sure.setBackgroundColor(Color.parseColor("#6BABF7"));
        btn_sure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.parseColor("#5E9AE2"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor("#6BABF7"));
                }
                // Returning false leaves the touch unconsumed, so normal click handling still runs
                // and a listener set later fires; the color change is only press feedback.
                return false;
            }
        });
        btn_sure.setLayoutParams(btnrelatParams);
//      取消按钮
        btn_cancel = new Button(context);
        btn_cancel.setId(920723);
        btn_cancel.setText("取消");
        btn_cancel.setTextSize(18);
        btn_cancel.setTextColor(Color.WHITE);
        btn_cancel.setBackgroundColor(Color.parseColor("#CCCCCC"));
        btn_cancel.setGravity(Gravity.CENTER);
        btn_cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.parseColor("#B5B5B5"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
                return false;
            }
        });
        btn_cancel.setLayoutParams(btnrelatParams);

        linearlayout.addView(btn_sure);
        linearlayout.addView(btn_cancel);

        layout.addView(mTitle);
        layout.addView(mView);
        layout.addView(mMessage);
        layout.addView(linearlayout);
        layout_root.addView(layout);
        layout_view.addView(layout_root);
        return layout_view;
    }

    /*
     * 设置确定按钮的点击监听
     */
    public void setPositiveOnClickListener(View.OnClickListener sureOnClickListener) {
        // btn_sure is null only if the content view was never built; a new listener replaces any
        // earlier one.
        if (mGameExitDialog != null && btn_sure != null) {
            btn_sure.setOnClickListener(sureOnClickListener);
        }
    }

    /*
     * 设置取消按钮的点击监听
     */
    public void setNegativeOnClickListener(View.OnClickListener cancelOnClickListener) {
        if (mGameExitDialog != null && btn_cancel != null) {
            btn_cancel.setOnClickListener(cancelOnClickListener);
        }
    }

    @Override
    public void dismiss() {
        // Does not call super.dismiss(); only the AlertDialog that holds the views is closed.
        if (mGameExitDialog != null) {
            mGameExitDialog.dismiss();
        }
    }

    public int getScreenWidth_px(Activity context) { // 获取屏幕宽度，px
        // Both size helpers read the default display through the activity's window manager, so the
        // values follow the current rotation.
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public int getScreenHeight_px(Activity context) { // 获取屏幕高度，px
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /*
     * 设置对话框显示的内容
     *
     * @param 对话框标题 @param 对话框消息
     */
    public Dialog setText(String title, String msg) {
        // Needs the constructor to have run createContentViews, or mTitle is null; the change
        // shows in the already-visible AlertDialog, and the return value is this object for
        // chaining, not that AlertDialog.
        mTitle.setText(title);
        mMessage.setText(msg);
        return this;
    }

    /*
     * 设置对话框标题和消息的颜色
     */
    public Dialog setTextColor(final int tColor, final int mColor) {
        // Colors are packed ARGB ints as TextView expects; the same precondition and chaining as
        // setText apply.
        mTitle.setTextColor(tColor);
        mMessage.setTextColor(mColor);
        return this;
    }

}
