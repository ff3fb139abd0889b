/*
 * One operation record with courier and waybill details; its opeTime is a String, unlike the Long
 * timestamps elsewhere.
 */
package mall.kotlin.com.bglstore.model.net.response

data class Data(
	val opeName: String,
	val opeRemark: String,
	val opeTime: String,
	val opeTitle: String,
	val waybillCode: String,
    val courier: String,
    val courierTel: String
)
