/*
 * Lists the Activity events a listener can observe, mostly matching the Activity callbacks by name
 * and parameters. onCreate takes no Bundle, and onKeyDown returns nothing. A listener therefore
 * cannot see saved state at creation time or consume a key.
 */
package com.elvovia.rh.sdk.i;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 游戏Activity生命周期回调，由 ElvoViaVSDK 转发
 */
public interface IElvoViaActivityCallInter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onKeyDown(int keyCode, KeyEvent event);
}
