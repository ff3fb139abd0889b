package mall.kotlin.com.bglstore.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImgUtils {
    /**
     * Saves the bitmap as a JPEG in Pictures/<app name> and has the media scanner add it to the
     * gallery. Returns whether the file was written.
     */
    @JvmStatic
    fun saveImageToGallery(context: Context, bmp: Bitmap): Boolean {
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName)
        if (!dir.exists() && !dir.mkdirs()) return false
        val file = File(dir, "${System.currentTimeMillis()}.jpg")
        return try {
            FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
