/*
 * Holds a status code, success flag, message and Int value; the generated equals compares all
 * four.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddOneStoreBrowse(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: Int
)
