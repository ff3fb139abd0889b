/*
 * Cancel handler: builder.show() builds a new dialog from the held builder and shows it, and that
 * returned dialog is then dismissed at once.
 */
package mall.kotlin.com.bglstore.ui.adapter

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class WaitToReceiveGoodsOrderRvAdapterNeedToPayOrderHolderBindData6DismissListener(private val builder : AlertDialog.Builder): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val shownDialog = builder.show()
        shownDialog.dismiss()
    }
}
