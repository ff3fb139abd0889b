/*
 * Holds a RefundPage with a code and success flag; message is typed Any, so it accepts any
 * non-null value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseRefundPageList(
    val code: Int,
    val success: Boolean,
    val page: RefundPage,
    val message: Any
)
