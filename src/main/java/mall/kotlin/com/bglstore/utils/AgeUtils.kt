package mall.kotlin.com.bglstore.utils

import java.util.Calendar
import java.util.Date

object AgeUtils {
    /** Full years from the birth date to today; zero or less for a date not in the past. */
    @JvmStatic
    fun getAgeFromBirthTime(birth: Date): Int {
        val now = Calendar.getInstance()
        val born = Calendar.getInstance().apply { time = birth }
        var age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        val monthDiff = now.get(Calendar.MONTH) - born.get(Calendar.MONTH)
        if (monthDiff < 0 || monthDiff == 0 && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) age--
        return age
    }
}
