package mall.kotlin.com.bglstore.model.net.response

/**
 * The comment part of one standard product comment entry.
 */
data class StandardProductCommentPageListComment(
    val id: Int,
    val name: String? = null,
    val createTime: Long,
    val score: String? = null,
    val content: String? = null,
    val orderTrade: Int,
    val blockNum: Int
)
