package mall.kotlin.com.bglstore.model.net.response

/**
 * 简介:  我的收藏 分页
 */
data class ResponseUserCollectionList(
    val code: Int,
    val success: Boolean,
    val page: UserArticlesCollectionPage
)
