/*
 * Fetches the configuration entry named by nameEn for a user and reports the outcome to the
 * PlatformActivity passed in.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProtocol
import mall.kotlin.com.bglstore.ui.activity.PlatformActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlatformActivityPresenter(val platformActivity : PlatformActivity) : BasePresenter() {
    fun getProtocol(userId : Int,nameEn : String){
        getConfigService.getConfig(userId,nameEn).enqueue(object : Callback<ResponseProtocol?>{
            // A network failure is logged and reported to the activity.
            override fun onFailure(call: Call<ResponseProtocol?>?, t: Throwable?) {
                // If t is null, t.toString() yields the text null; if only its message is null,
                // the throwable's own toString is logged.
                Log.e("protocol",t?.message ?: t.toString())
                platformActivity.getProtocolFailed()
            }

            override fun onResponse(call: Call<ResponseProtocol?>?, response: Response<ResponseProtocol?>?) {
                // A null response is only logged and calls neither getProtocolSuccess nor
                // getProtocolFailed, unlike the non-2xx branch.
                if (response == null){
                    Log.e("protocol","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    // Assumes a 2xx response always has a body. Non-2xx responses are reported
                    // as failures.
                    val protocol = response.body()!!
                    if (protocol.success){
                        // The value is forwarded to the activity without a null check.
                        val value = protocol.value
                        platformActivity.getProtocolSuccess(value)
                    }else{
                        platformActivity.getProtocolFailed()
                    }
                }else{
                    platformActivity.getProtocolFailed()
                }
            }

        })
    }
}
