package mall.kotlin.com.bglstore.model.net.response

/**
 * Like StorePage, but orderBy and order accept any type; not Parcelable.
 */
data class StorePageOthers(/**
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
    val list: List<StoreWithSells>)
