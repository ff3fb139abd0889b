package mall.kotlin.com.bglstore.model.net.response

/**
 * The experience order line after the receipt was confirmed.
 */
data class ExperienceOrderInfo(
    val id: Int,
    val experience: Experience? = null,
    val product: Product? = null,
    val quantity: Int,
    val money: Double,
    val status: String? = null,
    val createTime: Long,
    val confirmTime: Long,
    val blockNum: Int,
    val mailNumber: String? = null,
    val point: Int
)
