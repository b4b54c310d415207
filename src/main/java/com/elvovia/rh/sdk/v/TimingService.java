/*
 * Tracks play time while the service is bound. onBind records a start time and schedules a
 * repeating main-thread task that posts, every minute, the seconds elapsed since the last report.
 * onUnbind cancels that task and posts the remainder. Each report resets lastReportTime, so
 * consecutive reports cover intervals that do not overlap. Callers reach the service through the
 * binder and can set appname before reports go out.
 */
package com.elvovia.rh.sdk.v;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.u.HttpUtils;
import com.elvovia.rh.sdk.u.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 计时服务：绑定期间统计玩家在线时长，并定时上报
 */
public class TimingService extends Service {
    /**
     * One minute in milliseconds, used both as the first delay and as the repeat period.
     */
    public static final long REPORT_INTERVAL = 60 * 1000;

    private final TimingServiceBinder mBinder = new TimingServiceBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String appname = "";
    private long lastReportTime;

    private final Runnable mReportTask = new Runnable() {
        @Override
        public void run() {
            reportDuration();
            // The task reschedules itself after each report, which keeps the cycle going until
            // removeCallbacks stops it.
            mHandler.postDelayed(this, REPORT_INTERVAL);
        }
    };

    public class TimingServiceBinder extends Binder {
        public TimingService getService() {
            return TimingService.this;
        }
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // elapsedRealtime keeps counting through device sleep and is not affected by wall-clock
        // changes.
        lastReportTime = SystemClock.elapsedRealtime();
        // Removing any pending run first keeps a second bind from stacking a duplicate report
        // cycle.
        mHandler.removeCallbacks(mReportTask);
        mHandler.postDelayed(mReportTask, REPORT_INTERVAL);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mHandler.removeCallbacks(mReportTask);
        // The final report covers the time since the last periodic one, so no interval is lost or
        // counted twice.
        reportDuration();
        return super.onUnbind(intent);
    }

    /**
     * 上报距上次上报的在线秒数
     */
    private void reportDuration() {
        long now = SystemClock.elapsedRealtime();
        // Integer division drops the fraction: 61900 ms reports 61 seconds. Because lastReportTime
        // is set to now, the dropped 900 ms is not carried into the next interval.
        long seconds = (now - lastReportTime) / 1000;
        lastReportTime = now;
        Map<String, String> params = new HashMap<>();
        params.put("appID", "" + ElvoViaVSDK.getInstance().getAppID());
        params.put("channelID", "" + ElvoViaVSDK.getInstance().getCurrChannel());
        params.put("userID", "" + ElvoViaVSDK.getInstance().getuid());
        params.put("appName", "" + appname);
        params.put("duration", "" + seconds);
        LogUtils.getInstance().d("在线时长上报:" + seconds);
        HttpUtils.post(ElvoViaUrlConstants.BASE_URL + ElvoViaUrlConstants.UP_TIMES, params, new ElvoViaHttpBackAdapter());
    }
}
