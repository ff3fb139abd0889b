package mall.kotlin.com.bglstore.model.net.response

/**
 * The store-opening verification as stored after an update.
 */
data class UpdateUserStoreVerifyValue(
    val id: Int,
    val user: User? = null,
    val phone: String? = null,
    val name: String? = null,
    val storeName: String? = null,
    val region: String? = null,
    val reason: String? = null,
    val verify: String? = null,
    val createTime: Long,
    val updateTime: Long
)
