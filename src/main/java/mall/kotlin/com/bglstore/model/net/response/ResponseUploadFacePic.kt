/*
 * Holds a face-picture upload reply; message comes before success here, so positional construction
 * and destructuring order differ from the other replies.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseUploadFacePic(
    val code: Int,
    val message: String,
    val success: Boolean
)
