/*
 * Holds one comment record from a network response, tying together its user, store, product and
 * order.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * Score is held as a String, and blockNum is typed Any.
 */
data class RestCommentValue(
    val id: Int,
    val user: User,
    val name: String,
    val orderNumber: String,
    val store: Store,
    val product: TradeMaxPageListProduct,
    val content: String,
    val score: String,
    val createTime: Long,
    val blockNum: Any,
    val restOrder: RestOrder
)
