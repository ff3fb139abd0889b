package mall.kotlin.com.bglstore.model.net.response

/**
 * 咨询收藏--实体的model
 * */
data class NewsCollect(
    val id: Int,
    val user: User,
    val news: News,
    val createTime:Long,
    val deleted:Boolean
)
