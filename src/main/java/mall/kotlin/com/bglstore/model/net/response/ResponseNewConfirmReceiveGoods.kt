/*
 * Reply model carrying a status code, message, success flag and a list of
 * NewConfirmReceiveGoodsList entries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseNewConfirmReceiveGoods(
        val code: Int,
        val message: String,
        val success: Boolean,
        val value: List<NewConfirmReceiveGoodsList>
)
