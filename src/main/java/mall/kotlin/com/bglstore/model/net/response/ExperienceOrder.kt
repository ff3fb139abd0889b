/*
 * Immutable record of one order for an experience, holding the product, quantity, a Double money
 * amount, a status string, two Long times and mail details; mailno and mailType take any type.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ExperienceOrder(
    val id: Int,
    val experience: Experience,
    val product: Product,
    val quantity: Int,
    val money: Double,
    val status: String,
    val createTime: Long,
    val confirmTime: Long,
    val blockNum: Int,
    val mailno: Any,
    val printType: String,
    val mailType: Any,
    val mailNumber: String,
    val point: Int
)
