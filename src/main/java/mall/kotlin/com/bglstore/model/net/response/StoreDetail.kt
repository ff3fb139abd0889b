/*
 * Holds one store's profile fields, nesting QrCode and User objects; unlike the collection record,
 * it has no Parcelable support.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StoreDetail(
    val createTime: Long,
    val description: String,
    val headUrl: String,
    val id: Int,
    val name: String,
    val parentInviteCode: String,
    val qrCode: QrCode,
    val sellTotal: String,
    val status: Int,
    val storeGoodRatio: String,
    val storeGrade: String,
    val storeInviteCode: String,
    val user: User
)
