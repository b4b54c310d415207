/*
 * Holds the server addresses and request paths used by the SDK's HTTP calls. Some entries are
 * complete addresses, several of them built from BASE_URL. Others are bare paths with no host.
 * Every member is static, so no instance is needed.
 */
package com.elvovia.rh.sdk.ct;

public class ElvoViaUrlConstants {
    /**
     * This field is not final, so it can be reassigned at runtime. LOGIN, REG, QUICK_LOGIN,
     * TOKEN_VERIFY and IDCARD_BIND are concatenated from it once, when the class initializes, so a
     * later reassignment does not change them.
     */
    public static String BASE_URL = "https://api.gamesdk.example/";
    public static final String URL_CONNECTION = "https://sdk.gamesdk.example/";
    public static final String APP_URL = "https://app.gamesdk.example/";
    public static final String UP_SA = "https://report.gamesdk.example/";
    public static final String LOGIN = BASE_URL + "user/login.do";
    public  static final String CDN_URL= "https://cdn.gamesdk.example/";
    public static final String REG = BASE_URL + "user/reg.do";
    public static final String QUICK_LOGIN =BASE_URL+"user/random.do";
    public static final String TOKEN_VERIFY = BASE_URL+"user/token.do";
    public static final String IDCARD_BIND = BASE_URL + "idcard/appbind.do";
    /**
     * From here down to STATISTICAL the entries carry no host, and TYPE_SYSTEM is a plain value
     * rather than a path.
     */
    public static final String REPORT_UP_LEVEL = "game/reportInfo";
    public static final String UPDATE_VERSION = "api/checkGameUpdate.html";//版本 更新
    public static final String UP_TIMES = "reportDuration";//玩家在线时长上报
    public static final String LEVELFLOW_LOG = "log/levelFlow.html";
    public static final String LOG_NEW_FRIEND = "/api/info.do";
    public static final String UP_RELOG = "reportLog";
    public static final String UP_LEVEL = "reportLevel";
    public static final String TYPE_SYSTEM = "0";
    public static final String GaameConfig = "sdk/getGameConfig.html";
    public static final String XIEYI_Y_IF = "/api/protocol_as_yinsi/";   // 获取用户隐私政策
    public static final String XIEYI_U_IF = "/api/protocol_as_user/";    // 获取用户服务协议
    public static final String STATISTICAL = "api/deviceActive.html";

    //充值
    public static final String URL_KEY = "fcxxff";
    /**
     * PAY_ORDERS, PAY_MSDK_ORDER_NO, PAY_MSDK_ORDER_URL and YSWXZFBPay are relative paths with no
     * host, while PAY_STATE and GET_A_IF are complete addresses.
     */
    public static final String PAY_ORDERS = "pay/getOrderID.html";
    public static final String PAY_MSDK_ORDER_NO = "pay/getOrderNo.html";
    public static final String PAY_MSDK_ORDER_URL = "pay/getOrderUrl.html";
    public static final String PAY_STATE = "https://sdk.gamesdk.example//pay/status.html";
    public static final String YSWXZFBPay = "pay/getAppOrderUrl.html";
    public static final String GET_A_IF = "https://h5.gamesdk.example/sdk/getwdGameInfo/";

}
