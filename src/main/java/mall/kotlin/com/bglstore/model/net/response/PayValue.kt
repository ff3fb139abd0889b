/*
 * Holds a paid order: its user, delivery contact, order number, total money, trade hash and
 * timestamps.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PayValue(
    val id:Int,
    val user:User,
    val name:String,
    val phone:String,
    val address:String,
    val orderNumber:String,
    val totalMoney:Double,
    val tradeHash:String,
    val createTime:Long,
    val payTime:Long,
    val deleted:Boolean
    )
