/*
 * Sends asynchronous Retrofit requests and hands their outcome back to the confirmation activity
 * passed into the constructor. addStoreProduct sends a user, product and quantity, then calls the
 * activity's success handler with the returned value when the server flags success, or its failure
 * handler otherwise. Connection failures and null responses only write log entries and never reach
 * the activity. getUserAddressPageInfo requests one page of a user's receiving addresses, with
 * paging and sort arguments passed to the service unchanged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.BorrowProductValue
import mall.kotlin.com.bglstore.model.net.response.ResponseAddStoreProduct
import mall.kotlin.com.bglstore.model.net.response.ResponseUserReceivingAddressPage
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromBorrowProduct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmOrderActivityFromBorrowProductPresenter(val confirmOrderActivity: ConfirmOrderActivityFromBorrowProduct) :
    BasePresenter() {


    fun getUserAddressPageInfo(userId: Int, current: Int, size: Int, orderBy: String, asc: String) {
        userAddressPageService.getUserAddressPageInfo(userId, current, size, orderBy, asc).enqueue(object :
            Callback<ResponseUserReceivingAddressPage> {
            override fun onFailure(call: Call<ResponseUserReceivingAddressPage>?, t: Throwable?) {
                Log.e("address", "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseUserReceivingAddressPage>?,
                response: Response<ResponseUserReceivingAddressPage>?
            ) {
                if (response == null) {
                    Log.e("address", "服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful) {
                    val responseUserAddressPage = response.body()!!
                    if (responseUserAddressPage.page.list.size != 0) {
                        responseUserAddressPage.page.list
                    }
                }
            }

        })
    }

    /**
     * The result arrives later through confirmOrderActivity rather than as a return value, so
     * callers must not expect the activity to be updated when this method returns.
     */
    fun addStoreProduct(
        userId: Int,
        user: Int,
        product: Int,
        num: Int
    ) {
        this.addStoreProductService.addStoreProduct(userId, user, product, num).enqueue(object :
            Callback<ResponseAddStoreProduct> {
            override fun onFailure(call: Call<ResponseAddStoreProduct>?, t: Throwable?) {
                Log.e("addTrade", "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseAddStoreProduct>?,
                response: Response<ResponseAddStoreProduct>?
            ) {
                if (response == null) {
                    Log.e("", "服务器没有成功返回数据")
                    return
                }

                // A non-2xx status such as 500 skips this block, so neither activity callback is
                // called.
                if (response.isSuccessful) {
                    val responseAddStoreProduct = response.body()!!
                    // An HTTP success can still carry success = false in the body, and that case
                    // is routed to onAddTradeFailed.
                    if (responseAddStoreProduct.success) {
                        // The value may be null even on success, so onAddTradeSuccess receives a
                        // nullable result.
                        val value: BorrowProductValue? = responseAddStoreProduct.value
                        confirmOrderActivity.onAddTradeSuccess(value)
                    } else {
                        confirmOrderActivity.onAddTradeFailed()
                    }
                }
            }
        })
    }

}
