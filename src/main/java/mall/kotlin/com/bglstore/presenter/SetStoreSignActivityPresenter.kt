/*
 * Sends a new store sign text for a user to the server and tells the SetStoreSignActivity given to
 * the constructor whether it was saved. The activity builds the presenter with itself and later
 * calls updateStoreSign. The reply arrives on a Retrofit callback, which calls back
 * updateStoreSignSuccess or updateStoreSignFailed on the activity it holds.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSign
import mall.kotlin.com.bglstore.ui.activity.SetStoreSignActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetStoreSignActivityPresenter :BasePresenter{
    /**
     * Held for the presenter's whole lifetime, so every reply, however late, goes to this activity
     * instance.
     */
    val setStoreSignActivity:SetStoreSignActivity
    constructor(setStoreSignActivity: SetStoreSignActivity):super(){
        this.setStoreSignActivity=setStoreSignActivity
    }
    fun updateStoreSign(userId:Int,sign:String){
        // The call is enqueued, so this returns at once. The activity hears back only through
        // updateStoreSignSuccess or updateStoreSignFailed. A transport failure or a non-2xx status
        // is reported through updateStoreSignFailed.
        updateStoreSignService.updateStoreSignInfo(userId,sign).enqueue(object : Callback<ResponseStoreSign> {
            override fun onFailure(call: Call<ResponseStoreSign>?, t: Throwable?) {
                // When the throwable or its message is null, the fixed text is logged instead.
                Log.e("updateStoreSign", t?.message ?: "没有连上服务器")
                setStoreSignActivity.updateStoreSignFailed()
            }
            override fun onResponse(call: Call<ResponseStoreSign>?, response: Response<ResponseStoreSign>?) {
               // A null response is only logged, and the activity gets neither callback in that
               // case.
               if (response==null){
                   Log.e("updateStoreSign", "服务器没有成功返回数据")
               }else if (response.isSuccessful){
                   val body=response.body()!!
                   // The body's success flag decides between the two callbacks, even when the HTTP
                   // status is 2xx.
                   if (body.success){
                       setStoreSignActivity.updateStoreSignSuccess()
                   }else{
                       setStoreSignActivity.updateStoreSignFailed()
                   }
               }else{
                   setStoreSignActivity.updateStoreSignFailed()
               }
            }

        })
    }
}
