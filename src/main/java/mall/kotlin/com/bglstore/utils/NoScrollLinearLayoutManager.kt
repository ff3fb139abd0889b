/*
 * Scrolling can only be switched off: nothing sets scrollEnabled back to true. After that, both
 * axes report that they cannot scroll, so user drags do nothing.
 */
package mall.kotlin.com.bglstore.utils

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

/** A LinearLayoutManager whose list stops scrolling itself after disableScrolling(). */
class NoScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    private var scrollEnabled = true

    fun disableScrolling() {
        scrollEnabled = false
    }

    /**
     * When enabled, this defers to LinearLayoutManager, which allows scrolling only along the
     * list's own orientation.
     */
    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = scrollEnabled && super.canScrollHorizontally()
}
