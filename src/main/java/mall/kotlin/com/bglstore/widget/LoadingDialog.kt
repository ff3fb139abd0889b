/*
 * Builds the dialog content in code as a padded horizontal row holding a spinner and a message.
 * setMessage changes that message. setCancelable(false) stops back presses from closing it, so
 * callers have to dismiss it themselves.
 */
package mall.kotlin.com.bglstore.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Small modal dialog with a spinner and a message, shown while a request is running.
 */
class LoadingDialog(context: Context?) : Dialog(context!!) {

    private val messageView = TextView(context)

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        // 16 dp converted to pixels; at density 2.0 this gives 32 px on every side.
        val padding = (16 * context!!.resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)
        layout.addView(ProgressBar(context))
        messageView.setPadding(padding, 0, 0, 0)
        layout.addView(messageView)
        setContentView(layout)
        setCancelable(false)
    }

    fun setMessage(message: String) {
        messageView.text = message
    }
}
