/**
 * Response envelope holding a status code, success flag, message and one page.
 */
data class News(
    val code: Int,
    val success: Boolean,
    val page: Page,
    val message: String
)
