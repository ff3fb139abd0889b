/*
 * Holds one income entry for a user and module, with three withdrawal amounts as doubles and an
 * inviter name.
 */
package mall.kotlin.com.bglstore.model.net.response

data class InviteJobIncomeList(
    val canWithdraw: Double,
    val id: Int,
    val moduleDescription: String,
    val moduleId: Int,
    val isDeleted: Int,
    val username: String,
    val verifyWithdraw: Double,
    val withdraw: Double,
    val inviteName: String
)
