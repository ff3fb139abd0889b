/*
 * Holds one address record: its user and area, untyped lng and lat values, contact details,
 * timestamps and flags.
 */
package mall.kotlin.com.bglstore.model.net.response

data class AddressList(
    val id: Int,
    val user: User,
    val area: Area,
    val lng: Any,
    val lat: Any,
    val address: String,
    val createTime: Long,
    val updateTime: Long,
    val realName: String,
    val phone: String,
    val deleted: Boolean,
    val default: Boolean
)
