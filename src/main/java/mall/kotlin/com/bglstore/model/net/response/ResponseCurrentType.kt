/*
 * Immutable data class holding a numeric code, a success flag, a list of CurrentTypeList entries
 * and a message typed as Any.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseCurrentType(
        val code: Int,
        val success: Boolean,
        val list: List<CurrentTypeList>,
        val message: Any
)
