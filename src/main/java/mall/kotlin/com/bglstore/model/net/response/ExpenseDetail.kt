/*
 * Holds one purchase record from a response: its product, quantity, amounts, trade, store and user
 * ids, and Long timestamps.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ExpenseDetail(
        val confirm_time: Long,
        val create_time: Long,
        val id: Int,
        val money: Double,
        val pay_time: Long,
        val productDetail: ProductDetail,
        val productId: Int,
        val quantity: Int,
        val storeId: Int,
        val total_money: Double,
        val tradeId: Int,
        val userId: Int
)
