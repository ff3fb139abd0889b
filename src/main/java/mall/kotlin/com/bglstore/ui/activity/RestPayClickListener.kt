/*
 * Shows a yes/no dialog built on the activity's mContext on click, and the positive choice asks
 * the presenter to pay the rest trade.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.view.View

/**
 * 余额支付
 * */
class RestPayClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder = AlertDialog.Builder(activity.mContext)
        builder.setTitle("您确认要用余额支付吗")
        builder.setPositiveButton("是", RestPayYesListener(this))
        builder.setNegativeButton("否", RestPayNoListener(builder))
        builder.show()
    }
}
