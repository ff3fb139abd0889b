/*
 * Immutable data class for one record with an order number, buyer contact details, amounts,
 * quantity, status, timestamps, and nested product, store and user objects.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ConditionMaxList(
    val address: String,
    val confirmTime: Long,
    val createTime: Long,
    val id: Int,
    val money: Int,
    val name: String,
    val orderNumber: String,
    val payTime: Long,
    val phone: String,
    val product: ConditionMaxProduct,
    val productNumRest: Int,
    val quantity: Int,
    val status: String,
    val store: ConditionMaxStore,
    val storePortrait: StorePortrait,
    val totalMoney: Int,
    val user: User
)
