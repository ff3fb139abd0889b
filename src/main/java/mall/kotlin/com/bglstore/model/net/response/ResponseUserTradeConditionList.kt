/*
 * Pairs a UserTradeConditionPage with its status code and success flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUserTradeConditionList(
    val code: Int,
    val page: UserTradeConditionPage,
    val success: Boolean
)
