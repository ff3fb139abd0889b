/*
 * Shows an OK/cancel dialog on click, and confirming shows the loading dialog and asks the
 * presenter to confirm receipt, in the same flow as ConfirmReceiveGoodsClickListener.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.view.View

class ConfirmReceiveSecondClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle("我已收到货物，确认收货？")
        builder.setPositiveButton("确定", ConfirmReceiveSecondYesListener(this))
        builder.setNegativeButton("取消", ConfirmReceiveSecondNoListener(builder))
        builder.show()

    }
}
