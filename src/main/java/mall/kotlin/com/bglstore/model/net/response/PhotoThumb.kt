/*
 * Carries the same seven fields as Photo, but as a distinct type.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PhotoThumb(
    val createTime:Long,
    val fileSize:String,
    val fileSource:Int,
    val fileType:Int,
    val id:Int,
    val light:String,
    val url:String
)
