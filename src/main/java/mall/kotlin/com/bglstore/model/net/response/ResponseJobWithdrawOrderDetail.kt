/*
 * Reply model pairing a status code and success flag with a detail page and an untyped message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseJobWithdrawOrderDetail(
    val code: Int,
    val success: Boolean,
    val page: JobWithdrawOrderDetailPage,
    val message: Any
)
