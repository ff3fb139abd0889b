/*
 * Handles the buy click on a personal-store product detail screen. A logged-out user gets the
 * login dialog, and a user whose userRatio is below storeRatio gets a no-permission toast.
 * Otherwise a quantity dialog opens, and its plus and minus buttons change a counter held in local
 * closures, except type 1 products, which stay at one unit. Its confirm button checks the typed
 * quantity against remaining stock (num minus sell) and then starts ConfirmOrderActivityFromStore.
 * Every value is read from or written to the activity passed in, at the moment of the click.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.os.Parcelable
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import java.io.Serializable

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromStore

    /**
     * Keeps only the activity reference, so the login id, ratios, productInfo, mposition and
     * storeId are all read fresh on each click.
     */
    class InitDataClickListener(private val activity: PersonalStoreProductDetailActivity) : View.OnClickListener {

        override fun onClick(view: View?) {
            // A userIdByPhone of -1 counts as logged out, and nothing but the not-login dialog is
            // shown.
            if (activity.userIdByPhone == -1) {
                activity.showDialogForNotLogin()
            } else {
                Log.d("userRatio", activity.userRatio.toString() + "")
                Log.d("storeRatio", activity.storeRatio.toString() + "")

                // verifyCode is written on the activity and then read by the when below, so the
                // branch for 1, the quantity dialog, is the one that runs.
                activity.verifyCode = 1
                when (activity.verifyCode) {
                    0 -> if (!(activity.userRatio - activity.storeRatio >= 0)) {
                        val toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    } else {
                        activity.showShoppingCar()
                    }

                    // Buying needs userRatio to be at least storeRatio: with userRatio 2 and
                    // storeRatio 3 the difference is -1, so only the no-permission toast appears.
                    1 -> if (!(activity.userRatio - activity.storeRatio >= 0)) {
                        val toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    } else {
                        val builder = AlertDialog.Builder(activity)
                        val dialogView = LayoutInflater.from(activity)
                                .inflate(R.layout.layout_dialog_immediately_to_buy, null)
                        builder.setView(dialogView)
                        val dialog = builder.show()

                        //初始化dialog组件
                        val tv_product_name = dialogView.findViewById<View>(R.id.tv_product_name) as TextView
                        val tv_price = dialogView.findViewById<View>(R.id.tv_price) as TextView
                        val subtractButton = dialogView.findViewById<View>(R.id.btn_sub) as Button
                        val additionButton = dialogView.findViewById<View>(R.id.btn_add) as Button
                        val to_sure_order = dialogView.findViewById<View>(R.id.to_sure_order) as Button
                        val editText = dialogView.findViewById<View>(R.id.edt_choose_number) as EditText

                        //dialog данные
                        tv_product_name.text = activity.productInfo[activity.mposition].product!!.name
                        // Multiplying by 1.0 gives a Double for the %.2f pattern, so a
                        // currentPrice of 12 shows as ￥12.00元.
                        tv_price.text = "￥" + java.lang.String.format("%.2f", activity.productInfo[activity.mposition].currentPrice * 1.0) + "元"
                        editText.setSelection(editText.text.toString().length)
                        editText.setText("1")

                        //дефолтное количество
                        var num = editText.text.toString().toInt()
                        // Type 1 products are fixed at one unit: both buttons stop taking clicks,
                        // the field cannot take focus, and no quantity listeners are attached.
                        if (activity.productInfo[activity.mposition].product!!.type == 1) {
                            Log.d("201912", "1")
                            num = 1
                            additionButton.isClickable = false
                            editText.isFocusable = false
                            editText.isFocusableInTouchMode = false
                            subtractButton.isClickable = false
                        } else {
                            //нажать加号增加商品数量
                            additionButton.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    editText.setText((++num).toString())
                                }
                            })

                            //нажать减号减少商品数量
                            subtractButton.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    // Minus stops at 0, so this button never shows a negative
                                    // count.
                                    if (num > 0) {
                                        num--
                                        editText.setText(num.toString())
                                    }
                                }
                            })

                            //实时填入商品数量
                            editText.setOnClickListener {
                                // Clicking the field rebinds both buttons to a new counter seeded
                                // from the current text. This replaces the listeners set above.
                                // Text that is not a number seeds 0.
                                var num2 = editText.text.toString().trim().toIntOrNull() ?: 0
                                dialogView.findViewById<Button>(R.id.btn_add).setOnClickListener { editText.setText((++num2).toString()) }
                                dialogView.findViewById<Button>(R.id.btn_sub).setOnClickListener {
                                    if (num2 > 0) {
                                        num2--
                                        editText.setText(num2.toString())
                                    }
                                }
                            }
                        }

                        //点击确定按钮到订单确认页面
                        to_sure_order.setOnClickListener {
                            // The quantity is read again from the field on every confirm, so a
                            // typed value counts even if the buttons were never used.
                            val editNumber = editText.text.toString()
                            if (TextUtils.isEmpty(editNumber.trim())) {
                                val toast = Toast.makeText(activity, "请填写购买数量", Toast.LENGTH_SHORT)
                                toast.show()
                            } else {
                                // Text that is not a number becomes 0 and so gets the at-least-one
                                // toast below.
                                val buyNum = editNumber.trim().toIntOrNull() ?: 0
                                // Remaining stock is num minus sell: with num 10 and sell 7, a
                                // buyNum of 3 goes ahead, while 4 gets the over-stock toast.
                                if (buyNum > 0 && buyNum <= activity.productInfo[activity.mposition].num - activity.productInfo[activity.mposition].sell) {
                                    dialog.hide()
                                    val intent = Intent(activity, ConfirmOrderActivityFromStore::class.java)
                                    // The whole productInfo list is sent together with mposition
                                    // (as mmPosition), so the order screen can find the chosen
                                    // product by index; the cast fails at runtime if the list is
                                    // not Serializable.
                                    intent.putExtra("listData", activity.productInfo as Serializable)
                                    intent.putExtra("fromStandardproDetail", 3)
                                    // For storeId 13 no storeInfoInfo extra is added; every other
                                    // store sends it as a Parcelable.
                                    if (activity.storeId != 13)
                                        intent.putExtra("storeInfoInfo", activity.storeInfoInfo as Parcelable)
                                    intent.putExtra("storeId", activity.storeId)
                                    intent.putExtra("productBuyNum", buyNum)
                                    intent.putExtra("productId", activity.mmProductId)
                                    intent.putExtra("mmPosition", activity.mposition)
                                    activity.startActivity(intent)

                                } else if (buyNum <= 0) {
                                    val toast = Toast.makeText(activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                                    toast.show()
                                } else {
                                    val toast = Toast.makeText(activity, "商品数量超出库存", Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
