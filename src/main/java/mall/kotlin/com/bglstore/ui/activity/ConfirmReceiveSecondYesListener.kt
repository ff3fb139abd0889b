/*
 * Positive-button handler that puts up the activity's loading dialog, then asks the presenter to
 * confirm receipt for the trade.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface

class ConfirmReceiveSecondYesListener(private val parent: ConfirmReceiveSecondClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        parent.activity.mLoadingDialog.setMessage("加载中...")
        parent.activity.mLoadingDialog.show()
        // The loading dialog is already up when this throws on a null trade.
        parent.activity.orderDetailActivityPresenter.
                confirmRecieveGoods(
                        parent.activity.userIdByPhone,
                        parent.activity.orderDetailInfo.trade!!.id)
    }
}
