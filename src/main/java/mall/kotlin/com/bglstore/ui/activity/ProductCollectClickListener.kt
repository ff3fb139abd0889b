/*
 * Reacts to a buy tap on a product detail screen. A user whose userIdByPhone is -1 gets the
 * not-logged-in dialog. Otherwise verifyCode selects a path, and each path first requires
 * userRatio not to fall below storeRatio. A path either opens the activity's shopping car view or
 * inflates a quantity dialog whose plus and minus buttons share a captured counter. The dialog's
 * confirm button checks the count against stock and starts ConfirmOrderActivityFromStore, reading
 * list data, position and store fields from the activity throughout.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import java.io.Serializable
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromStore

class ProductCollectClickListener(private val activity: StandardProductDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        //先判断用户是否登陆
        if (activity.userIdByPhone == -1) {
            activity.showDialogForNotLogin()
            return
        }

        //登陆成功
        activity.verifyCode = 0

        // The two dialog branches share one layout but differ in default count, price and stock
        // source, and the fromStandardproDetail extra they send.
        when (activity.verifyCode) {

            // Branch 0 only delegates to the activity; no dialog or intent is built here.
            0 -> {
                // Each branch uses the same permission test: userRatio minus storeRatio must be 0
                // or more. Ratios 3 and 2 pass, while 1 and 2 get the no-permission toast.
                if (activity.userRatio - activity.storeRatio >= 0) {
                    //可以购买
                    activity.showShoppingCar()
                } else {
                    //无购买权限
                    val toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }

            1 -> {
                if (activity.userRatio - activity.storeRatio >= 0) {
                    //可以购买
                    showIncrementNumChooseDialog()
                } else {
                    //无购买权限
                    val toast = Toast.makeText(activity, "您暂无购买权限", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            2 -> {

                if (activity.userRatio - activity.storeRatio >= 0) {
                    //可以购买
                    showZeroNumChooseDialog()
                } else {
                    //无购买权限
                    val toast = Toast.makeText(activity, "您目前暂无购买权限", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }
    }

    //立即购买弹窗，数量默认为1，按商品价格显示
    private fun showIncrementNumChooseDialog() {
        // show() runs before the views are filled in. The returned dialog is kept so the confirm
        // button can close it.
        val alertDialog = AlertDialog.Builder(activity)
        val rootView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_immediately_to_buy, null)
        alertDialog.setView(rootView)
        val dialog = alertDialog.show()

        val tvProName = rootView.findViewById<TextView>(R.id.tv_product_name)
        val tvPrice = rootView.findViewById<TextView>(R.id.tv_price)
        val btnSub = rootView.findViewById<Button>(R.id.btn_sub)
        val btnAdd = rootView.findViewById<Button>(R.id.btn_add)
        val btnConfirm = rootView.findViewById<Button>(R.id.to_sure_order)
        val edtNum = rootView.findViewById<EditText>(R.id.edt_choose_number)

        val product = activity.mListData[activity.mposition]!!.product
        tvProName.text = product!!.name
        // Multiplying by 1.0 gives a Double for %.2f, so a price of 12 shows as ￥12.00元.
        tvPrice.text = "￥" + String.format("%.2f", activity.mListData[activity.mposition]!!.currentPrice * 1.0) + "元"

        edtNum.setSelection(edtNum.text.toString().length)
        edtNum.setText("1")
        //默认是1
        var num = Integer.parseInt(edtNum.text.toString())
        btnAdd.setOnClickListener { edtNum.setText((++num).toString()) }
        btnSub.setOnClickListener {
            // Minus stops at 0. Plus has no limit; stock is checked only when confirming.
            if (num > 0) {
                edtNum.setText((--num).toString())
            }
        }

        //选择数量和点击事件的处理
        edtNum.setOnClickListener {
            var num = edtNum.text.toString().toIntOrNull() ?: 0
            rootView.findViewById<View>(R.id.btn_add).setOnClickListener {
                edtNum.setText((++num).toString())
            }

            rootView.findViewById<View>(R.id.btn_sub).setOnClickListener {
                if (num > 0) {
                    edtNum.setText((--num).toString())
                }
            }

        }

        btnConfirm.setOnClickListener {
            val productNum = activity.mListData[activity.mposition]!!.num
            val sellVal = activity.mListData[activity.mposition]!!.sell
            //比较所选数量和所剩数量
            val productBuyNum = edtNum.text.toString().toIntOrNull() ?: 0
            // Stock left is num minus sell: 20 and 15 allow 1 to 5, while 0, blank or 6 show a
            // toast.
            if (productBuyNum > 0 && productBuyNum <= productNum - sellVal) {
                //跳转至订单确认页面
                dialog.dismiss()
                val intent = Intent(activity, ConfirmOrderActivityFromStore::class.java)
                intent.putExtra("listData", activity.mListData as Serializable)
                intent.putExtra("storeOwnerPhone", activity.storeOwnerPhone)
                intent.putExtra("storeName", activity.storeNameName)
                intent.putExtra("storeOwnerId", activity.storeOwnerId)
                intent.putExtra("storeId", activity.storeId)
                // 0 tags this per-item price path; showZeroNumChooseDialog sends 1 from its
                // storeSellDetail path.
                intent.putExtra("fromStandardproDetail", 0)
                intent.putExtra("productBuyNum", productBuyNum)
                intent.putExtra("productId", activity.mmProductId)
                intent.putExtra("mmPosition", activity.mposition)
                activity.startActivity(intent)
            } else {
                // The message is chosen by the entered count: 0 gives the at-least-one toast, anything else the
                // over-stock toast.
                if (productBuyNum <= 0) {
                    val toast = Toast.makeText(activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    val toast = Toast.makeText(activity, "商品数量超出本店库存", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }
    }

    //立即购买弹窗，数量默认为0，按店铺销售详情显示
    private fun showZeroNumChooseDialog() {
        val alertDialog = AlertDialog.Builder(activity)
        val rootView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_immediately_to_buy, null)
        alertDialog.setView(rootView)
        val dialog = alertDialog.show()

        val tvProName = rootView.findViewById<TextView>(R.id.tv_product_name)
        val tvPrice = rootView.findViewById<TextView>(R.id.tv_price)
        val btnSub = rootView.findViewById<Button>(R.id.btn_sub)
        val btnAdd = rootView.findViewById<Button>(R.id.btn_add)
        val btnConfirm = rootView.findViewById<Button>(R.id.to_sure_order)
        val edtNum = rootView.findViewById<EditText>(R.id.edt_choose_number)

        // Name, price and stock all come from storeSellDetail here, not from the item itself. A
        // null detail or product throws.
        val storeSellDetail = activity.mListData[activity.mposition]!!.storeSellDetail
        val product = storeSellDetail!!.product
        tvProName.text = product!!.name
        tvPrice.text = "￥" + String.format("%.2f", activity.mListData[activity.mposition]!!.storeSellDetail!!.currentPrice * 1.0) + "元"

        edtNum.setSelection(edtNum.text.toString().length)
        edtNum.setText("0")
        //默认是0
        var num = Integer.parseInt(edtNum.text.toString())
        btnAdd.setOnClickListener { edtNum.setText((++num).toString()) }
        btnSub.setOnClickListener {
            if (num > 0) {
                edtNum.setText((--num).toString())
            }
        }

        // This is the same field-tap rebinding as the other dialog: the buttons switch to a fresh
        // local count taken from the typed text.
        edtNum.setOnClickListener {
            var num = edtNum.text.toString().toIntOrNull() ?: 0
            rootView.findViewById<View>(R.id.btn_add).setOnClickListener { edtNum.setText((++num).toString()) }

            rootView.findViewById<View>(R.id.btn_sub).setOnClickListener {
                if (num > 0) {
                    edtNum.setText((--num).toString())
                }
            }
        }

        btnConfirm.setOnClickListener {
            val productNum = activity.mListData[activity.mposition]!!.storeSellDetail!!.num
            // With sellVal at 0 the upper limit is productNum, so a num of 5 accepts 1 to 5.
            val sellVal = 0

            //比较所选数量和所剩数量
            val productBuyNum = edtNum.text.toString().toIntOrNull() ?: 0
            if (productBuyNum > 0 && productBuyNum <= productNum - sellVal) {
                //跳转至订单确认页面
                dialog.hide()
                val intent = Intent(activity, ConfirmOrderActivityFromStore::class.java)
                intent.putExtra("listData", activity.mListData as Serializable)
                intent.putExtra("storeOwnerPhone", activity.storeOwnerPhone)
                intent.putExtra("storeName", activity.storeNameName)
                intent.putExtra("storeOwnerId", activity.storeOwnerId)
                intent.putExtra("storeId", activity.storeId)
                intent.putExtra("fromStandardproDetail", 1)
                intent.putExtra("productBuyNum", productBuyNum)
                intent.putExtra("productId", activity.mmProductId)
                intent.putExtra("mmPosition", activity.mposition)
                activity.startActivity(intent)
            } else {
                // The message follows the dialog-level num from the first button bindings, not
                // productBuyNum. 0 gives the at-least-one toast, and any other value gives the
                // over-stock toast.
                if (num == 0) {
                    val toast = Toast.makeText(activity, "至少选购一件哦", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    val toast = Toast.makeText(activity, "商品数量超出本店库存", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }
    }
}
