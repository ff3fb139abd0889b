package mall.kotlin.com.bglstore.model.net.response

/**
 * 新提货成功
 */
data class NewConfirmReceiveGoodsList(
    val blockNum: Int,
    val confirmTime: Long,
    val createTime: Long,
    val deleted: Boolean,
    val id: Int,
    val money: Double,
    val orderType: String,
    val originalMoney: Double,
    val printType: String,
    val product: TradeMaxPageListProduct,
    val quantity: Int,
    val status: String,
    val store: TradeMaxPageListStore,
    val trade: Trade,
    val withdrawRatio: Double
)
