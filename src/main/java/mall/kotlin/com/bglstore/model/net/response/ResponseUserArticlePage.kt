package mall.kotlin.com.bglstore.model.net.response

/**
 * 简介: 分页查询文章列表（用户所关注的）
 */
data class ResponseUserArticlePage(
    val code: Int,
    val success: Boolean,
    val page: UserArticlePage,
    val message: String
)
