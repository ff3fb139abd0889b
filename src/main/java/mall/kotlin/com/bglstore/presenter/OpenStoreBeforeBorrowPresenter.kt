/*
 * Asks the server, asynchronously through the isOpenStore service from BasePresenter, about a
 * user's store given a user id and a store id. Connection failures and null responses are only
 * logged. A successful response's body is read and its success flag checked, and nothing is passed
 * back to the held activity.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.ui.activity.BorrowProductDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OpenStoreBeforeBorrowPresenter(val borrowProductDetailActivity: BorrowProductDetailActivity) :
    BasePresenter() {
    fun getIsOpenStoreInfo(uUserId: Int, uStoreId: Int) {
        // enqueue returns at once; Retrofit runs one of the two callbacks later, on Android by
        // default on the main thread.
        isOpenStoreService.getIsOpenStore(uUserId, uStoreId)
            .enqueue(object : Callback<ResponseIsOpenStore> {
                override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                    Log.e("isOpenStore", "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseIsOpenStore>?,
                    response: Response<ResponseIsOpenStore>?
                ) {
                    // The callback parameters are nullable, so the response is null-checked before
                    // use.
                    if (response == null) {
                        Log.e("isOpenStore", "服务器没有成功返回数据")
                    } else {
                        if (response.isSuccessful) {
                            // body() is null for a successful response with no content, and the !!
                            // then throws inside the callback.
                            val isOpenStore: ResponseIsOpenStore = response.body()!!
                            if (isOpenStore.success) {

                            }
                        }
                    }
                }

            })
    }
}
