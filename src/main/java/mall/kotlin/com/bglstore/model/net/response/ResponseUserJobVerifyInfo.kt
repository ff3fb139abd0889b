package mall.kotlin.com.bglstore.model.net.response

/**
 * 简介:  当前店铺账号对应的用户信息
 */
data class ResponseUserJobVerifyInfo(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val `value`: JobVerifyValue? = null
)
