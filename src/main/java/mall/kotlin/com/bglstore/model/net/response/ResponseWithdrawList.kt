package mall.kotlin.com.bglstore.model.net.response

/**
 * @Description: WithdrawListResponse
 */
data class ResponseWithdrawList(
        val code: Int,
        val message: String,
        val page: WithdrawPage,
        val success: Boolean
)
