/*
 * Immutable value pairing a RestTrade, Store and Product with quantity, money amounts, status
 * strings and Long times.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * mailno, mailType and mailNumber are typed Any, so callers must cast them before using them as a
 * specific type.
 */
data class ConfirmRestValue(
    val id: Int,
    val restTrade: RestTrade,
    val store: Store,
    val product: Product,
    val quantity: Int,
    val money: Int,
    val originalMoney: Int,
    val status: String,
    val mailno: Any,
    val printType: String,
    val createTime: Long,
    val confirmTime: Long,
    val blockNum: Int,
    val withdrawRatio: Int,
    val orderType: String,
    val mailType: Any,
    val mailNumber: Any,
    val deleted: Boolean
)
