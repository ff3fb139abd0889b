/*
 * Carries a status code, success flag, GoodProductExperiencePage and message text.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProductExperiencePage(
        val code: Int,
        val success: Boolean,
    val page: GoodProductExperiencePage,
        val message: String
)
