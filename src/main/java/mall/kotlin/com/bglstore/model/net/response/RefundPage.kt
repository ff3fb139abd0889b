package mall.kotlin.com.bglstore.model.net.response

/**
 * Describe: 退货退款数据
 */
data class RefundPage(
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
    val list: List<RefundPageList>,
    val map: Map
)
