/*
 * A recursive area tree: each node keeps its child NextLevel nodes in nextLevel.
 */
package mall.kotlin.com.bglstore.model.net.response

data class NextLevel(
    val area: String,
    val areaCode: Int,
    val id: Int,
    val isUsed: Int,
    val nextLevel: ArrayList<NextLevel>
)
