/*
 * Shows an OK/cancel dialog on click, and confirming shows the loading dialog and asks the
 * presenter to confirm receipt of the trade's goods.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.view.View

class ConfirmReceiveGoodsClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle("我已收到货物，确认收货？")
        builder.setPositiveButton("确定", ConfirmReceiveYesListener(this))
        builder.setNegativeButton("取消", ConfirmReceiveNoListener(builder))
        builder.show()

    }
}
