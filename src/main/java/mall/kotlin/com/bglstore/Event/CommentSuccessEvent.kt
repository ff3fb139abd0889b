/*
 * Immutable id-and-message pair for the comment-success event, equal when both fields match.
 */
package mall.kotlin.com.bglstore.Event

data class CommentSuccessEvent(val id : Int, val message : String)
