/*
 * Fetches one page of the user's receiving addresses for the order-confirmation screen and reports
 * back to the ConfirmOrderActivity given to the constructor. The single method enqueues an
 * asynchronous Retrofit call. Its callback sends a non-empty address list to onSuccess and an
 * empty page to onFailed. Connection errors and a null response are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseUserReceivingAddressPage
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmOrderActivityPresenter(val confirmOrderActivity: ConfirmOrderActivity) : BasePresenter() {

    /**
     * Returns at once. The outcome arrives later through the callback object, which Retrofit on
     * Android runs on the main thread.
     */
    fun getUserAddressPageInfo(userId: Int, current: Int, size: Int, orderBy: String, asc: String) {
        userAddressPageService
            .getUserAddressPageInfo(userId, current, size, orderBy, asc)
            .enqueue(object : Callback<ResponseUserReceivingAddressPage> {
                override fun onFailure(call: Call<ResponseUserReceivingAddressPage>?, t: Throwable?) {
                    Log.e("address", "没有连上服务器")
                }
                override fun onResponse(call: Call<ResponseUserReceivingAddressPage>?, response: Response<ResponseUserReceivingAddressPage>?) {
                    if (response != null) {
                        // A response that is not successful falls through silently: no activity
                        // callback and no log entry.
                        if (response.isSuccessful) {
                            val responsePage = response.body()!!
                            // An empty page counts as failure. A list of size 0 calls onFailed,
                            // and a list of size 2 calls onSuccess with both entries.
                            if (responsePage.page.list.size != 0) {
                                val addressList = responsePage.page.list
                                confirmOrderActivity.onSuccess(addressList)
                            }
                            else {
                                confirmOrderActivity.onFailed()
                            }
                        }
                    }
                    else {
                        Log.e("address", "服务器没有成功返回数据")
                    }

                }
            })
    }
}
