/*
 * One browse record holding product, store and user as Int values alongside sell details.
 */
package mall.kotlin.com.bglstore.model.net.response

data class BrowseRecordList(
    val create_time: Long,
    val id: Int,
    val product: Int,
    val store: Int,
    val storeSellDetail: StoreSellDetail,
    val user: Int
)
