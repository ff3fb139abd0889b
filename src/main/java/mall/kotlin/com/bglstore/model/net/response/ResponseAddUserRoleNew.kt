/*
 * Holds a status code, success flag, untyped message and integer value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddUserRoleNew(

    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: Int
)
