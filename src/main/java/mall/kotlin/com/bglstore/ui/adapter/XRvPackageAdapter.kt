/*
 * Shows a list of package products, each row with a picture, a name and a price, and marks one row
 * at a time as selected, like a radio group. onBindViewHolder picks the selected or unselected
 * icon by comparing the row with packagePositionSelected, then bindData fills the row. Each bind
 * also refreshes packageProductIdSelected from the selected position. A row click moves both
 * fields and redraws every row, which clears the old mark.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ModulePackageProductList

class XRvPackageAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    var packagePositionSelected: Int = 0
    var packageProductIdSelected: Int = -1
    var mDatas: ArrayList<ModulePackageProductList> = arrayListOf()
    fun setData(data: ArrayList<ModulePackageProductList>) {
        this.mDatas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_package, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == packagePositionSelected) {
            (holder as Holder).selectedButton.setImageResource(R.drawable.selected)
        } else {
            (holder as Holder).selectedButton.setImageResource(R.drawable.unselected)
        }
        holder.bindData(mDatas, position)
    }

    inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
        val productPic: ImageView = item.findViewById<ImageView>(R.id.iv_product)
        val packageType: TextView = item.findViewById<TextView>(R.id.tv_package_type)
        val packagePrice: TextView = item.findViewById<TextView>(R.id.tv_package_price)
        val selectedButton: ImageView = item.findViewById<ImageView>(R.id.iv_if_selected)
        var selectedStatus = -1 //-1为初始化未赋值
        fun bindData(data: ArrayList<ModulePackageProductList>, position: Int) {

            // Every product needs a non-empty files list whose first entry has a picture, or the
            // !! operators throw.
            Picasso.with(context).load(data[position].product.files!![0].picture!!.url).into(productPic)
            packageType.text = data[position].product.name
            // Multiplying by 1.0 gives a Double for %.2f, so a price of 12 shows as ￥12.00.
            packagePrice.text = "￥" + String.format("%.2f", data[position].currentPrice*1.0)
            // This throws if packagePositionSelected is past the end of data, for example after
            // setData with a shorter list.
            packageProductIdSelected = data[packagePositionSelected].product.id
            item.setOnClickListener {
                packagePositionSelected = position
                packageProductIdSelected = data[position].product.id
                notifyDataSetChanged()
            }
        }
    }
}
