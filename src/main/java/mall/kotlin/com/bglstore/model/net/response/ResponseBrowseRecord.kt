/*
 * Holds a status code, message, success flag and a BrowseRecordValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseBrowseRecord(
    val code: Int,
    val message: String,
    val success: Boolean,
    val value: BrowseRecordValue
)
