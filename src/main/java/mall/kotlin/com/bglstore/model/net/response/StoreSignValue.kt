/*
 * Groups one store's response fields as plain values: owner, grade, hash, invite codes, sign
 * string and QR code.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StoreSignValue(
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
    val sign: String,
    val qrCode: QrCode,
    val deleted: Boolean
)
