/*
 * Fetches a page of withdrawal order records for MyInviteWithdrawRecordFragment and hands back the
 * list or a failure. getInviteWithdrawRecord enqueues getJobWithdrawOrderDetail and returns at
 * once. The callback then checks the response, HTTP status, body, success flag and list in that
 * order. Transport errors and null responses are only logged, and non-2xx statuses or a null body
 * end silently.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseJobWithdrawOrderDetail
import mall.kotlin.com.bglstore.ui.fragment.MyInviteWithdrawRecordFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyInviteWithdrawRecordFragmentPresenter(val myInviteWithdrawRecordFragment: MyInviteWithdrawRecordFragment) : BasePresenter(){
    /**
     * current, size and userId are passed to getJobWithdrawOrderDetail unchanged.
     */
    fun getInviteWithdrawRecord(current:Int,size:Int,userId:Int){
        getJobWithdrawOrderDetail
                .getJobWithdrawOrderDetail(current, size, userId)
                .enqueue(object : Callback<ResponseJobWithdrawOrderDetail>{
                    override fun onFailure(call: Call<ResponseJobWithdrawOrderDetail?>?, t: Throwable?) {
                        Log.d("服务器",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseJobWithdrawOrderDetail?>?, response: Response<ResponseJobWithdrawOrderDetail?>?) {
                        if (response == null){
                            Log.d("服务器","服务器没有返回数据")
                        }else{
                            if (response.isSuccessful){
                                val body = response.body()
                                // The body is null-checked here instead of being forced with !!,
                                // so a 2xx reply with no body makes no callback.
                                if (body != null){
                                    if (body.success){
                                        // A null list and a false success flag both end in
                                        // getInviteWithdrawRecordFailed, so the fragment cannot
                                        // tell them apart.
                                        if (body.page.list != null){
                                            val list = body.page.list
                                            myInviteWithdrawRecordFragment.getInviteWithdrawRecordSuccess(list!!)
                                        }else{
                                            myInviteWithdrawRecordFragment.getInviteWithdrawRecordFailed()
                                        }
                                    }else{
                                        myInviteWithdrawRecordFragment.getInviteWithdrawRecordFailed()
                                    }
                                }
                            }
                        }
                    }
                })
    }
}
