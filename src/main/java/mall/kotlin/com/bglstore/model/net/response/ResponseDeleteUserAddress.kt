/*
 * Same three fields as ResponseDeleteUser, but positional constructor order differs.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseDeleteUserAddress(
    val code: Int,
    val success: Boolean,
    val message: String
)
