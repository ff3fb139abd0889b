/*
 * Envelope whose value is nullable, so readers must handle a missing payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseHigherWithdrawNum(val code:Int,val success:Boolean,val message:Any,val value: HigherWithdrawNumValue?)
