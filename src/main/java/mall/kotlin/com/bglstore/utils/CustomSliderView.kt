/*
 * Builds a slider page view: it inflates item_custom_slider, puts the slide's description in its
 * TextView, then hands the view and its ImageView to BaseSliderView.bindEventAndShow, which fills
 * the image and wires the page's events.
 */
package mall.kotlin.com.bglstore.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import mall.kotlin.com.bglstore.R

/** A slide of a SliderLayout: the image with its description below it, in item_custom_slider. */
class CustomSliderView(context: Context?) : BaseSliderView(context) {

    override fun getView(): View {
        // Inflated without a parent, so the layout's root params are not applied here.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_slider, null)
        val image = view.findViewById<ImageView>(R.id.iv_custom_slider_image)
        view.findViewById<TextView>(R.id.tv_custom_slider_description).text = description
        bindEventAndShow(view, image)
        return view
    }
}
