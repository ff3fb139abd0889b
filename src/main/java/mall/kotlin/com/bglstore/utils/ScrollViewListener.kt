package mall.kotlin.com.bglstore.utils

/** Told of each scroll of a ScrollViewExt. */
interface ScrollViewListener {
    fun onScrollChanged(scrollView: ScrollViewExt?, x: Int, y: Int, oldx: Int, oldy: Int)
}
