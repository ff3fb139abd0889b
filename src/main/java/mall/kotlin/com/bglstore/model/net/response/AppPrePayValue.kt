/*
 * Holds a prepay response's success flag together with the strings returned alongside it.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AppPrePayValue(
    val result: Boolean,
    val sign: String,
    val prepayId: String,
    val nonceStr: String,
    val info: String
)
