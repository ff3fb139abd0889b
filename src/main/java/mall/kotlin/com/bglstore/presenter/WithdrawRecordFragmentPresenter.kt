/*
 * Fetches one page of the user's withdraw records and passes the rows to the fragment.
 * getWithdrawRecordList forwards its paging, sorting and filter arguments unchanged to the service
 * and enqueues the call. Unlike the other presenters here, every failure path ends in
 * getWithdrawRecordListFailed: a transport error, a null response, a false success flag and a
 * non-2xx reply.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseWithdrawList
import mall.kotlin.com.bglstore.ui.fragment.WithdrawRecordFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WithdrawRecordFragmentPresenter(val withdrawRecordFragment: WithdrawRecordFragment) : BasePresenter(){

    /**
     * 获取提现记录列表
     */
    fun getWithdrawRecordList(userId:Int,verify:Int,current:Int,size:Int,orderBy:String,asc:Boolean,store:Int){
        // current and size select the page, and orderBy with asc set the sort, all exactly as the
        // caller passed them. No range check is made here.
        getWithdrawListService.getWithdrawList(userId,verify,current,size,orderBy,asc,store).enqueue(object : Callback<ResponseWithdrawList>{
            // A transport failure is logged and reported to the fragment as a failure.
            override fun onFailure(call: Call<ResponseWithdrawList>?, t: Throwable?) {
                Log.e("WithdrawRecordList",t?.message ?: "没有连上服务器")
                withdrawRecordFragment.getWithdrawRecordListFailed()
            }

            override fun onResponse(call: Call<ResponseWithdrawList>?, response: Response<ResponseWithdrawList>?) {
                if(response==null){
                    Log.e("WithdrawRecordList","服务器没有成功返回数据")
                    withdrawRecordFragment.getWithdrawRecordListFailed()
                }else{
                    if(response.isSuccessful){
                        response.body()!!.let {
                            if(it.success){
                                // Only it.page.list is passed on. The rest of the reply is not
                                // forwarded to the fragment.
                                val mutableList= it.page.list
                                withdrawRecordFragment.getWithdrawRecordListSuccess(mutableList)
                            }else{
                                withdrawRecordFragment.getWithdrawRecordListFailed()
                            }
                        }
                    }else{
                        withdrawRecordFragment.getWithdrawRecordListFailed()
                    }
                }
            }

        })
    }

}
