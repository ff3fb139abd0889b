/*
 * Holds one income record: its timestamps, linked product, store, trade and user ids, quantity and
 * money amounts.
 */
package mall.kotlin.com.bglstore.model.net.response

data class IncomeDetail(val confirm_time:Long,val create_time: Long,  val id: Int, val money: Double, val pay_time: Long, val productDetail: ProductDetail, val productId: Int, val quantity: Int, val storeId: Int, val total_money: Double, val tradeId: Int, val userId: Int)
