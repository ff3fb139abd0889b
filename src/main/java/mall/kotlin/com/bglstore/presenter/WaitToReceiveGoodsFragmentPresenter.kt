/*
 * Loads a page of a user's trade records for the wait-to-receive-goods order fragment and hands
 * the list back to that fragment. The one method queues a Retrofit call. Its callbacks first close
 * the fragment's loading dialog and then report the list. The fragment, passed in once, is the
 * only state kept.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNewTradeMaxService
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.WaitToReceiveGoodsFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WaitToReceiveGoodsFragmentPresenter : BasePresenter {
    /**
     * Owns the loading dialog and the result callbacks used by getUserTradeConditionList.
     */
    val waitToReceiveGoodsFragment: WaitToReceiveGoodsFragment

    constructor(waitToReceiveGoodsFragment: WaitToReceiveGoodsFragment) {
        this.waitToReceiveGoodsFragment = waitToReceiveGoodsFragment
    }

    fun getUserTradeConditionList(current: Int, size: Int, userId:Int , status:String , orderBy:String
                                  , asc:Boolean) {
        // current, size, userId, status, orderBy and asc are forwarded unchanged. The list inside
        // the returned page is what reaches getDataSuccess.
        getUserTradeConditionMaxListService.getConditionMaxPage(current,size,userId,status,orderBy,asc).enqueue(object :Callback<ResponseNewTradeMaxService>{
            override fun onResponse(call: Call<ResponseNewTradeMaxService>?, response: Response<ResponseNewTradeMaxService>?) {
                // Dismissing before any branch closes the dialog on every outcome, including a
                // null response.
                waitToReceiveGoodsFragment.mLoadingDialog.dismiss()
                when {
                    response == null -> {
                        Log.e("tradecondition","服务器没有成功返回数据")
                    }
                    response.isSuccessful -> {
                        val body = response.body()!!
                        if (body.page.list.size>=0) {
                            val tradeList = body.page.list
                            waitToReceiveGoodsFragment.getDataSuccess(tradeList)
                        }else {
                            waitToReceiveGoodsFragment.getDataFailed()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseNewTradeMaxService>?, t: Throwable?) {
                // The dialog is closed here too, so a connection failure never leaves it showing.
                waitToReceiveGoodsFragment.mLoadingDialog.dismiss()
                Log.e("tradecondition",t?.message ?: "没有连上服务器")
            }

        })
    }
}
