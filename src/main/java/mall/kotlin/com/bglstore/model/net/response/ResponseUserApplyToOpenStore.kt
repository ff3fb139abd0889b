package mall.kotlin.com.bglstore.model.net.response

/**
 * 简介: 开店申请
 */
data class ResponseUserApplyToOpenStore( // 开店申请
    val code: Int,
    val message: String,
    val success: Boolean,
    val `value`: OpenStoreValue
)
