/*
 * Loads one page of the reward list and hands it to the activity given to the constructor.
 * getRewardList enqueues the call and returns at once. onResponse then has three outcomes. It
 * passes page.list to getStarStoreListSuccess when the HTTP status and the body's success flag are
 * both good. It calls getStarStoreListFailed when the flag is cleared. It does nothing on a null
 * response or a non-2xx status, apart from logging the null case.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseRewardList
import mall.kotlin.com.bglstore.ui.activity.StarStoreActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StarStoreActivityPresenter(val starStoreActivity: StarStoreActivity):BasePresenter() {
    fun getRewardList(userId:Int,current:Int,size:Int,orderBy:String,asc:Boolean){
        var getRewardListCall = getRewardListService.getRewardListInfo(userId,current,size,orderBy,asc)
        getRewardListCall.enqueue(object : Callback<ResponseRewardList>{
            override fun onFailure(call: Call<ResponseRewardList>?, t: Throwable?) {
                // String concatenation with a null message appends the text null rather than
                // throwing.
                Log.e("rewardList","没有连上服务器" + t?.message)
            }

            override fun onResponse(call: Call<ResponseRewardList>?, response: Response<ResponseRewardList>?) {
                if (response == null){
                    Log.e("rewardList","服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful){
                    if (response.body()!!.success){
                        var list = response.body()!!.page.list
                        starStoreActivity.getStarStoreListSuccess(list)
                    }else{
                        starStoreActivity.getStarStoreListFailed()
                    }
                }
            }

        })
    }
}
