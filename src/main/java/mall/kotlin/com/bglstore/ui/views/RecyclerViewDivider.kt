/*
 * Draws a 1-pixel divider in the gap it reserves after each item of a RecyclerView. getItemOffsets
 * keeps `size` pixels free below or to the right of every item, and onDraw then paints a rectangle
 * into that gap, once per attached child on each frame. The two methods have to agree on the side
 * and on `size`, or the line covers item content or leaves an empty gap.
 */
package mall.kotlin.com.bglstore.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A one-pixel grey line after each item: orientation is the line's, so HORIZONTAL (0) draws it
 * below each row of a vertical list and VERTICAL to the right of each item.
 */
class RecyclerViewDivider(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    /**
     * Thickness in pixels, used both for the reserved offset and for the drawn rectangle.
     */
    private val size = 1
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, android.R.color.darker_gray)
        style = Paint.Style.FILL
    }

    /**
     * RecyclerView adds these insets outside the item's margins, which is why onDraw starts its
     * line just past the margin.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.HORIZONTAL) outRect.set(0, 0, 0, size)
        else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Children of a RecyclerView always carry RecyclerView.LayoutParams, so this cast
            // holds.
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // For example, a child with bottom 200 and bottomMargin 8 gets a line from y 208
                // to 209, spanning the width between the paddings.
                val top = (child.bottom + params.bottomMargin).toFloat()
                c.drawRect(parent.paddingLeft.toFloat(), top,
                        (parent.width - parent.paddingRight).toFloat(), top + size, paint)
            } else {
                val left = (child.right + params.rightMargin).toFloat()
                c.drawRect(left, parent.paddingTop.toFloat(),
                        left + size, (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}
