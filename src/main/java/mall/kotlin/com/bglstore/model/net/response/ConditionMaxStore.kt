/*
 * Holds a store record with its name, grade, status, invite codes, hash, sign, QrCode and an
 * embedded ConditionMaxUser.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ConditionMaxStore(
    val createTime: Long,
    val deleted: Boolean,
    val description: String,
    val grade: Int,
    val id: Int,
    val name: String,
    val parentInviteCode: String,
    val qrCode: QrCode,
    val sign: String,
    val status: Boolean,
    val storeHash: String,
    val storeInviteCode: String,
    val user: ConditionMaxUser
)
