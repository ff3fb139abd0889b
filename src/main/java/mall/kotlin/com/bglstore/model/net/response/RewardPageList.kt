/*
 * Holds one store's reward figures as one RewardPage list entry: its StoreDetail, sales total,
 * reward money, quantity and TopRewardHistory.
 */
package mall.kotlin.com.bglstore.model.net.response

data class RewardPageList(
                      val storeDetail: StoreDetail,
                      val totalSellMoney:Double,
                      val rewardMoney: Double,
                      val quantity: Int,
                      val topRewardHistory: TopRewardHistory
                                ){
    override fun toString(): String {
        // Nested objects appear through their own toString.
        return "RewardPageList(storeDetail=$storeDetail, totalSellMoney=$totalSellMoney, rewardMoney=$rewardMoney, quantity=$quantity, topRewardHistory=$topRewardHistory)"
    }
}
