/*
 * Immutable response record for one module entry; being a data class, it gets value equality and
 * copy().
 */
package mall.kotlin.com.bglstore.model.net.response

data class ModuleId(
                  val  id: Int,
                  val  moduleId: Int,
                  val  moduleDescription: String,
                  val  createTime: Long,
                  val  ratio: Double
)
