/*
 * Data class with a code, a list of JobApplyGiftInfoByUserId entries, an untyped message and a
 * success flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseJobApplyGiftInfoByUserId(
        val code: Int,
        val list: List<JobApplyGiftInfoByUserId>,
        val message: Any,
        val success: Boolean
)
