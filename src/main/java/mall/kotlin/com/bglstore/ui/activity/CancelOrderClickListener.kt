/*
 * Asks the user to confirm cancelling an order. On yes, it shows the activity's loading dialog,
 * then asks the presenter to cancel with the user id and the experience and product ids of the
 * first experience order.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.support.v7.app.AlertDialog
import android.view.View

import kotlin.jvm.internal.Ref

/**
 * 取消订单
 */
internal class CancelOrderClickListener(
    private val activity: JifenMallOrderDetailActivity,
    private val userIdByPhone: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(v: View) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("确定取消订单吗")
        builder.setPositiveButton("是") { dialog, which ->
            // 加载dialog
            activity.mLoadingDialog.setMessage("加载中...")
            activity.mLoadingDialog.show()
            // The ids come only from the first entry of experienceOrderList. A null or empty list,
            // or a null experience or product, throws here.
            activity.orderDetailActivityPresenter.cancelOrder(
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
