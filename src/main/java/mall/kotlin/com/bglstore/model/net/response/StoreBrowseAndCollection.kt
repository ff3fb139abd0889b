package mall.kotlin.com.bglstore.model.net.response

// 店铺类
data class StoreBrowseAndCollection(
  val id: Int,
  val totalBrowse: Int,//查看总数
  val totalCollection: Int
)
