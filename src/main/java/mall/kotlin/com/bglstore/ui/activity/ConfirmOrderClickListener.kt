/*
 * Handles the confirm tap of a quantity dialog for the item at the outer activity's mposition. A
 * typed count between 1 and the item's stock left (num minus sell) hides the dialog and opens
 * ConfirmOrderActivityFromStore with store, product and count extras. Any other count shows a
 * toast picked by the shared counter numRef.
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

class ConfirmOrderClickListener(private val outer: ProductCollectBuyClickListener,
                                private val numEdt: EditText,
                                private val dialog: AlertDialog,
                                private val numRef: Ref.IntRef) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = outer.activity

        //比较所选数量和所剩数量
        val productBuyNum = numEdt.text.toString().toIntOrNull() ?: 0
        // Blank or non-numeric text parses to 0 and fails the first test. With num 10 and sell 7
        // the range is 1 to 3, so "4" is refused. A null item at mposition throws.
        if (productBuyNum > 0 && productBuyNum <= activity.mListData[activity.mposition]!!.num - activity.mListData[activity.mposition]!!.sell) {
            //跳转至订单确认页面
            dialog.hide()
            val intent = Intent(activity, ConfirmOrderActivityFromStore::class.java)
            intent.putExtra("listData", activity.mListData as Serializable)
            intent.putExtra("storeOwnerPhone", activity.storeOwnerPhone)
            intent.putExtra("storeName", activity.storeNameName)
            intent.putExtra("storeOwnerId", activity.storeOwnerId)
            intent.putExtra("storeId", activity.storeId)

            // 0 tags this path, like the dialog that reads the item's own stock; the
            // storeSellDetail dialog sends 1.
            intent.putExtra("fromStandardproDetail", 0)
            intent.putExtra("productBuyNum", productBuyNum)
            intent.putExtra("productId", activity.mmProductId)
            intent.putExtra("mmPosition", activity.mposition)
            activity.startActivity(intent)
        } else {
            if (numRef.element == 0) {
                val toast = Toast.makeText(activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                val toast = Toast.makeText(activity, "商品数量超出本店库存", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }
}
