package mall.kotlin.com.bglstore.model.net.response

/**
 * @FileDescription: 礼品列表
 */
data class ResponseGiftList(val code:Int,val message:String, val page: GiftPage, val success:Boolean)
