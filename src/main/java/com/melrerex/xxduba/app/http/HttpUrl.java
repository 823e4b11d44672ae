/*
 * Holds the server endpoint addresses as string constants, which an interface makes public, static
 * and final. Most endpoints are a path appended to BASE_URL_ALL, the api domain plus /xiaoxiang/.
 * A few are built on BASE_URL, and USER_XIEYI is a complete standalone address.
 */
package com.melrerex.xxduba.app.http;

public interface HttpUrl {

    String BASE_URL_DOMAIN = "http://api.example";
    /**
     * Ends with a slash, so the paths appended to it carry no leading slash.
     */
    String BASE_URL_ALL = BASE_URL_DOMAIN + "/xiaoxiang/";

    /**
     * Has no trailing slash, so the paths built on it start with one; User.domain also falls back
     * to this value.
     */
    String BASE_URL = "http://content.example";

    String LOGIN = BASE_URL_ALL + "login"; //登录
    String USER_CENTER = BASE_URL_ALL + "center"; //我的，用户中心
    String USER_DATA = BASE_URL_ALL + "mydata";
    String ALLAPP = BASE_URL_ALL + "allapp";
    String USER_FIRST_SHARE_REWARD_ = BASE_URL_ALL + "receive/firstShareReward"; //领取首次分享奖励
    String RANDOM_ART_ = BASE_URL +"/v1/app/article/info/artRandInfo";


    String BIND_PARENT = BASE_URL_ALL + "goInvite";
    String BIND_MOBILE = BASE_URL_ALL + "bindMobile";
    String BIND_SEND_MSG = BASE_URL_ALL + "sendMsg";


    String INCOME_LIST_URL = BASE_URL_ALL + "incomeList";
    String INCOME_LIST_HEAD_DATA = BASE_URL_ALL + "incomeListHeaderData";
    String RANK = BASE_URL_ALL + "rank";


    String MY_APPRENTICE_LIST = BASE_URL_ALL + "apprenticeList";
    String APPRENTICE_DETAIL = BASE_URL_ALL + "apprenticeDetail";
    String APPRENTICE_SHARE_DATA = BASE_URL_ALL + "ShareApprenticeInfo";
    String APPRENTICE_TOP_DATA = BASE_URL_ALL + "apprentice";

    String SIGN_DATA_NEW = BASE_URL_ALL + "new_SignData";
    String NEW_SIGN_IN = BASE_URL_ALL + "new_signIn";

    String APPLY_LIST_URL = BASE_URL_ALL + "applyList";
    String APPLY_URL = BASE_URL_ALL + "apply";
    String ABOUT_US = BASE_URL_ALL + "connectUs";

    String GO_BASK_INCOME = BASE_URL_ALL + "goBaskIncome";

    String BING_IMG_CODE = BASE_URL_ALL + "qrCode"; //太阳码

    String REPORT_SHARE_INFO = BASE_URL_ALL + "reportShareInfo"; //分享参数上报

    String SHARE_BUTTON_STATIS = BASE_URL_ALL + "statistics/click"; //分享按钮统计
    String SHARE_PKG_ID = BASE_URL +  "/v1/app/article/share/package/get"; //获取分享包ID

    String CREATE_APK = BASE_URL_ALL + "CreateApk"; //生成APK

    String V2_RANDOM_ART_LIST = BASE_URL_ALL + "getRandArticle";


    String TIXIAN_GO = BASE_URL_ALL + "goApply";


    String USER_XIEYI = "http://web.example/xiaoxiang/web/userProtocol/index.html";
}
