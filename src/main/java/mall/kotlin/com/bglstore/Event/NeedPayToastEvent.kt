/*
 * Immutable id-and-message pair for the need-pay-toast event, equal when both fields match.
 */
package mall.kotlin.com.bglstore.Event

data class NeedPayToastEvent(val id : Int, val message : String)
