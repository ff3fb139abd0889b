/*
 * Positive-button handler that confirms the rest trade through the presenter only when the order
 * data holds a rest order and a rest trade.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface

class ConfirmRestOrderSecondYesListener(private val parent: ConfirmRestOrderSecondClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any failed check makes the click a silent no-op, and && stops at the first failed check,
        // so each !! runs only after its null test.
        if (parent.activity.orderDetailInfo.restOrderList != null
                && parent.activity.orderDetailInfo.restOrderList!!.size > 0
                && parent.activity.orderDetailInfo.restOrderList!![0].restOrder != null
                && parent.activity.orderDetailInfo.restTrade != null ) {
            parent.activity.orderDetailActivityPresenter.confirmRestOrder(
                    parent.activity.userIdByPhone,
                    parent.activity.orderDetailInfo.restTrade!!.id)
        }
    }
}
