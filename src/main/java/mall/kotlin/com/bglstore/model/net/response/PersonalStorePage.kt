package mall.kotlin.com.bglstore.model.net.response

/**
 * Like StorePageOthers, but the list holds PersonalStoreSell and a map is added.
 */
data class PersonalStorePage(/**
     * 页码
     */
    val current: Int,
    /**
     * 上一页
     */
    val previous: Int,
    /**
     * 下一页
     */
    val next: Int,
    /**
     * 总页数
     */
    val total: Int,
    val count: Int,
    val size: Int,
    val hasPrev: Boolean,
    val hasNext: Boolean,
    val orderBy: Any,
    val order: Any,
    val list: List<PersonalStoreSell>,
    val map: Map)
