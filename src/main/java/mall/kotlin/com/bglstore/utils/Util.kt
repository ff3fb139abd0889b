package mall.kotlin.com.bglstore.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object Util {
    /** PNG bytes of a bitmap, e.g. for a WeChat share thumbnail; recycles it if asked. */
    @JvmStatic
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) bmp.recycle()
        return output.toByteArray()
    }
}
