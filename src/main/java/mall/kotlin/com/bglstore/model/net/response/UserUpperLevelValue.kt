/*
 * Groups ids, area and username with nested user and module details.
 */
package mall.kotlin.com.bglstore.model.net.response

data class UserUpperLevelValue(
        val id: Int,
        val userId: Int,
        val area: String,
        val userVo: UserVo,
        val username: String,
        val moduleInfo: ModuleInfo
)
