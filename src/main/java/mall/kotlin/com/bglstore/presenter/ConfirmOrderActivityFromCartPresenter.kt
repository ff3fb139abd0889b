/*
 * Bridges the cart-origin order confirmation screen to the backend: each public method enqueues
 * one asynchronous Retrofit call and turns the reply into a call on a matching success or failure
 * method of the activity. Shared state is limited to the activity reference, including its
 * mLoadingDialog, which five of the methods dismiss in both callbacks. A reply is handled in three
 * steps: a null response is only logged, a non-2xx reply is ignored, and a 2xx body's success flag
 * chooses between the success callback, which receives the payload's value, and the failure
 * callback. No method calls another, so any ordering between them, such as passing an access token
 * into addTradeByUser, rests with the caller.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.model.net.response.ResponOneUserRoleInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseAccessToken
import mall.kotlin.com.bglstore.model.net.response.ResponseAddExperience
import mall.kotlin.com.bglstore.model.net.response.ResponseAddTradeByUser
import mall.kotlin.com.bglstore.model.net.response.ResponseAppPrepayService
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseProductInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseRedeemProduct
import mall.kotlin.com.bglstore.model.net.response.ResponseRestPaySuccess
import mall.kotlin.com.bglstore.model.net.response.ResponseRestTrade
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseUserReceivingAddressPage
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromCart

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the activity for the presenter's whole life and calls back into it from every callback.
 * Nothing here keeps or cancels the enqueued calls, so each reply is delivered to this same
 * activity whenever it arrives.
 */
class ConfirmOrderActivityFromCartPresenter(val confirmOrderActivityFromCart: ConfirmOrderActivityFromCart)
    : BasePresenter() {
    /**
     * Requests an access token for userId. Both callbacks dismiss mLoadingDialog, so the caller is
     * expected to show it before calling this.
     */
    fun getAccessToken(userId: Int) {
        getAccessToken.getAccessToken(
            userId
        ).enqueue(object : Callback<ResponseAccessToken> {
            override fun onFailure(call: Call<ResponseAccessToken>, t: Throwable?) {
                // Network or parse failures dismiss the dialog, log and call getAccessTokenFailed.
                confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                Log.d(
                    "accessToken",
                    t?.message ?: "没有连上服务器"
                )
                confirmOrderActivityFromCart.getAccessTokenFailed()
            }

            override fun onResponse(
                call: Call<ResponseAccessToken>,
                response: Response<ResponseAccessToken>?
            ) {
                // Dismissing before any checks closes the dialog on every outcome, including a
                // null response or a non-2xx reply, which reach the activity no other way.
                confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                if (response == null) {
                    Log.d(
                        "accessToken",
                        "服务器没有返回数据"
                    )
                } else {
                    // A non-2xx reply produces neither getAccessTokenSuccess nor
                    // getAccessTokenFailed, so the screen only sees the dialog close.
                    if (response.isSuccessful) {
                        val accessTokenRespon: ResponseAccessToken? = response.body()
                        // An empty body is also silent.
                        if (accessTokenRespon != null) {
                            // The payload flag separates an application-level refusal from a
                            // transport error. When it is false, the activity gets the same
                            // getAccessTokenFailed call that onFailure makes, and the two cases
                            // cannot be told apart there.
                            if (accessTokenRespon.success) {
                                val value = accessTokenRespon.value
                                confirmOrderActivityFromCart.getAccessTokenSuccess(value)

                            } else {
                                confirmOrderActivityFromCart.getAccessTokenFailed()
                            }

                        }
                    }
                }

            }

        })
    }

    /**
     * Reports a payment of money against tradeId for userId. There is no dialog handling, and
     * onFailure only logs, so a network failure produces no callback on the activity.
     */
    fun paySuccessByRest(userId: Int, tradeId: Int, money: Double) {
        restPay.payByRest(
            userId,
            tradeId,
            money
        )
            .enqueue(object : Callback<ResponseRestPaySuccess> {
                override fun onFailure(call: Call<ResponseRestPaySuccess>?, t: Throwable?) {
                    Log.d(
                        "role",
                        t?.message ?: "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponseRestPaySuccess>?,
                    response: Response<ResponseRestPaySuccess>?
                ) {
                    if (response == null) {
                        Log.e(
                            "role",
                            "服务器没有成功返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            // A 2xx reply is expected to carry a body here; the flag is read
                            // straight from it.
                            val responseRestPaySuccess: ResponseRestPaySuccess =
                                response.body()!!
                            // On success the returned value goes to payByRestSuccess first and is
                            // then logged under the "role" tag. A false flag calls payByRestFailed
                            // with no detail.
                            if (responseRestPaySuccess.success) {
                                val restPayValue =
                                    responseRestPaySuccess.value
                                confirmOrderActivityFromCart.payByRestSuccess(
                                    restPayValue
                                )
                                Log.e(
                                    "role",
                                    restPayValue.toString()
                                )
                            } else {
                                confirmOrderActivityFromCart.payByRestFailed()
                            }

                        }
                    }
                }

            })
    }

    /**
     * Creates a trade from the bill string and platform code for userId. The activity learns the
     * outcome through addRestTradeSuccess or addRestTradeFailed.
     */
    fun addTradeByRest(userId: Int, bill: String, platform: Int) {
        addRestTradeByUser.addRestTrade(
            userId,
            bill,
            platform
        )
            .enqueue(object : Callback<ResponseRestTrade> {
                // No dialog handling. A network failure is reported through addRestTradeFailed.
                override fun onFailure(call: Call<ResponseRestTrade>?, t: Throwable?) {
                    Log.d(
                        "role",
                        t?.message ?: "没有连上服务器"
                    )
                    confirmOrderActivityFromCart.addRestTradeFailed()
                }

                override fun onResponse(
                    call: Call<ResponseRestTrade>?,
                    response: Response<ResponseRestTrade>?
                ) {
                    if (response == null) {
                        Log.e(
                            "role",
                            "服务器没有成功返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            val responseRestTrade: ResponseRestTrade =
                                response.body()!!
                            // A false flag and a network failure both end in addRestTradeFailed. A
                            // null response or a non-2xx reply only logs or does nothing.
                            if (responseRestTrade.success) {
                                val value = responseRestTrade.value
                                confirmOrderActivityFromCart.addRestTradeSuccess(
                                    value
                                )
                                Log.e(
                                    "role",
                                    value.toString()
                                )
                            } else {
                                confirmOrderActivityFromCart.addRestTradeFailed()
                            }

                        }
                    }
                }

            })
    }

    /**
     * Fetches the balance for userId and dismisses mLoadingDialog on both paths. onFailure does
     * not call getUserRestMoneyFailed, so a network error only closes the dialog.
     */
    fun getUserRestMoney(userId: Int) {
        getOneUserRestMoney.getOneUserRestMoney(
            userId
        )
            .enqueue(object : Callback<ResponseStandard> {
                override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                    confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                    Log.d(
                        "role",
                        t?.message ?: "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponseStandard>?,
                    response: Response<ResponseStandard>?
                ) {
                    confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                    if (response == null) {
                        Log.e(
                            "role",
                            "服务器没有成功返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            val responseStandard: ResponseStandard =
                                response.body()!!
                            if (responseStandard.success) {
                                // A successful reply with no value is treated as a zero balance
                                // rather than a failure. For example, success with value null
                                // calls getUserRestMoneySuccess(0.0), while success with value
                                // 12.5 passes 12.5.
                                if (responseStandard.value == null) {
                                    confirmOrderActivityFromCart.getUserRestMoneySuccess(
                                        0.00
                                    )
                                } else {
                                    // The branch above has excluded null, so the forced read
                                    // yields the reported Double.
                                    val value: Double = responseStandard.value!!
                                    confirmOrderActivityFromCart.getUserRestMoneySuccess(
                                        value
                                    )
                                }
                            } else {
                                // Only a payload with success set to false reaches this failure
                                // callback.
                                confirmOrderActivityFromCart.getUserRestMoneyFailed()
                            }

                        }
                    }
                }

            })
    }

    /**
     * 获取用户角色信息
     */
    fun getOneUserInfo(userId: Int) {
        // Fetches role information for userId. It dismisses mLoadingDialog on both paths, and on a
        // network failure it only logs, without calling getUserRoleInfoFailed.
        getOneUserInfo.getOneUserInfo(
            userId
        )
            .enqueue(object : Callback<ResponOneUserRoleInfo> {
                override fun onFailure(call: Call<ResponOneUserRoleInfo>?, t: Throwable?) {
                    confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                    Log.d(
                        "role",
                        t?.message ?: "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponOneUserRoleInfo>?,
                    response: Response<ResponOneUserRoleInfo>?
                ) {
                    confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                    if (response == null) {
                        Log.e(
                            "role",
                            "服务器没有成功返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            val responOneUserRoleInfo: ResponOneUserRoleInfo? = response.body()
                            // The body is read as nullable and forced only at the flag check. On
                            // success the value is passed to getUserRoleInfoSuccess and then
                            // logged.
                            if (responOneUserRoleInfo!!.success) {
                                val userRoleInfoValue =
                                    responOneUserRoleInfo.value
                                confirmOrderActivityFromCart.getUserRoleInfoSuccess(
                                    userRoleInfoValue
                                )
                                Log.e(
                                    "role",
                                    userRoleInfoValue.toString()
                                )
                            } else {
                                confirmOrderActivityFromCart.getUserRoleInfoFailed()
                            }
                        }
                    }
                }
            })


    }

    /**
     * Deletes the cart entry identified by cartId. onFailure only logs, so the activity hears of
     * neither success nor failure when the call cannot reach the server.
     */
    fun deleProductCart(cartId: Int) {
        deleteProductCart.deleteProductCart(
            cartId
        )
            .enqueue(object : Callback<ResponseStandard> {
                override fun onFailure(call: Call<ResponseStandard>, t: Throwable?) {
                    Log.d(
                        "delete",
                        t?.message ?: "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponseStandard>?,
                    response: Response<ResponseStandard>?
                ) {
                    if (response == null) {
                        Log.d(
                            "delete",
                            "服务器没有返回数据"
                        )
                    } else {
                        // This call never checks isSuccessful. Success is decided by the payload's
                        // success flag, and a missing body counts as failure.
                        val responseStandard: ResponseStandard? =
                            response.body()
                        // In Retrofit, body() is null for a non-2xx reply, so every non-2xx status
                        // lands in deleteProductFailed. For example, a 404 reply goes to
                        // deleteProductFailed, and a 200 reply whose payload has success true goes
                        // to deleteProductSuccess.
                        if (responseStandard != null && responseStandard.success) {
                            confirmOrderActivityFromCart.deleteProductSuccess()
                        } else {
                            confirmOrderActivityFromCart.deleteProductFailed()
                        }
                    }
                }

            })


    }

    /**
     * 获取商品详细信息
     */
    fun getProductInfo(userId: Int, id: Int, type: Int) {
        // Loads product details for the given id and type, as seen by userId. onFailure logs a
        // fixed message and drops the Throwable, so the failure reason is not recorded.
        getProductInfoService.getProductInfo(
            userId,
            id,
            type
        )
            .enqueue(object : Callback<ResponseProductInfo> {
                override fun onFailure(call: Call<ResponseProductInfo>?, t: Throwable?) {
                    Log.e(
                        "productInfo",
                        "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponseProductInfo>?,
                    response: Response<ResponseProductInfo>?
                ) {
                    if (response == null) {
                        Log.e(
                            "productInfo",
                            "服务器没有成功返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            val responseProductInfo: ResponseProductInfo =
                                response.body()!!
                            // Success passes the payload value to onGetDataInfoSuccess and then
                            // logs it. A false flag calls onGetDataInfoFailed, and transport
                            // failures reach no callback.
                            if (responseProductInfo.success) {
                                val value = responseProductInfo.value
                                confirmOrderActivityFromCart.onGetDataInfoSuccess(
                                    value
                                )
                                Log.e(
                                    "productInfo",
                                    value.toString()
                                )
                            } else {
                                confirmOrderActivityFromCart.onGetDataInfoFailed()
                            }

                        }
                    }
                }

            })

    }


    /**
     * 获取订单号
     */
    fun addTradeByUser(userId: Int, bill: String, accessToken: String, platform: Int) {
        // Creates an order for userId from the bill string, the supplied accessToken and the
        // platform code. The token is passed through unchanged, so the caller must supply it.
        addTradeByUserService.addTradeByUser(
            userId,
            bill,
            accessToken,
            platform
        )
            .enqueue(object : Callback<ResponseAddTradeByUser> {
                override fun onFailure(call: Call<ResponseAddTradeByUser>?, t: Throwable?) {
                    confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                    Log.e(
                        "addTrade",
                        t?.message ?: "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponseAddTradeByUser>?,
                    response: Response<ResponseAddTradeByUser>?
                ) {
                    // Placed before the null check so the dialog also closes when the response is
                    // null.
                    confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                    if (response == null) {
                        Log.e(
                            "addTrade",
                            "服务器没有返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            val responseAddTradeByUser: ResponseAddTradeByUser =
                                response.body()!!
                            // Success hands the order value to onAddTradeSuccess. A false flag
                            // calls onAddTradeFailed, while onFailure only dismisses the dialog
                            // and logs, with no failure callback.
                            if (responseAddTradeByUser.success) {
                                val addTradeValue = responseAddTradeByUser.value
                                confirmOrderActivityFromCart.onAddTradeSuccess(
                                    addTradeValue
                                )
                            } else {
                                confirmOrderActivityFromCart.onAddTradeFailed()
                            }

                        }
                    }


                }

            })
    }

    /**
     * 获取预支付信息，以便即时支付
     */
    fun getAppWxpayPrepay(userId: Int, tradeId: Int, type: Int) {
        // Requests prepayment data for tradeId, with userId and type passed through unchanged.
        // There is no dialog handling, and a network failure logs a fixed message without calling
        // onAppPrePayFailed.
        appPrepayService.getPrepay(
            userId,
            tradeId,
            type
        )
            .enqueue(object : Callback<ResponseAppPrepayService> {
                override fun onFailure(call: Call<ResponseAppPrepayService>?, t: Throwable?) {
                    Log.e(
                        "appPrepay",
                        "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponseAppPrepayService>?,
                    response: Response<ResponseAppPrepayService>?
                ) {
                    if (response == null) {
                        Log.e(
                            "appPrepay",
                            "服务器没有返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            val responseAppPrepayService: ResponseAppPrepayService =
                                response.body()!!
                            // The value is handed on as returned. Only a false flag on a 2xx body
                            // produces onAppPrePayFailed.
                            if (responseAppPrepayService.success) {
                                val prepayValue = responseAppPrepayService.value
                                confirmOrderActivityFromCart.onAppPrePaySuccess(
                                    prepayValue
                                )
                            } else {
                                confirmOrderActivityFromCart.onAppPrePayFailed()
                            }

                        }
                    }
                }

            })
    }


    /**
     * 获取用户收货地址
     */
    fun getUserAddressPageInfo(userId: Int, current: Int, size: Int, orderBy: String, asc: String) {
        // Loads one page of userId's saved addresses. current, size, orderBy and asc go to the
        // service unchanged, and mLoadingDialog is dismissed on both paths.
        userAddressPageService.getUserAddressPageInfo(
            userId,
            current,
            size,
            orderBy,
            asc
        )
            .enqueue(object : Callback<ResponseUserReceivingAddressPage> {
                override fun onFailure(
                    call: Call<ResponseUserReceivingAddressPage>?,
                    t: Throwable?
                ) {
                    confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                    Log.e(
                        "address",
                        "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponseUserReceivingAddressPage>?,
                    response: Response<ResponseUserReceivingAddressPage>?
                ) {
                    confirmOrderActivityFromCart.mLoadingDialog.dismiss()
                    if (response == null) {
                        Log.e(
                            "address",
                            "服务器没有成功返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            val responseUserReceivingAddressPage: ResponseUserReceivingAddressPage =
                                response.body()!!
                            // The choice rests on the list size, not on the payload's success
                            // flag. For example, a page holding 3 addresses calls
                            // onGetAddressSuccess with those 3, and an empty page calls
                            // onGetAddressFailed, just as a missing address would.
                            if (responseUserReceivingAddressPage.page.list.size != 0) {
                                val listAddress: List<ReceivingAddressPageList> =
                                    responseUserReceivingAddressPage.page.list
                                confirmOrderActivityFromCart.onGetAddressSuccess(
                                    listAddress
                                )
                            } else {
                                confirmOrderActivityFromCart.onGetAddressFailed()
                            }
                        }
                    }
                }

            })
    }

    fun addExperienceByUser(userId: Int, experienceBill: String, platform: Int) {
        // Creates an order from experienceBill and the platform code for userId. Unlike most
        // methods here, a network failure also calls addExpOrderFailed.
        addExperienceByUser.addExperienceByUser(
            userId,
            experienceBill,
            platform
        )
            .enqueue(object : Callback<ResponseAddExperience> {
                override fun onFailure(call: Call<ResponseAddExperience>?, t: Throwable?) {
                    Log.d(
                        "addTrade",
                        t?.message ?: "没有连上服务器"
                    )
                    confirmOrderActivityFromCart.addExpOrderFailed()
                }

                override fun onResponse(
                    call: Call<ResponseAddExperience>?,
                    response: Response<ResponseAddExperience>?
                ) {
                    if (response == null) {
                        Log.d(
                            "addTrade",
                            "服务器没有返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            val responseAddExperience: ResponseAddExperience =
                                response.body()!!
                            // Success passes the created value to addExpOrderSuccess. A false flag
                            // calls addExpOrderFailed, while a null response or a non-2xx reply
                            // produces no callback.
                            if (responseAddExperience.success) {
                                val addExperience =
                                    responseAddExperience.value
                                confirmOrderActivityFromCart.addExpOrderSuccess(
                                    addExperience
                                )

                            } else {
                                confirmOrderActivityFromCart.addExpOrderFailed()
                            }
                        }
                    }
                }

            })
    }

    fun redeemProduct(experienceId: Int, userId: Int) {
        // Arguments are passed as experienceId then userId, the same order as this method's own
        // parameters. A network failure only logs under the "redeem" tag.
        redeemProduct.redeemProduct(
            experienceId,
            userId
        )
            .enqueue(object : Callback<ResponseRedeemProduct> {
                override fun onFailure(call: Call<ResponseRedeemProduct>?, t: Throwable?) {
                    Log.d(
                        "redeem",
                        t?.message ?: "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponseRedeemProduct>?,
                    response: Response<ResponseRedeemProduct>?
                ) {
                    if (response == null) {
                        Log.d(
                            "redeem",
                            "服务器没有返回数据"
                        )
                    } else {
                        if (response.isSuccessful) {
                            val result: ResponseRedeemProduct = response.body()!!
                            // Success forwards the payload value to redeemProductSuccess, and a
                            // false flag calls redeemProductFailed. Both branches need a 2xx reply
                            // with a body.
                            if (result.success) {
                                val redeemProduct = result.value
                                confirmOrderActivityFromCart.redeemProductSuccess(
                                    redeemProduct
                                )
                            } else {
                                confirmOrderActivityFromCart.redeemProductFailed()
                            }
                        }
                    }
                }

            })
    }

    /**
     * 获取店铺头像信息
     */
    fun getStorePortrait(storeId: Int, userId: Int) {
        // Fetches portrait data for storeId as seen by userId. onFailure logs twice: a fixed
        // message under one tag, and the Throwable's message, or the same fixed text if there is
        // none, under the "reason" tag.
        getStorePortraitService.getStorePortraitInfo(
            storeId,
            userId
        )
            .enqueue(object : Callback<ResponseGetStorePortraitInfo> {
                override fun onFailure(
                    call: Call<ResponseGetStorePortraitInfo>?,
                    t: Throwable?
                ) {
                    Log.e(
                        "storePortrait",
                        "没有连上服务器"
                    )
                    Log.e(
                        "reason",
                        t?.message ?: "没有连上服务器"
                    )
                }

                override fun onResponse(
                    call: Call<ResponseGetStorePortraitInfo>?,
                    response: Response<ResponseGetStorePortraitInfo>?
                ) {
                    if (response == null) {
                        Log.e(
                            "storePortrait",
                            "服务器没有成功返回数据"
                        )
                    } else {
                        // Only a 2xx reply reaches the activity. Its flag selects
                        // onGetStorePortraitSuccess with the value or onGetStorePortraitFailed,
                        // and there is no dialog to dismiss on this path.
                        if (response.isSuccessful) {
                            val responseStorePortrait: ResponseGetStorePortraitInfo =
                                response.body()!!
                            if (responseStorePortrait.success) {
                                val getStorePortraitValue =
                                    responseStorePortrait.value
                                confirmOrderActivityFromCart.onGetStorePortraitSuccess(
                                    getStorePortraitValue
                                )
                            } else {
                                confirmOrderActivityFromCart.onGetStorePortraitFailed()
                            }
                        }
                    }
                }

            })
    }
}
