/*
 * Runs the buy flow of a store product detail screen, reading all of its state from the activity
 * passed in. A user with no id sees the login prompt. Otherwise the user's ratio must not be below
 * the store's, and then the shopping cart opens or a quantity dialog is built. The dialog shows
 * the product name and price, and its add and sub buttons step one shared counter. On confirm it
 * checks the typed quantity against the remaining stock and starts the store order confirmation
 * screen with the product list, position, store data and quantity.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import kotlin.jvm.internal.Ref
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromStore

class BuyClickListener(private val activity: PersonalStoreProductDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // This check comes first, so no ratio or product data is read for a user whose id is -1.
        if (activity.userIdByPhone == -1) {
            activity.showDialogForNotLogin()
        } else {
            activity.verifyCode = 0
            when (activity.verifyCode) {
                0 ->
                    if (activity.userRatio - activity.storeRatio >= 0) {
                        activity.showShoppingCar()
                    } else {
                        val toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                1 ->
                    if (activity.userRatio - activity.storeRatio >= 0) {
                        val builder = AlertDialog.Builder(activity)
                        val view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_immediately_to_buy, null)
                        builder.setView(view)

                        // show() builds, displays and returns the dialog, which is kept so the
                        // confirm button can hide it later.
                        val dialog = builder.show()

                        val tvProductName = view.findViewById<TextView>(R.id.tv_product_name)
                        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
                        val btnSub = view.findViewById<Button>(R.id.btn_sub)
                        val btnAdd = view.findViewById<Button>(R.id.btn_add)
                        val btnToSureOrder = view.findViewById<Button>(R.id.to_sure_order)//普通 下单
                        val edtChooseNumber = view.findViewById<EditText>(R.id.edt_choose_number)//选择数量

                        // The product at mposition must have a non-null product, or the !! throws
                        // before the dialog is filled in.
                        val product = activity.productInfo[activity.mposition].product
                        tvProductName.text = product!!.name

                        // The price is multiplied by 1.0 so it is formatted as a double, so a
                        // currentPrice of 12 is shown as ￥12.00元.
                        val price = java.lang.String.format("%.2f", 1.0 * activity.productInfo[activity.mposition].currentPrice)
                        tvPrice.text = "￥" + price + "元"
                        edtChooseNumber.setSelection(edtChooseNumber.text.toString().length)
                        edtChooseNumber.setText("1")

                        // The add and sub listeners share this one IntRef, so each step continues
                        // from the other's last value, starting at the 1 just written.
                        val num = Ref.IntRef()
                        num.element = Integer.parseInt(edtChooseNumber.text.toString())
                        btnAdd.setOnClickListener(IncreaseQuantityListener(edtChooseNumber, num))

                        btnSub.setOnClickListener(DecreaseQuantityListener(num, edtChooseNumber))

                        // Tapping the field makes ShoppingCarQuantityListener rebind add and sub
                        // to a new counter read from whatever is typed there.
                        edtChooseNumber.setOnClickListener(ShoppingCarQuantityListener(edtChooseNumber, view))

                        btnToSureOrder.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                val s = edtChooseNumber.text.toString()
                                // Blank input is rejected here so that parseInt below only sees
                                // non-blank text.
                                if (TextUtils.isEmpty(s.trim())) {
                                    val toast = Toast.makeText(activity, "请填写购买数量", Toast.LENGTH_SHORT)
                                    toast.show()
                                    return
                                }
                                val buyNum = Integer.parseInt(edtChooseNumber.text.toString())
                                // Stock left is num minus sell: with num 10 and sell 7, a buyNum
                                // of 4 is rejected and 3 is accepted.
                                if (buyNum <= 0 || buyNum > activity.productInfo[activity.mposition].num - activity.productInfo[activity.mposition].sell) {
                                    if (num.element == 0) {
                                        val toast = Toast.makeText(activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                                        toast.show()
                                    } else {
                                        val toast = Toast.makeText(activity, "商品数量超出库存", Toast.LENGTH_SHORT)
                                        toast.show()
                                    }
                                } else {
                                    dialog.hide()

                                val intent = Intent(activity, ConfirmOrderActivityFromStore::class.java)
                                // The whole list goes with mmPosition, so the next screen picks
                                // the bought item by its index.
                                intent.putExtra("listData", activity.productInfo)
                                intent.putExtra("fromStandardproDetail", 3)
                                // For storeId 13 only the id is sent, and storeInfoInfo is left
                                // out.
                                if (activity.storeId != 13) {
                                    intent.putExtra("storeInfoInfo", activity.storeInfoInfo)
                                    intent.putExtra("storeId", activity.storeId)
                                } else {
                                    intent.putExtra("storeId", 13)
                                }
                                intent.putExtra("productBuyNum", buyNum)
                                intent.putExtra("productId", activity.mmProductId)
                                intent.putExtra("mmPosition", activity.mposition)
                                activity.startActivity(intent)
                                }
                            }
                        })
                    } else {
                        val toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                        toast.show()
                    }
            }
        }
    }
}
