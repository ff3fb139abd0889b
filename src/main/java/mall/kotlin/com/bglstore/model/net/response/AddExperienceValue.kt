/*
 * Data holder for an experience order, linking a User to contact details, money and point totals.
 */
package mall.kotlin.com.bglstore.model.net.response

/**
 * payTime is typed Any, so its shape is not fixed.
 */
data class AddExperienceValue(
    val id: Int,
    val user: User,
    val name: String,
    val phone: String,
    val address: String,
    val orderNumber: String,
    val totalMoney: Int,
    val experienceHash: String,
    val createTime: Long,
    val payTime: Any,
    val totalPoint: Int,
    val deleted: Boolean
)
