/*
 * Immutable record of a CredittFile with its FileThumb; product is an Int, not a Product.
 */
package mall.kotlin.com.bglstore.model.net.response

data class CreditFile(
    val createTime: Long,
    val deleted: Boolean,
    val file: CredittFile,
    val fileThumb: FileThumb,
    val id: Int,
    val index: Int,
    val product: Int
)
