/*
 * Positive-button handler that asks the presenter to cancel the rest trade for the current user.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface

class CancelRestTradeYesListener(private val parent: CancelRestTradeClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Throws NullPointerException if restTrade is null.
        parent.activity.orderDetailActivityPresenter.cancelRestTradeByUserNew(
                parent.activity.userIdByPhone,
                parent.activity.orderDetailInfo.restTrade!!.id
        )
    }
}
