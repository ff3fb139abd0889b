/*
 * Immutable data class holding one store record, with its owning User, its QrCode and a sign value
 * typed only as Any.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PortraitStore(
    val id: Int,
    val name: String,
    val user: User,
    val description: String,
    val status: Boolean,
    val grade: Int,
    val createTime: Long,
    val storeHash: String,
    val storeInviteCode: String,
    val parentInviteCode: String,
    val sign: Any,
    val qrCode: QrCode,
    val deleted: Boolean
)
