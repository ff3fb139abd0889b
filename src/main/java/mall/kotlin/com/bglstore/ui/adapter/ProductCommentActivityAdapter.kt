/*
 * Shows photos decoded from file paths, each with a delete button, and lets the user remove them
 * one at a time. setData stores the path list without refreshing, so callers must notify after
 * calling it. A tap on delete shrinks that same list and redraws every row.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import mall.kotlin.com.bglstore.R

class ProductCommentActivityAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mDatas: ArrayList<String> = arrayListOf()
    /**
     * Starts at -1, meaning nothing has been removed yet. After a delete it holds the index of the
     * row that was removed.
     */
    var selectionPosition = -1
    fun setData(data: ArrayList<String>) {
        mDatas = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_photo_from_album, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as Holder).bindData(mDatas, position)
    }

    inner class Holder(item: View) : RecyclerView.ViewHolder(item) {
        val albumPhoto = item.findViewById<ImageView>(R.id.iv_photo)
        val deleteIv = item.findViewById<ImageView>(R.id.iv_delete)
        var uri: Uri? = null
        fun bindData(path: ArrayList<String>, position: Int) {
            val options = BitmapFactory.Options().apply {
                inSampleSize = 2 //宽高压缩为原来的1/2
            }
            // A 4000x3000 file decodes to 2000x1500, a quarter of the pixels. decodeFile returns
            // null for an unreadable path, which leaves the image empty.
            val bitmap: Bitmap? = BitmapFactory.decodeFile(path.get(position), options)
            albumPhoto.setImageBitmap(bitmap)
            deleteIv.visibility = View.VISIBLE
            deleteIv.setOnClickListener {
                // One removal per bind; the rebind after the refresh sets the listener again.
                deleteIv.setOnClickListener(null)
                // Waits 90 ms before removing. remove deletes the first string equal to the bound
                // path, so if the same path appears twice, the earlier copy is removed first.
                Handler().postDelayed({
                    mDatas.remove(mDatas.get(position))
                    selectionPosition = position
                    notifyDataSetChanged()
                }, 90)
            }
        }
    }
}
