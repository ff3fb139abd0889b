/*
 * Positive-button handler that calls paySuccessByRest with the user id and with the rest trade's
 * id and totalMoney.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface

class RestPayYesListener(private val parent: RestPayClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Throws NullPointerException if restTrade is null.
        parent.activity.orderDetailActivityPresenter.paySuccessByRest(
                parent.activity.userIdByPhone,
                parent.activity.orderDetailInfo.restTrade!!.id,
                parent.activity.orderDetailInfo.restTrade!!.totalMoney)
    }
}
