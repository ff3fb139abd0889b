package mall.kotlin.com.bglstore.model.net.response

/**
 *  描述  产品收益分页数据
 */

data class ProductSellAndWithdrawPage(
    val current: Int,
    val previous: Int,
    val next: Int,
    val total: Int,
    val count: Int,
    val size: Int,
    val hasPrev: Boolean,
    val hasNext: Boolean,
    val orderBy: Any,
    val order: Any,
    val list: MutableList<ProductSellAndWithdrawList>,
    val map: Map
)
