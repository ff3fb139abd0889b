/*
 * Handles a tap on one product-type title: it stores that position as the adapter's selection,
 * redraws the list and asks the fragment to load products for that type's id.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.view.View
import java.util.ArrayList
import mall.kotlin.com.bglstore.model.net.response.CurrentTypeList

class BindDataClickListener(private val holder: PersonalStoreNewFragment.MXRvProductTypeTitleForBgStoreAdapter.Holder, private val position: Int, private val data: ArrayList<CurrentTypeList>) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.adapter.selectPosition = position
        // A full redraw repaints both the old and the new selected title; position must be a valid
        // index into data.
        holder.adapter.notifyDataSetChanged()
        //切换数据源
        holder.adapter.fragment.changeXRecyclerview(data[position].id)
    }

}
