/*
 * Carries one page of article entries in list, with paging numbers and hasPrev/hasNext flags
 * beside them.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ArticleFrontPage(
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
    val list: List<ArticleFrontPageList>,
    val map: Map
)
