/*
 * Requests one page of the user's trades without blocking and hands the result back to the
 * AllOrdersFragment given to the constructor. Both callbacks dismiss the fragment's mLoadingDialog
 * first, so the fragment is expected to show that dialog before calling getTradeMaxPage.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.NewTradeMaxPageList
import mall.kotlin.com.bglstore.model.net.response.ResponseNewTradeMaxService
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.AllOrdersFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllOrdersFragmentPresenter : BasePresenter{
    val allOrdersFragment : AllOrdersFragment

    constructor(allOrdersFragment : AllOrdersFragment) : super(){
        this.allOrdersFragment = allOrdersFragment
    }
    /**
     * current and size pick the page, and orderBy and asc are passed to the service unchanged.
     * Success on both the HTTP status and the body's flag sends page.list to onGetMaxPageSuccess,
     * and a false flag calls onGetMaxPageFailed. A null response or an HTTP error status calls
     * neither method, so the dismissed dialog is then the only visible result.
     */
    fun getTradeMaxPage(current:Int,size:Int,userId:Int,orderBy:String,asc:Boolean){
        getMaxPageService.getTradeMaxPage(current,size,userId,orderBy,asc).enqueue(object : Callback<ResponseNewTradeMaxService> {
            override fun onFailure(call: Call<ResponseNewTradeMaxService>?, t: Throwable?) {
                allOrdersFragment.mLoadingDialog.dismiss()
                Log.e("maxTradePage",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseNewTradeMaxService>?, response: Response<ResponseNewTradeMaxService>?) {
                allOrdersFragment.mLoadingDialog.dismiss()
                if(response == null){
                    Log.e("maxTradePage","服务器没有成功返回数据")
                }else{
                    if(response.isSuccessful){
                        val data = response.body()!!
                        if(data.success){
                            //服务器处理成功
                            val tradeMaxPageList : List<NewTradeMaxPageList> = data.page.list
                            allOrdersFragment.onGetMaxPageSuccess(tradeMaxPageList)
                        }else{
                            //服务器处理失败
                            allOrdersFragment.onGetMaxPageFailed()
                        }
                    }
                }
            }

        })
    }


}
