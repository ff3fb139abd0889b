/*
 * Checks the quantity typed into a purchase dialog against the selected item's remaining stock,
 * which is num minus sell. If it fits, the handler hides the dialog and opens the store order
 * confirmation screen, passing store, product and quantity extras. Otherwise it shows a toast.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.Toast

import java.io.Serializable

import kotlin.jvm.internal.Ref

import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromStore

class ProductCollectSubmitClick14 (
        private val activity: StandardProductDetailActivity,
        private val numEdt: EditText,
        private val dia: AlertDialog,
        private val num: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(view: View) {
        // toInt() throws NumberFormatException if the field is empty or not an integer.
        val nowNum = numEdt.getText().toString().toInt()
        // For example, num 10 and sell 7 allow 1 to 3, while 4 fails. The !! throws if the item at
        // mposition is null.
        if (nowNum > 0 && nowNum <= activity.mListData.get(activity.mposition)!!.num - activity.mListData.get(activity.mposition)!!.sell) {
            dia.hide()

            val intent = Intent(activity, ConfirmOrderActivityFromStore::class.java)
            intent.putExtra("listData", activity.mListData as Serializable)
            intent.putExtra("storeOwnerPhone", activity.storeOwnerPhone)
            intent.putExtra("storeName", activity.storeNameName)
            intent.putExtra("storeOwnerId", activity.storeOwnerId)
            intent.putExtra("storeId", activity.storeId)
            // This path sends 0, where ProductCollectSubmitClick18 sends 1 for stock read from
            // storeSellDetail.
            intent.putExtra("fromStandardproDetail", 0)
            intent.putExtra("productBuyNum", nowNum)
            intent.putExtra("productId", activity.mmProductId)
            intent.putExtra("mmPosition", activity.mposition)

            activity.startActivity(intent)
        } else {
            // The message depends on the shared counter, not the typed value, so a typed 0 after
            // the counter has moved shows the stock message.
            if (num.element == 0) {//未选购
                val toast = Toast.makeText(activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                val toast = Toast.makeText(activity, "商品数量超出本店库存", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }
}
