/*
 * Carries one page of block experience records from a network response, with page numbers and
 * previous/next flags.
 */
package mall.kotlin.com.bglstore.model.net.response

data class BlockExperiencePage(
    val current: Int,//当前页码
    val previous: Int,//前一页
    val next: Int,//后一页
    val total: Int,
    val count: Int,
    val size: Int,
    val hasPrev: Boolean,//是否有前一页
    val hasNext: Boolean,//是否有后一页
    val orderBy: Any,
    val order: Any,
    val list: List<BlockExperiencePageList>,
    val map: Map
)
