/*
 * Immutable data class holding a numeric code, a success flag and a ConditionMax object under the
 * name page.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseConditionMaxService(
    val code: Int,
    val page:ConditionMax,
    val success: Boolean
)
