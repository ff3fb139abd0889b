/*
 * Holds the SharedPreferences file name and the key strings for data returned by a WeChat login;
 * WXEntryActivity writes the authorization code under CODE in the spName file.
 */
package mall.kotlin.com.bglstore.wxapi;

public class PrefParams {
    /**
     * 使用 SharedPreferences 保存用户微信返回的数据的key
     */
    public static final String spName = "WX_SP";
    public static final String WXOPENID = "wxopenid";
    public static final String CODE = "code";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String IS_AUTH_LOGIN = "is_auth_login";
    public static final String REFRESH_TOKEN = "refresh_token";
    // 该access_token的有效时间
    public static final String EXPIRES_IN = "expires_in";
}
