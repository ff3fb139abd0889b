/*
 * One row of a StoreSellPageByUserPage list, combining a Store and a Product with count and total
 * fields, three price figures, a Long creation time and a status code.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StoreSellPageByUserPageList(
    val id: Int,
    val num: Int,
    val sell: Int,
    val createTime: Long,
    val status: Int,
    val store: Store,
    val verify: String,
    val product: Product,
    val scoreNum: Int,
    val scoreGoodNum: Int,
    val originalPrice: Double,
    val currentPrice: Double,
    val activityPrice: Double,
    val numTotal: Int,
    val sellTotal: Int,
    val numRestTotal: Int,
    val activity: Any
)
