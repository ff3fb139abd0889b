package mall.kotlin.com.bglstore.model.net.response

/**
 * The value defaults to null, so callers must handle a response without it.
 */
data class ResponseOnePost(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: OnePostValue?=null
)
