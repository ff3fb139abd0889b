/*
 * Performs the same two user requests as MyGradeIncomeFrgPresenter, storing app_open_id and wxName
 * and loading one user's info, but reports results to MyIncomePageFragmentRvAdapter instead of a
 * fragment. Each request is enqueued asynchronously and calls the adapter only on a 2xx reply.
 * Connection failures, null responses and non-2xx statuses are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import mall.kotlin.com.bglstore.ui.adapter.MyIncomePageFragmentRvAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyIncomePageFragmentRvAdapterPresenter(val mAdapter: MyIncomePageFragmentRvAdapter) :
  BasePresenter() {
  fun modifyUserNickName(userId: Int, app_open_id: String, wxName: String) {
    addAppOpenIdAndWxNameByUserId.addAppopenIdAndWxname(
      userId, app_open_id, wxName
    ).enqueue(object : Callback<ResponseStandard> {
      override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
        Log.d("modifypickname", t?.message ?: "没有连上服务器")
      }

      override fun onResponse(
        call: Call<ResponseStandard>?, response: Response<ResponseStandard>?
      ) {
        if (response == null) Log.d("modifypickname", "服务器没有成功返回数据")
        else if (response.isSuccessful) {
          // The body is read only after isSuccessful, and its success flag alone picks the adapter
          // callback.
          val standard = response.body()!!
          if (standard.success) {
            mAdapter.modifyUserPickNameSuccess()
          } else {
            mAdapter.modifyUserPickNameFailed()
          }
        }
      }
    })

  }

  /**
   * The adapter receives only the value object from the body, not the whole response.
   */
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
              // When value is null, let is skipped and yields null, so the ?: branch runs and
              // calls getUserInfoFailed. For example, a body with success true and value null ends
              // in getUserInfoFailed here, while MyGradeIncomeFrgPresenter notifies nothing in
              // that case.
              value?.let {
                mAdapter.getUserInfoSuccess(it)
              } ?: kotlin.run {
                mAdapter.getUserInfoFailed()
              }
            } else {
              mAdapter.getUserInfoFailed()
            }
          }
        }
      })
  }

}
