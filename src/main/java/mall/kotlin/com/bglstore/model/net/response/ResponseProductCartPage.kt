package mall.kotlin.com.bglstore.model.net.response

/**
 * 获取购物车数据
 */
data class ResponseProductCartPage(
    val code: Int,
    val success: Boolean,
    val totalMoney: Double,
    val page: ProductCartPage
)
