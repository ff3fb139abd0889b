package mall.kotlin.com.bglstore.model.net

/** Paths, on the trade host, of the order confirmations (as in the Confirm* services). */
object Urls {
    const val CONFIRM_RECEIVE_GOODS = "trade/confirm"
    const val CONFIRM_RECEIVE_REST_GOODS = "trade/confirmRest"
    const val CONFIRM_RECEIVE_EXPERIENCE_GOODS = "experience/confirm"
    const val CONFIRM_TRADE_MUTE_PICK_UP = "trade/confirmMutePickUp"
}
