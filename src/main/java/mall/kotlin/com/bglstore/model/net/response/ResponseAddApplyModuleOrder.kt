/*
 * Status fields plus an integer value, with message typed as a non-null String.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddApplyModuleOrder(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
