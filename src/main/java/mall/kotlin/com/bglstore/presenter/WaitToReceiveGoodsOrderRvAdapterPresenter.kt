/*
 * Sends three kinds of order confirmation for the wait-to-receive list and reports each outcome
 * back to the adapter it was built with. Each method enqueues one asynchronous Retrofit call and
 * returns at once. The result arrives later, and only a 2xx reply reaches the adapter: its success
 * or failed method is chosen by the success flag in the reply body. A transport failure, a null
 * response or a non-2xx reply is only logged, so in those cases the adapter gets no callback. The
 * presenter holds no state besides the adapter reference.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseConfirmRest
import mall.kotlin.com.bglstore.model.net.response.ResponseNewConfirmReceiveGoods
import mall.kotlin.com.bglstore.model.net.response.ResponseNewStandard
import mall.kotlin.com.bglstore.ui.adapter.WaitToReceiveGoodsOrderRvAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * mAdapter is the only target of every result callback in this class and is kept for the
 * presenter's lifetime.
 */
class WaitToReceiveGoodsOrderRvAdapterPresenter(val mAdapter: WaitToReceiveGoodsOrderRvAdapter) : BasePresenter(){

    /**
     * 确认收货
     */
    fun confirmRecieveGoods(userId:Int,tradeId:Int){
        // Confirms receipt of an ordinary trade identified by tradeId. Both ids go to the service
        // unchanged.
        confirmReceiveGoodsService.confirmReceiveGoods(userId,tradeId).enqueue(object : Callback<ResponseNewConfirmReceiveGoods>{
            override fun onFailure(call: Call<ResponseNewConfirmReceiveGoods>?, t: Throwable?) {
                Log.e("confirmReceive",t?.message ?: "没有连上服务器")
                Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseNewConfirmReceiveGoods>?, response: Response<ResponseNewConfirmReceiveGoods>?) {
                if(response==null){
                    Log.e("confirmReceive","服务器灭有成功返回数据")
                    return
                }else{
                    if(response.isSuccessful){
                        // The !! assumes a 2xx reply always carries a body. A 2xx reply without
                        // one throws here and reaches neither adapter method.
                        response.body()!!.let {
                            if(it.success){
                                mAdapter.onConfirmReceiveGoodsSuccess()
                            }else{
                                mAdapter.onConfirmReceiveGoodsFailed()
                            }
                        }
                    }
                }
            }

        })
    }
    /**
     * 确认收货
     */
    fun ConfirmJifenProduct(userId:Int,experienceId:Int,productId:Int){
        // Confirms an experience-product order. Unlike confirmRecieveGoods, it is keyed by
        // experienceId and productId instead of a tradeId, and it reports through the
        // experience-specific adapter methods.
        confirmExperienceOrder.confirmExperienceOrder(userId, experienceId, productId).enqueue(object : Callback<ResponseNewStandard>{
            override fun onFailure(call: Call<ResponseNewStandard>?, t: Throwable?) {
                Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseNewStandard>?, response: Response<ResponseNewStandard>?) {
                if(response==null){
                    Log.e("confirmReceive","服务器灭有成功返回数据")
                    return
                }else{
                    if(response.isSuccessful){
                        response.body()!!.let {
                            if(it.success){
                                mAdapter.onConfirmReceiveExperienceGoodsSuccess()
                            }else{
                                mAdapter.onConfirmReceiveExperienceGoodsFailed()
                            }
                        }
                    }
                }
            }

        })
    }

    fun confirmRestOrder(userId: Int,tradeId: Int){
        // Confirms the rest order of a trade with the same flow as the two methods above, ending
        // in onConfirmRestOrderSuccess or onConfirmRestOrderFailed.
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
