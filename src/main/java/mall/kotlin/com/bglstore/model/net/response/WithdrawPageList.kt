/*
 * One row with Double num and originalNum, product and user details, a storeId and an Int verify.
 */
package mall.kotlin.com.bglstore.model.net.response

data class WithdrawPageList(
    val createTime: Long,
    val id: Int,
    val num: Double,
    val productDetail: ProductDetail,
    val storeId: Int,
    val userDetail: UserDetail,
    val verify: Int,
    val originalNum: Double
)
