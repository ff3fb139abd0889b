/*
 * Carries a status code and success flag with an ArticleFrontPage, but no message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseArticleFrontPage(
    val code: Int,
    val success: Boolean,
    val page: ArticleFrontPage
)
