package mall.kotlin.com.bglstore.model.net.response

/*最新安装包版本信息*/
data class ResponseLatestApkVersion(
    val code: Int,
    val success: Boolean,
    val message: Any,
    val value: String,
    val url: String
)
