/*
 * Handles the add-to-cart press on the standard product detail screen. A user whose userIdByPhone
 * is -1 gets the not-logged-in dialog. Otherwise verifyCode is set and used to choose a path, and
 * each path first requires userRatio to be at least storeRatio. Path 0 hands off to
 * activity.showShoppingCar(). Paths 1 and 2 open a quantity dialog whose add, sub and field
 * listeners share a Ref.IntRef counter, and whose confirm button checks the quantity before an
 * order screen is started. Path 1 reads the product straight from the list entry, and path 2 reads
 * it through the entry's storeSellDetail.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.content.Intent
import java.io.Serializable
import kotlin.jvm.internal.Ref
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromStore

/**
 * activity is public because StandardSore7Listener11, which is given this object, reads the
 * activity's list, position and store fields through it.
 */
class StandardSoreAddToCartListener(val activity: StandardProductDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {

        if (activity.userIdByPhone == -1) {
            activity.showDialogForNotLogin()
        } else {
            activity.verifyCode = 0

            when (activity.verifyCode) {
                //如果为0直接放入购物车
                0 ->
                    if (activity.userRatio - activity.storeRatio >= 0) {
                        //放入购物车
                        activity.showShoppingCar();
                    } else {
                        val toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                1 ->
                    if (activity.userRatio - activity.storeRatio >= 0) {

                        //数量弹出框 直接购买
                        var builder = AlertDialog.Builder(activity)
                        var rootView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_immediately_to_buy, null)
                        builder.setView(rootView)
                        // builder.show() creates and displays the dialog at once. The returned
                        // instance is kept so the confirm listener can close it.
                        val dia = builder.show()
                        val productNameTv = rootView.findViewById<TextView>(R.id.tv_product_name)
                        val currentPriceTv = rootView.findViewById<TextView>(R.id.tv_price)
                        val subNumBtn = rootView.findViewById<Button>(R.id.btn_sub)
                        val addNumBtn = rootView.findViewById<Button>(R.id.btn_add)
                        val confirmOrderBtn = rootView.findViewById<Button>(R.id.to_sure_order)
                        val numEdt = rootView.findViewById<EditText>(R.id.edt_choose_number)
                        productNameTv.text =
                                activity.mListData[activity.mposition]!!.product!!.name
                        // Multiplying by 1.0 turns the price into a Double for the %.2f pattern,
                        // so a price of 12 is shown as 12.00 between the currency sign and the
                        // unit.
                        currentPriceTv.text = "￥" + String.format("%.2f", activity.mListData[activity.mposition]!!.currentPrice * 1.0) + "元"
                        numEdt.setSelection(numEdt.text.toString().length)
                        numEdt.setText("1")
                        val numRef = Ref.IntRef()
                        // numRef is parsed from the text just set, so the counter and the field
                        // both start at 1 before any button is pressed.
                        numRef.element = Integer.parseInt(numEdt.text.toString())

                        // The add and sub listeners share numRef, so each sees the other's
                        // changes. The field's listener can later replace both of them.
                        addNumBtn.setOnClickListener(StandardSoreAddClickListener(numEdt, numRef))
                        subNumBtn.setOnClickListener(StandardSoreSubClickListener(numRef, numEdt))
                        numEdt.setOnClickListener(NumEditClickListener(numEdt, rootView))
                        // The confirm listener is given this object rather than the activity.
                        confirmOrderBtn.setOnClickListener(StandardSoreConfirmListener(this, numEdt, dia, numRef))
                    } else {
                        val toast = Toast.makeText(activity, "您暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                2 ->
                    if (activity.userRatio - activity.storeRatio >= 0) {

                        //数量弹出框 直接购买
                        var builder = AlertDialog.Builder(activity)
                        var rootView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_immediately_to_buy, null)
                        builder.setView(rootView)
                        val dia = builder.show()
                        val productNameTv = rootView.findViewById<TextView>(R.id.tv_product_name)
                        val currentPriceTv = rootView.findViewById<TextView>(R.id.tv_price)
                        val subNumBtn = rootView.findViewById<Button>(R.id.btn_sub)
                        val addNumBtn = rootView.findViewById<Button>(R.id.btn_add)
                        val confirmOrderBtn = rootView.findViewById<Button>(R.id.to_sure_order)
                        val numEdt = rootView.findViewById<EditText>(R.id.edt_choose_number)
                        productNameTv.text =
                                activity.mListData[activity.mposition].storeSellDetail!!.product!!.name
                        currentPriceTv.text = "￥" + String.format("%.2f", activity.mListData[activity.mposition]!!.storeSellDetail!!.currentPrice * 1.0) + "元"
                        numEdt.setSelection(numEdt.text.toString().length)
                        // This path starts the field at 0, so pressing confirm without changing it
                        // gives the at-least-one message.
                        numEdt.setText("0")
                        val numRef = Ref.IntRef()
                        numRef.element = Integer.parseInt(numEdt.text.toString())

                        addNumBtn.setOnClickListener(StandardSoreAddClickListenerForStoreSell(numEdt, numRef))
                        subNumBtn.setOnClickListener(StandardSoreSubClickListenerForStoreSell(numRef, numEdt))
                        // A tap on the field rebinds add and sub to a new counter seeded from the
                        // typed number.
                        numEdt.setOnClickListener {
                            val numRef1 = Ref.IntRef()
                            // If the text is not a number, the return exits before rebinding, so
                            // the buttons keep their current listeners and counter.
                            numRef1.element = numEdt.text.toString().toIntOrNull() ?: return@setOnClickListener
                            rootView.findViewById<Button>(R.id.btn_add).setOnClickListener {
                                numEdt.setText("${++numRef1.element}")
                            }
                            rootView.findViewById<Button>(R.id.btn_sub).setOnClickListener {
                                if (numRef1.element > 0) {
                                    numEdt.setText("${--numRef1.element}")
                                }
                            }
                        }
                        // The confirm handler reads the field's text, not numRef, so a typed
                        // quantity counts even if no button was pressed.
                        confirmOrderBtn.setOnClickListener {
                            // Empty or non-numeric text is read as 0.
                            val num = numEdt.text.toString().toIntOrNull() ?: 0
                            // The accepted range is 1 to storeSellDetail.num minus
                            // storeSellDetail.sell. With num 5 and sell 5 no quantity passes, and
                            // every positive value gets the over-stock toast.
                            if (num > 0 && num <= activity.mListData[activity.mposition]!!.storeSellDetail!!.num - activity.mListData[activity.mposition]!!.storeSellDetail!!.sell) {
                                // dismiss() closes the dialog before the order screen starts.
                                dia.dismiss()

                                val intent = Intent(activity, ConfirmOrderActivityFromStore::class.java)
                                // The cast throws ClassCastException if the list's actual type is
                                // not Serializable.
                                intent.putExtra("listData", activity.mListData as Serializable)
                                intent.putExtra("storeOwnerPhone", activity.storeOwnerPhone)
                                intent.putExtra("storeName", activity.storeNameName)
                                intent.putExtra("storeOwnerId", activity.storeOwnerId)
                                intent.putExtra("storeId", activity.storeId)
                                // These extras match the ones sent by StandardSore7Listener11,
                                // including fromStandardproDetail set to 1 and productBuyNum
                                // carrying the checked quantity.
                                intent.putExtra("fromStandardproDetail", 1)
                                intent.putExtra("productBuyNum", num)
                                intent.putExtra("productId", activity.mmProductId)
                                intent.putExtra("mmPosition", activity.mposition)
                                activity.startActivity(intent)
                            } else {
                                // The message is chosen from num. Zero or less asks for at
                                // least one item, and any other value is reported as over stock.
                                if (num <= 0) {
                                    val toast = Toast.makeText(activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                                    toast.show()
                                } else {
                                    val toast = Toast.makeText(activity, "商品数量超出本店库存", Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                        }
                    } else {
                        val toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                else -> {
                }
            }
        }
    }
}
