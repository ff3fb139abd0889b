/*
 * Models one trade record from a network response, bundling buyer contact details, amounts and
 * status with nested product, store, portrait and user objects.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserTradeConditionList(
        val address: String,
        val createTime: Long,
        val id: Int,
        val money: Int,
        val name: String,
        val orderNumber: String,
        val phone: String,
        val product: TradeMaxPageListProduct,
        val productNumRest: Int,
        val quantity: Int,
        val status: String,
        val store: Store,
        val storePortrait: StorePortrait,
        val totalMoney: Int,
        val user: User

)
