/*
 * Loads the user's orders for NeedToCommentFragment by sending paging, userId, status and sort
 * settings to getConditionMaxPage, then passes the page's list to the fragment. Both callbacks
 * dismiss the fragment's mLoadingDialog first, so the dialog closes whether the call fails or
 * returns. Transport errors and null responses are only logged, and a non-2xx status makes no
 * callback.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNewTradeMaxService
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.NeedToCommentFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NeedToCommentFragmentPresenter(val needToCommentFragment: NeedToCommentFragment) : BasePresenter(){
    fun getUserTradeConditionList(current:Int,size:Int,userId:Int,status:String,orderBy:String,asc:Boolean){
        getUserTradeConditionMaxListService
                .getConditionMaxPage(current, size, userId, status, orderBy, asc)
                .enqueue(object : Callback<ResponseNewTradeMaxService> {
                    // Only a fixed text is logged here, not the throwable's message, and the
                    // fragment gets no failure callback.
                    override fun onFailure(call: Call<ResponseNewTradeMaxService?>?, t: Throwable?) {
                        needToCommentFragment.mLoadingDialog.dismiss()
                        Log.e("tradecondition", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseNewTradeMaxService?>?, response: Response<ResponseNewTradeMaxService?>?) {
                        needToCommentFragment.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.e("tradecondition", "服务器没有成功返回数据")
                        } else {
                            if (response.isSuccessful) {
                                // The body's success flag is not read; any 2xx body is treated as
                                // a valid page.
                                val userTradeConditionMaxListService: ResponseNewTradeMaxService = response.body()!!
                                if (userTradeConditionMaxListService.page.list.size >= 0) {
                                    val list = userTradeConditionMaxListService.page.list
                                    // An empty list also arrives at getDataSuccess, so the
                                    // fragment receives zero-size pages.
                                    needToCommentFragment.getDataSuccess(list)
                                } else {
                                    needToCommentFragment.getDataFailed()
                                }
                            }
                        }
                    }
                })
    }

}
