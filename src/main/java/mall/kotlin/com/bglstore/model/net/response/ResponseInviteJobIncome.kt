package mall.kotlin.com.bglstore.model.net.response

/**
 * @FileDescription: 邀请工作收益
 */
data class ResponseInviteJobIncome(val code:Int, val page: InviteJobIncomePage, val success:Boolean)
