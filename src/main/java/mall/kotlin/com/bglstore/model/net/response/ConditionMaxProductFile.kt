/*
 * Holds one file entry with its File, FileThumb, index, product number and timestamps.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ConditionMaxProductFile(
    val createTime: Long,
    val deleted: Boolean,
    val file: File,
    val fileThumb: FileThumb,
    val id: Int,
    val index: Int,
    val product: Int
)
