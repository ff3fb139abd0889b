/*
 * Immutable record for one entry of a paged user-verification response, with store, contact and
 * status fields.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * As a data class, its equality and copy work by value over all twelve fields, including the
 * nested user.
 */
data class UserVerifyPageList(
    val address: String,
    val reason: String,
    val createTime: Long,
    val id: Int,
    val name: String,
    val parentInviteCode: String,
    val phone: String,
    val region: String,
    val storeName: String,
    val updateTime: Long,//更新时间
    val user: User,
    val verify: String
)
