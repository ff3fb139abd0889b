/*
 * Positive-button handler that asks the presenter to cancel the trade, identified by the user id
 * and the trade id.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface

class CancelTradeYesListener(private val parent: CancelTradeClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Throws NullPointerException if trade is null.
        parent.activity.orderDetailActivityPresenter.cancelTradeByUserNew(
                parent.activity.userIdByPhone,
                parent.activity.orderDetailInfo.trade!!.id
        )
    }
}
