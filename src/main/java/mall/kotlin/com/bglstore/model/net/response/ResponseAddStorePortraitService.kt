/*
 * Holds a status code, success flag, message and a non-null AddStorePortraitValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddStorePortraitService(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: AddStorePortraitValue
)
