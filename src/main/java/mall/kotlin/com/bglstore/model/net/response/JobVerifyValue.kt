/*
 * Holds one user's job verification record, with contact, area, store and invite-code fields and
 * an integer jobVerify value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class JobVerifyValue(
    val id: Int,
    val userId: Int,
    val username: String,
    val phone: String,
    val idCard: Any,
    val moduleId: Int,
    val moduleDescription: String,
    val area: String,
    val areaCode: Int,
    val parentCode: Int,
    val storeName: String,
    val invitedCode: String,
    val createTime: Long,
    val jobVerify: Int
)
