package mall.kotlin.com.bglstore.model.net.response

/**
 * 查询溯源信息分页数据
 */
data class ProductChainPage (
    val current:Int,
    val previous:Int,
    val next:Int,
    val total:Int,
    val count:Int,
    val size:Int,
    val hasPrev:Boolean,
    val hasNext:Boolean,
    val orderBy:Any,
    val order:Any,
    val list:MutableList<ProductChainList>,
    val map: Map
        )
