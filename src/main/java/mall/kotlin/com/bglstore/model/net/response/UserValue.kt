/*
 * Carries one user record, with account, contact, picture and location fields, as an immutable
 * Kotlin data class.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * area, description, lng and lat are typed Any, so readers must cast them before use.
 */
data class UserValue (
        val id: Int,
        val status: Boolean,
        val wx_name: String,
        val username: String,
        val password: String,
        val appOpenId: String,
        val unionId: String,
        val create_time: Long,
        val phone: String,
        val picture: Picture,
        val picture_thumb: PictureThumb,
        val area: Any,
        val name: String,
        val verify: Boolean,
        val open_id: String,
        val description: Any,
        val lng: Any,
        val lat: Any,
        val address: String
)
