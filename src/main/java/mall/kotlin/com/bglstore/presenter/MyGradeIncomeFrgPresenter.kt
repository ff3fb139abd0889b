/*
 * Runs three independent asynchronous requests for MyGradeIncomeFragment: storing app_open_id and
 * wxName against a user, loading one user's info, and loading a higher-withdraw count. Each
 * request reports back through a matching success or failed method on the fragment. The methods
 * share no state and need no calling order. Connection failures and non-2xx replies are only
 * logged and never reach the fragment.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseHigherWithdrawNum
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import mall.kotlin.com.bglstore.ui.fragment.MyGradeIncomeFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyGradeIncomeFrgPresenter(val mFragment: MyGradeIncomeFragment) : BasePresenter() {
  fun modifyUserNickName(userId: Int, app_open_id: String, wxName: String) {
    addAppOpenIdAndWxNameByUserId.addAppopenIdAndWxname(userId, app_open_id, wxName)
      .enqueue(object : Callback<ResponseStandard> {
        override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
          // t is nullable in this signature, so the log falls back to a fixed message when there
          // is no throwable or it has no message.
          Log.d("modifypickname", t?.message ?: "没有连上服务器")
        }

        override fun onResponse(
          call: Call<ResponseStandard>?, response: Response<ResponseStandard>?
        ) {
          if (response == null) Log.d("modifypickname", "服务器没有成功返回数据")
          else if (response.isSuccessful) {
            val standard = response.body()!!
            if (standard.success) {
              mFragment.modifyUserPickNameSuccess()
            } else {
              mFragment.modifyUserPickNameFailed()
            }
          }
        }
      })
  }

  fun getOneUser(userId: Int) {
    getUserInfo.getOneUser(userId)
      .enqueue(object : Callback<ResponseUserInfo> {
        override fun onFailure(call: Call<ResponseUserInfo>?, t: Throwable?) {
          Log.d("getuserInfo", t?.message ?: "没有连上服务器")
        }

        override fun onResponse(call: Call<ResponseUserInfo>?, response: Response<ResponseUserInfo>?) {
          if (response == null) Log.d("getUserInfo", "服务器没有成功返回数据")
          else if (response.isSuccessful) {
            val info = response.body()!!
            if (info.success) {
              val value = info.value
              // A true success flag with a null value calls neither fragment method, so the
              // fragment gets no answer in that case.
              value?.let {
                mFragment.getUserInfoSuccess(it)
              }
            } else {
              mFragment.getUserInfoFailed()
            }
          }
        }
      })
  }

  fun getHigherWithdrawNumber(userId: Int) {
    getHigherWithdrawNumber.getHigherWithdrawNumber(userId)
      .enqueue(object : Callback<ResponseHigherWithdrawNum?> {
        override fun onFailure(call: Call<ResponseHigherWithdrawNum?>, t: Throwable) {
          Log.d("HigherWithdrawNumber", t.message ?: "没有连上服务器")
        }

        override fun onResponse(
          call: Call<ResponseHigherWithdrawNum?>, response: Response<ResponseHigherWithdrawNum?>
        ) {
          if (response.isSuccessful) {
            val num = response.body()
            // Success needs a body, a true success flag and a non-null value. For example, a body
            // with success true and value null goes to getHigherWithdrawNumberFailed, and so does
            // a 2xx reply with no body at all.
            if (num != null && num.success) {
              if (num.value != null) {
                val value = num.value
                mFragment.getHigherWithdrawNumberSuccess(value)
              } else {
                mFragment.getHigherWithdrawNumberFailed()
              }
            } else {
              mFragment.getHigherWithdrawNumberFailed()
            }
          }
        }
      })
  }
}
