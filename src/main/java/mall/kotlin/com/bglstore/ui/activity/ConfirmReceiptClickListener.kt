/*
 * Shows a yes/no receipt confirmation for a points product. Yes hands the user id and the ids of
 * the first experience order's experience and product to ConfirmJifenProduct on the presenter.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.view.View

import kotlin.jvm.internal.Ref

/**
 * 积分商品 确认收货
 */
internal class ConfirmReceiptClickListener(
    private val activity: JifenMallOrderDetailActivity,
    private val userIdByPhone: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(v: View) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("确定收货？")
        builder.setPositiveButton("是") { dialog, which ->
            activity.orderDetailActivityPresenter.ConfirmJifenProduct(
                userIdByPhone.element,
                activity.orderDetailInfo.experienceOrderList!![0].experience!!.id,
                activity.orderDetailInfo.experienceOrderList!![0].product!!.id)
        }
        builder.setNegativeButton("否") { dialog, which ->
            val dialog1 = builder.show()
            dialog1.dismiss()
        }
        builder.show()
    }
}
