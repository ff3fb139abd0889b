/*
 * Handles a click that starts a purchase. A user who is not logged in gets the login prompt, and a
 * user whose userRatio is below storeRatio gets a no-permission toast. Otherwise a quantity dialog
 * opens, filled from the item at mposition in the activity's mListData, with plus and minus
 * buttons and a number field that share one IntRef counter. The confirm button checks the typed
 * count against num minus sell. It then closes the dialog and starts ConfirmOrderActivityFromStore
 * with the store fields, the list, the position and the count as extras. It reads and writes
 * fields of the activity passed in and keeps no state of its own.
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
import android.content.Intent
import java.io.Serializable
import kotlin.jvm.internal.Ref
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromStore

/**
 * @desc 标准品详情
 */
internal class StandardProductDetailActivityBuyDialogForStandardSore internal constructor(private val activity: StandardProductDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        Log.d("userRatio111111", activity.userRatio.toString())
        Log.d("storeRatio222222", activity.storeRatio.toString())
        //未登录弹窗提示登录
        if (activity.userIdByPhone == -1) {
            activity.showDialogForNotLogin()
        } else {
            Log.d("userRatio", activity.userRatio.toString())
            Log.d("storeRatio", activity.storeRatio.toString())
            // The when below reads the value set here, so branch 1, the quantity dialog with stock
            // checks, is the one that runs.
            activity.verifyCode = 1
            when (activity.verifyCode) {
                // Every branch uses the same gate: buying is allowed when userRatio is at least
                // storeRatio. For example, 2 and 2 give 0 and pass, while 1 and 2 give -1 and get
                // the toast.
                0 -> if (activity.userRatio - activity.storeRatio >= 0) {
                    // This branch hands off to the activity's showShoppingCar instead of building
                    // a dialog here.
                    activity.showShoppingCar()
                } else {
                    val toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                    toast.show()
                }
                1 -> if (activity.userRatio - activity.storeRatio >= 0) {
                    val builder: AlertDialog.Builder
                    builder = AlertDialog.Builder(activity)
                    val dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_immediately_to_buy, null)
                    builder.setView(dialogView)
                    // builder.show() creates the dialog, shows it and returns it. The views are
                    // then looked up in dialogView, which the dialog now displays, and dialog is
                    // kept so the confirm button can close it.
                    val dialog = builder.show()
                    val productName = dialogView.findViewById<View>(R.id.tv_product_name) as TextView
                    val priceView = dialogView.findViewById<View>(R.id.tv_price) as TextView
                    val subButton = dialogView.findViewById<View>(R.id.btn_sub) as Button
                    val addButton = dialogView.findViewById<View>(R.id.btn_add) as Button
                    val sureOrderButton = dialogView.findViewById<View>(R.id.to_sure_order) as Button
                    val numEdt = dialogView.findViewById<View>(R.id.edt_choose_number) as EditText
                    // The !! asserts throw NullPointerException if the item at mposition or its
                    // product is null.
                    val product = activity.mListData[activity.mposition]!!.product
                    productName.text = product!!.name
                    // Multiplying by 1.0 makes a Double so that %.2f can format it, and a
                    // currentPrice of 12 shows as ￥12.00元. String.format without a Locale uses the
                    // device's default locale for the decimal mark.
                    val price = String.format("%.2f", activity.mListData[activity.mposition]!!.currentPrice * 1.0)
                    priceView.text = "￥" + price + "元"
                    numEdt.setSelection(numEdt.text.toString().length)
                    numEdt.setText("1")
                    // This one IntRef holds the count shared by the plus and minus listeners. It
                    // starts at the "1" written just above.
                    val ref = Ref.IntRef()
                    ref.element = Integer.parseInt(numEdt.text.toString())
                    // The fromWhere cases 0 and 1 differ only in where the product type is read:
                    // storeSellDetail.product for 0, the item's own product for 1. Any other value
                    // sets no listeners on the buttons or the field.
                    when (activity.fromWhere) {
                        0 -> {
                            val type = activity.mListData[activity.mposition].storeSellDetail!!.product!!.type
                            if (type == 1) {// 类型1不允许修改数量
                                // The field cannot take focus, and this code sets no listeners on
                                // plus or minus, so the confirmed count stays at the "1" written
                                // above.
                                numEdt.isFocusable = false
                                numEdt.isFocusableInTouchMode = false
                            } else {
                                // Plus has no upper bound; stock is only checked when the confirm
                                // button is pressed.
                                addButton.setOnClickListener {
                                    numEdt.setText((++ref.element).toString())
                                }
                                // Minus stops at 0, so pressing it once from 1 gives 0, which the
                                // confirm button rejects with the at-least-one toast.
                                subButton.setOnClickListener {
                                    if (ref.element > 0) {
                                        ref.element--
                                        numEdt.setText(ref.element.toString())
                                    }
                                }
                                //直接编辑数量
                                numEdt.setOnClickListener {
                                    // Tapping the field replaces the plus and minus listeners with
                                    // ones that count from the field's current text, and they keep
                                    // ref in step. If the text is empty or not a number, nothing
                                    // changes.
                                    val num = ref
                                    // Typing changes only the text. ref follows the text only
                                    // after a tap here, so pressing plus right after typing counts
                                    // on from the older value.
                                    num.element = numEdt.text.toString().toIntOrNull() ?: return@setOnClickListener
                                    // The btn_add and btn_sub found here are the same views as
                                    // addButton and subButton, and num is the same IntRef as ref.
                                    // The new listeners therefore count exactly as the old ones,
                                    // and the real change comes from reloading element above.
                                    dialogView.findViewById<Button>(R.id.btn_add).setOnClickListener {
                                        numEdt.setText((++num.element).toString())
                                    }
                                    dialogView.findViewById<Button>(R.id.btn_sub).setOnClickListener {
                                        if (num.element > 0) {
                                            num.element--
                                            numEdt.setText(num.element.toString())
                                        }
                                    }
                                }
                            }
                        }
                        1 -> {
                            // The handling is the same as in the fromWhere 0 case, except that the
                            // type is read from the item's own product instead of storeSellDetail.
                            val type = activity.mListData[activity.mposition]!!.product!!.type
                            if (type == 1) {// 类型1不允许修改数量
                                numEdt.isFocusable = false
                                numEdt.isFocusableInTouchMode = false
                            } else {
                                addButton.setOnClickListener {
                                    numEdt.setText((++ref.element).toString())
                                }
                                subButton.setOnClickListener {
                                    if (ref.element > 0) {
                                        ref.element--
                                        numEdt.setText(ref.element.toString())
                                    }
                                }
                                //直接编辑数量
                                numEdt.setOnClickListener {
                                    val num = ref
                                    num.element = numEdt.text.toString().toIntOrNull() ?: return@setOnClickListener
                                    dialogView.findViewById<Button>(R.id.btn_add).setOnClickListener {
                                        numEdt.setText((++num.element).toString())
                                    }
                                    dialogView.findViewById<Button>(R.id.btn_sub).setOnClickListener {
                                        if (num.element > 0) {
                                            num.element--
                                            numEdt.setText(num.element.toString())
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The typed quantity must be positive and at most num minus sell. For example,
                    // num 10 and sell 7 allow up to 3. Empty or non-numeric text counts as 0.
                    sureOrderButton.setOnClickListener {
                        val parseInt = numEdt.text.toString().toIntOrNull() ?: 0
                        if (parseInt > 0) {
                            val stock = activity.mListData[activity.mposition]!!.num
                            val sell = activity.mListData[activity.mposition]!!.sell
                            // If sell is larger than num, the limit is negative, so any positive
                            // count gets the over-stock toast: num 5 and sell 7 give -2.
                            if (parseInt > stock - sell) {
                                // The typed number is positive here, so only the over-stock toast applies.
                                val toast = Toast.makeText(activity, "商品数量超出本店库存", Toast.LENGTH_SHORT)
                                toast.show()
                            } else {
                                // dismiss() removes the dialog before the order screen starts.
                                dialog.dismiss()
                                val intent = Intent(activity, ConfirmOrderActivityFromStore::class.java)
                                // The as cast throws ClassCastException if mListData is not
                                // Serializable. The whole list goes along, and mmPosition tells
                                // the next screen which item in it is being bought.
                                intent.putExtra("listData", activity.mListData as Serializable)
                                intent.putExtra("storeOwnerPhone", activity.storeOwnerPhone)
                                intent.putExtra("storeName", activity.storeNameName)
                                intent.putExtra("storeOwnerId", activity.storeOwnerId)
                                intent.putExtra("storeId", activity.storeId)
                                intent.putExtra("fromStandardproDetail", 0)
                                // productBuyNum is the count parsed from the field when confirm is
                                // pressed, not ref, so a typed count is sent even if the field was
                                // never tapped.
                                intent.putExtra("productBuyNum", parseInt)
                                intent.putExtra("productId", activity.mmProductId)
                                intent.putExtra("mmPosition", activity.mposition)
                                activity.startActivity(intent)
                            }
                        } else {
                            // parseInt is 0 or less here, so the at-least-one toast is the one
                            // shown.
                            if (parseInt <= 0) {
                                val toast = Toast.makeText(activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                                toast.show()
                            } else {
                                val toast = Toast.makeText(activity, "商品数量超出本店库存", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                    }
                } else {
                    val toast = Toast.makeText(activity, "您暂无购买权限", Toast.LENGTH_SHORT)
                    toast.show()
                }
                // Branch 2 reads the name and price from storeSellDetail and starts the count at 0
                // rather than 1. It sets plus and minus whatever the product type is, so the user
                // must raise the count before confirming.
                2 -> if (activity.userRatio - activity.storeRatio >= 0) {
                    val builder: AlertDialog.Builder
                    builder = AlertDialog.Builder(activity)
                    val dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_immediately_to_buy, null)
                    builder.setView(dialogView)
                    val dialog = builder.show()
                    val productName = dialogView.findViewById<View>(R.id.tv_product_name) as TextView
                    val priceView = dialogView.findViewById<View>(R.id.tv_price) as TextView
                    val subButton = dialogView.findViewById<View>(R.id.btn_sub) as Button
                    val addButton = dialogView.findViewById<View>(R.id.btn_add) as Button
                    val sureOrderButton = dialogView.findViewById<View>(R.id.to_sure_order) as Button
                    val numEdt = dialogView.findViewById<View>(R.id.edt_choose_number) as EditText
                    val storeSellDetail = activity.mListData[activity.mposition].storeSellDetail
                    val product = storeSellDetail!!.product
                    productName.text = product!!.name
                    val price = String.format("%.2f", activity.mListData[activity.mposition]!!.storeSellDetail!!.currentPrice * 1.0)
                    priceView.text = "￥" + price + "元"
                    numEdt.setSelection(numEdt.text.toString().length)
                    // Because the count starts at "0", confirming straight away gives parseInt 0
                    // and the at-least-one toast.
                    numEdt.setText("0")
                    val ref = Ref.IntRef()
                    ref.element = Integer.parseInt(numEdt.text.toString())
                    addButton.setOnClickListener {
                        numEdt.setText((++ref.element).toString())
                    }
                    subButton.setOnClickListener {
                        if (ref.element > 0) {
                            ref.element--
                            numEdt.setText(ref.element.toString())
                        }
                    }
                    //直接编辑数量
                    numEdt.setOnClickListener {
                        // Tapping the field reloads ref from its text, so plus and minus carry on
                        // from a typed value. If the text is empty or not a number, nothing changes.
                        ref.element = numEdt.text.toString().toIntOrNull() ?: return@setOnClickListener
                    }
                    // The count and stock rule is the same as in branch 1. Which toast shows is
                    // chosen by ref.element, which follows plus, minus and taps on the field, but
                    // not typing alone.
                    sureOrderButton.setOnClickListener {
                        val parseInt = numEdt.text.toString().toIntOrNull() ?: 0
                        if (parseInt > 0) {
                            val stock = activity.mListData[activity.mposition]!!.num
                            val sell = activity.mListData[activity.mposition]!!.sell
                            if (parseInt > stock - sell) {
                                // For example, a typed 50 against a limit of 3, with ref still 0
                                // because the field was never tapped, shows the at-least-one toast
                                // instead of the over-stock one.
                                if (ref.element == 0) {
                                    val toast = Toast.makeText(activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                                    toast.show()
                                } else {
                                    val toast = Toast.makeText(activity, "商品数量超出本店库存", Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            } else {
                                // hide() makes the dialog invisible without dismissing it, unlike
                                // the dismiss() in branch 1, and dialog still refers to it.
                                dialog.hide()
                                val intent = Intent(activity, ConfirmOrderActivityFromStore::class.java)
                                intent.putExtra("listData", activity.mListData as Serializable)
                                intent.putExtra("storeOwnerPhone", activity.storeOwnerPhone)
                                intent.putExtra("storeName", activity.storeNameName)
                                intent.putExtra("storeOwnerId", activity.storeOwnerId)
                                intent.putExtra("storeId", activity.storeId)
                                intent.putExtra("fromStandardproDetail", 0)
                                intent.putExtra("productBuyNum", parseInt)
                                intent.putExtra("productId", activity.mmProductId)
                                intent.putExtra("mmPosition", activity.mposition)
                                activity.startActivity(intent)
                            }
                        } else {
                            // parseInt is 0 or less here. With ref at 0, the at-least-one toast
                            // shows. If plus was pressed and the field was then cleared, ref is
                            // above 0 and the over-stock toast shows.
                            if (ref.element == 0) {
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
            }
        }
    }
}
