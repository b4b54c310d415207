/*
 * Forwards each application lifecycle callback to the ElvoViaVSDK singleton, always after calling
 * super, so the SDK sees attach, create, configuration and memory events in the order the platform
 * delivers them.
 */
package com.brataren.yh;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

@SuppressLint({"NewApi"})
public class GameApplication extends Application {  
  
    public void attachBaseContext(Context base) {  
        // Running super first gives the Application its base context before the SDK receives both
        // it and the raw base.
        super.attachBaseContext(base);          
        ElvoViaVSDK.getInstance().onApplicationAttachBaseContext(this, base);
    }  
  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);          
        ElvoViaVSDK.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }  
  
    public void onCreate() {  
        super.onCreate();  
        ElvoViaVSDK.getInstance().onApplicationCreate(this);
    }  
  
    public void onLowMemory() {  
        super.onLowMemory();          
        ElvoViaVSDK.getInstance().onAppLowMemory();
    }  
  
    public void onTerminate() {
        super.onTerminate();          
        ElvoViaVSDK.getInstance().onAppTerminate();
    }  
  
    public void onTrimMemory(int level) {  
        super.onTrimMemory(level);          
        // The trim level passes through unchanged.
        ElvoViaVSDK.getInstance().onAppTrimMemory(level);
    }  
}
