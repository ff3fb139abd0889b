/*
 * Loads the people a user has invited for MyInvitePeopleActivity and hands the returned page list
 * to the activity. It reuses the getInviteJobInfo endpoint that also serves invite income. Unlike
 * the other invite presenters here, it reports transport failures and non-2xx replies to the
 * activity through getInvitePeopleFailed.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseInviteJobIncome
import mall.kotlin.com.bglstore.ui.activity.MyInvitePeopleActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyInvitePeopleActivityPresenter(val myInvitePeopleActivity: MyInvitePeopleActivity) : BasePresenter(){
    fun getInvitePeople(current:Int,size:Int,userId:Int){

        getInviteJobIncome
                .getInviteJobInfo(current, size, userId)
                .enqueue(object : Callback<ResponseInviteJobIncome>{
                    // A transport failure is logged and reported as a failed load.
                    override fun onFailure(call: Call<ResponseInviteJobIncome>, t: Throwable) {
                        Log.d("jobInvite",t.message ?: "没有连上服务器")
                        myInvitePeopleActivity.getInvitePeopleFailed()
                    }

                    override fun onResponse(call: Call<ResponseInviteJobIncome>, response: Response<ResponseInviteJobIncome>) {
                        // Only a non-2xx status reaches the else branch; a 2xx reply whose success
                        // is not true, or whose list is null, calls nothing.
                        if (response.isSuccessful){
                            var body = response.body()!!
                            if (body.success == true){
                                val list = body.page.list
                                if (list != null){
                                    myInvitePeopleActivity.getInvitePeopleSuccess(list)
                                }
                            }
                        }else myInvitePeopleActivity.getInvitePeopleFailed()
                    }

                })
    }
}
