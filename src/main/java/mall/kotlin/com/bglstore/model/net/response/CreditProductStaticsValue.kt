/*
 * Groups three integer totals for credit products: overall credit, already batched and batching.
 */
package mall.kotlin.com.bglstore.model.net.response

data class CreditProductStaticsValue(

	val totalCredit: Int,
	val totalHaveBatched: Int,
	val totalBatching: Int
)
