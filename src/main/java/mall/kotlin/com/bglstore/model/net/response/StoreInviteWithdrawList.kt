/*
 * Pairs a store's detail with its withdrawTotal amount and withdrawed count.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StoreInviteWithdrawList(
    val storeDetail: StoreDetail,
    val withdrawTotal: Double,
    val withdrawed: Int
)
