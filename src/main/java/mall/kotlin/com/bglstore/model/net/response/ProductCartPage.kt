/*
 * Holds one page of cart entries together with integer paging counters, two boolean flags and
 * untyped ordering values.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ProductCartPage(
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
    val list:MutableList<ProductCartPageList>
)
