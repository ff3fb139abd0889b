/*
 * Saves a bitmap as a full-quality JPEG under a fixed /sdcard path and returns whether it worked.
 */
package mall.kotlin.com.bglstore.model.beans

import android.graphics.Bitmap

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

object BitmapFileSaver{

    internal fun saveBitmap2file(bmp: Bitmap, filename: String): Boolean {
        val format = Bitmap.CompressFormat.JPEG
        val quality = 100
        var stream: OutputStream? = null
        try {
            stream = FileOutputStream("/sdcard/" + filename)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        }

        // The result is compress's own, and finally closes the stream even if compress throws.
        try {
            return bmp.compress(format, quality, stream)
        } finally {
            stream?.close()
        }
    }


}
