/*
 * Fetches one page of credit gift entries for a product and hands them to the hosting
 * BorrowProductDetailActivity. The Retrofit call is queued asynchronously. Its callback sends a
 * non-empty list to onCreditDialogListSuccess and a false success flag to
 * onCreditDialogListFailed. A connection failure or a null response is only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseCreditGiftListInfo
import mall.kotlin.com.bglstore.ui.activity.BorrowProductDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BorrowProductDetailActivityDialogPresenter(val borrowProductDetailActivity: BorrowProductDetailActivity) : BasePresenter() {
    /**
     * current and size select the page, and orderBy and asc are passed through unchanged.
     */
    fun getCreditGiftListInfo(current: Int, size: Int, orderBy: String, asc: Boolean, productId: Int) {
        creditGiftListService.getCreditGiftListInfo(current, size, orderBy, asc, productId).enqueue(object : Callback<ResponseCreditGiftListInfo> {
            override fun onFailure(call: Call<ResponseCreditGiftListInfo>?, t: Throwable?) {
                Log.e("creditDialog", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseCreditGiftListInfo>?, response: Response<ResponseCreditGiftListInfo>?) {
                if (response == null) {
                    Log.e("creditDialog", "服务器没有成功返回数据")
                } else if (response.isSuccessful) {
                    with(response.body()!!) {
                        if (success) {
                            val list = page.list
                            // If success is true but the list is empty, neither activity method is
                            // called, so the dialog keeps what it already shows.
                            if (!list.isEmpty()) {
                                borrowProductDetailActivity.onCreditDialogListSuccess(list)
                            }
                        } else {
                            borrowProductDetailActivity.onCreditDialogListFailed()
                        }
                    }
                }
            }

        })
    }

}
