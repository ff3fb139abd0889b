package mall.kotlin.com.bglstore.model.beans

/**
 * The WeChat user info (sns/userinfo) of the user who authorised the login.
 */
data class WeChatInfo(
    val openid: String = "",
    val nickname: String = "",
    val headimgurl: String = "",
    val unionid: String = ""
)
