package mall.kotlin.com.bglstore.model.net.response

//身份

data class UserRoleInfoValue(
    val id: Int,
    val moduleId: Int,
    val moduleDescription: String,
    val createTime: Long,
    val ratio:Double
)
