/*
 * Click listener whose onClick does nothing.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View

class EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }
}
