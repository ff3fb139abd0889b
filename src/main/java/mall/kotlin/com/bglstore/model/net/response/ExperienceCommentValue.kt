/*
 * Immutable record of one comment on an experience: its text, a string score, a Long creation
 * time, the user, the product and pictures; blockNum takes any type.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ExperienceCommentValue(
    val blockNum: Any,
    val content: String,
    val createTime: Long,
    val experience: Experience,
    val id: Int,
    val name: String,
    val picture: PictureXX,
    val pictureThumb: PictureThumbXX,
    val product: ProductExperience,
    val score: String,
    val title: String,
    val user: User
)
