package mall.kotlin.com.bglstore.model.net.response

/**
 * @Description: PayWayResponse
 */
data class ResponseWhichPayWay(
        val code: Int,
        val success: Boolean,
        val message: String,
        val value: Int
)
