package mall.kotlin.com.bglstore.model.net.response

/**
 * 用户-地址
 */
data class UserLocalAddress(
    val id: Int,
    val userId: Int,
    val userLocation: String,
    val createTime: Long
)
