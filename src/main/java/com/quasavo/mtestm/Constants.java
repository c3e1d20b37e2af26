package com.quasavo.mtestm;

public class Constants {

    public static final String WEB_URL = "https://exam-service.example";
    public static final String HOST_URL = "https://exam-service.example:8001";

    public static final String WEB_URL_CN = "https://exam-portal.example";
    public static final String HOST_URL_CN = "https://exam-portal.example:8001";

    public static final String HOST_URL_EECN = "https://app.exam-portal.example:8005";

    /**
     * Package-private, unlike the other WeChat id, and getWeChatAPI never returns it.
     */
    static final String WECHAT_API_DEBUG = "WECHAT_DEBUG_APP_ID";
    public static final String WECHAT_API = "WECHAT_APP_ID";
    public static final String EE_WECHAT_API = "EE_WECHAT_APP_ID";
    /**
     * Only the package ending in "eecn" gets the EE id; the "cn" package and every other package
     * fall through to WECHAT_API.
     */
    public static final String getWeChatAPI(){
        if(Globals.isMTestMEECN()) {
            return EE_WECHAT_API;
        }
        else {
            return WECHAT_API;
        }
    }

    static final String QQ_API = "QQ_APP_ID";
    static final String EE_QQ_API = "EE_QQ_APP_ID";
    /**
     * Same package test as getWeChatAPI, so the WeChat and QQ ids always come from the same set.
     */
    public static final String getQQAPI(){
        if(Globals.isMTestMEECN()) {
            return EE_QQ_API;
        }
        else {
            return QQ_API;
        }
    }

    public static final String CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
    public static final String CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";

    // maximum size of avatar image
    public static final int MAX_USER_THUMBNAIL_IMAGE_SIZE = 80 * 1024;

    // maximum size of exam question image
    public static final int MAX_QUESTION_IMAGE_SIZE = 700 * 1024;

    // maximum size of answer image
    public static final int MAX_ANSWER_IMAGE_SIZE = 700 * 1024;

    // maximum size of bundle logo
    public static final int MAX_BUNDLE_LOGO_IMAGE_SIZE = 30 * 1024;

    // maximum duration of answer audio
    public static final int MAX_ANSWER_AUDIO_DURATION = 60 * 1000;

    // maximum answer text
    public static final int MAX_ANSWER_TEXT = 600;

    public static final String CAMERA_OUTPUT_PHOTO_FILE_NAME = "_camera_output.jpg";

    public static final String CA_CRT_FILENAME = "ca-new.crt";

    // number of days reminder dialog displays
    public static final int DAYS_VIP_RENEW_REMINDER = 30;

    // show fullscreen ads on splashscreen every ?? seconds
    public static final int ADS_SPLASH_INTERVAL = 120;

    // show interstitial fullscreen ads every ?? seconds
    public static final int ADS_INTERSTITIAL_INTERVAL = 120;

    // reward user with credit every ?? seconds
    public static final int ADS_REWARD_INTERVAL = 28800;

    // show fullscreen ads on splashscreen every ?? seconds for MTESTM
    public static final int MTESTM_ADS_SPLASH_INTERVAL = 3600;
    // skip starter ads IF it is displayed for ?? times for MTESTM
    public static final int MTESTM_ADS_SPLASH_SKIP_COUNT = 5;

    //  Mini program
    public static final String MINIAPP_ID = "MINIAPP_ID_PLACEHOLDER";
    /**
     * Ends with "bundleId=" so the caller appends the raw id, e.g. MINIAPP_BUNDLE_URL + "42" gives
     * ".../bundle_detail?bundleId=42".
     */
    public static final String MINIAPP_BUNDLE_URL = "/pages/pages/Bundle/bundle_detail?bundleId=";
    /**
     * Same rule as the bundle path: the exam id is appended directly after "examId=".
     */
    public static final String MINIAPP_EXAM_URL = "/pages/pages/index?examId=";

    // Daily request interval
    public static final int MTESTM_DAILY_REQUEST_INTERVAL = 28800;

}
