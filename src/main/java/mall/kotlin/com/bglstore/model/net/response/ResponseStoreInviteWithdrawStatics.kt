/*
 * Carries a code, success flag and message with a StoreInviteWithdrawStatics value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreInviteWithdrawStatics(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: StoreInviteWithdrawStatics
)
