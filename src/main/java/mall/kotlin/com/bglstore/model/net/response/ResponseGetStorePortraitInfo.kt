package mall.kotlin.com.bglstore.model.net.response

/**
 * @FileDescription: 获取门店画像数据
 */
data class ResponseGetStorePortraitInfo(val code:Int,
                                        val success:Boolean,
                                        val message:String,
                                        val value:GetStorePortraitValue)
