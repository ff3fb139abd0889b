/*
 * Masks indices 3 to 6, so a shorter input is cut short: "12345" becomes "123**".
 */
package mall.kotlin.com.bglstore.utils

object HideMiddleFourNumOfPhoneNum {
    /** Masks the 4th to 7th characters: "13812345678" becomes "138****5678". */
    @JvmStatic
    fun dealPhoneNum(phone: String): String {
        val stringBuilder = StringBuilder()
        for (i in phone.indices) {
            stringBuilder.append(if (i in 3..6) '*' else phone[i])
        }
        return stringBuilder.toString()
    }
}
