package mall.kotlin.com.bglstore.model.net.response

/**
 * 简介: POINT分页查看历史积分情况
 */
data class ResponseUserHistoryPoint(
    val code: Int,
    val page: UserHistoryPointPage,
    val success: Boolean
)
