/*
 * Here message is typed Any, so it takes any non-null object; value is a Boolean.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddNewsBrowse(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: Boolean
)
