/*
 * Loads one page of a user's higher-withdraw history and hands the entries to
 * MyGradeWithdrawFragment. userId, current and size are forwarded to the service unchanged. On a
 * 2xx reply, the body's success flag chooses between getHigherWithdrawHistorySuccess, which
 * receives page.list, and getHigherWithdrawHistoryFailed.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseGetHigherWithdrawHistory
import mall.kotlin.com.bglstore.ui.fragment.MyGradeWithdrawFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyGradeWithdrawFrgPresenter(val mFragment: MyGradeWithdrawFragment) : BasePresenter() {

  fun getHigherWithdrawHistory(userId: Int, current: Int, size: Int) {
    getHigherWithdrawHistory.getHigherWithdrawHistory(userId, current, size)
      .enqueue(object : Callback<ResponseGetHigherWithdrawHistory> {
        // Connection failures, null responses and non-2xx statuses are only logged, under the same
        // tag as the withdraw-number request, and the fragment is not told.
        override fun onFailure(call: Call<ResponseGetHigherWithdrawHistory>?, t: Throwable?) {
          Log.d("HigherWithdrawNumber", t?.message ?: "没有连上服务器")
        }

        override fun onResponse(
          call: Call<ResponseGetHigherWithdrawHistory>?, response: Response<ResponseGetHigherWithdrawHistory>?
        ) {
          if (response == null) Log.d("HigherWithdrawNumber", "服务器没有返回数据")
          else if (response.isSuccessful) {
            // 服务器返回一个符合的请求
            val history = response.body()!!
            val success = history.success
            if (success) {
              val list = history.page.list
              mFragment.getHigherWithdrawHistorySuccess(list)
            } else {
              mFragment.getHigherWithdrawHistoryFailed()
            }
          }
        }
      })
  }
}
