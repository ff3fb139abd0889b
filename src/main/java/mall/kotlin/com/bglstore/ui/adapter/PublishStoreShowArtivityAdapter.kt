/*
 * Lists image file paths as thumbnails with a delete button on each. setData hands in the list,
 * and each bound Holder decodes its file at reduced size. A delete press removes that path from
 * the same list after a 90 ms delay and refreshes every row.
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

class PublishStoreShowArtivityAdapter(val context: Context?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list given to setData is kept as is, so removals here reach the caller's list as well.
     */
    var mDatas = ArrayList<String>()
    /**
     * Set to the index of the last removed path; stays -1 before any removal.
     */
    var selectionPosition = -1

    /**
     * 初始化数据
     */
    fun setData(data: ArrayList<String>) {
        // Replaces the reference without notifying, so visible rows keep their old content until a
        // refresh.
        this.mDatas = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_photo_from_album, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PublishStoreShowArtivityAdapter.Holder).bindData(mDatas, position)
    }


    inner class Holder(item: View) : RecyclerView.ViewHolder(item) {

        val albumPhoto: ImageView
        val deleteIv: ImageView
        var uri: Uri? = null

        init {
            albumPhoto = item.findViewById(R.id.iv_photo)
            deleteIv = item.findViewById(R.id.iv_delete)
        }

        fun bindData(path: ArrayList<String>, position: Int) {

            var options: BitmapFactory.Options = BitmapFactory.Options()
            // Decoding with a sample size of 2 halves both sides: a 3000x2000 file yields a
            // 1500x1000 bitmap.
            options.inSampleSize = 2
            var bitmap : Bitmap? = BitmapFactory.decodeFile(path.get(position), options)
            albumPhoto.setImageBitmap(bitmap)
            deleteIv.visibility = View.VISIBLE
            deleteIv.setOnClickListener { _ ->
                val item = path.getOrNull(position) ?: return@setOnClickListener
                // Looking the path up again at run time keeps the removal correct if the list
                // changed since binding; only the first equal path is removed, and a missing one
                // is skipped.
                Handler().postDelayed({
                    val index = mDatas.indexOf(item)
                    if (index >= 0) {
                        mDatas.removeAt(index)
                        selectionPosition = index
                        notifyDataSetChanged()
                    }
                }, 90)
            }
        }
    }
}
