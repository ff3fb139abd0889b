/*
 * Same page envelope as StoreSellPageByUser, except that its list holds
 * StoreSellPageByUserPageList entries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StoreSellPageByUserPage(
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
    val list: List<StoreSellPageByUserPageList>,
    val map: Map
)
