/*
 * Shows a yes/no dialog on click, and the positive choice asks the presenter to confirm the rest
 * order when the order data allows it.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.view.View

class ConfirmRestOrderClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("确定收货？")
        builder.setPositiveButton("是", ConfirmRestOrderYesListener(this))
        builder.setNegativeButton("否", ConfirmRestOrderNoListener(builder))
        builder.show()
    }
}
