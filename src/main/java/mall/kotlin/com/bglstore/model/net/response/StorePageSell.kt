/*
 * Describes one store's sale record for a product as received in a network response.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * Both prices are typed Any, so callers must check their runtime type before using them.
 */
data class StorePageSell(
    val id: Int,
    val num: Int,//量
    val sell: Int,//销售量
    val createTime: Long,
    val status: Int,
    val store: Store,//商家
    val verify: String,//校验码
    val product: StorePageProduct,//商品
    val scoreNum: Int,
    val scoreGoodNum: Int,
    val originalPrice: Any,
    val currentPrice: Any,
    val numTotal: Int,
    val sellTotal: Int,
    val numRestTotal: Int
)
