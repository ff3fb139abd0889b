/*
 * Data class with only a code, a success flag and a message, and no payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseIsStoreNameSame(
        val code: Int,
        val success: Boolean,
        val message: String
)
