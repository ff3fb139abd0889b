package mall.kotlin.com.bglstore.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QrCodeWithLogoUtils {
    /**
     * A black-on-white QR code of text, width x height pixels, with the logo (if any) drawn in the
     * middle at a fifth of the width. High error correction keeps the code readable under it.
     */
    @JvmStatic
    fun createQRCode(text: String, width: Int, height: Int, logo: Bitmap?): Bitmap {
        val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        val w = matrix.width
        val h = matrix.height
        val pixels = IntArray(w * h) { if (matrix.get(it % w, it / w)) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        if (logo != null && logo.width > 0 && logo.height > 0) {
            val logoW = w / 5
            val logoH = logoW * logo.height / logo.width
            val left = (w - logoW) / 2
            val top = (h - logoH) / 2
            Canvas(bitmap).drawBitmap(logo, null, Rect(left, top, left + logoW, top + logoH), null)
        }
        return bitmap
    }
}
