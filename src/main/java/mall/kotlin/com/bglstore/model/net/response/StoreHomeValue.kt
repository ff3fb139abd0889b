package mall.kotlin.com.bglstore.model.net.response

/**
 * The counts shown on the "mine" page.
 */
data class StoreHomeValue(
    val pendingPayNum: Int,
    val pendingReceiptNum: Int,
    val pendingCommentNum: Int,
    val refundNum: Int,
    val productCollectionNum: Int,
    val storeCollectionNum: Int,
    val newsCollectionNum: Int,
    val productBrowseNum: Int
)
