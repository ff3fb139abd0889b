/*
 * Holds one trade record from a paged result, tying together its trade, store, product and mail
 * details with quantity, money, status and timestamps.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SheGouBlockTradePageList(
    val id: Int,
    val trade: Trade,
    val store: Store,
    val product: Product,
    val quantity: Int,
    val money: Double,
    val status: String,
    val printType: String,
    val createTime: Long,
    val confirmTime: Long,
    val blockNum: Int,
    val withdrawRatio: Double,
    val orderType: String,
    val mailType: Int,
    val mailNumber: String,
    val deleted: Boolean,
    val mailno: Mailno
)
