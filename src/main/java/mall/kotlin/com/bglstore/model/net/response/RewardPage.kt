/*
 * Carries one page of reward results: current, previous and next page numbers, total and count
 * figures, page size, neighbour flags, ordering values and the page's RewardPageList entries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class RewardPage(
                                  val current: Int,
                                  val previous:Int,
                                  val next:Int,
                                  val total:Int,
                                  val count: Int,
                                  val size: Int,
                                  val hasPrev: Boolean,
                                  val hasNext: Boolean,
                                  val orderBy: Any,
                                  val order: Any,
                                  val list: List<RewardPageList>,
                                  val map: Map) {
    override fun toString(): String {
        // Renders all twelve properties in declaration order, so each list entry prints through
        // RewardPageList.toString.
        return "RewardPage(current=$current, previous=$previous, next=$next, total=$total, count=$count, size=$size, hasPrev=$hasPrev, hasNext=$hasNext, orderBy=$orderBy, order=$order, list=$list, map=$map)"
    }
}
