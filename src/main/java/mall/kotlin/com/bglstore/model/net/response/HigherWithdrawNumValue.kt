/*
 * A balance record tying a user_id and module_id to three withdrawal amounts, stamped with
 * create_time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class HigherWithdrawNumValue(
    val id: Int,
    val user_id: UserId,
    val module_id: ModuleId,
    val can_withdraw: Double,// 可提现金额
    val withdraw: Double, // 已经提现的金额
    val verify_withdraw: Double, // 正在审核中的金额
    val create_time: Long
)
