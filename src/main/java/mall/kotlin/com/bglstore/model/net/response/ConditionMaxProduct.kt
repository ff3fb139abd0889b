/*
 * Holds a product record with its name, description, owning Institution, timestamps, deletion flag
 * and attached file entries.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ConditionMaxProduct(
    val createTime: Long,
    val deleted: Boolean,
    val description: String,
    val files: List<ConditionMaxProductFile>,
    val id: Int,
    val institution: Institution,
    val name: String,
    val updateTime: Long
)
