/*
 * Sends address changes for modifyAddressActivity through two asynchronous Retrofit calls on
 * services inherited from BasePresenter, and reports the outcome of each call through its own pair
 * of activity callbacks. The two methods share only the activity reference, so callers may run
 * them in any order.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNewAddress
import mall.kotlin.com.bglstore.model.net.response.ResponseSetAddressDefault
import mall.kotlin.com.bglstore.ui.activity.ModifyAddressActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Presenter behind ModifyAddressActivity. Network failures and non-2xx responses are reported to
 * the activity as failures.
 */
class ModifyAddressActivityPresenter(val modifyAddressActivity: ModifyAddressActivity) : BasePresenter() {

    /**
     * All six arguments are forwarded to updateOneUserAddress unchanged and in the same order. A
     * 2xx reply with a true success flag hands the body's value to onSuccess, while a false flag
     * calls onFailed.
     */
    fun modifyAddressInfo(id:Int,userId:Int,areaCode:Int,address:String,realName:String,phone:String){
        updateOneUserAddressService.updateOneUserAddress(id,
            userId, areaCode, address, realName, phone).enqueue(object : Callback<ResponseNewAddress>{
            override fun onFailure(call: Call<ResponseNewAddress>?, t: Throwable?) {
                Log.e("modifyAddrss","没有连上服务器")
                modifyAddressActivity.onFailed()
            }

            override fun onResponse(call: Call<ResponseNewAddress>?, response: Response<ResponseNewAddress>?) {
                // A null response object is only logged, so the activity gets neither onSuccess
                // nor onFailed in this case.
                if (response == null){
                    Log.e("modifyAddress","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val wholeData = response.body()!!
                    if (wholeData.success){
                        val data = wholeData.value
                        modifyAddressActivity.onSuccess(data)
                    }else{
                        modifyAddressActivity.onFailed()
                    }
                }else{
                    modifyAddressActivity.onFailed()
                }
            }

        })
    }
    fun setAddressAsDefault(userId:Int,addressId:Int){
        // Unlike modifyAddressInfo, this uses nothing from the body except its success flag. True
        // calls onSetDefaultAddressSuccess, and a false flag calls onSetDefaultAddressFailed, as
        // does a network failure or a non-2xx status.
        updateUserAddressAsDefault.updateUserAddressAsDefaultInfo(userId, addressId).enqueue(object : Callback<ResponseSetAddressDefault>{
            override fun onFailure(call: Call<ResponseSetAddressDefault>?, t: Throwable?) {
                Log.e("modifyAddrss","没有连上服务器")
                modifyAddressActivity.onSetDefaultAddressFailed()
            }

            override fun onResponse(call: Call<ResponseSetAddressDefault>?, response: Response<ResponseSetAddressDefault>?) {
                // As in modifyAddressInfo, a null response object only logs and reaches neither
                // activity callback.
                if (response == null){
                    Log.e("modifyAddress","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val rsad = response.body()!!
                    if (rsad.success){
                        modifyAddressActivity.onSetDefaultAddressSuccess()
                    }else{
                        modifyAddressActivity.onSetDefaultAddressFailed()
                    }
                }else{
                    modifyAddressActivity.onSetDefaultAddressFailed()
                }
            }

        })
    }
}
