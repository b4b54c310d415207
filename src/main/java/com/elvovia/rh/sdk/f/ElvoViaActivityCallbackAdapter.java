/*
 * Gives an empty default for every one of the fourteen IElvoViaActivityCallInter methods. A
 * listener class can then extend this and pick events instead of writing out every stub.
 */
package com.elvovia.rh.sdk.f;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elvovia.rh.sdk.i.IElvoViaActivityCallInter;

/**
 * 所有回调均为空实现，继承后只覆写需要的方法
 */
public class ElvoViaActivityCallbackAdapter implements IElvoViaActivityCallInter {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Does nothing, so a subclass that skips this override leaves back presses entirely unhandled
     * by its listener.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Returns void, unlike Activity.onKeyDown, so overriding it can observe a key but never
     * consume it.
     */
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {

    }
}
