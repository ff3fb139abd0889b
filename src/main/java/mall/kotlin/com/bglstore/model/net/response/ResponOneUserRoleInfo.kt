/*
 * Pairs a UserRoleInfoValue with the response code, success flag and message.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponOneUserRoleInfo(val code:Int,val success:Boolean,val message:Any,val value:UserRoleInfoValue)
