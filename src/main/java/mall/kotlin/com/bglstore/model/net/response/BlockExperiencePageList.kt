package mall.kotlin.com.bglstore.model.net.response

/**
 * confirmTime and mailNumber are typed Any, unlike createTime, so check their runtime type before
 * use.
 */
data class BlockExperiencePageList(
    val id: Int,
    val experience: Experience,//体验
    val product: Product,//体验商品
    val quantity: Int,//数量
    val money: Double,//金额
    val status: String,//状态
    val createTime: Long,//创建时间
    val confirmTime: Any,//确认时间
    val blockNum: Int,
    val mailno: Mailno,
    val printType: String,//打印类型
    val mailType: Int, //邮件类型
    val mailNumber: Any
)
