/*
 * Data class with read-only properties for a code, a list of Data entries, a messsage text and a
 * success flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseJdLogisticsInfo(
    val code: Int,
    val `data`: List<Data>,
    val messsage: String,
    val success: Boolean
)
