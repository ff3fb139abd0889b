/*
 * Downloads an image from a URL on a worker thread and blocks the caller until it is decoded. The
 * worker hands the result back through the shared bitmap field.
 */
package mall.kotlin.com.bglstore.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * 根据图片url地址返回一个bitmap
 */
 object UrlToBitmap {
    var bitmap: Bitmap? = null

    fun returnBitMap(url: String): Bitmap {
        // Cleared first so a failed download cannot return the previous call's image.
        bitmap = null
        val thread = Thread(Runnable {
            var myFileUrl: URL? = null
            try {
                myFileUrl = URL(url)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }

            try {
                val conn = myFileUrl!!
                        .openConnection() as HttpURLConnection
                conn.doInput = true
                conn.connect()
                val `is` = conn.inputStream
                bitmap = BitmapFactory.decodeStream(`is`)
                `is`.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        })
        thread.start()
        thread.join()

        Handler().postDelayed({ }, 1000)
        // If the URL is malformed, the connection fails or the stream is not a decodable image,
        // bitmap stays null and this throws a NullPointerException.
        return bitmap!!
    }
}
