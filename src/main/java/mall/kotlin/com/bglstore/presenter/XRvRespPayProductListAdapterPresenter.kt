/*
 * Handles order cancelling and rest-order confirmation for the rest-pay product list and reports
 * back to that adapter. Both methods enqueue one asynchronous call and return at once. The adapter
 * is called later only when a 2xx reply arrives, with the success or failed method picked by the
 * body's success flag. Transport failures, a null response and non-2xx replies are just logged.
 * So, unlike the cancel path in XRvProductListAdapterPresenter, a lost connection here never
 * reaches cancelOrderFailed.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseCancelTrade
import mall.kotlin.com.bglstore.model.net.response.ResponseConfirmRest
import mall.kotlin.com.bglstore.ui.adapter.XrvRestPayProductListAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class XRvRespPayProductListAdapterPresenter(val mAdapter: XrvRestPayProductListAdapter) : BasePresenter(){

    /**
     * 取消订单
     */
    fun cancelOrder(userId: Int,tradeId:Int,productId:Int,storeId:Int){
        // Sends the same four ids to the same cancel service that the plain product list presenter
        // uses.
        cancelTradeByUserService.cancelTradeOrder(userId,tradeId,productId,storeId).enqueue(object : Callback<ResponseCancelTrade>{
            override fun onFailure(call: Call<ResponseCancelTrade>?, t: Throwable?) {
                Log.e("cancelOrder",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseCancelTrade>?, response: Response<ResponseCancelTrade>?) {
                if(response==null){
                    Log.e("","服务器没有成功返回数据")
                }else{
                    if(response.isSuccessful){
                        // The !! assumes every 2xx reply carries a body.
                        response.body()!!.let {
                            if(it.success){
                                mAdapter.cancelOrderSuccess()
                            }else{
                                mAdapter.cancelOrderFailed()
                            }
                        }
                    }
                }
            }

        })
    }

    fun confirmRestOrder(userId: Int,tradeId: Int){
        // Follows the same flow as confirmRestOrder in WaitToReceiveGoodsOrderRvAdapterPresenter,
        // but reports to this adapter's onConfirmRestOrderSuccess or onConfirmRestOrderFailed.
        confirmRest.confirmRest(userId, tradeId).enqueue(object : Callback<ResponseConfirmRest>{
            override fun onFailure(call: Call<ResponseConfirmRest>?, t: Throwable?) {
                Log.e("confirmReceive","没有连上服务器")
                Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseConfirmRest>?, response: Response<ResponseConfirmRest>?) {
                if(response==null){
                    Log.e("confirmReceive","服务器灭有成功返回数据")
                    return
                }else{
                    if(response.isSuccessful){
                        response.body()!!.let {
                            if(it.success){
                                mAdapter.onConfirmRestOrderSuccess()
                            }else{
                                mAdapter.onConfirmRestOrderFailed()
                            }
                        }
                    }
                }
            }

        })
    }





}
