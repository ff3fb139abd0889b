/*
 * Loads the user's orders for NeedToPayOrderFragment by passing paging, userId, status and sort
 * settings to getConditionMaxPage, then hands the page's list to getNeedToPayDataSuccess. Each
 * callback first dismisses the fragment's mLoadingDialog, so it closes on failure, null, non-2xx
 * and successful replies alike. Apart from that, failures and null responses are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNewTradeMaxService
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.NeedToPayOrderFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NeedToPayOrderFragmentPresenter(val needToPayOrderFragment: NeedToPayOrderFragment) : BasePresenter(){
    fun getUserTradeConditionList(current:Int,size:Int,userId:Int,status:String,orderBy:String,asc:Boolean){
        getUserTradeConditionMaxListService
                .getConditionMaxPage(current, size, userId, status, orderBy, asc)
                .enqueue(object : Callback<ResponseNewTradeMaxService> {
                    override fun onFailure(call: Call<ResponseNewTradeMaxService?>?, t: Throwable?) {
                        needToPayOrderFragment.mLoadingDialog.dismiss()
                        // Falls back to a fixed text when the throwable or its message is null,
                        // and the fragment gets no failure callback.
                        Log.e("tradecondition", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseNewTradeMaxService?>?, response: Response<ResponseNewTradeMaxService?>?) {
                        needToPayOrderFragment.mLoadingDialog.dismiss()
                            if (response == null) {
                                Log.e("tradecondition", "服务器没有成功返回数据")
                            } else {
                                if (response.isSuccessful) {
                                    // Only the HTTP status is checked; the body's success flag is
                                    // not read before its list is used.
                                    val userTradeConditionMaxListService: ResponseNewTradeMaxService = response.body()!!
                                    if (userTradeConditionMaxListService.page.list.size >= 0) {
                                        val list = userTradeConditionMaxListService.page.list
                                        // A list of size zero is also delivered here rather than
                                        // to getDataFailed.
                                        needToPayOrderFragment.getNeedToPayDataSuccess(list)
                                    } else {
                                        needToPayOrderFragment.getDataFailed()
                                    }
                                }
                            }
                        }
                })
    }

}
