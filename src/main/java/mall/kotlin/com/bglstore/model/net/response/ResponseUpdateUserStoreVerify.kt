/*
 * Holds a store-verify update reply whose value is an UpdateUserStoreVerifyValue object.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUpdateUserStoreVerify(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: UpdateUserStoreVerifyValue
)
