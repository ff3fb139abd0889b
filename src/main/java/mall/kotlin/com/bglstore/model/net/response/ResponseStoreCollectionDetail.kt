/*
 * Carries a code, success flag and message with a StoreCollectionDetail value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseStoreCollectionDetail(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: StoreCollectionDetail
)
