/*
 * Sends the actions taken from the orders list to the server and reports the outcomes back to the
 * AllOrdersFragmentRvAdapter it holds: paying by Rest, reading the Rest balance, confirming Rest
 * and ordinary receipt, confirming an experience order, getting a prepay trade number and fetching
 * store info. Each method follows one shape: enqueue the call, only log on network failure or a
 * null response, and otherwise read the body's success flag when the HTTP status is successful.
 * Every method except getStorePortraitInfo then calls the adapter's matching success or failure
 * method. An HTTP error status reaches no adapter method in any of them.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAppPrepayService
import mall.kotlin.com.bglstore.model.net.response.ResponseConfirmRest
import mall.kotlin.com.bglstore.model.net.response.ResponseNewConfirmReceiveGoods
import mall.kotlin.com.bglstore.model.net.response.ResponseNewStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseRestPaySuccess
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.RestPayValue
import mall.kotlin.com.bglstore.ui.adapter.AllOrdersFragmentRvAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each anonymous callback captures this presenter to reach mAdapter, so the adapter stays
 * reachable until every enqueued call has finished.
 */
class AllOrdersFragmentRvAdapterPresenter : BasePresenter {
    //paySuccessByRest payByRestSuccess payByRestFailed
    //getUserRestMoney getUserRestMoneySuccess getUserRestMoneyFailed
    val mAdapter : AllOrdersFragmentRvAdapter

    constructor(
        mAdapter : AllOrdersFragmentRvAdapter
    ) : super(){
        this.mAdapter = mAdapter
    }

    /**
     * Asks the server to settle trade tradeId for userId out of the Rest balance, with money as
     * the amount. If the body's success flag is set, the adapter gets payByRestSuccess with the
     * returned RestPayValue, which can be null. Otherwise it gets payByRestFailed.
     */
    fun paySuccessByRest(userId:Int,tradeId: Int,money:Double) {
        restPay.payByRest(userId,tradeId,money).enqueue(object : Callback<ResponseRestPaySuccess> {
            override fun onFailure(call: Call<ResponseRestPaySuccess>?, t: Throwable?) {
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseRestPaySuccess>?,
                response: Response<ResponseRestPaySuccess>?
            ) {
                if (response == null) {
                    Log.e("role", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val mPaySuccessByRest: ResponseRestPaySuccess = response.body()!!
                        if (mPaySuccessByRest.success) {
                            val value: RestPayValue? =
                                mPaySuccessByRest!!.value
                            //业务代码
                            mAdapter.payByRestSuccess(value)
                            // toString on a nullable value yields the text null when no value came
                            // back, so this line does not throw after the adapter has been told.
                            Log.e("role", value.toString())
                        } else {
                            //业务代码
                            mAdapter.payByRestFailed()
                        }
                    }
                }
            }
        })
    }



    /**
     * Confirms the Rest order tradeId for userId. The body's success flag picks between
     * onConfirmRestOrderSuccess and onConfirmRestOrderFailed, and neither method receives any
     * data.
     */
    fun confirmRestOrder(userId:Int,tradeId: Int){
        confirmRest.confirmRest(userId,tradeId).enqueue(object : Callback<ResponseConfirmRest> {
            override fun onFailure(call: Call<ResponseConfirmRest>?, t: Throwable?) {
                Log.e("confirmReceive", "没有连上服务器")
                Log.e("没有连上服务器", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseConfirmRest>?,
                response: Response<ResponseConfirmRest>?
            ) {
                if (response == null) {
                    Log.e("confirmReceive", "服务器灭有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val mconfirmRest: ResponseConfirmRest =
                            response.body()!!
                        if (mconfirmRest!!.success) {
                            //有数据
                            mAdapter.onConfirmRestOrderSuccess()
                        } else {
                            //服务器处理失败
                            mAdapter.onConfirmRestOrderFailed()


                        }
                    }

                }


            }
        })
    }



    /**
     * Reads the user's Rest balance and always gives the adapter a non-null Double on success. For
     * example, a returned value of 25 arrives as 25.0, and a missing value arrives as 0.0.
     */
    fun getUserRestMoney(userId:Int){
        getOneUserRestMoney.getOneUserRestMoney(userId).enqueue(object : Callback<ResponseStandard> {
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseStandard>?,
                response: Response<ResponseStandard>?
            ) {
                if (response == null) {
                    Log.e("role", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val mGetUserRestMoney: ResponseStandard = response.body()!!
                        if (mGetUserRestMoney.success) {
                            // Mapping null to 0.0 keeps getUserRestMoneySuccess from receiving a
                            // missing balance, so the adapter can treat the amount as a plain
                            // number.
                            if(mGetUserRestMoney!!.value == null){
                                mAdapter.getUserRestMoneySuccess(0.0)
                            }else{
                                val value: Double? = mGetUserRestMoney!!.value!!.toDouble()
                                mAdapter.getUserRestMoneySuccess(value!!)
                            }

                        } else {
                            mAdapter.getUserRestMoneyFailed()
                        }
                    }
                }
            }
        })
    }


    /**
     * Confirms that the goods of trade tradeId have been received. The adapter hears
     * onConfirmReceiveGoodsSuccess or onConfirmReceiveGoodsFailed, depending only on the body's
     * success flag.
     */
    fun confirmRecieveGoods(userId:Int,tradeId:Int){
        confirmReceiveGoodsService.confirmReceiveGoods(userId,tradeId).enqueue(object :
            Callback<ResponseNewConfirmReceiveGoods> {
            override fun onFailure(call: Call<ResponseNewConfirmReceiveGoods>?, t: Throwable?) {
                Log.e("confirmReceive","没有连上服务器")
                Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseNewConfirmReceiveGoods>?, response: Response<ResponseNewConfirmReceiveGoods>?) {
                if(response == null){
                    Log.e("confirmReceive","服务器灭有成功返回数据")
                } else {
                    if(response.isSuccessful){
                        val mConfirmReceiveGoods : ResponseNewConfirmReceiveGoods = response.body()!!
                        if(mConfirmReceiveGoods!!.success){
                            //有数据
                            mAdapter.onConfirmReceiveGoodsSuccess()
                        }else{
                            //服务器处理失败
                            mAdapter.onConfirmReceiveGoodsFailed()
                        }

                    }

                }


            }

        })
    }



    /**
     * Confirms the order named by experienceId and productId through confirmExperienceOrder. The
     * result goes to the adapter's onConfirmReceiveExperienceGoods success or failure method, and
     * a network failure only logs the throwable's message.
     */
    fun ConfirmJifenProduct(userId:Int,experienceId:Int,productId:Int){
        confirmExperienceOrder.confirmExperienceOrder(userId,experienceId,productId).enqueue(object :
            Callback<ResponseNewStandard> {
            override fun onFailure(call: Call<ResponseNewStandard>?, t: Throwable?) {

                Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseNewStandard>?, response: Response<ResponseNewStandard>?) {
                if(response == null){
                    Log.e("confirmReceive","服务器灭有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val mConfirmReceiveExperienceGoods: ResponseNewStandard =
                            response.body()!!
                        if (mConfirmReceiveExperienceGoods!!.success) {
                            //有数据
                            mAdapter.onConfirmReceiveExperienceGoodsSuccess()
                        } else {
                            //服务器处理失败
                            mAdapter.onConfirmReceiveExperienceGoodsFailed()


                        }

                    }

                }
            }
        })
    }

    /**
     * type is passed straight to getPrepay. On success the body's nullable value is treated as the
     * trade number and passed to onAppPrePaySuccess without a null check, so the adapter has to
     * handle null itself.
     */
    fun getAppWxpayPrepay(userId:Int,tradeId:Int,type:Int){
        appPrepayService.getPrepay(userId,tradeId,type).enqueue(object : Callback<ResponseAppPrepayService> {
            override fun onFailure(call: Call<ResponseAppPrepayService>?, t: Throwable?) {
                Log.e("appPrepay",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseAppPrepayService>?,
                response: Response<ResponseAppPrepayService>?
            ) {
                if(response == null){
                    Log.e("appPrepay","服务器没有返回数据")
                }else{
                    if(response.isSuccessful){
                        val mAppWxPayPrepay : ResponseAppPrepayService = response.body()!!
                        if(mAppWxPayPrepay.success){
                            //有数据
                            val tradeNo : String? = mAppWxPayPrepay.value
                            mAdapter.onAppPrePaySuccess(tradeNo)
                        }else{
                            //服务器处理失败
                            mAdapter.onAppPrePayFailed()
                        }
                    }
                }
            }

        })
    }


    /**
     * Fetches the store info for storeId and userId. The response's value is read on success, but
     * no adapter method is called on any path, so this call leaves the adapter's state unchanged.
     */
    fun getStorePortraitInfo(storeId:Int,userId:Int){
        getStorePortraitService.getStorePortraitInfo(storeId,userId).enqueue(object : Callback<ResponseGetStorePortraitInfo> {
            override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                Log.e("storePortraitInfo","没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseGetStorePortraitInfo>?,
                response: Response<ResponseGetStorePortraitInfo>?
            ) {
                if(response == null){
                    Log.e("storePortraitInfo","服务器没有成功返回数据")
                }else{
                    if(response.isSuccessful){
                        val mStorePortraitInfo : ResponseGetStorePortraitInfo = response.body()!!
                        if(mStorePortraitInfo.success){
                            //有数据
                            mStorePortraitInfo.value

                        }
                    }
                }
            }

        })
    }



}
