package mall.kotlin.com.bglstore.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a picked or captured photo before upload: at most MAX_SIDE pixels on its longer side,
 * saved as a JPEG under the same file name in the app's cache (java.io.tmpdir on Android).
 */
object FileCompressUtils {
    private const val MAX_SIDE = 1280
    private const val QUALITY = 80

    @JvmStatic
    fun compressImage(path: String, name: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        // Not a decodable image: the original file is uploaded as it is
        var bitmap = BitmapFactory.decodeFile(path, options) ?: return File(path)
        val side = maxOf(bitmap.width, bitmap.height)
        if (side > MAX_SIDE) {
            val scaled = Bitmap.createScaledBitmap(bitmap, bitmap.width * MAX_SIDE / side,
                    bitmap.height * MAX_SIDE / side, true)
            bitmap.recycle()
            bitmap = scaled
        }
        val dir = File(System.getProperty("java.io.tmpdir"), "compressed")
        dir.mkdirs()
        val out = File(dir, name)
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return out
    }
}
