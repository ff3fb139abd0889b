package mall.kotlin.com.bglstore.model.net.response

import com.j256.ormlite.table.DatabaseTable

/**
 * The annotation maps this class to the OrmLite table named t_user.
 */
@DatabaseTable(tableName = "t_user")
data class ResponseNews(
    val code: Int,
    val success: Boolean,
    val page: Page,
    val message:String
)
