/*
 * Carries one order entry from a network response, linking a Trade, a store and a product with
 * quantity, money, status strings and timestamps.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * The three mail fields are typed non-null Any, so callers must check or cast their type before
 * use; money and withdrawRatio are Double, so arithmetic on them can round.
 */
data class ConfirmReceiveGoodsValue(val id: Int,
                                    val trade: Trade,
                                    val store: TradeMaxPageListStore,
                                    val product: TradeMaxPageListProduct,
                                    val quantity: Int,
                                    val money: Double,
                                    val status: String,
                                    val mailno: Any,
                                    val printType: String,
                                    val createTime: Long,
                                    val confirmTime: Long,
                                    val blockNum: Int,
                                    val withdrawRatio: Double,
                                    val orderType: String,
                                    val mailType: Any,
                                    val mailNumber: Any,
                                    val deleted: Boolean )
