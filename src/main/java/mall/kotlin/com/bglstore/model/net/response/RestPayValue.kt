package mall.kotlin.com.bglstore.model.net.response

/**
 * The trade paid from the balance, as returned by trade/restPay: the same record as RestTrade.
 */
typealias RestPayValue = RestTrade
