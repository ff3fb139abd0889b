/*
 * Shows a yes/no dialog on click, and the positive choice cancels the order's trade through the
 * activity's presenter.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.view.View

class CancelTradeClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("确定取消订单吗")
        // Passes this so the handler can reach activity.
        builder.setPositiveButton("是", CancelTradeYesListener(this))
        builder.setNegativeButton("否", CancelTradeNoListener(builder))
        builder.show()
    }
}
