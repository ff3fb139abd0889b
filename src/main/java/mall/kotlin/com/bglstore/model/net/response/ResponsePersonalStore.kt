package mall.kotlin.com.bglstore.model.net.response

/**
 * Results arrive under page as PersonalStorePage, not under a value field.
 */
data class ResponsePersonalStore(
    val code: Int,
    val success: Boolean,
    val page: PersonalStorePage,
    val message: String
)
