/*
 * Groups a status code, success flag, message, a StorePageOthers page and an IfHaveOwn flag as one
 * immutable data class.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStorePageOthers(
    val IfHaveOwn: Boolean,
    val code: Int,
    val success: Boolean,
    val page: StorePageOthers,
    val message: String
)
