/*
 * Product experience record with no defaults: every field, including updateTime typed as Any, must
 * be supplied.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ProductExperience(
    val createTime: Long,
    val deleted: Boolean,
    val description: String,
    val files: List<File>,
    val id: Int,
    val institution: Institution,
    val name: String,
    val updateTime: Any
)
