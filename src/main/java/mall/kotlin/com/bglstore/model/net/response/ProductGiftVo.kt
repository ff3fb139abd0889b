/*
 * Record linking a Product to num, numRest, score counts and a status flag; no field has a
 * default.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ProductGiftVo(
    val createTime: Long,
    val id: Int,
    val num: Int,
    val numRest: Int,
    val product: Product,
    val productDescription: String,
    val scoreGoodNum: Int,
    val scoreNum: Int,
    val status: Boolean
)
