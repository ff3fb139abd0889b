/*
 * Holds one store's reward amount for the period between startTime and endTime.
 */
package mall.kotlin.com.bglstore.model.net.response

data class TopRewardHistory(
        val store: Int,
        val reward: Double,
        val startTime: Long,
        val endTime: Long,
        val createTime: Long
)
