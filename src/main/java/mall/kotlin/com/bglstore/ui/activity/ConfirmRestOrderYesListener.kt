/*
 * Positive-button handler that confirms the rest trade through the presenter, but only when a
 * first rest order and a rest trade both exist.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface

class ConfirmRestOrderYesListener(private val parent: ConfirmRestOrderClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any failed check makes the click a silent no-op, and the first list entry is the only
        // one inspected.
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
