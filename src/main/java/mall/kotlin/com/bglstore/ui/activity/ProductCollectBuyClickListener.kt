/*
 * Handles the buy tap on the product detail screen. A user who is not logged in gets a prompt;
 * otherwise a purchase dialog opens when the user's ratio is at least the store's, and a
 * no-permission toast shows when it is not. The dialog shows the name and price of the item at the
 * activity's current list position, plus a quantity field. One Ref.IntRef per dialog is handed to
 * the add, subtract and confirm listeners, so they all read and change the same count. Each
 * confirm listener also gets this object, for the activity, and the shown dialog.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import kotlin.jvm.internal.Ref

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Product
import mall.kotlin.com.bglstore.model.net.response.StoreSellDetail

class ProductCollectBuyClickListener(val activity: StandardProductDetailActivity) :
        View.OnClickListener{
    override fun onClick(v: View?) {
        Log.d("userRatio111",activity.userRatio.toString())
        Log.d("storeRatio222",activity.storeRatio.toString())
        // A userIdByPhone of -1 is treated as not logged in, so no ratio check or dialog happens
        // then.
        if (activity.userIdByPhone == -1) {
            activity.showDialogForNotLogin()
        } else {
            Log.d("userRatio",activity.userRatio.toString())
            Log.d("storeRatio",activity.storeRatio.toString())
            // The when below switches on the value written here, so 2 takes the store-sell branch.
            activity. verifyCode = 2
            when(activity.verifyCode) {
                0 -> {
                    // Buying is allowed when userRatio is at least storeRatio: 3 and 2 give 1,
                    // which passes, while 2 and 3 give -1 and the toast.
                    if (activity.userRatio-activity.storeRatio>=0){
                        activity.showShoppingCar()
                    }else {
                        var toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
                1 -> {
                    if (activity.userRatio-activity.storeRatio>=0) {
                        val sureDialog = AlertDialog.Builder(activity)
                        val layoutView = LayoutInflater.from(activity). inflate(R.layout.layout_dialog_immediately_to_buy, null)
                        sureDialog.setView(layoutView)
                        // show() returns the built dialog, which is kept and passed to the confirm
                        // listener.
                        val show = sureDialog.show()
                        val tvName = layoutView.findViewById<TextView>(R.id.tv_product_name)
                        val tvPrice = layoutView.findViewById<TextView>(R.id.tv_price)
                        val btnSub = layoutView.findViewById<Button>(R.id.btn_sub)
                        val btnAdd = layoutView.findViewById<Button>(R.id.btn_add)
                        var toSureOrderBtn = layoutView.findViewById<Button>(R.id.to_sure_order)
                        val numEdt = layoutView.findViewById<EditText>(R.id.edt_choose_number)
                        // The !! operators throw if the list entry at mposition or its product is
                        // null.
                        var product: Product =
                                activity.mListData.get(activity.mposition)!!.product!!
                        tvName.text =product.name
                        // Multiplying by 1.0 gives a Double for %.2f, so a price of 12 shows as
                        // ￥12.00元.
                        tvPrice.setText("￥" + String.format("%.2f",  activity.mListData.get(activity.mposition)!!.currentPrice * 1.0)+"元")
                        numEdt.setSelection(numEdt.text.toString().length)
                        // The field starts at 1 here, and the counter below is read back from it,
                        // so both begin equal.
                        numEdt.setText("1")
                        // A single counter shared by the add, subtract and confirm listeners keeps
                        // their idea of the quantity in step.
                        var numRef = Ref.IntRef()
                        numRef.element = numEdt.text.toString().toInt()
                        btnAdd.setOnClickListener(ProductCollectAddClickForProduct(numEdt, numRef))
                        btnSub.setOnClickListener(
                                ProductCollectSubClickForProduct(
                                        numRef,
                                        numEdt
                                )
                        )
                        numEdt.setOnClickListener(
                                ProductCollectButtonsForProduct(
                                        numEdt,
                                        layoutView
                                )
                        )
                        toSureOrderBtn.setOnClickListener(
                                ConfirmOrderClickListener(
                                        this,
                                        numEdt,
                                        show,
                                        numRef
                                )
                        )
                    } else {
                        var toast = Toast.makeText(activity, "您暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
                2 -> {
                    if (activity.userRatio-activity.storeRatio>=0) {
                        val sureDialog = AlertDialog.Builder(activity)
                        val layoutView = LayoutInflater.from(activity). inflate(R.layout.layout_dialog_immediately_to_buy, null)
                        sureDialog.setView(layoutView)
                        val show = sureDialog.show()

                        val tvName = layoutView.findViewById<TextView>(R.id.tv_product_name)
                        val tvPrice = layoutView.findViewById<TextView>(R.id.tv_price)
                        val btnSub = layoutView.findViewById<Button>(R.id.btn_sub)
                        val btnAdd = layoutView.findViewById<Button>(R.id.btn_add)
                        var toSureOrderBtn = layoutView.findViewById<Button>(R.id.to_sure_order)
                        val numEdt = layoutView.findViewById<EditText>(R.id.edt_choose_number)

                        // In this branch the name and price come from the store-sell detail, not
                        // from the list entry's own product; !! throws if either is null.
                        var storeSellDetail: StoreSellDetail =
                                (activity.mListData.get(activity.mposition)).storeSellDetail!!
                        var product: Product = storeSellDetail.product!!
                        tvName.text = product.name
                        tvPrice. text = "￥" + String.format(
                                "%.2f",
                                activity. mListData.get(activity.mposition)!!.storeSellDetail!!.currentPrice * 1.0
                        )+"元"

                        numEdt.setSelection(numEdt.text.toString().length)
                        // The field starts at 0, so confirming without raising it gives the
                        // at-least-one toast from ProductCollectSureOrderListenerForStoreSell.
                        numEdt.setText("0")
                        var numRef = Ref.IntRef()
                        numRef.element = numEdt.text.toString().toInt()
                        btnAdd.setOnClickListener(
                                ProductCollectAddClickForStoreSell(
                                        numEdt,
                                        numRef
                                )
                        )
                        btnSub.setOnClickListener(
                                ProductCollectSubClickForStoreSell(
                                        numRef,
                                        numEdt
                                )
                        )
                        // Unlike the product branch, the field listener here also receives the
                        // shared counter.
                        numEdt.setOnClickListener(
                                ProductCollectButtonsForStoreSell(
                                        numEdt,
                                        layoutView,
                                        numRef
                                )
                        )
                        // Confirm checks the typed count against num minus sell of this store-sell
                        // detail before opening the order screen.
                        toSureOrderBtn.setOnClickListener(
                                ProductCollectSureOrderListenerForStoreSell(
                                        this,
                                        numEdt,
                                        show,
                                        numRef
                                )
                        )
                    } else {
                        var toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
    }
}
