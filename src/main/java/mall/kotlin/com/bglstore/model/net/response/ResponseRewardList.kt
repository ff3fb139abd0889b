/*
 * Holds a status code, success flag, RewardPage and message, with page passed third positionally.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseRewardList(
    val code: Int,
    val success: Boolean,
    val page: RewardPage,
    val message: String
)
