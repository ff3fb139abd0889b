/*
 * Holds a personal store's sale listing as parsed from a response. The store and product fields
 * may be absent, while verify has no default and cannot be null.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PersonalStoreSell(val id:Int,
             val num: Int,
             val sell: Int,
             val createTime: Long,
             val status: Int,
             val store: PersonalStoreSellStore? = null,
             val verify: String,
             val product: Product? = null,
                   val scoreNum:Int,  //商品评论数量
                   val scoreGoodNum:Int, //好评数量
                   val originalPrice:Int,      //原价
                   val currentPrice: Int,      //现价
                   val numTotal:Int,   //总份数
                   val sellTotal:Int,  //已售量
                   val numRestTotal:Int//剩余份数
             )
