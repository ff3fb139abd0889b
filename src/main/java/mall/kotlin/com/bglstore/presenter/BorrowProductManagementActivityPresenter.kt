/*
 * Backs BorrowProductManagementActivity with two independent requests: credit product statistics
 * for a user, and a page of that user's store products. Each request is queued on its own and
 * reports through its own success or failed method on the activity, so the two results can arrive
 * in either order. Only an HTTP-successful response with a body reaches the activity, and
 * connection errors and null responses are logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseCreditProductStatics
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreProductPageByUser
import mall.kotlin.com.bglstore.ui.activity.BorrowProductManagementActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BorrowProductManagementActivityPresenter(val borrowProductManagementActivity: BorrowProductManagementActivity) : BasePresenter() {
    /**
     * The response's whole value object goes to onGetCreditStaticsSuccess without being inspected
     * here.
     */
    fun getCreditProductStaticsInfo(userId: Int) {
        getCreditProductStaticsService.getCreditProductStatics(userId).enqueue(object : Callback<ResponseCreditProductStatics> {
            override fun onFailure(call: Call<ResponseCreditProductStatics>?, t: Throwable?) {
                // The throwable's message is appended, so the log shows the connection error when
                // one is given.
                Log.e("creditStatics", "没有连上服务器" + t?.message)
            }

            override fun onResponse(call: Call<ResponseCreditProductStatics>?, response: Response<ResponseCreditProductStatics>?) {
                if (null == response) {
                    Log.e("creditStatics", "服务器没有成功返回数据")
                } else if (response.isSuccessful) {
                    with(response.body()!!) {
                        if (success) {
                            borrowProductManagementActivity.onGetCreditStaticsSuccess(value)
                        } else {
                            borrowProductManagementActivity.onGetCreditStaticsFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * userId and user are sent as separate values, current and size pick the page, and orderBy
     * with asc sets the order.
     */
    fun getBorrowProductPage(userId: Int, user: Int, current: Int, size: Int, orderBy: String, asc: Boolean) {
        getStoreProductPageByUserService.getStoreProductPageByUser(userId, user, current, size, orderBy, asc)
                .enqueue(object : Callback<ResponseStoreProductPageByUser> {
                    override fun onFailure(call: Call<ResponseStoreProductPageByUser>?, t: Throwable?) {
                        Log.e("borrowPage", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseStoreProductPageByUser>?, response: Response<ResponseStoreProductPageByUser>?) {
                        if (null == response) {
                            Log.e("borrowPage", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            with(response.body()!!) {
                                if (success) {
                                    // An empty list is still passed to the success method, so the
                                    // activity must handle zero items.
                                    val list = page.list
                                    borrowProductManagementActivity.onGetBorrowProductPageSuccess(list)
                                } else {
                                    borrowProductManagementActivity.onGetBorrowProductPageFailed()
                                }
                            }
                        }
                    }

                })
    }
}
