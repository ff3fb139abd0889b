/*
 * Carries one user record from a network response; as a data class, its constructor properties
 * drive equals, hashCode, toString and copy.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * Every field is non-null, including both picture objects, so a caller never needs a null check on
 * them.
 */
data class ConditionMaxUser(val createTime: Long,
                            val id: Int,
                            val name: String,
                            val openId: String,
                            val phone: String,
                            val picture: Picture,
                            val pictureThumb: PictureThumb,
                            val status: Boolean,
                            val username: String,
                            val verify:Boolean,
                            val wx_name: String)
