package mall.kotlin.com.bglstore.model.net.response

/**
 *  描述 产品收益信息
 */

data class ProductSellAndWithdrawList(
    val productDetail: ProductSellAndWithdraw,
    val sell: Int,
    val canWithdraw: Double,
    val withdraw: Double,
    val verifyWithdraw: Double,
    val withdrawWithinOneWeek: Double
)
