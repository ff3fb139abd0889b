package mall.kotlin.com.bglstore.model.event

/**
 * Posted on EventBus once an order's receipt is confirmed, so the order lists reload.
 */
data class ConfirmReceiveEvent(val id : Int, val message : String, val position : Int)
