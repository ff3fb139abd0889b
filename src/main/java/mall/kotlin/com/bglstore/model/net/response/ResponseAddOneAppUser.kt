/*
 * Status fields with a UserValue payload carried in value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddOneAppUser(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: UserValue
)
