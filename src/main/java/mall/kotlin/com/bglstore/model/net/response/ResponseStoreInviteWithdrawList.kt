/*
 * Holds a StoreInviteWithdrawListPage under page rather than value, beside code, message and
 * success.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreInviteWithdrawList(
    val code: Int,
    val message: String,
    val page: StoreInviteWithdrawListPage,
    val success: Boolean
)
