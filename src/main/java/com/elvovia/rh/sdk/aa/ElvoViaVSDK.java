package com.elvovia.rh.sdk.aa;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.elvovia.rh.sdk.a.ElvoViaSApplication;
import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.http.RHHttpTask;
import com.elvovia.rh.sdk.http.RhHttpListener;
import com.elvovia.rh.sdk.i.IElvoViaActivityCallInter;
import com.elvovia.rh.sdk.i.IElvoViaAppCallInter;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.i.IElvoViaVerifyListener;
import com.elvovia.rh.sdk.p.ElvoViaVAD;
import com.elvovia.rh.sdk.p.ElvoViaVAnalytics;
import com.elvovia.rh.sdk.p.ElvoViaVDataplugin;
import com.elvovia.rh.sdk.p.ElvoViaVDownload;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.p.ElvoViaVPush;
import com.elvovia.rh.sdk.p.ElvoViaVShare;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.t.ElvoViaTruthTask;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.u.TestLog;
import com.elvovia.rh.sdk.u.WriterLogUp;
import com.elvovia.rh.sdk.v.ElvoViaPluginFactory;
import com.elvovia.rh.sdk.v.ElvoViaVCAuthVersionTast;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.elvovia.rh.sdk.v.ElvoViaVCTools;
import com.elvovia.rh.sdk.v.TimingService;
import com.elvovia.rh.sdk.vw.CertificationDialogSC;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK入口，在各个方法调用时，调用执行在SDK中各个模块的操作
 */
public class ElvoViaVSDK {

    /**
     * 以下参数名，是宿主配置对象中的参数标记
     * 配置对象要配置在的位置：meta-data
     */
    private static final String APP_PROXY_NAME = "SHUNCHENV_APPLICATION_PROXY_NAME";//<String>
    /**
     * Like APP_PROXY_NAME, this is a meta-data key whose value is a class name that
     * newApplicationInstance instantiates; the proxy listener is added first, so it receives every
     * Application callback before the game listener.
     */
    private static final String APP_GAME_NAME = "SHUNCHENV_Game_Application";//<String>
    /**
     * Key handed to ElvoViaVCTools.getLogicChannel; getLogicChannel parses the text it yields as
     * an int.
     */
    private static final String LOGIC_CHANNEL_PREFIX = "SHUNCHENV_CHCID";//<int>

    /**
     * Prefix put in front of a meta-data class name that starts with a dot, which turns a short
     * name into a fully qualified one.
     */
    private static final String DEFAULT_PKG_NAME = "com.elvovia.rh.sdk";//<String>

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see a reference to an object that is not fully constructed.
     */
    private static volatile ElvoViaVSDK instance;
    public static boolean PayExtraParam = false;
    public static boolean isLogin = false;
    public static int CODE_SPECIAL_SDKUSERID = 0;

    /**
     * Set only by init(Activity). getContextParent, onAuthResult and onDestroy dereference it, so
     * they depend on init having run first.
     */
    private Activity mActivity;
    private Application mApplication;
    /**
     * Filled in onApplicationAttachBaseContext, extended by the game-config response and by the
     * setIMMQY_* setters, and null until attach runs.
     */
    private ElvoViaVCParams scParams;
    private Bundle mBundle;
    /**
     * null until a successful onAuthResult, and reset to an empty string by logout and account
     * switch, so getuid returns null before the first login and "" after a logout.
     */
    private String sdkUserID = null;
    private ElvoViaLoginBean elvoViaLoginBean;
    /**
     * This flag and flagOKCREATE are only ever set to true; getJuHeSDKResult reads them to log
     * whether each Application hook was reached.
     */
    private boolean flagOKBase = false;
    private boolean flagOKCREATE = false;
    /**
     * Created lazily by setGoPay, so getGoPayList returns null until the first setGoPay call.
     */
    private List<IElvoViaPayStateByGone> mListIpay;
    private IElvoViaVerifyListener mIElvoViaVerifyListener;

    /**
     * Empty until the OAID callback delivers a result, and it stays empty if the lookup fails or
     * the OAID classes are missing.
     */
    public String sccJHOaid = "";
    /**
     * Cached logic channel; 0 means not resolved yet, so getLogicChannel repeats the lookup on
     * every call while no value is configured.
     */
    private int channel;//逻辑渠道id

    public static boolean PIP_SHOW_PERMISSION = false;

    /**
     * This field and the three below hold scParams key names, not the values themselves.
     */
    private String sdk_versioncode = "ELVOVIA_SDK_VERSION_CODE";
    
	private String sdk_channelID = "ELVOVIA_Channel";
	private String sdk_appID = "ELVOVIA_APPID";
	private String sdk_appKEY = "ELVOVIA_APPKEY";

	/**
	 * Set the first time onResult sees code 1; it is never reset, so later code-1 results are
	 * dropped for the life of the singleton.
	 */
	private boolean isInit = false;

	/**
	 * Non-null only between onServiceConnected and either onServiceDisconnected or onDestroy.
	 */
	private TimingService mTimingService;
	/**
	 * Bound in onAuthResult after a successful login and unbound in onDestroy; the same connection
	 * object is reused for every bind.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// The cast assumes TimingService hands back its own TimingServiceBinder, which holds
			// for an in-process bind to that service.
			mTimingService = ((TimingService.TimingServiceBinder)iBinder).getService();
			// Uses the current Activity to look up the app label; getAppName yields "" if the
			// lookup fails.
			mTimingService.setAppname(getAppName(getActivity()));
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mTimingService = null;
		}
	};

    //关闭 Android P 上的隐藏API警告弹窗
    private void closeAndroidPDialog(){
        // Both blocks swallow every exception, so on platform versions without these hidden
        // members the method only prints stack traces and attach goes on. This first block only
        // looks up a hidden constructor and makes it accessible.
        try {
            Class aClass = Class
                    .forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            //获取currentActivityThread 对象
            Object o = currentActivityThread.invoke(null);
            //获取 mHiddenApiWarningShown 字段
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);//取消Java的权限检查
            // Setting the flag on the live ActivityThread makes the platform treat its hidden-API
            // warning as already shown, so it is not displayed.
            mHiddenApiWarningShown.setBoolean(o, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static ElvoViaVSDK getInstance() {
        if (instance == null) {
            synchronized (ElvoViaVSDK.class) {
                if (instance == null) {
                    instance = new ElvoViaVSDK();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * getParent is null for an Activity that is not embedded in another one, and this line throws
     * if init has not set mActivity.
     */
    public Activity getContextParent(){
        return mActivity.getParent();
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Overall listeners come from init(activity, params, callInter) and setOverallCall, activity
     * listeners from setActivityCallback, and application listeners are rebuilt on each attach.
     * Both add paths skip null and duplicate entries.
     */
    private List<IElvoViaOverallCallInter> scOverallCall = new ArrayList<IElvoViaOverallCallInter>();
    private List<IElvoViaActivityCallInter> scActivityCall = new ArrayList<IElvoViaActivityCallInter>();
    private List<IElvoViaAppCallInter> scApplicationCall = new ArrayList<IElvoViaAppCallInter>();

    /**
     * 此方法为类的第一个方法，sdk的初始化从此方法开始
     *
     * @param ctx           宿主的Application级别的Context（此context不可为宿主的Activity等单点context）
     *                      Application从外部传入，为的是SDK内部需要对Application的生命周期方法做接口补充时支持。
     */
    public void onApplicationAttachBaseContext(Application application, Context ctx) {
    	// Runs before anything else, so the hidden-API flag is set before the plugin configuration
    	// is loaded.
    	closeAndroidPDialog();
    	
        this.mApplication = application;
        // Clearing first stops a repeated attach from registering the same listeners twice.
        scApplicationCall.clear();
        
        TestLog.setLogTest("onApplicationAttachBaseContext()");
        LogUtils.getInstance().i("-----onApplicationAttachBaseContext----");
        
        //初始化插件配置
        ElvoViaPluginFactory.getInstance().loadPluginInfo(ctx);
        // loadPluginInfo has to run first, because this call and the getMetaData call below read
        // what it loaded.
        scParams = ElvoViaPluginFactory.getInstance().getCHSYSParams(ctx);
        mBundle = ElvoViaPluginFactory.getInstance().getMetaData(ctx);

        /**
         * 反射创建 meta-data 中配置的 Application 回调处理类
         */
        IElvoViaAppCallInter appProxy = newApplicationInstance(application, APP_PROXY_NAME);
        // Both listeners are created outside the try below, so a ClassCastException from a wrongly
        // configured class escapes this method instead of being logged.
        IElvoViaAppCallInter gameApplication = newApplicationInstance(application, APP_GAME_NAME);

        //打印对应的参数值
        LogUtils.getInstance().setTestString(3,"*scParams:"+scParams);
        LogUtils.getInstance().setTestString(3,"*mBundle:"+mBundle);
        LogUtils.getInstance().setTestString(3,"APP_PROXY_NAME:"+APP_PROXY_NAME);
        LogUtils.getInstance().setTestString(3,"APP_GAME_NAME:"+APP_GAME_NAME);

        // Set before the try, so it reads true even if the listener block below throws.
        flagOKBase = true;
        try {
            LogUtils.getInstance().setTestString(3,"scApplicationCall.size():"+scApplicationCall.size());
            LogUtils.getInstance().setTestString(3,"==》listener1:"+appProxy);
            LogUtils.getInstance().setTestString(3,"==》listener2:"+gameApplication);

            //如果配置了TakuAppID且系统版本不低于9，则在非主进程中为WebView设置数据目录后缀
            if(scParams.getString("TakuAppID")!=null && !scParams.getString("TakuAppID").isEmpty()){
                // Application.getProcessName exists only from API 28. WebView refuses to share one
                // data directory between processes, so each non-main process gets its own process
                // name as the suffix, and this has to happen before any WebView is created in that
                // process.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String processName = Application.getProcessName();
                    // The main process has the package name as its process name, so only secondary
                    // processes take the suffix branch.
                    if (!ctx.getPackageName().equals(processName)) {
                        Log.e("scc", "Taku webView 多进程开启");
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            }

            if (appProxy != null) {
                LogUtils.getInstance().i(" -listener1- ");
                scApplicationCall.add(appProxy);
            }
            if (gameApplication != null) {
                LogUtils.getInstance().i(" -listener2- ");
                scApplicationCall.add(gameApplication);
            }
            // Listeners run in the order they were added, proxy before game; an exception from one
            // is caught below and skips any listener after it.
            for (IElvoViaAppCallInter listener : scApplicationCall) {
                LogUtils.getInstance().setTestString(1, "SDK 执行 onAttachBaseContext() - ");
                listener.onAppAttachBaseContext(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	
	/**
	 * Only runs the listeners collected during attach; if attach never ran the list is empty, yet
	 * flagOKCREATE is still set to true.
	 */
	public void onApplicationCreate(Application application) {
        TestLog.setLogTest("onApplicationCreate() get:"+application);
        // ElvoViaSApplication.instanceIApplication is published before the listeners run, so
        // their onAppCreate can read it.
        mApplication = application;
        
        ElvoViaSApplication.instanceIApplication = application;
        TestLog.setLogTest("onApplicationCreate() to:"+ElvoViaSApplication.instanceIApplication);
        
        for (IElvoViaAppCallInter listener : scApplicationCall) {
        	 TestLog.setLogTest("onApplicationCreate()");
             LogUtils.getInstance().setTestString(1, "SDK 执行 onCreate() - ");
            listener.onAppCreate();
        }
        flagOKCREATE = true;
    }



    /**
     * This relay and the Application relays below it have no try, so an exception from a listener
     * reaches the host's Application callback.
     */
    public void onApplicationConfigurationChanged(Application application, Configuration configuration) {
    	TestLog.setLogTest("onApplicationConfigurationChanged()");
        for (IElvoViaAppCallInter listener : scApplicationCall) {
        	TestLog.setLogTest("onApplicationConfigurationChanged()");
            LogUtils.getInstance().setTestString(1, "SDK 执行 onConfigurationChanged() - ");
            listener.onAppConfigurationChanged(configuration);
        }
    }

	
	public void onAppTerminate() {
		TestLog.setLogTest("onAppTerminate()");
        for (IElvoViaAppCallInter listener : scApplicationCall) {
        	TestLog.setLogTest("onAppTerminate()");
        	 LogUtils.getInstance().setTestString(1, "SDK 执行 onAppTerminate() - ");
        	listener.onAppTerminate();
        }
    }

	
	public void onAppTrimMemory(int level) {
		TestLog.setLogTest("onAppTrimMemory()");
        for (IElvoViaAppCallInter listener : scApplicationCall) {
        	TestLog.setLogTest("onAppTrimMemory()");
        	 LogUtils.getInstance().setTestString(1, "SDK 执行 onAppTrimMemory() - ");
        	listener.onAppTrimMemory(level);
        }
    }

	
	public void onAppLowMemory() {
		TestLog.setLogTest("onAppLowMemory()");
        for (IElvoViaAppCallInter listener : scApplicationCall) {
        	TestLog.setLogTest("onAppLowMemory()");
        	 LogUtils.getInstance().setTestString(1, "SDK 执行 onAppLowMemory() - ");
        	listener.onAppLowMemory();
        }
    }

	/**
	 * init并设置回调
	 * @param activity
	 * @param params
	 * @param callInter
	 */
    public void init(final Activity activity, Map<String, String> params, final IElvoViaOverallCallInter callInter) {
    	// Exactly three entries are required. Otherwise the method logs and returns before storing
    	// callInter or calling init(activity), so nothing is initialised.
    	if(params != null && !params.isEmpty() && params.size() == 3) {
    			ElvoViaVDataplugin.getInstance().initData(params);
    	} else {
    		LogUtils.getInstance().i("onCreate初始化失败，map 参数不对");
    		return;
    	}
        // The duplicate check runs before the null check, and a null callInter is never added.
        if(!scOverallCall.contains(callInter)){
            if (null != callInter) {
                scOverallCall.add(callInter);
            }
        }
            // The listener is registered before init(activity) runs, so it is already present when
            // an init result is broadcast.
            init(activity);
    }

    public void init(final Activity activity, Map<String, String> params) {
    	// Same three-entry rule as the overload above, without registering a listener.
    	if(params != null && !params.isEmpty() && params.size() == 3) {
    			ElvoViaVDataplugin.getInstance().initData(params);
    	} else {
    		LogUtils.getInstance().i("onCreate初始化失败，map 参数不对");
    		return;
    	}
            init(activity);
    }

    public void init(final Activity activity) {
        mActivity = activity;
        try {

            // The OAID lookup reports back through the IGetter callback, so sccJHOaid may still be
            // empty when the config request below starts.
            DeviceID.getOAID(activity, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    sccJHOaid = result;
                    Log.e("SCC", "onOAIDGetComplete : " + sccJHOaid);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    Log.e("SCC", "onOAIDGetError : " + error);
                }


            });

        }catch (NoClassDefFoundError nod){
            try {
                Log.e("SCC", "RH OAID Error NoClassDefFoundError : " + nod.getMessage());
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
        }catch (Exception e){
            try {
                Log.e("SCC", "RH OAID Error Exception : " + e.getMessage());
            }catch (Exception ex){
                ex.printStackTrace();
                return;
            }
        }

        try {
            // Only logs whether the two Application hooks ran; it does not stop init when they did
            // not.
            getJuHeSDKResult();
            /**获取参数*/
            Map<String, String> parameters = new HashMap<>();
            // The literal keys match the values of sdk_appID and sdk_channelID, so values set
            // through setIMMQY_AppID and setIMMQY_CurrChannel are the ones sent.
            parameters.put("appId", scParams.getString("ELVOVIA_APPID"));
            parameters.put("channelId", scParams.getString("ELVOVIA_Channel"));
            RHHttpTask rhHttpTask = new RHHttpTask(ElvoViaUrlConstants.BASE_URL + "sdk/getGameConfig.html", parameters, new RhHttpListener() {
                @Override
                public void onSuccess(JSONObject results, String msg) throws JSONException {
                    // Every field is copied with a default, an empty string or "0" for bindPhone
                    // and bsVersions, and overwrites any earlier value under the same key in
                    // scParams.
                    JSONObject data = results.optJSONObject("data");
                    scParams.put("channelSonId",data.optString("channelSonId",""));
                    scParams.put("loginPageType",data.optString("loginPageType",""));
                    scParams.put("toutiaoAppId",data.optString("toutiaoAppId",""));
                    scParams.put("toutiaoChannel",data.optString("toutiaoChannel",""));
                    scParams.put("bindPhone",data.optString("bindPhone","0"));
                    scParams.put("bsVersions",data.optString("bsVersions","0"));
                    scParams.put("permissions",data.optString("permissions",""));
                    scParams.put("regButton",data.optString("regButton",""));
                    scParams.put("tapClientId",data.optString("tapClientId",""));
                    scParams.put("tapClientToken",data.optString("tapClientToken",""));
                    scParams.put("takuAppID",data.optString("takuAppID",""));
                    scParams.put("takuAppKey",data.optString("takuAppKey",""));
                    scParams.put("csjAppId",data.optString("csjAppId",""));
                    scParams.put("csjName",data.optString("csjName",""));
                    scParams.put("isMerge",data.optString("isMerge",""));
                    scParams.put("payType",data.optString("payType",""));
                    scParams.put("tapUrl",data.optString("tapUrl",""));
                    scParams.put("tapId",data.optString("tapId",""));

                    Log.e("RHHttp", scParams.toString());
                    // Success and failure each call onFinish themselves, so plugin initialisation
                    // goes on whether or not the config request succeeds.
                    onFinish();
                }

                @Override
                public void onFailure(String code, String results) {
                    // The toast appears only when the SCCJH key in scParams is empty; the failure
                    // text is logged either way.
                    if(scParams.getString("SCCJH").isEmpty()) {
                        Toast.makeText(mApplication, "参数配置检测中" + results, Toast.LENGTH_SHORT).show();
                    }
                    Log.e("jhscc", results);
                    onFinish();
                }

                @Override
                public void onFinish() {
                    Log.e("jhscc", "RHHttpTask onFinish");
                    //init后续
                    ElvoViaVSDK.getInstance().l_Agree_INIT(mActivity);
                }
            });

            rhHttpTask.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    //init后续
    public void l_Agree_INIT(final Activity activity) {
        Log.i("test","acme agree_init()");
        // With no AppID from scParams or ElvoViaVDataplugin, nothing happens here and no plugin
        // module is initialised.
        if (!TextUtils.isEmpty(getInstance().getAppID())) {
            // Only the stored value "666" under UN18SHOW starts the version check; any other
            // value, including the default "0", just logs a refusal. The plugin modules below are
            // initialised either way.
            String un18Show = SCSharedPreferencess.getSharedPreferences(activity, "UN18SHOW", "0");
            if(un18Show.equals("666")){
                Log.i("test","acme agree_init is ok.");
                ElvoViaVCAuthVersionTast versionCheck = new ElvoViaVCAuthVersionTast();
                // Each call creates a new cached thread pool and passes 1000 as the task argument.
                versionCheck.executeOnExecutor(Executors.newCachedThreadPool(), 1000);
            }else{
                Log.i("test","acme agree_init is refuse，is decline.");
            }
            //初始化各插件模块
            ElvoViaVUser.getInstance().init();
            ElvoViaVPay.getInstance().init();
            ElvoViaVAD.getInstance().init();
            ElvoViaVPush.getInstance().init();
            ElvoViaVShare.getInstance().init();
            ElvoViaVAnalytics.getInstance().init();
            ElvoViaVDownload.getInstance().init();
        }
    }
    public void getJuHeSDKResult() {
        if(flagOKBase) LogUtils.getInstance().d("Application的attachBaseContext配置成功");
        else LogUtils.getInstance().e("Application的attachBaseContext配置失败");
        if(flagOKCREATE) LogUtils.getInstance().d("Application的onCreate配置成功");
        else LogUtils.getInstance().e("Application的onCreate配置失败");
    }
    /**
     * 添加支付状态回调（不重复添加）
     */
    public void setGoPay(IElvoViaPayStateByGone callBack) {
        // The list is created on first use, null callbacks are ignored, and a callback already in
        // the list is not added again.
        if(mListIpay==null)mListIpay = new ArrayList<>();
        if (null != callBack) {
        	if(!mListIpay.contains(callBack))mListIpay.add(callBack);
        }
    }

    public List<IElvoViaPayStateByGone> getGoPayList(){
        return mListIpay;
    }
    /**
     * Holds a single listener; each call replaces the previous one, and null clears it.
     */
    public void setICHSYSVerifyListener(IElvoViaVerifyListener callBack){
        mIElvoViaVerifyListener = callBack;
    }
    public ElvoViaVCParams getCHSYSParams(){
        return scParams;
    }
    public Bundle getMetaData(){
        return mBundle;
    }

    /*******************************************CallInterface****************************************************************/
    public void setOverallCall(IElvoViaOverallCallInter callback){
    	TestLog.setLogTest("setOverallCall(...)");
        // A null callback is never added, and one already registered is skipped.
        if(!scOverallCall.contains(callback)) if (null != callback) {
            scOverallCall.add(callback);
        }
    }
    
    public void setActivityCallback(IElvoViaActivityCallInter callback){
    	TestLog.setLogTest("setActivityCallback(...)");
        // Same rule as setOverallCall, applied to the activity listener list.
        if(!scActivityCall.contains(callback)) if (null != callback) {
            scActivityCall.add(callback);
        }
    }

    /**
     * 设置SDK需要的AppID
     * @param appid 渠道对接后台的AppID
     */
    public void setIMMQY_AppID(final String appid) {
        Log.i("immqy", "设置的appid：" + appid);
        // Needs scParams to be loaded (attach has run). Once stored, the value wins over the
        // ElvoViaVDataplugin default in getAppID and is sent with the config request.
        scParams.put(sdk_appID, appid);
    }
    public void setIMMQY_CurrChannel(final String m_ChannelID) {
        Log.i("immqy", "设置的cid：" + m_ChannelID);
        scParams.put(sdk_channelID, m_ChannelID);
    }
    public void setIMMQY_AppKey(final String appkey) {
        Log.i("immqy", "设置的 appkey：" + appkey);
        scParams.put(sdk_appKEY, appkey);
    }
    
  
    public String getSDKVersionCode() {
    	// Returns "" when scParams is not loaded yet or holds no version entry.
    	if(scParams != null && scParams.contains(sdk_versioncode)) {
    		LogUtils.getInstance().setTestString(3, sdk_versioncode+" "+scParams.getString(sdk_versioncode));
    		return scParams.getString(sdk_versioncode);
    	}
    	return "";
    }


    public int getLogicChannel(){
        // Example: a configured value "12" is parsed to 12 and cached, so later calls return at
        // once. Text that is not a number makes Integer.valueOf throw NumberFormatException.
        if(channel>0){
            return channel;
        }
        String channelStr = ElvoViaVCTools.getLogicChannel(mApplication,LOGIC_CHANNEL_PREFIX);
        if(!TextUtils.isEmpty(channelStr)){
            channel = Integer.valueOf(channelStr);
        }else {
            channel = 0;
        }
        LogUtils.getInstance().setTestString(3, " -this.channel "+channel);
        return channel;
    }
    
    public String getCurrChannel() {
    	// The log line reads the value with getInt while the method returns the getString form of
    	// the same key.
    	if(scParams != null && scParams.contains(sdk_channelID)) {
            LogUtils.getInstance().setTestString(3, "GET rh channel is: "+scParams.getInt(sdk_channelID));
            return scParams.getString(sdk_channelID);
    	} else {
    		LogUtils.getInstance().setTestString(3, "GET rh channel is: "+ElvoViaVDataplugin.getInstance().elvovia_sys_channel);
    		return ElvoViaVDataplugin.getInstance().elvovia_sys_channel;
    	}
    }

    public String getAppID() {
    	// Values in scParams, including ones set through setIMMQY_AppID, take priority over the
    	// ElvoViaVDataplugin defaults.
    	if(scParams != null && scParams.contains(sdk_appID)) {
    		LogUtils.getInstance().setTestString(3, "APPID: "+scParams.getString(sdk_appID));
    		return scParams.getString(sdk_appID);
    	} else {
    		return ElvoViaVDataplugin.getInstance().elvovia_sys_appid;
    	}
    }
    
    public String getAppKey() {
    	// Same fallback order as getAppID: the scParams value first, then the ElvoViaVDataplugin
    	// default.
    	if(scParams != null && scParams.contains(sdk_appKEY)) {
    		LogUtils.getInstance().setTestString(3, "APPKEY: "+sdk_appKEY);
    		return scParams.getString(sdk_appKEY);
    	} else {
    		return ElvoViaVDataplugin.getInstance().elvovia_sys_appkey;
    	}
    }

    public String getAuthAppInfoURL(){
        // Appends the current channel id from getCurrChannel to a fixed base address.
        return "https://h5.example/sdk/getwdGameInfo/" + getCurrChannel();
    }

    /**
     * 获取请求用户的中间服务地址，与渠道无关
     */
    public String getAuthURL(){
        // Returns the same fixed address whatever the channel.
        Log.e("scc", "https://sdk.example/api/getToken.html");
        return "https://sdk.example/api/getToken.html";
    }

    public boolean isAuth(){
        // getAuthURL returns a constant, so this is always true.
        return getAuthURL()!=null;
    }




    public boolean isUserSupport(String function){
        // Delegates to the user module, which decides support for the named function.
        boolean flag = ElvoViaVUser.getInstance().isSupport(function);
        LogUtils.getInstance().d("-----------isUserSupport flag-----------" + flag);
        return flag;
    }

    public boolean isPaySupport(String function){
        boolean flag = ElvoViaVPay.getInstance().isSupport(function);
        LogUtils.getInstance().d("-----------isPaySupport flag()-----------" + flag);
        return flag;
    }

    public ElvoViaLoginBean getLoginBean(){
        return elvoViaLoginBean;
    }

    /**
     * 提供一个sdk全局的主UI线程的Hander
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mHandler is created at construction on the main looper and never reassigned, so the runnable
     * is posted there and runs later even when the caller is already on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if(mHandler != null){
            mHandler.post(runnable);
            return;
        }
        if(mActivity != null){
            mActivity.runOnUiThread(runnable);
            return;
        }
    }

    /**
     * Delayed variant; the delay is counted from the post through mHandler.
     */
    public void runOnMainThread(Runnable runnable, int delayMillis) {
        if(mHandler != null){
            mHandler.postDelayed(runnable,delayMillis);
            return;
        }
        if(mActivity != null){
            mActivity.runOnUiThread(runnable);
            return;
        }
    }


    /**
     * 反射实例化Application
     *
     * @param ctx
     * @param appMetaName 配置文件中实例对象的名字
     * @return 创建的实例，失败时为null
     */
    private IElvoViaAppCallInter newApplicationInstance(Context ctx, String appMetaName) {
        // A leading dot is resolved against DEFAULT_PKG_NAME; for example ".Foo" becomes
        // "com.elvovia.rh.sdk.Foo". The class needs an accessible no-arg constructor. A class
        // that does not implement IElvoViaAppCallInter raises ClassCastException, which is not
        // caught here and reaches the caller. Missing or empty meta-data returns null.
        String proxyAppName = ElvoViaVCTools.getMetaData(ctx, appMetaName);
        LogUtils.getInstance().setTestString(3, "--------------------newApplicationInstance() proxyAppName:"+proxyAppName);
        if (proxyAppName != null && !ElvoViaVCTools.isNullOrEmpty(proxyAppName)) {
            if(proxyAppName.startsWith(".")){//如果配置文件中的类名前有短点，补全默认包名
                LogUtils.getInstance().setTestString(3, "proxyAppName:"+proxyAppName);
                LogUtils.getInstance().setTestString(3, "DEFAULT_PKG_NAME:"+DEFAULT_PKG_NAME);
                proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
                LogUtils.getInstance().setTestString(3, "-->proxyAppName:"+proxyAppName);
            }
            try {
                Class<?> clazz = Class.forName(proxyAppName);
                return (IElvoViaAppCallInter) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                // Each of these failures is logged and falls through to return null, so attach
                // continues with one listener fewer.
                LogUtils.getInstance().setTestString(4, "ClassNotFoundException"+e.getMessage());
                LogUtils.getInstance().e("ClassNotFoundException"+e.getMessage());
            } catch (InstantiationException e) {
                LogUtils.getInstance().e("InstantiationException"+e.getMessage());
                LogUtils.getInstance().setTestString(4, "InstantiationException"+e.getMessage());
            } catch (IllegalAccessException e) {
                LogUtils.getInstance().e("IllegalAccessException"+e.getMessage());
                LogUtils.getInstance().setTestString(4, "IllegalAccessException"+e.getMessage());
            }
        }
        return null;
    }



    /**
     * 返回结果  (失败包含原因、成功只包含结果)
     *
     * @param code 返回码
     * @param msg  返回信息
     */
    public void onResult(int code, final String msg) {
    	// Only code 1 is gated by isInit, so the init result reaches the listeners once. Every
    	// other code always reaches all overall listeners.
    	if(code == 1) {
			if(isInit) return;
			else isInit = true;
		}

        TestLog.setLogTest("onCallResult()-->监听返回信息");
        for (IElvoViaOverallCallInter listener : scOverallCall) {
        	listener.onCallResult(code, msg);
        }
        
        LogUtils.getInstance().setTestString(1, "onResult 结果"+code+" 信息："+msg);
        LogUtils.getInstance().i("onResult 结果"+code+" 信息："+msg);
        TestLog.setLogTest("onResult 结果"+code+" 信息："+msg);
    }

    /**
     * 返回登录回调结果，并发起登录验证
     *
     * @param jsonStr 返回数据
     */
    public void onLoginResult(String jsonStr) {
        // Listeners hear the raw login result before verification starts. Both branches start the
        // same ElvoViaTruthTask on a new cached pool, so the support check only changes the
        // logging.
        for (IElvoViaOverallCallInter listener : scOverallCall) {
            listener.onLoginCallResult(jsonStr);
        }
        LogUtils.getInstance().setTestString(1, "经过验证SDK方法：onLoginResult(string result)");
        if(!getInstance().isUserSupport("login")){
            Log.e("scc", "-模拟验证-");
            LogUtils.getInstance().d("-模拟验证-");
            LogUtils.getInstance().d("-模拟验证-");

            ElvoViaTruthTask mTruthTask = new ElvoViaTruthTask();
            mTruthTask.executeOnExecutor(Executors.newCachedThreadPool(), jsonStr);
        }else {
            Log.e("scc", "-----------------login is ok--------------");
            LogUtils.getInstance().setTestString(1, "-----------------login is ok--------------");
            ElvoViaTruthTask mTruthTask = new ElvoViaTruthTask();
            mTruthTask.executeOnExecutor(Executors.newCachedThreadPool(), jsonStr);
        }
    }

    /**
     * With opstr: when the user module does not support login, verification runs only if
     * ElvoViaVDataplugin.isIdefaultd() is true; otherwise only the listeners are told.
     */
    public void onLoginResult(String jsonStr,String opstr) {
    	for (IElvoViaOverallCallInter listener : scOverallCall) {
            listener.onLoginCallResult(jsonStr);
        }
        LogUtils.getInstance().setTestString(1, "经过验证SDK方法：onLoginResult(string result)");
        if(!getInstance().isUserSupport("login")){
        	if(ElvoViaVDataplugin.getInstance().isIdefaultd()) {
        		ElvoViaTruthTask mTruthTask = new ElvoViaTruthTask(opstr);
                 mTruthTask.executeOnExecutor(Executors.newCachedThreadPool(), jsonStr);
        	}
        }else {
            LogUtils.getInstance().setTestString(1, "-----------------login is ok--------------");
            ElvoViaTruthTask mTruthTask = new ElvoViaTruthTask(opstr);
            mTruthTask.executeOnExecutor(Executors.newCachedThreadPool(), jsonStr);
        }
    }
    /**
     * 切换账号  点击切换按钮时的回调
     */
    public void onSwitchAccount() {
        // User state is cleared before the listeners run, so a listener that calls getuid already
        // sees "".
        sdkUserID = "";
        elvoViaLoginBean=null;
        for (IElvoViaOverallCallInter listener : scOverallCall) {
            listener.onSwitchoverAccount();
        }
    }

    /**
     * 切换账号回调接口
     * @param data 透传数据
     */
    public void onSwitchAccount(final String data) {
        // Same clearing order as the no-argument overload; data is handed to each listener
        // unchanged.
        sdkUserID = "";
        elvoViaLoginBean=null;
        for (IElvoViaOverallCallInter listener : scOverallCall) {
            listener.onSwitchoverAccount(data);
        }
    }

    /**
     * 支付回调（支付结果）
     */
    public void onPayResult(ElvoViaChPayBean payBean) {
        // Relays the pay result to every overall listener and keeps no state here.
        for (IElvoViaOverallCallInter listener : scOverallCall) {
            listener.onPayResult(payBean);
        }

    }

    /**
     * 登出回调
     */
    public void onLogout() {
        // Clears the user id and login bean before telling the listeners, as account switch does.
        sdkUserID = "";
        elvoViaLoginBean=null;
        for (IElvoViaOverallCallInter listener : scOverallCall) {
            listener.onLogout();
        }
    }

    /**
     * @return 登录验证成功后的用户ID
     */
    public String getuid() {
        return sdkUserID;
    }

    /**
     * 用户验证结果
     *
     * @param token 验证结果
     */
    public void onAuthResult(ElvoViaLoginBean token) {
    	// An empty token only raises a toast; processing goes on and success is still decided by
    	// isSuc.
    	if(token.getToken().isEmpty()){
    		Toast.makeText(getInstance().getActivity(), "jh-token为空", Toast.LENGTH_SHORT).show();
    	}
        // Only a successful result replaces the stored user id and login bean; a failure leaves
        // any earlier values in place.
        if(token.isSuc()){
            sdkUserID = token.getFuseUserID();
            elvoViaLoginBean = token;
        }

        try {
            LogUtils.getInstance().i("get SDK token result is------->" + token.getToken());
            LogUtils.getInstance().i("get SDK tokenUserID is ------->" + token.getUserID());
            LogUtils.getInstance().setTestString(1, "get SDK token getExtension is ------->" + token.getExtension());
            LogUtils.getInstance().setTestString(1, "get SDK token getUserID is ------->" + token.getUserID());
            LogUtils.getInstance().setTestString(1, "get SDK token getToken result is ------->" + token.getToken());
            LogUtils.getInstance().setTestString(1, "get SDK token getSuid is ------->" + token.getSuid());

            // On success the order is: overall listeners, then the certification dialog, then the
            // verify listener, and last the timing service bind.
            if (token.isSuc()) {
                for (IElvoViaOverallCallInter listener : scOverallCall) {
                    listener.onTruthResult(token);
                }

                /**
                 * isBindCard 为0时按 statusIDC 处理：1为实名认证，2为防沉迷
                 */
                if(!TextUtils.isEmpty(getInstance().getAppID())) {
                    int isBindCard = token.getIsBindCard();
                    int statusIDC = token.getStatusIDC();
                    // statusIDC 1 shows the dialog as is, 2 shows it and then calls disview; any
                    // other statusIDC, or an isBindCard other than 0, shows no dialog.
                    if (isBindCard == 0) {
                        if (statusIDC == 1) {//实名
                            CertificationDialogSC certificationDialogSC = new CertificationDialogSC(getInstance().getActivity());
                            certificationDialogSC.setLoginBean(token);
                            certificationDialogSC.show();
                        } else if (statusIDC == 2) {//防沉迷
                            CertificationDialogSC certificationDialogSC =  new CertificationDialogSC(getInstance().getActivity());
                            certificationDialogSC.setLoginBean(token);
                            certificationDialogSC.show();
                            certificationDialogSC.disview();
                        }
                    }
                }

                if(mIElvoViaVerifyListener!=null){
                    mIElvoViaVerifyListener.onVerifyAthResult(token);
                }

                //绑定计时服务
                getActivity().bindService(new Intent(getActivity(),TimingService.class),mServiceConnection, Context.BIND_AUTO_CREATE);

            } else {
                LogUtils.getInstance().i("---融合login失败----");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().e("error:" + e.getMessage());
            LogUtils.getInstance().setTestString(1, "-------------"+e.getMessage());
        }
    }

    /**
     * Reads the application label through PackageManager and returns "" if anything fails.
     */
    private String getAppName(Context context)
    {
        try
        {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.applicationInfo.loadLabel(
                    context.getPackageManager()).toString();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 退出游戏确认处理
     */
    public void onAffirmQuit() {
        // Relays the quit confirmation to every overall listener; onCancelQuit below does the same
        // for a cancel.
        for (IElvoViaOverallCallInter listener : scOverallCall) {
            listener.onAffirmQuit();

        }
    }

    /**
     * 退出游戏取消处理
     */
    public void onCancelQuit() {
        for (IElvoViaOverallCallInter listener : scOverallCall) {
            listener.onCancelQuit();
        }

    }
    
    /**
     * Passes a fixed numeric code to WriterLogUp.recordData and does nothing else.
     */
    public void onRegisterSDK(){
    	//注册SDK  从这里进来
    	WriterLogUp.getInstall().recordData(52466);
    }

    /**
     * 将 onActivityResult 转发给各回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to every activity listener in registration order, as do all the Activity relays
        // below.
        Log.e("jxp", "研发调用 onActivityResult");
        LogUtils.getInstance().d("onActivityResult()");
        TestLog.setLogTest("onActivityResult()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    
    public void onBackPressed() {
    	 LogUtils.getInstance().d("onBackPressed()");
    	 TestLog.setLogTest("onBackPressed()");
    	if(scActivityCall != null) {
    		for (IElvoViaActivityCallInter listener : scActivityCall) {
    			listener.onBackPressed();
    		}
    	}
    }
    
    public void onCreate() {
    	LogUtils.getInstance().d("onCreate()");
   	 	TestLog.setLogTest("onCreate()");
    	Log.e("JHSCC", "onCreate");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onCreate();
            }
        }
    }
    
    public void onStart() {
    	LogUtils.getInstance().d("onStart()");
   	 	TestLog.setLogTest("onStart()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onStart();
            }
        }
    }
    
    public void onPause() {
    	LogUtils.getInstance().d("onPause()");
   	 	TestLog.setLogTest("onPause()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onPause();
            }
        }
    }
    
    public void onResume() {
    	LogUtils.getInstance().d("onResume()");
   	 	TestLog.setLogTest("onResume()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onResume();
            }
        }
    }
    
    public void onNewIntent(Intent intent) {
    	LogUtils.getInstance().d("onNewIntent()");
   	 	TestLog.setLogTest("onNewIntent()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onNewIntent(intent);
            }
        }
    }
    
    public void onStop() {
    	LogUtils.getInstance().d("onStop()");
   	 	TestLog.setLogTest("onStop()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onStop();
            }
        }
    }
    
    /**
     * Listeners run before the unbind. Unbinding a connection that was never bound throws, and
     * that is swallowed here. mTimingService is cleared in finally because an unbind does not
     * trigger onServiceDisconnected.
     */
    public void onDestroy() {
        TestLog.setLogTest("onDestroy()");
    	LogUtils.getInstance().d("onDestroy()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onDestroy();
            }
        }

        try{
            getActivity().unbindService(mServiceConnection);
        }catch (Exception e){
        }
        finally {
            mTimingService=null;
        }
    }
    
    public void onRestart() {
        TestLog.setLogTest("onRestart()");
    	LogUtils.getInstance().d("onRestart()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onRestart();
            }
        }
    }
    
    public void onConfigurationChanged(Configuration newConfig) {
    	LogUtils.getInstance().d("onConfigurationChanged()");
   	 	TestLog.setLogTest("onConfigurationChanged()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onConfigurationChanged(newConfig);
            }
        }
    }
    
    public void onSaveInstanceState(Bundle outState) {
    	LogUtils.getInstance().d("onSaveInstanceState()");
   	 	TestLog.setLogTest("onSaveInstanceState()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * The try wraps the whole loop, so an exception from one listener is logged and the listeners
     * after it do not get the result.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
    	LogUtils.getInstance().d("onRequestPermissionsResult()");
   	 	TestLog.setLogTest("onRequestPermissionsResult()");
        if(scActivityCall != null) {
        	try {
        		for (IElvoViaActivityCallInter listener : scActivityCall) {
        			listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        		}
			} catch (RuntimeException e) {
				Log.e("test", "request permission result RuntimeException："+e.getMessage());	
			} catch (Exception e) {
				Log.e("test", "request permission result Exception："+e.getMessage());
			}
        }
    }
    
    public void onKeyDown(int keyCode, KeyEvent event) {
    	LogUtils.getInstance().d("onKeyDown()");
   	 	TestLog.setLogTest("onKeyDown()");
        if(scActivityCall != null) {
            for (IElvoViaActivityCallInter listener : scActivityCall) {
                listener.onKeyDown(keyCode, event);
            }
        }
    }
}
