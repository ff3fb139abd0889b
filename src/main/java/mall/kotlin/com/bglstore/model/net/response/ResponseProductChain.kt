/*
 * Holds a reply's status code, success flag, chain page and a message of any type.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseProductChain(
    val code: Int,
    val success: Boolean,
    val page: ProductChainPage,
    val message: Any
)
