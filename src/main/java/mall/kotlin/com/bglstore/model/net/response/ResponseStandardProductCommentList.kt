/*
 * Holds a code, success flag, message and StandardProductCommentPage payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStandardProductCommentList(
    val code: Int,
    val success: Boolean,
    val page: StandardProductCommentPage,
    val message: String
)
