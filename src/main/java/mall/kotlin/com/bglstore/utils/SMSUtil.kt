package mall.kotlin.com.bglstore.utils

import android.content.Context

object SMSUtil {
    private val MOBILE = Regex("^1\\d{10}$")

    /**
     * Whether phone is a mainland mobile number: 11 digits starting with 1. The callers show
     * their own message when it is not.
     */
    @JvmStatic
    fun judgePhoneNums(context: Context, phone: String): Boolean = MOBILE.matches(phone)
}
