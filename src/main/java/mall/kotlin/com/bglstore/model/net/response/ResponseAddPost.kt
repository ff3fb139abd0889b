/*
 * Holds a status code, success flag, message and Int value; copy() can replace any of them.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddPost(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
