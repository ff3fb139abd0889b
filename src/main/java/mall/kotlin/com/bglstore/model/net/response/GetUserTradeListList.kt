/*
 * Holds one trade with its orders and keeps the order count in a separate field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class GetUserTradeListList(
    val trade: Trade,
    val orderListSize: Int,
    val orderList: List<OrderMore>
)
