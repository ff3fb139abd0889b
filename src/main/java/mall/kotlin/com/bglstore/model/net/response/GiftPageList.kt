/*
 * Holds one gift record from a paged gift listing, with its sum, used and left gift counts and a
 * nested ProductGiftVo.
 */
package mall.kotlin.com.bglstore.model.net.response

data class GiftPageList(
    val createTime: Long,
    val id: Int,
    val inviteName: String,
    val leftGift: Int,
    val name: String,
    val phone: String,
    val productDescription: String,
    val productGiftVo: ProductGiftVo,
    val sumGift: Int,
    val usedGift: Int,
    val userId: Int
)
