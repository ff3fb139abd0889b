package mall.kotlin.com.bglstore.model.net.response

/**
 * One top banner of the news page.
 */
data class Banner(
    val id: Int,
    val title: String? = null,
    val topPic: TopPic? = null,
    val topPicThumb: TopPicThumb? = null,
    val createTime: Long
)
