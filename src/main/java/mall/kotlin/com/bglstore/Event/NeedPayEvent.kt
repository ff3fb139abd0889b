/*
 * Immutable id-and-message pair for the need-pay event, equal when both fields match.
 */
package mall.kotlin.com.bglstore.Event

data class NeedPayEvent(val id : Int, val message : String)
