/*
 * Pairs a ProductDetail with an integer quantity and a Double income.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SellListByProductPageList(
    val productDetail: ProductDetail,
    val quantity: Int,
    val income: Double
)
