/*
 * Holds the three withdraw amounts that the response reports as Double values.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StoreInviteWithdrawStatics(
    val withdraw_total: Double,
    val withdrawed: Double,
    val withdraw_verify: Double
)
