/*
 * Pairs one ExperienceOrder with one ExperienceComment; ExperienceCommentPage lists these.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ExperienceCommentList(
        val experienceOrder: ExperienceOrder,
        val experienceComment: ExperienceComment
)
