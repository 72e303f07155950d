/*
 * Endpoint addresses, each built by appending a path to BASE_URL, so changing BASE_URL moves every
 * endpoint at once.
 */
package com.velmerex.water.http;

public class ApiConfigs {

    /**
     * 服务器地址
     */
    public static final String BASE_URL = "http://localhost:8080/";

    public static final String WECHAT_LOGIN = BASE_URL + "user/wechatLogin";
    public static final String INDEX = BASE_URL + "water/index";
    public static final String TARGET_SET = BASE_URL + "water/setTarget";
    public static final String SUBMIT = BASE_URL + "water/submit";
    public static final String STATISTICS = BASE_URL + "water/statistics";
    public static final String FEEDBACK = BASE_URL + "user/feedback";
    /**
     * The two OAuth endpoints used by WXEntryActivity are also resolved against BASE_URL.
     */
    public static final String WX_ACCESS_TOKEN = BASE_URL + "sns/oauth2/access_token";
    public static final String WX_USER_INFO = BASE_URL + "sns/userinfo";
}
