/*
 * Carries a code, success flag and message with a StoreBrowseAndCollectionValue value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreBrowseAndCollection(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: StoreBrowseAndCollectionValue
)
