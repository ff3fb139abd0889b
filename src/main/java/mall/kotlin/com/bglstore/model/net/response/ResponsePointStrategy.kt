/*
 * Holds a status code and success flag, with results under page as PointStrategyPage; there is no
 * message or value field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponsePointStrategy(
    val code: Int,
    val page: PointStrategyPage,
    val success: Boolean
)
