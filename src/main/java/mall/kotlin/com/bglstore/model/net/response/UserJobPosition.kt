package mall.kotlin.com.bglstore.model.net.response

//我的岗位
data class UserJobPosition(
    val createTime: Long,
    val id: Int,
    val moduleDescription: String,
    val moduleId: Int,
    val ratio: Double
)
