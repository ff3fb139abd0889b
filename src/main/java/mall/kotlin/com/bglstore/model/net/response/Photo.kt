/*
 * Holds one file record: id, URL, size, source and type codes.
 */
package mall.kotlin.com.bglstore.model.net.response

data class Photo(
val createTime:Long,
val fileSize:String,
val fileSource:Int,
val fileType:Int,
val id:Int,
val light:String,
val url:String
)
