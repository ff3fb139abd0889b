package mall.kotlin.com.bglstore

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView

import java.io.File
import java.io.FileOutputStream

import mall.kotlin.com.bglstore.ui.activity.SplashActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README), not a test of the suite: starts the launcher activity against the
 * stand-in server, agrees to the terms on a first run as the user would, follows the app to the
 * screen it reaches, writes a picture of it to target/start/screen.png and prints its texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shownDialog()?.findViewById<TextView>(R.id.tv_agree)?.performClick()
        waitUntil("the app to leave the splash screen or ask") {
            shadowOf(activity).peekNextStartedActivity() != null || shownDialog()?.findViewById<View>(R.id.tv_yes) != null
        }
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        val end = System.currentTimeMillis() + 1500
        waitUntil("the screen to settle") { System.currentTimeMillis() > end }

        val screen = activity.window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/start/screen.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("Screen reached: ${activity.javaClass.simpleName} (picture: ${file.absolutePath})")
        texts(screen).forEach { println("  $it") }
        shownDialog()?.let { dialog ->
            println("Dialog over it:")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
    }
}
