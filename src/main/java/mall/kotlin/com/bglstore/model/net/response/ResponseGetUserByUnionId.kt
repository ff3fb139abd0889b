/*
 * Same envelope shape as ResponseGetUserByAppOpenId, carrying a UserValue payload.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseGetUserByUnionId(val code: Int, val success:Boolean, val message: String, val value: UserValue)
