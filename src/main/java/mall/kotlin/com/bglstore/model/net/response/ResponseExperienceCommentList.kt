/*
 * Carries an ExperienceCommentPage, so paging data comes with the code and status.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseExperienceCommentList(
    val code: Int,
    val success: Boolean,
    val page: ExperienceCommentPage,
    val message: String
)
