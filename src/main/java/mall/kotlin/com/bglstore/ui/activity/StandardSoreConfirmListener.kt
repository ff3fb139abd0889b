/*
 * Validates the quantity from the add-to-cart dialog against the stock of the list entry at the
 * activity's current position. If it is valid, it dismisses the dialog and starts
 * ConfirmOrderActivityFromStore with the same extras as the store-sell confirm path, except that
 * fromStandardproDetail is 0.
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

class StandardSoreConfirmListener(var outer:StandardSoreAddToCartListener,var numEdt:EditText,var bLog:AlertDialog,var numRef:Ref.IntRef):View.OnClickListener{
    override fun onClick(v: View?) {
        // Empty or non-numeric text counts as 0, which leads to the at-least-one toast.
        var productBuyNum = numEdt.text.toString().toIntOrNull() ?: 0
        // Stock here is the entry's own num minus sell: with num 5 and sell 5 nothing passes, and
        // any positive count gets the over-stock toast.
        if (productBuyNum>0 && productBuyNum<= outer. activity.mListData.get(outer. activity.mposition)!!.num
                - outer. activity.mListData.get(outer. activity.mposition)!!.sell){
           // The dialog is closed before the order screen starts, so returning from that screen
           // does not show it again.
           bLog.dismiss()
            var intent  =Intent(outer. activity, ConfirmOrderActivityFromStore::class.java)
            intent. putExtra("listData", outer.activity. mListData as Serializable)
            intent. putExtra("storeOwnerPhone", outer. activity. storeOwnerPhone)
            intent. putExtra("storeName", outer.activity. storeNameName)
            intent. putExtra("storeOwnerId", outer.activity. storeOwnerId)
            intent. putExtra("storeId", outer.activity. storeId)
            intent. putExtra("fromStandardproDetail", 0)
            intent. putExtra("productBuyNum", productBuyNum)
            intent. putExtra("productId", outer.activity. mmProductId)
            intent. putExtra("mmPosition", outer.activity. mposition)
            outer. activity. startActivity(intent)
        }else{
            // The message is chosen from the parsed text: 0 or less gives the
            // at-least-one toast, anything else the over-stock toast.
            if (productBuyNum <= 0){
                var toast = Toast.makeText(outer. activity,
                        "至少选购一件哦", Toast.LENGTH_SHORT)
                toast.show()
            }else{
                var toast = Toast.makeText(outer. activity,
                        "商品数量超出本店库存", Toast.LENGTH_SHORT)
                toast.show()
            }

        }


    }
}
