/*
 * Data class with read-only properties for a code, a success flag, a message and a StoreValue
 * payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseIsOpenStore(
        val code: Int,
        val success: Boolean,
        val message: String,
        val value: StoreValue
)
