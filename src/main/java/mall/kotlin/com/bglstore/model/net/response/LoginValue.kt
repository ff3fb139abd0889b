/*
 * Login session fields plus the nested LoginUser profile record.
 */
package mall.kotlin.com.bglstore.model.net.response

data class LoginValue(
        val id: Int,
        val username: String,
        val type: String,
        val visitTime: Long,
        val platform: String,
        val user: LoginUser
)
