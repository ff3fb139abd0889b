package mall.kotlin.com.bglstore.model.net.response

/**
 * 简介: 店家首页信息
 */
data class ResponseUserHomeInfo(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: StoreHomeValue
)
