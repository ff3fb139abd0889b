/*
 * Carries a HigherWithdrawHistoryPage; message is typed Any, so reading it as text needs a cast.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseGetHigherWithdrawHistory(
    val code: Int,
    val success: Boolean,
    val page: HigherWithdrawHistoryPage,
    val message: Any
)
