/*
 * Forwards each scroll offset change from ScrollView's onScrollChanged to one listener, which
 * setScrollViewListener replaces. With no listener set, changes go unreported.
 */
package mall.kotlin.com.bglstore.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A ScrollView that passes each scroll position change to its ScrollViewListener. */
class ScrollViewExt @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var scrollViewListener: ScrollViewListener? = null

    fun setScrollViewListener(listener: ScrollViewListener) {
        scrollViewListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after super, so the view already holds the new position when the listener reads it.
        scrollViewListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
