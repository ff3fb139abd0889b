/*
 * Wraps one ExperienceCommentValue together with the usual code, message and success fields.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseExperienceComment(
    val code: Int,
    val message: String,
    val success: Boolean,
    val value: ExperienceCommentValue
)
