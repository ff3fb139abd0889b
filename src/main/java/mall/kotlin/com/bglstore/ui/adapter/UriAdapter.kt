/*
 * Turns a fixed list of Uris into rows: each row is an ImageView built in code, and binding hands
 * the Uri at that position to Picasso to load into it.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso

/** Shows picked images, one row each, from their Uris. */
class UriAdapter(private val uris: List<Uri> = emptyList()) : RecyclerView.Adapter<UriAdapter.UriViewHolder>() {

    class UriViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UriViewHolder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * With WRAP_CONTENT height, the view adjusts its height to keep the image's aspect ratio
         * at full width.
         */
        image.adjustViewBounds = true
        return UriViewHolder(image)
    }

    override fun onBindViewHolder(holder: UriViewHolder, position: Int) {
        Picasso.with(holder.image.context).load(uris[position]).into(holder.image)
    }

    override fun getItemCount(): Int = uris.size
}
