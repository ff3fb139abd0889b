/*
 * Sends an edited address for one user to the update service and passes the result to
 * ModifyAddressActivity. The request is enqueued asynchronously, and the activity hears back only
 * on a 2xx reply: onSaveAddressSuccess receives the returned value when success is true, and
 * onSaveAddressFailed runs when it is false.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNewAddress
import mall.kotlin.com.bglstore.ui.activity.ModifyAddressActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ModifySaveAddressActivityPresenter(val modifyAddressActivity: ModifyAddressActivity) : BasePresenter() {
  fun saveAddress(
    id: Int, userId: Int, areaCode: Int, address: String, realName: String, phone: String
  ) {
    updateOneUserAddressService.updateOneUserAddress(
      id, userId, areaCode, address, realName, phone
    ).enqueue(object : Callback<ResponseNewAddress> {
      // A connection failure is only logged, and the activity receives no callback.
      override fun onFailure(call: Call<ResponseNewAddress>?, t: Throwable?) {
        Log.e("saveAddress", "没有连上服务器")
      }

      override fun onResponse(call: Call<ResponseNewAddress>?, response: Response<ResponseNewAddress>?) {
        // Null responses and non-2xx statuses also reach neither activity method, so the only
        // outcomes the activity sees come from the success flag of a 2xx body.
        if (response == null) Log.e("saveAddress", "服务器没有成功返回数据")
        else if (response.isSuccessful) {
          val address = response.body()!!
          if (address.success) {
            val value = address.value
            modifyAddressActivity.onSaveAddressSuccess(value)
          } else {
            modifyAddressActivity.onSaveAddressFailed()
          }
        }
      }
    })
  }
}
