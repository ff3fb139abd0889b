/*
 * Formats a millisecond timestamp as a date string in one of six patterns, using the device's
 * default locale and time zone. Every public method follows the same steps: it records the current
 * time and the input in the object's shared fields and logs them. It then formats both the input
 * and the current time with two SimpleDateFormat patterns for the log, and returns the input
 * formatted with the second pattern. Because the fields live in a singleton, each call overwrites
 * them, so they keep only the latest call's values. The returned string depends only on the
 * argument and the default locale and zone.
 */
package mall.kotlin.com.bglstore.utils

import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    private var timecurrentTimeMillis: Long = 0 // 通过  System.currentTimeMillis获取时间戳
    private var timeGetTime: Long = 0 // 通过 date.getTime获取时间戳
    /**
     * Despite its name, this holds the argument as given. The formatters read it as milliseconds
     * since the epoch, so a value in seconds would print a time close to the epoch.
     */
    private var timeSeconds: Long = 0 // 传入的时间戳
    /**
     * Never changes from 0 and is read only by the log lines.
     */
    private val timeMillis: Long = 0

    /**
     * Returns the input as year, month, day, hour, minute and second, with Chinese year, month and
     * day markers and a 24-hour clock. The day-only pattern above the return is formatted only for
     * the log.
     */
    fun transmitUnixTime(unixtime : Long) : String{
        timecurrentTimeMillis = System.currentTimeMillis()
        val date = Date()
        timeGetTime = date.time
        timeSeconds = unixtime
        Log.d("zhongyao", "timecurrentTimeMillis$timecurrentTimeMillis@@@timeGetTime$timeGetTime@@@timeSeconds${timeSeconds}timeMillis$timeMillis")

        /*
        *
        * 将传入的时间戳转换为对应的 日期格式(time类型的变量以毫秒为单位)
        *
        * */
        val sdf1 = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        // DateFormat.format accepts a Number and treats its long value as epoch milliseconds, so
        // the Long can be passed without wrapping it in a Date.
        val sd1 = sdf1.format(timeSeconds)
        val sd2 = sdf1.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间1->:$sd1")
        Log.d("zhongyao", "$timeGetTime  现在的时间2-->:$sd2")

        val sdf2 = SimpleDateFormat("yyyy年MM月dd日HH:mm:ss", Locale.getDefault())
        val sd11 = sdf2.format(timeSeconds)
        val sd22 = sdf2.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间11->:$sd11")
        Log.d("zhongyao", "$timeGetTime  现在的时间22-->:$sd22")
 return sd11
    }


    /**
     * Returns only the Chinese-marked year, month and day. Both patterns here are the same, so the
     * logged pair and the returned value agree.
     */
    fun transmitUnixTimeToChineseDate(unixtime : Long) : String{
        timecurrentTimeMillis = System.currentTimeMillis()
        val date = Date()
        timeGetTime = date.time
        timeSeconds = unixtime
        Log.d("zhongyao", "timecurrentTimeMillis$timecurrentTimeMillis@@@timeGetTime$timeGetTime@@@timeSeconds${timeSeconds}timeMillis$timeMillis")

        val sdf1 = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val sd1 = sdf1.format(timeSeconds)
        val sd2 = sdf1.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间1->:$sd1")
        Log.d("zhongyao", "$timeGetTime  现在的时间2-->:$sd2")

        val sdf2 = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val sd11 = sdf2.format(timeSeconds)
        val sd22 = sdf2.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间11->:$sd11")
        Log.d("zhongyao", "$timeGetTime  现在的时间22-->:$sd22")
        return sd11

    }

    /**
     * Returns year and month joined by a dash, each zero-padded, so the ninth month shows as 09.
     */
    fun transmitUnixTimeToDashedMonth(unixtime : Long) : String{
        timecurrentTimeMillis = System.currentTimeMillis()
        val date = Date()
        timeGetTime = date.time
        timeSeconds = unixtime
        Log.d("zhongyao", "timecurrentTimeMillis$timecurrentTimeMillis@@@timeGetTime$timeGetTime@@@timeSeconds${timeSeconds}timeMillis$timeMillis")

        val sdf1 = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val sd1 = sdf1.format(timeSeconds)
        val sd2 = sdf1.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间1->:$sd1")
        Log.d("zhongyao", "$timeGetTime  现在的时间2-->:$sd2")

        val sdf2 = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val sd11 = sdf2.format(timeSeconds)
        val sd22 = sdf2.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间11->:$sd11")
        Log.d("zhongyao", "$timeGetTime  现在的时间22-->:$sd22")
        return sd11
    }

    /**
     * Returns year, month and day joined by dashes, the same shape as the logged pattern.
     */
    fun transmitUnixTimeToDashedDate(unixtime : Long) : String{
        timecurrentTimeMillis = System.currentTimeMillis()
        val date = Date()
        timeGetTime = date.time
        timeSeconds = unixtime
        Log.d("zhongyao", "timecurrentTimeMillis$timecurrentTimeMillis@@@timeGetTime$timeGetTime@@@timeSeconds${timeSeconds}timeMillis$timeMillis")
        val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val sd1 = sdf1.format(timeSeconds)
        val sd2 = sdf1.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间1->:$sd1")
        Log.d("zhongyao", "$timeGetTime  现在的时间2-->:$sd2")

        val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val sd11 = sdf2.format(timeSeconds)
        val sd22 = sdf2.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间11->:$sd11")
        Log.d("zhongyao", "$timeGetTime  现在的时间22-->:$sd22")
        return sd11
    }

    fun transmitUnixTimeToDottedMonth(unixtime : Long) : String{
        timecurrentTimeMillis = System.currentTimeMillis()
        val date = Date()
        timeGetTime = date.time
        timeSeconds = unixtime
        Log.d("zhongyao", "timecurrentTimeMillis$timecurrentTimeMillis@@@timeGetTime$timeGetTime@@@timeSeconds${timeSeconds}timeMillis$timeMillis")
        val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val sd1 = sdf1.format(timeSeconds)
        val sd2 = sdf1.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间1->:$sd1")
        Log.d("zhongyao", "$timeGetTime  现在的时间2-->:$sd2")

        // Only this pattern shapes the result: year and month joined by a dot. The dashed full
        // date above reaches only the log.
        val sdf2 = SimpleDateFormat("yyyy.MM", Locale.getDefault())
        val sd11 = sdf2.format(timeSeconds)
        val sd22 = sdf2.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间11->:$sd11")
        Log.d("zhongyao", "$timeGetTime  现在的时间22-->:$sd22")
        return sd11
    }

    /**
     * Returns the Chinese-marked date followed by hours and minutes on a 24-hour clock, without
     * seconds.
     */
    fun transmitUnixTimeToMinutes(unixtime: Long): String {
        timecurrentTimeMillis = System.currentTimeMillis()
        val date = Date()
        timeGetTime = date.time
        timeSeconds = unixtime
        Log.d("zhongyao", "timecurrentTimeMillis$timecurrentTimeMillis@@@timeGetTime$timeGetTime@@@timeSeconds${timeSeconds}timeMillis$timeMillis")
        val sdf1 = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val sd1 = sdf1.format(timeSeconds)
        val sd2 = sdf1.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间1->:$sd1")
        Log.d("zhongyao", "$timeGetTime  现在的时间2-->:$sd2")

        val sdf2 = SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.getDefault())
        val sd11 = sdf2.format(timeSeconds)
        val sd22 = sdf2.format(timeGetTime)

        Log.d("zhongyao", "$timeSeconds  现在的时间11->:$sd11")
        Log.d("zhongyao", "$timeGetTime  现在的时间22-->:$sd22")
        return sd11
    }

}
