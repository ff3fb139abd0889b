/*
 * Cancels an order for the product list adapter and reports the result to it. cancelOrder enqueues
 * an asynchronous cancel request for the given user, trade, product and store. A transport
 * failure, a false success flag or a non-2xx reply calls cancelOrderFailed. A null response is
 * only logged and gives the adapter no callback.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseCancelTrade
import mall.kotlin.com.bglstore.ui.adapter.XrvProductListAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class XRvProductListAdapterPresenter(val mAdapter: XrvProductListAdapter) : BasePresenter(){

    /**
     * 取消订单
     */
    fun cancelOrder(userId: Int,tradeId:Int,productId:Int,storeId:Int){
        cancelTradeByUserService.cancelTradeOrder(userId,tradeId,productId,storeId).enqueue(object : Callback<ResponseCancelTrade>{
            override fun onFailure(call: Call<ResponseCancelTrade>?, t: Throwable?) {
                Log.e("cancelOrder",t?.message ?: "没有连上服务器")
                mAdapter.cancelOrderFailed()
            }

            override fun onResponse(call: Call<ResponseCancelTrade>?, response: Response<ResponseCancelTrade>?) {
                if(response==null){
                    Log.e("","服务器没有成功返回数据")
                }else{
                    // A transport failure or a non-2xx reply calls cancelOrderFailed.
                    if(response.isSuccessful){
                        // The !! assumes a 2xx reply carries a body. The adapter gets
                        // cancelOrderSuccess only when the body's success flag is true.
                        response.body()!!.let {
                            if(it.success){
                                mAdapter.cancelOrderSuccess()
                            }else{
                                mAdapter.cancelOrderFailed()
                            }
                        }
                    }else{
                        mAdapter.cancelOrderFailed()
                    }
                }
            }

        })
    }




}
