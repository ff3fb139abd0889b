/*
 * Data class carrying a status code, success flag, message and a product comment page.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseNewStandardProductCommentList(
    val code: Int,
    val success: Boolean,
    val page: NewStandardProductCommentPage,
    val message: String
)
