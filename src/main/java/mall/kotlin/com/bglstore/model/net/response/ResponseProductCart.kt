package mall.kotlin.com.bglstore.model.net.response

/**
 *  @desc: 购物车数据
 */
class ResponseProductCart
