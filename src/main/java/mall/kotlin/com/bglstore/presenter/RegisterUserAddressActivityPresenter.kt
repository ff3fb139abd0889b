/*
 * Saves a user's location string on the server and tells RegisterUserAddressActivity whether the
 * server accepted it. The request is enqueued asynchronously, and no dialog is touched. A network
 * error, a null response and a non-2xx status are logged or ignored, so the activity hears back
 * only after a parsed body arrives.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseSetUserLocation
import mall.kotlin.com.bglstore.ui.activity.RegisterUserAddressActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterUserAddressActivityPresenter(val registerUserAddressActivity: RegisterUserAddressActivity) : BasePresenter() {


    /**
     * 设置用户位置
     */
    fun setUserLocation(userId: Int, userLocation: String) {

        // userLocation is forwarded as given, and its format is not checked here.
        setUserLocation.setUserLocation(userId, userLocation).enqueue(object : Callback<ResponseSetUserLocation> {
            // A network error is only logged, so setUserLocationFailed is not called on this path.
            override fun onFailure(call: Call<ResponseSetUserLocation>?, t: Throwable?) {
                Log.d("aibeauty", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseSetUserLocation>?, response: Response<ResponseSetUserLocation>?) {

                // This when has no else branch, so a non-2xx status produces neither a log line
                // nor a callback.
                when {
                    response == null -> Log.d("aibeauty", "服务器没有返回数据")
                    response.isSuccessful -> {
                        val location = response.body()
                        if (location != null) {
                            // Only the success flag is read, and no value from the body reaches
                            // the activity.
                            if (location.success) {
                                registerUserAddressActivity.setUserLocationSuccess()
                            } else {
                                registerUserAddressActivity.setUserLocationFailed()
                            }
                        } else {
                            throw  NullPointerException()
                        }
                    }
                }
            }
        })
    }
}
