/*
 * Backs the store promotion order-confirmation screen with five asynchronous Retrofit requests:
 * usable coupons for a trade, a flash-sale order, a promotion trade id, the store portrait and the
 * user's address page. Each method enqueues its call, and its callback hands the parsed result to
 * a matching success or failure method on ConfirmPromotionOrderActivityFromStore. Every method
 * except getUserTradeList dismisses the activity's mLoadingDialog as the first step of both
 * callbacks. Connection errors and null responses are only logged in all five methods and never
 * reach the activity.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseGetUserTradeList
import mall.kotlin.com.bglstore.model.net.response.ResponsePlaceOrders
import mall.kotlin.com.bglstore.model.net.response.ResponsePromotionTradeId
import mall.kotlin.com.bglstore.model.net.response.ResponseUserReceivingAddressPage
import mall.kotlin.com.bglstore.ui.activity.ConfirmPromotionOrderActivityFromStore

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmPromotionOrderActivityPresenter(val mActivity: ConfirmPromotionOrderActivityFromStore)
    : BasePresenter() {

    /**
     * 获取用户可用优惠券 *
     */

    fun getUserTradeList(current: Int, size: Int, userId: Int, tradeId: Int) {
        // Neither callback of this request touches mLoadingDialog, unlike the other four methods
        // here.
        getUserTradeList.getUserTradeList(current, size, userId, tradeId)
            .enqueue(object : Callback<ResponseGetUserTradeList>{
                override fun onFailure(call: Call<ResponseGetUserTradeList>?, t: Throwable?) {
                    Log.d("role", t?.message ?: "没有连上服务器")
                }
                override fun onResponse(call: Call<ResponseGetUserTradeList>?, response: Response<ResponseGetUserTradeList>?) {
                    if (response != null) {
                        // A non-successful status ends without any activity callback or log entry.
                        if (response.isSuccessful) {
                            val responseGetUserTradeList = response.body()!!
                            // Three different conditions lead to the same getUserTradeListFailed
                            // call: success false, a null list, or an empty list. Only a list with
                            // at least one entry reaches getUserTradeListSuccess.
                            if (responseGetUserTradeList.success) {
                                if (responseGetUserTradeList.list != null) {
                                    if (responseGetUserTradeList.list.size > 0) {
                                        val tradeList = responseGetUserTradeList.list
                                        mActivity.getUserTradeListSuccess(tradeList)
                                    }else mActivity.getUserTradeListFailed()
                                }else mActivity.getUserTradeListFailed()
                            }else mActivity.getUserTradeListFailed()
                        }
                    }else{
                        Log.e("role", "服务器没有成功返回数据")
                    }
                }
            })
    }

    /**
     * 秒杀下单 *
     */

    fun addSecondKillOrder(userId: Int, productId: Int, num: Int, bill: String) {
        // The loading dialog is dismissed before the response is inspected, so it also closes when
        // the body turns out unusable.
        startSecondKill.startSecondKill(userId, productId, num, bill)
            .enqueue(object : Callback<ResponsePlaceOrders>{
                override fun onFailure(call: Call<ResponsePlaceOrders>, t: Throwable?) {
                    mActivity.mLoadingDialog.dismiss()
                    Log.d("second", t?.message ?: "没有连上服务器")
                }
                override fun onResponse(call: Call<ResponsePlaceOrders>, response: Response<ResponsePlaceOrders>?) {
                    mActivity.mLoadingDialog.dismiss()
                    if (response != null) {
                        if (response.isSuccessful) {
                            val orderCheck: ResponsePlaceOrders? = response.body()
                            // Here a null body is tolerated rather than asserted. It simply
                            // produces no activity callback.
                            if (orderCheck != null) {
                                if (orderCheck.success) {
                                    // Both success=false and a null value send orderCheck.message
                                    // to getOrderCheckNumFailed. Only success=true with a non-null
                                    // value reaches getOrderCheckNumSuccess.
                                    if (orderCheck.value != null){
                                        mActivity.getOrderCheckNumSuccess(orderCheck.value!!)
                                    }else mActivity.getOrderCheckNumFailed(orderCheck.message)
                                }else mActivity.getOrderCheckNumFailed(orderCheck.message)
                            }
                        }
                    }else Log.d("second", "服务器没有成功返回数据")
                }
            })
    }

    /**
     * 获取优惠券用户订单ID *
     */

    fun getPromotionTradeId(tempTradeId: String){
        // tempTradeId is passed unchanged as the single request argument.
        getPromotionTradeId.getPromotionTradeId(tempTradeId)
            .enqueue(object : Callback<ResponsePromotionTradeId>{
                override fun onFailure(call: Call<ResponsePromotionTradeId>, t: Throwable?) {
                    mActivity.mLoadingDialog.dismiss()
                    Log.d("promotionTradeId", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponsePromotionTradeId>, response: Response<ResponsePromotionTradeId>?) {
                    mActivity.mLoadingDialog.dismiss()
                    if (response != null){
                        if (response.isSuccessful){
                            val promotionTradeIdResponse = response.body()
                            // A successful status with no body still notifies the activity, using
                            // the HTTP reason phrase from response.message() as the failure text.
                            // A failing status or a null response is only logged.
                            if (promotionTradeIdResponse!=null){
                                if (promotionTradeIdResponse.success){
                                    // value goes to getPromotionTradeIdSuccess as-is, without a
                                    // null check of its own.
                                    val id = promotionTradeIdResponse.value
                                    mActivity.getPromotionTradeIdSuccess(id)
                                }else{
                                    val message = promotionTradeIdResponse.message
                                    mActivity.getPromotionTradeIdFailed(message)
                                }
                            }else{
                                val message = response.message()
                                mActivity.getPromotionTradeIdFailed(message)
                            }
                        }else{
                            Log.d("promotion", "服务器异常")
                        }

                    }else{
                        Log.d("promotion", "服务器异常")
                    }

                }
            })
    }

    /**
     * 获取店铺画像 *
     */

    fun getStorePortrait(storeId: Int, userId: Int) {
        // A false success flag calls onGetStorePortraitFailed without passing any message, unlike
        // getPromotionTradeId.
        getStorePortraitService
            .getStorePortraitInfo(storeId, userId)
            .enqueue(object : Callback<ResponseGetStorePortraitInfo> {
                override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                    mActivity.mLoadingDialog.dismiss()
                    Log.e("storePortrait", "没有连上服务器")
                    Log.e("reason", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseGetStorePortraitInfo>?, response: Response<ResponseGetStorePortraitInfo>?) {
                    mActivity.mLoadingDialog.dismiss()
                    if (response == null) {
                        Log.e("storePortrait", "服务器没有成功返回数据")
                    } else {
                        if (response.isSuccessful) {
                            // body() is asserted with !!, so a successful status without a body
                            // throws inside the callback instead of reaching the activity.
                            val responseGetStorePortraitInfo = response.body()!!
                            if (responseGetStorePortraitInfo.success) {
                                val storePortrait = responseGetStorePortraitInfo.value
                                mActivity.onGetStorePortraitSuccess(storePortrait)
                            }else{
                                mActivity.onGetStorePortraitFailed()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Makes the same request with the same branching as
     * ConfirmOrderActivityPresenter.getUserAddressPageInfo. It also dismisses mLoadingDialog and
     * reports to onGetAddressSuccess or onGetAddressFailed.
     */
    fun getUserAddressPageInfo(userId: Int, current: Int, size: Int, orderBy: String, asc: String) {
        userAddressPageService
            .getUserAddressPageInfo(userId, current, size, orderBy, asc)
            .enqueue(object : Callback<ResponseUserReceivingAddressPage> {
                override fun onFailure(call: Call<ResponseUserReceivingAddressPage>?, t: Throwable?) {
                    mActivity.mLoadingDialog.dismiss()
                    Log.e("address", "没有连上服务器")
                }
                override fun onResponse(call: Call<ResponseUserReceivingAddressPage>?, response: Response<ResponseUserReceivingAddressPage>?) {
                    mActivity.mLoadingDialog.dismiss()
                    if (response != null) {
                        if (response.isSuccessful) {
                            val responsePage = response.body()!!
                            // Only the list size is checked here, not a success flag. A page with
                            // zero entries calls onGetAddressFailed.
                            if (responsePage.page.list.size != 0) {
                                val addressList = responsePage.page.list
                                mActivity.onGetAddressSuccess(addressList)
                            }
                            else{
                                mActivity.onGetAddressFailed()
                            }
                        }
                    }
                    else{
                        Log.e("address", "服务器没有成功返回数据")
                    }

                }
            })
    }
}
