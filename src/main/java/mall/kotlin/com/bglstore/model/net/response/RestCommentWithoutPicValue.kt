package mall.kotlin.com.bglstore.model.net.response

/**
 * @Description: 不带图的评论实体类
 */
data class RestCommentWithoutPicValue(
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
