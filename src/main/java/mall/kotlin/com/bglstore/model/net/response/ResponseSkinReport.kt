/*
 * Holds a code, message, success flag and SkinReportPage, like the other paged replies.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseSkinReport(
    val code: Int,
    val message: String,
    val page: SkinReportPage,
    val success: Boolean
)
