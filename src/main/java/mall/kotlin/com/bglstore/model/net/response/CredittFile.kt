/*
 * Describes one stored file by id, type string and URL, with creation time and deleted flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class CredittFile(

	val createTime: Long,
	val deleted: Boolean,
	val id: Int,
	val type: String,
	val url: String
)
