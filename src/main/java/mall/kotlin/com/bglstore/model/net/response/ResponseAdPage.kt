/*
 * Carries the same status fields, with an AdPage payload held in page.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAdPage(
    val code: Int,
    val success: Boolean,
    val page: AdPage,
    val message: String
)
