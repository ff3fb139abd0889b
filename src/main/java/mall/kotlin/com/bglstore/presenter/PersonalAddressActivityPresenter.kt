/*
 * Loads one page of a user's receiving addresses for PersonalAddressActivity. A non-empty list
 * goes to onSuccess, and an empty one goes to onFailed. Transport failure, a null response and a
 * non-2xx status reach neither method, and no loading dialog is involved.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseUserReceivingAddressPage
import mall.kotlin.com.bglstore.ui.activity.PersonalAddressActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PersonalAddressActivityPresenter(personalAddressActivity: PersonalAddressActivity):BasePresenter(){

    val personalAddressActivity = personalAddressActivity

    /**
     * 根据用户的id获取用户的地址
     */
    fun getUserAddressPageInfo(userId :Int,current:Int,size:Int,orderBy:String,asc:String){
        // Forwards the paging and sort values unchanged; page size and ordering are decided by the
        // service.
        val userAddressPageInfo = userAddressPageService.getUserAddressPageInfo(userId,current,size,orderBy,asc)
        userAddressPageInfo.enqueue(object : Callback<ResponseUserReceivingAddressPage> {
            override fun onFailure(call: Call<ResponseUserReceivingAddressPage>?, t: Throwable?) {
                Log.e("address","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserReceivingAddressPage>?, response: Response<ResponseUserReceivingAddressPage>?) {
                if (response == null){
                    Log.e("address", "服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val addressPage = response.body()!!
                        // An empty page is treated as a failure, so onFailed also stands for a
                        // user with no saved addresses.
                        if (addressPage.page.list.size != 0){
                            val addresses = addressPage.page.list
                            personalAddressActivity.onSuccess(addresses)
                        }else{
                            personalAddressActivity.onFailed()
                        }
                    }
                }
            }
        })
    }

}
