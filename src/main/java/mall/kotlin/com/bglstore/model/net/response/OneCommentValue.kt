/*
 * Immutable value holder whose generated equality compares all ten properties, including the
 * nested order, product, store and user objects.
 */
package mall.kotlin.com.bglstore.model.net.response

data class OneCommentValue(
	val content: String,
	val createTime: Long,
	val id: Int,
	val name: String,
	val orderNumber: String,
	val orderTrade: OrderTrade,
	val product: ConditionMaxProduct,
	val score: String,
	val store: Store,
	val user: User
)
