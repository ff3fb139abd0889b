package mall.kotlin.com.bglstore.model.net.response

/**
 * 简介: 用户信息
 */
data class ResponseUserInfo(
    val code: Int,
    val success: Boolean,
    val `value`: UserInfoValue? = null
)
