/*
 * Handles the confirm press of the quantity dialog. It reads the typed quantity and checks it
 * against the stock left for the selected entry of outer.activity.mListData. If the quantity
 * passes, it hides the dialog and opens ConfirmOrderActivityFromStore with the order details as
 * extras. Otherwise it shows a toast. Every product and store value is read from the activity
 * reached through outer.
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

class StandardSore7Listener11(
        private val outer: StandardSoreAddToCartListener,
        private val numEdt: EditText,
        private val dia: AlertDialog,
        private val numRef: Ref.IntRef) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Empty or non-numeric text is treated as zero.
        val num = numEdt.text.toString().toIntOrNull() ?: 0
        // Stock left is storeSellDetail.num minus storeSellDetail.sell. With num 10 and sell 7,
        // quantities 1 to 3 pass and 4 goes to the else branch. The !! operators throw if the
        // entry or its storeSellDetail is null.
        if (num > 0 && num <= outer.activity.mListData[outer.activity.mposition]!!.storeSellDetail!!.num - outer.activity.mListData[outer.activity.mposition]!!.storeSellDetail!!.sell) {
            // hide() only takes the dialog off screen, unlike the dismiss() used in the inline
            // confirm handler.
            dia.hide()

            val intent = Intent(outer.activity, ConfirmOrderActivityFromStore::class.java)
            // The cast throws ClassCastException at runtime if mListData's actual type is not
            // Serializable.
            intent.putExtra("listData", outer.activity.mListData as Serializable)
            intent.putExtra("storeOwnerPhone", outer.activity.storeOwnerPhone)
            intent.putExtra("storeName", outer.activity.storeNameName)
            intent.putExtra("storeOwnerId", outer.activity.storeOwnerId)
            intent.putExtra("storeId", outer.activity.storeId)
            intent.putExtra("fromStandardproDetail", 1)
            // The quantity and the position sent here are the same ones that were just checked
            // against stock.
            intent.putExtra("productBuyNum", num)
            intent.putExtra("productId", outer.activity.mmProductId)
            intent.putExtra("mmPosition", outer.activity.mposition)
            outer.activity.startActivity(intent)
        } else {
            // The message follows num. Zero asks for at least one item, and
            // anything else is reported as over stock.
            if (num == 0) {
                val toast = Toast.makeText(outer.activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                val toast = Toast.makeText(outer.activity, "商品数量超出本店库存", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }
}
