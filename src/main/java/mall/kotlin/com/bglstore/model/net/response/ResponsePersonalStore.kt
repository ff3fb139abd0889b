package mall.kotlin.com.bglstore.model.net.response

/**
 * Results arrive under page as Page3, not under a value field.
 */
data class ResponsePersonalStore(
    val code: Int,
    val success: Boolean,
    val page: Page3,
    val message: String
)
