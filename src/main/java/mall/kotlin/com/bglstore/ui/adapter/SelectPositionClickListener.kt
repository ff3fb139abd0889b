/*
 * Only stores the tapped row's index in the adapter's selectedPosition. It starts nothing and
 * changes no row data.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.view.View

internal class SelectPositionClickListener (
    private val holder: AllOrdersFragmentRvAdapter.AllOrdersFragmentHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.adapter.selectedPosition = position
    }
}
