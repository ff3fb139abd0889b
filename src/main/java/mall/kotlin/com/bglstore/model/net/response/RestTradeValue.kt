/*
 * Holds one trade as immutable values: contact fields, order identifiers, original and final
 * totals, a hash and the owning User; data-class equality and copy use all eleven properties.
 */
package mall.kotlin.com.bglstore.model.net.response

data class RestTradeValue(
                      val address: String,
                      val createTime: Long,
                      val deleted: Boolean,
                      val id: Int,
                      val name: String,
                      val orderNumber: String,
                      val originalTotalMoney: Double,
                      val phone: String,
                      val totalMoney: Double,
                      val tradeHash: String,
                      val user: User) {
    override fun toString(): String {
        // Lists every property in declaration order, and the user part comes from User's own
        // toString.
        return "RestTradeValue(address=$address, createTime=$createTime, deleted=$deleted, id=$id," +
                " name=$name, orderNumber=$orderNumber, originalTotalMoney=$originalTotalMoney," +
                " phone=$phone, totalMoney=$totalMoney, tradeHash=$tradeHash, user=$user)"
    }
}
