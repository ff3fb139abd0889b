/*
 * One withdrawal history entry in a page, pairing the requesting user with withdrawStepId and
 * original_num beside the commented amounts.
 */
package mall.kotlin.com.bglstore.model.net.response

data class HigherWithdrawHistoryPageList(
    val id: Int,
    val user: User,
    val createTime: Long,// 申请时间
    val num: Double,// 提现金额
    val verify: Int,// 审核状态
    val withdrawStepId: Int,
    val original_num: Double
)
