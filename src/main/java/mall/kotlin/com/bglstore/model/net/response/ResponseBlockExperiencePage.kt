/*
 * Holds a status code, success flag, message and one BlockExperiencePage.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseBlockExperiencePage(
    val code: Int,
    val success: Boolean,
    val page: BlockExperiencePage,
    val message: String
)
