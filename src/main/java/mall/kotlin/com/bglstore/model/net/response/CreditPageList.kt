/*
 * Holds one credit entry: level, collect limits and return rate, plus its nested CreditProduct.
 */
package mall.kotlin.com.bglstore.model.net.response

data class CreditPageList(

	val createTime: Long,
	val deleted: Boolean,
	val id: Int,
	val level: Int,
	val maxCollect: Int,
	val product: CreditProduct,
	val returnCollect: Int,
	val returnRate: Int
)
