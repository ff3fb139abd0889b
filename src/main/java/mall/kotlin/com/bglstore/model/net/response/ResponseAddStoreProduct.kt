package mall.kotlin.com.bglstore.model.net.response

//发布商品 接口响应
data class ResponseAddStoreProduct(
    val code: Int,
    val success: Boolean,
    val message: String = "",
    val value: BorrowProductValue
)
