/*
 * Shows a single fixed row inflated from item_apply_to_open_store: the count is always one and
 * binding sets nothing, so the row displays only what the layout itself contains.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mall.kotlin.com.bglstore.R

class ApplyToOpenStoreRvAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed so the layout's params resolve, with attachToRoot false because
        // RecyclerView attaches the row itself.
        val holder = ApplytoOpenStoreHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_to_open_store, parent, false))
        return holder
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    inner class ApplytoOpenStoreHolder(item: View) : RecyclerView.ViewHolder(item)
}
