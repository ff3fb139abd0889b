/*
 * Immutable value holding a store name, region, phone, verify status and linked user, plus
 * creation and update times.
 */
package mall.kotlin.com.bglstore.model.net.response

data class OpenStoreValue (
    val createTime: Long,
    val id: Int,
    val name: String,
    val parentInviteCode: String,
    val phone: String,
    val region: String,
    val storeName: String,
    val updateTime: Long,
    val user: User,
    val verify: String
)
