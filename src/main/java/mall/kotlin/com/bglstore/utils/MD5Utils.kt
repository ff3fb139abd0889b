package mall.kotlin.com.bglstore.utils

import java.security.MessageDigest

object MD5Utils {
    /** MD5 of the UTF-8 bytes as 32 upper-case hex digits (WeChat pay signs). */
    @JvmStatic
    fun parseStrToMd5U32(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02X", it.toInt() and 0xFF) }
    }
}
