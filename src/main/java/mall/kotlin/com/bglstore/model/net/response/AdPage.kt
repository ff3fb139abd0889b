/*
 * Data holder for one page of ad results, with paging counters around a list of AdPageList
 * entries.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * hasPrev and hasNext flag neighbouring pages, while orderBy and order are typed Any.
 */
data class AdPage(val current: Int,
                  val previous: Int,
                  val next: Int,
                  val total: Int,
                  val count: Int,
                  val size: Int,
                  val hasPrev: Boolean,
                  val hasNext: Boolean,
                  val orderBy: Any,
                  val order: Any,
                  val list: List<AdPageList>,
                  val map: Map)
