/*
 * Backs MyIncomePageFragment with two asynchronous requests: one loads a page of the
 * product-sell-and-withdraw list, and the other stores app_open_id and wxName for a user. The
 * paging and sort arguments pass straight to the service, and page.list from a successful body
 * goes to getIncomePageSuccess. The nickname request dismisses mLoadingDialog on the hosting
 * MyIncomeActivity whether the call fails or returns a response.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProductSellAndWithdrawList
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.ui.activity.MyIncomeActivity
import mall.kotlin.com.bglstore.ui.fragment.MyIncomePageFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyIncomePageFragmentPresenter(val myIncomePageFragment: MyIncomePageFragment) : BasePresenter() {
  /**
   * orderBy and asc are sent to the service as given; this method neither checks nor maps them.
   */
  fun getIncomePage(userId: Int, current: Int, size: Int, orderBy: String, asc: Boolean) {
    getProductSellAndWithdrawListService.getProductSellAndWithdrawList(
      userId, current, size, orderBy, asc
    ).enqueue(object : Callback<ResponseProductSellAndWithdrawList> {
      override fun onFailure(call: Call<ResponseProductSellAndWithdrawList>?, t: Throwable?) {
        Log.e("incomePage", t?.message ?: "没有连上服务器")
      }

      override fun onResponse(
        call: Call<ResponseProductSellAndWithdrawList>?, response: Response<ResponseProductSellAndWithdrawList>?
      ) {
        // Only a 2xx reply notifies the fragment, and a null response is only logged.
        if (response == null) Log.e("incomePage", "服务器没有成功返回数据")
        else if (response.isSuccessful) {
          val list = response.body()!!
          if (list.success) {
            val list1 = list.page.list
            myIncomePageFragment.getIncomePageSuccess(list1)
          } else {
            myIncomePageFragment.getIncomePageFailed()
          }
        }
      }
    })
  }

  fun modifyUserNickName(userId: Int, app_open_id: String, wxName: String) {
    addAppOpenIdAndWxNameByUserId.addAppopenIdAndWxname(userId, app_open_id, wxName)
      .enqueue(object : Callback<ResponseStandard> {
        override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
          (myIncomePageFragment.context as? MyIncomeActivity)?.mLoadingDialog?.dismiss()
          Log.d("modifypickname", t?.message ?: "没有连上服务器")
        }

        // onResponse returns early, before any logging or fragment callback, when the context is
        // not a MyIncomeActivity; otherwise it dismisses mLoadingDialog first and then handles the
        // response.
        override fun onResponse(
          call: Call<ResponseStandard>?, response: Response<ResponseStandard>?
        ) {
          (myIncomePageFragment.context as? MyIncomeActivity ?: return).mLoadingDialog.dismiss()
          if (response == null) Log.d("modifypickname", "服务器没有成功返回数据")
          else if (response.isSuccessful) {
            val standard = response.body()!!
            if (standard.success) myIncomePageFragment.modifyUserPickNameSuccess()
            else myIncomePageFragment.modifyUserPickNameFailed()
          }
        }
      })

  }
}
