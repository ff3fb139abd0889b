/*
 * Holds one user's address with the contact name and phone.
 */
package mall.kotlin.com.bglstore.model.beans

data class UserAddressInfo(val code: String, val userId: Int, val areaCode: Int, val address: String,
                           val realName: String, val phone: String)
