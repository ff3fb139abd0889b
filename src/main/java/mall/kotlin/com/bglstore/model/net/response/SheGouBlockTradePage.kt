/*
 * Holds one page of SheGouBlockTradePageList items along with paging counters, prev/next flags and
 * a Map field.
 */
package mall.kotlin.com.bglstore.model.net.response

data class SheGouBlockTradePage (
        val current:Int,
        val previous:Int,
        val next:Int,
        val total:Int,
        val count:Int,
        val size:Int,
        val hasPrev:Boolean,
        val hasNext:Boolean,
        val list: List<SheGouBlockTradePageList>,
        val map:Map
)
