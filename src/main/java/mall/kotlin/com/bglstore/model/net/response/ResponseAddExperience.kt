/*
 * Status fields with an AddExperienceValue payload carried in value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseAddExperience(
    val code: Int,
    val success: Boolean,
    val message: String,
    val value: AddExperienceValue
)
