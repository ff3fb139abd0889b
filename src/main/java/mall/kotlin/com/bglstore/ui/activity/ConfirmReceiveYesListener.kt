/*
 * Positive-button handler that shows the activity's loading dialog first, then asks the presenter
 * to confirm receipt of the trade's goods.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.DialogInterface

class ConfirmReceiveYesListener(private val parent: ConfirmReceiveGoodsClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        parent.activity.mLoadingDialog.setMessage("加载中...")
        parent.activity.mLoadingDialog.show()
        // If trade is null, !! throws with the loading dialog already shown.
        parent.activity.orderDetailActivityPresenter.
                confirmRecieveGoods(
                        parent.activity.userIdByPhone,
                        parent.activity.orderDetailInfo.trade!!.id)
    }
}
