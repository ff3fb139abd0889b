/*
 * Immutable post record whose store is a plain Int id, while user and comments are nested objects.
 */
package mall.kotlin.com.bglstore.model.net.response

data class OnePostValue(
    val id: Int,
    val user: User,
    val store: Int,
    val create_time: Long,
    val content: String,
    val files: List<Any>,
    val ifPraise: Int,
    val praiseCount: Int,
	val comments: List<Comment>? = null

)
