/*
 * Holds a code, a success flag and a SheGouBlockTradePage, but no message field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseSheGouBlockTradePage(
    val code: Int,
    val success: Boolean,
    val page: SheGouBlockTradePage
)
