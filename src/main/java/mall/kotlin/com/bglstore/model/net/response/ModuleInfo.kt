/*
 * Holds the same five fields, with the same order and types, as ModuleId.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ModuleInfo(
    val id: Int,
    val moduleId: Int,
    val moduleDescription: String,
    val createTime: Long,
    val ratio: Double
)
