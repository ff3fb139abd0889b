/*
 * Immutable id-and-message pair for the cancel-order event, equal when both fields match.
 */
package mall.kotlin.com.bglstore.Event

data class CancelOrderEvent(val id : Int, val message : String)
