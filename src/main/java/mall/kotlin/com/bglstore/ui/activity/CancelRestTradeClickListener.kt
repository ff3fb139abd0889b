/*
 * Shows a yes/no dialog on click, and the positive choice cancels the rest trade through the
 * activity's presenter.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.view.View

class CancelRestTradeClickListener(val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("确定取消订单吗")
        // Passes this so the handler can reach activity.
        builder.setPositiveButton("是", CancelRestTradeYesListener(this))
        builder.setNegativeButton("否", CancelRestTradeNoListener(builder))
        builder.show()
    }
}
