/*
 * Immutable record of one refund, nesting the related order, user and product objects beside its
 * quantity, refund amount and status strings.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * company, refundNumber and newOrderNumber are typed Any, so reading them needs a type check or
 * cast.
 */
data class OneRefundValue (
    val id: Int,
    val orderTrade: OrderTrade,
    val user: User,
    val name: String,
    val reProduct: TradeMaxPageListProduct,
    val orderNumber: String,
    val quantity: Int,
    val refund: Int,
    val reason: String,
    val content: String,
    val reStatus: String,
    val status: String,
    val company: Any,
    val refundNumber: Any,
    val newOrderNumber: Any,
    val createTime: Long,
    val deleted: Boolean
)
