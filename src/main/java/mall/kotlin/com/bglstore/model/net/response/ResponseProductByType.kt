package mall.kotlin.com.bglstore.model.net.response

/**
 *  @desc: 按类型获取商品
 */
class ResponseProductByType
