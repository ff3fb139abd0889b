package mall.kotlin.com.bglstore.model.net.response

// 微信支付
data class ResponseWXPayAccount(val code: Int, val success: Boolean, val message: String, val value: Int)
