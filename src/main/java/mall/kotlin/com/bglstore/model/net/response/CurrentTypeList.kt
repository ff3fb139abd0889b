/*
 * One entry of a type list, pairing an id and type string with its creation time.
 */
package mall.kotlin.com.bglstore.model.net.response

data class CurrentTypeList(

	val id: Int,
	val type: String,
	val createTime: Long
)
