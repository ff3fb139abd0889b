/*
 * Holds a store owner record from a network response; only id, createTime and both pictures have
 * no defaults.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PersonalStoreOwner(
    val id: Int,
    val username: String = "",
    val openId: String = "",
    val createTime: Long,
    val phone: String = "",
    val name: String = "",
    val picture: Picture,
    val pictureThumb: PictureThumb
)
