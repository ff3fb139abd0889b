/*
 * Submits one new receiving address for a user and reports the result to
 * ReceivingAddressManagementActivity through onSuccess or onFailed. The call is enqueued
 * asynchronously, and no loading dialog is touched here. Apart from a null Retrofit response,
 * which is only logged, every outcome reaches one of the two activity callbacks.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNewAddress
import mall.kotlin.com.bglstore.ui.activity.ReceivingAddressManagementActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReceivingAddressManagementActivityPresenter(val receivingAddressManagementActivity: ReceivingAddressManagementActivity) : BasePresenter() {


    /**
     * 添加一条地址信息
     */
    fun getOneNewAddressInfo(userId: Int, areaCode: Int, mAddress: String, mRealName: String, mPhone: String) {

        // The server's value is passed to onSuccess. Network failures and unsuccessful statuses
        // are logged and reported through onFailed.
        addOneUserAddressService.putUserAddressInfo(userId, areaCode, mAddress, mRealName, mPhone).enqueue(object : Callback<ResponseNewAddress> {
            // This is logged at error level, while most presenters in this document log at debug
            // level.
            override fun onFailure(call: Call<ResponseNewAddress>?, t: Throwable?) {
                Log.e("address", t?.message ?: "没有连上服务器")
                receivingAddressManagementActivity.onFailed()
            }

            override fun onResponse(call: Call<ResponseNewAddress>?, response: Response<ResponseNewAddress>?) {
                // The null check must come first, because the later branches dereference response.
                when {
                    response == null -> Log.e("address", "服务器没有成功返回数据")
                    // A 2xx status alone is not enough; the parsed body must also be present and
                    // carry success true.
                    response.isSuccessful -> {
                        val address = response.body()
                        if (address != null) {
                            // A body with success false takes the same onFailed path as a
                            // transport error, so the activity cannot tell the two apart.
                            if (address.success) {
                                val value = address.value
                                receivingAddressManagementActivity.onSuccess(value)
                            } else {
                                receivingAddressManagementActivity.onFailed()
                            }
                        } else {
                            // A successful status with an empty body is reported through onFailed.
                            receivingAddressManagementActivity.onFailed()
                        }
                    }
                    else -> receivingAddressManagementActivity.onFailed()
                }
            }

        })
    }
}
