/*
 * Checks the quantity typed in the buy dialog against the stock left on the store-sell detail at
 * the activity's current position. If the quantity is valid, it closes the dialog and opens
 * ConfirmOrderActivityFromStore with the list, store data, product id, position and count.
 * Otherwise it shows one of two toasts.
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

class ProductCollectSureOrderListenerForStoreSell(var outer:ProductCollectBuyClickListener, var numEdt:EditText, var blog: AlertDialog,var numRef: Ref.IntRef ) : View.OnClickListener {
    /**
     * The count is read from the field's text, not from numRef, so a number typed by hand is what
     * gets checked.
     */
    override fun onClick(v: View?) {
        // Empty or non-numeric text is read as 0.
        val  productBuyNom = numEdt. text.toString().toIntOrNull() ?: 0
        // Stock left is num minus sell: with num 10 and sell 7, counts 1 to 3 pass, while 4 gets
        // the over-stock toast.
        if (productBuyNom>0&&productBuyNom <=   outer.activity.mListData.get(outer.activity.mposition)!!
                .storeSellDetail!!.num- outer.activity.mListData.get(outer.activity.mposition)!!
                .storeSellDetail!!.sell ){
           // The dialog is dismissed before the confirm screen starts.
           blog.dismiss()
            var intent= Intent(outer.activity, ConfirmOrderActivityFromStore::class.java)
            intent. putExtra("listData", outer.activity.mListData as Serializable)
            intent. putExtra("storeOwnerPhone", outer.activity.storeOwnerPhone)
            intent. putExtra("storeName", outer.activity.storeNameName)
            intent. putExtra("storeOwnerId", outer.activity.storeOwnerId)
            intent. putExtra("storeId", outer.activity.storeId)
            // A value of 1 marks the store-sell path; StandardSoreConfirmListener sends 0 for the
            // same extra.
            intent. putExtra("fromStandardproDetail", 1)
            intent. putExtra("productBuyNum", productBuyNom)
            intent. putExtra("productId", outer.activity. mmProductId)
            intent. putExtra("mmPosition", outer.activity. mposition)
            outer. activity. startActivity(intent)

        }else {
            // The message is chosen from the parsed text: 0 or less gives the
            // at-least-one toast, anything else the over-stock toast.
            if (productBuyNom <= 0){
                var toast = Toast.makeText(outer.activity,
                        "至少选购一件哦", Toast.LENGTH_SHORT)
                toast.show()
            }else{
                var toast = Toast.makeText(outer.activity,
                        "商品数量超出本店库存", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

}
