/*
 * Sends a delete request for one user's addresses and reports the outcome to
 * ModifyAddressActivity. The call is enqueued asynchronously, and the activity gets
 * onDeleteSuccess only when a 2xx reply carries a true success flag.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseDeleteUserAddress
import mall.kotlin.com.bglstore.ui.activity.ModifyAddressActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ModifyDeleteAddressActivityPresenter(val modifyAddressActivity: ModifyAddressActivity) : BasePresenter() {
  fun deleteUserAddress(userId: Int, uaIds: Any) {
    // uaIds is passed to the delete service untyped. A connection failure and a non-2xx status
    // are both reported through onDeleteFailed.
    deleteUserAddressService.deleteAddress(userId, uaIds)
      .enqueue(object : Callback<ResponseDeleteUserAddress> {
        override fun onFailure(call: Call<ResponseDeleteUserAddress>?, t: Throwable?) {
          Log.e("deleteAddress", "没有连上服务器")
          modifyAddressActivity.onDeleteFailed()
        }

        override fun onResponse(
          call: Call<ResponseDeleteUserAddress>?, response: Response<ResponseDeleteUserAddress>?
        ) {
          // A null response is only logged, and neither activity callback runs in this branch.
          if (response == null) Log.e("deleteAddress", "服务器没有成功返回数据")
          else if (response.isSuccessful) {
            val address = response.body()!!
            // The HTTP status alone does not decide the outcome: a 2xx reply whose success flag is
            // false still goes to onDeleteFailed.
            if (address.success) modifyAddressActivity.onDeleteSuccess()
            else  modifyAddressActivity.onDeleteFailed()
          } else modifyAddressActivity.onDeleteFailed()
        }
      })

  }
}
