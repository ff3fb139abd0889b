/*
 * Holds a status code, success flag, message and non-null StoreGradeValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseOwnerStoreGrade(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: StoreGradeValue
)
