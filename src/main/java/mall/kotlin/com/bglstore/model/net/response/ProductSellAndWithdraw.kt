package mall.kotlin.com.bglstore.model.net.response

/**
 *  描述  产品收益数据详情
 */

data class ProductSellAndWithdraw(
    val id: Int,
    val product: Product,
    val status: Boolean,
    val createTime: Long,
    val updateTime: Any,
    val verify: String,
    val num: Int,
    val numRest: Int,
    val originalPrice: Double,
    val currentPrice: Double,
    val activityPrice: Double,
    val sell: Int,
    val scoreNum: Int,
    val scoreGoodNum: Int,
    val creditNeedKnow: String,
    val trans_price: Double,
    val withdraw_ratio: Double,
    val activity: Any,
    val deleted: Boolean
)
