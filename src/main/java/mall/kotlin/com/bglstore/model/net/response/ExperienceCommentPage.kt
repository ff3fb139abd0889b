/*
 * Holds one page of order-and-comment entries with paging counters and hasPrev/hasNext flags;
 * orderBy and order accept any type.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ExperienceCommentPage(
        val current: Int,
        val previous: Int,
        val next: Int,
        val total: Int,
        val count: Int,
        val size: Int,
        val hasPrev: Boolean,
        val hasNext: Boolean,
        val orderBy: Any,
        val order: Any,
        val list: List<ExperienceCommentList>,
        val map: Map
)
