/*
 * Immutable response record for one packaged offer, holding prices, counts, scores and flags, and
 * nesting a whole Product value; equality and copy() come from the data class.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ModulePackageProductList(
    val createTime: Long,
    val creditNeedKnow: String,
    val currentPrice: Double,
    val deleted: Boolean,
    val id: Int,
    val num: Int,
    val numRest: Int,
    val originalPrice: Double,
    val product: Product,
    val scoreGoodNum: Int,
    val scoreNum: Int,
    val sell: Int,
    val status: Boolean,
    val trans_price: Int,
    val verify: String,
    val withdraw_ratio: Double
)
