package mall.kotlin.com.bglstore.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

object PrintScreenUtil {
    /** A screenshot of the activity's window: its decor view drawn into a new bitmap. */
    @JvmStatic
    fun onCut(activity: Activity): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
