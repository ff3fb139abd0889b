/*
 * Holds a status code, success flag, message and one AnnouncePage result.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAnnouncePage(
    val code: Int,
    val success: Boolean,
    val page: AnnouncePage,
    val message: String
)
