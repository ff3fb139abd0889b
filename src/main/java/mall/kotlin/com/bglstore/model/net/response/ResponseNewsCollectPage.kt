package mall.kotlin.com.bglstore.model.net.response

/**
 * Wraps one page of collected news, plus the status code and message.
 */
data class ResponseNewsCollectPage(
    val code: Int,
    val success: Boolean,
    val page: NewsCollectPage,
    val message:String
)
