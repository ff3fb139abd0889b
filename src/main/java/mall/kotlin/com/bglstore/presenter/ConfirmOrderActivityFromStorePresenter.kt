/*
 * Connects the store confirm-order screen to its backend requests. Each public method starts one
 * asynchronous Retrofit request through a service object inherited from BasePresenter, then hands
 * the parsed result back to the ConfirmOrderActivityFromStore passed to the constructor. Every
 * callback follows the same ladder: a null response is only logged, an unsuccessful HTTP status
 * reports nothing, and a successful body is split on its success flag into a matching success or
 * failed method on the activity. Some of the methods also dismiss the activity's mLoadingDialog in
 * both callbacks, so for those requests the dialog closes however the call ends. The methods share
 * no state beyond the activity reference and enforce no call order among themselves.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponOneUserRoleInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseAccessToken
import mall.kotlin.com.bglstore.model.net.response.ResponseAddExperience
import mall.kotlin.com.bglstore.model.net.response.ResponseAddTradeByUser
import mall.kotlin.com.bglstore.model.net.response.ResponseAppPrepayService
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseGetUserTradeList
import mall.kotlin.com.bglstore.model.net.response.ResponseProductInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseRedeemProduct
import mall.kotlin.com.bglstore.model.net.response.ResponseRestPaySuccess
import mall.kotlin.com.bglstore.model.net.response.ResponseRestTrade
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseUserReceivingAddressPage
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromStore

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the activity that receives every result. The request services used below (getAccessToken,
 * restPay, addRestTradeByUser, getOneUserInfo and the others) are properties inherited from
 * BasePresenter, not declared in this class.
 */
class ConfirmOrderActivityFromStorePresenter(val confirmOrderActivityFromStore: ConfirmOrderActivityFromStore) : BasePresenter() {

    /**
     * Requests a token for userId. On a successful HTTP response, the token's value goes to
     * getAccessTokenSuccess when its success flag is true and to getAccessTokenFailed otherwise. A
     * null body reaches neither.
     */
    fun getAccessToken(userId: Int){
        this.getAccessToken.getAccessToken(userId).enqueue(object : Callback<ResponseAccessToken>{
            override fun onFailure(call: Call<ResponseAccessToken>, t: Throwable?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                Log.d("accessToken",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAccessToken>, response: Response<ResponseAccessToken>?) {
                // The dialog is dismissed before the response is inspected, so every outcome
                // closes it, including the branches that report nothing to the activity.
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                if (response == null){
                    Log.d("accessToken","\u670d\u52a1\u5668\u6ca1\u6709\u8fd4\u56de\u6570\u636e")
                }else{
                    // A non-2xx status skips both activity callbacks, leaving the screen with only
                    // the dismissed dialog.
                    if (response.isSuccessful){
                        val token = response.body()
                        if (token != null){
                            // Only the success flag decides the branch; getAccessTokenSuccess
                            // receives token.value exactly as parsed.
                            if (token.success){
                                val value = token.value
                                confirmOrderActivityFromStore.getAccessTokenSuccess(value)
                            }else{
                                confirmOrderActivityFromStore.getAccessTokenFailed()
                            }
                        }

                    }
                }
            }

        })
    }

    /**
     * Fetches one page of the user's trades, using current as the page and size as the page
     * length, filtered by tradeId. This request does not touch the loading dialog in either
     * callback, so the dialog stays as the caller left it.
     */
    fun getUserTradeList(current: Int, size: Int, userId: Int, tradeId: Int) {
        this.getUserTradeList.getUserTradeList(current, size, userId, tradeId).enqueue(object : Callback<ResponseGetUserTradeList>{
            override fun onFailure(call: Call<ResponseGetUserTradeList>?, t: Throwable?) {
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseGetUserTradeList>?, response: Response<ResponseGetUserTradeList>?) {
                // A null response is only logged; neither activity callback runs, the same as for
                // a non-2xx status.
                if (response == null){
                    Log.e("role", "\u670d\u52a1\u5668\u6ca1\u6709\u6210\u529f\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val list = response.body()!!
                        if (list.success){
                            // A success flag alone is not enough here: a null or empty list is
                            // also reported as failure. So getUserTradeListSuccess only ever
                            // receives a list with at least one entry. For example, a reply with
                            // success true and zero trades ends in getUserTradeListFailed.
                            if (list.list != null && list.list.size > 0){
                                val userTradeList = list.list
                                confirmOrderActivityFromStore.getUserTradeListSuccess(userTradeList)
                            }else{
                                confirmOrderActivityFromStore.getUserTradeListFailed()
                            }

                        }else{
                            confirmOrderActivityFromStore.getUserTradeListFailed()
                        }
                    }
                }
            }

        })
    }

    /**
     * Sends userId, tradeId and money through the restPay service's payByRest call. Neither
     * callback dismisses the dialog, and a failed connection is only logged, so the activity hears
     * back only after a successful HTTP response arrives.
     */
    fun paySuccessByRest(userId: Int, tradeId: Int, money: Double) {
        this.restPay.payByRest(userId, tradeId, money).enqueue(object : Callback<ResponseRestPaySuccess>{
            override fun onFailure(call: Call<ResponseRestPaySuccess>?, t: Throwable?) {
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseRestPaySuccess>?, response: Response<ResponseRestPaySuccess>?) {
                if (response == null){
                    Log.e("role", "\u670d\u52a1\u5668\u6ca1\u6709\u6210\u529f\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val value = response.body()!!
                        // On success the returned value is forwarded to payByRestSuccess and then
                        // logged under the role tag; success false calls payByRestFailed with no
                        // details from the body.
                        if (value.success){
                            val restPayValue = value.value
                            confirmOrderActivityFromStore.payByRestSuccess(restPayValue)
                            Log.e("role", restPayValue.toString())

                        }else{
                            confirmOrderActivityFromStore.payByRestFailed()
                        }

                    }
                }
            }

        })
    }

    /**
     * 使用user接口添加订单
     *
     * @param userId
     * @param bill
     * @param platform
     */
    fun addTradeByRest(userId: Int, bill: String, platform: Int) {
        // Creates an order from the bill string for the given platform through addRestTradeByUser;
        // unlike addTradeByUser, no access token is sent. Only a successful HTTP response whose
        // success flag is true reaches addRestTradeSuccess.
        this.addRestTradeByUser.addRestTrade(userId,bill,platform).enqueue(object : Callback<ResponseRestTrade> {
            override fun onFailure(call: Call<ResponseRestTrade>?, t: Throwable?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseRestTrade>?, response: Response<ResponseRestTrade>?) {
                // Closed here and in onFailure, so the dialog ends whether the request fails,
                // returns null or returns any status.
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                if (response == null){
                    Log.e("role", "\u670d\u52a1\u5668\u6ca1\u6709\u6210\u529f\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val value = response.body()!!
                        // Success true forwards value to addRestTradeSuccess and also logs it;
                        // success false calls addRestTradeFailed without passing any of the body
                        // along.
                        if (value.success){
                            val restTradeValue = value.value
                            confirmOrderActivityFromStore.addRestTradeSuccess(restTradeValue)
                            Log.e("role", restTradeValue.toString())

                        }else{
                            confirmOrderActivityFromStore.addRestTradeFailed()
                        }

                    }
                }
            }

        })
    }

    /**
     * Reads a monetary amount for userId as a standard response and reports it to the activity as
     * a Double, closing the dialog in both callbacks.
     */
    fun getUserRestMoney(userId: Int) {
        this.getOneUserRestMoney.getOneUserRestMoney(userId).enqueue(object : Callback<ResponseStandard>{
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                if (response == null){
                    Log.e("role", "\u670d\u52a1\u5668\u6ca1\u6709\u6210\u529f\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val standard = response.body()
                        // Unlike most methods here, a missing body counts as a failure instead of
                        // being ignored, so getUserRestMoneyFailed covers both a null body and
                        // success false.
                        if (standard != null){
                            if (standard.success){
                                // A successful reply with no value is reported as 0.0, so the
                                // activity always receives a number. A null value gives
                                // getUserRestMoneySuccess(0.0), and a value of 12.5 gives
                                // getUserRestMoneySuccess(12.5).
                                if (standard.value == null){
                                    confirmOrderActivityFromStore.getUserRestMoneySuccess(0.0)
                                }else{
                                    confirmOrderActivityFromStore.getUserRestMoneySuccess(standard.value!!)
                                }
                            }else{
                                confirmOrderActivityFromStore.getUserRestMoneyFailed()
                            }

                        }else{
                            confirmOrderActivityFromStore.getUserRestMoneyFailed()
                        }
                    }
                }

            }

        })
    }

    /**
     * Loads the user's role info and passes its value to getUserRoleInfoSuccess, or calls
     * getUserRoleInfoFailed when the success flag is false. The dialog is dismissed in both
     * callbacks.
     */
    fun getOneUserInfo(userId: Int) {
        this.getOneUserInfo.getOneUserInfo(userId).enqueue(object : Callback<ResponOneUserRoleInfo> {

            override fun onFailure(call: Call<ResponOneUserRoleInfo>?, t: Throwable?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponOneUserRoleInfo>?, response: Response<ResponOneUserRoleInfo>?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                if (response == null){
                    Log.e("role", "\u670d\u52a1\u5668\u6ca1\u6709\u6210\u529f\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val userInfo = response.body()!!
                        if (userInfo.success){
                            val userRoleInfoValue = userInfo.value
                            confirmOrderActivityFromStore.getUserRoleInfoSuccess(userRoleInfoValue)
                            Log.e("role", userRoleInfoValue.toString())
                        }else{
                            confirmOrderActivityFromStore.getUserRoleInfoFailed()
                        }

                    }
                }

            }

        })
    }

    /**
     * 获取店铺的折扣
     *
     * @param userId
     */
    fun getStoreRatioInfo(userId: Int){
        // Calls the same getOneUserInfo endpoint as getOneUserInfo above, but routes the result to
        // getStoreRatioSuccess or getStoreRatioFailed and leaves the loading dialog untouched. The
        // activity can therefore tell the two uses apart only by which callback fires.
        this.getOneUserInfo.getOneUserInfo(userId).enqueue(object : Callback<ResponOneUserRoleInfo>{
            override fun onFailure(call: Call<ResponOneUserRoleInfo>?, t: Throwable?) {
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponOneUserRoleInfo>?, response: Response<ResponOneUserRoleInfo>?) {
                if (response == null){
                    Log.e("role", "\u670d\u52a1\u5668\u6ca1\u6709\u6210\u529f\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val userInfo = response.body()!!
                        if (userInfo.success){
                            val userRoleInfoValue = userInfo.value
                            confirmOrderActivityFromStore.getStoreRatioSuccess(userRoleInfoValue)
                            Log.e("role", userRoleInfoValue.toString())
                        }else{
                            confirmOrderActivityFromStore.getStoreRatioFailed()
                        }

                    }
                }

            }

        })
    }

    /**
     * 获取产品数据
     *
     * @param userId
     * @param id
     * @param type
     */
    fun getProductInfo(userId: Int, id: Int, type: Int) {
        // Fetches one product by id and type for userId, closing the dialog in both callbacks. On
        // connection failure only a fixed message is logged, not the throwable's text, and the
        // activity is not notified.
        this.getProductInfoService.getProductInfo(userId, id, type).enqueue(object : Callback<ResponseProductInfo>{
            override fun onFailure(call: Call<ResponseProductInfo>?, t: Throwable?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                Log.e("productInfo", "\u6ca1\u6709\u8fde\u4e0a\u670d\u52a1\u5668")
            }

            override fun onResponse(call: Call<ResponseProductInfo>?, response: Response<ResponseProductInfo>?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                if (response == null){
                    Log.e("productInfo", "\u670d\u52a1\u5668\u6ca1\u6709\u6210\u529f\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val product = response.body()!!
                        // Success true hands product.value to onGetDataInfoSuccess and logs it
                        // under the productInfo tag; success false calls onGetDataInfoFailed.
                        if (product.success){
                            val value = product.value
                            confirmOrderActivityFromStore.onGetDataInfoSuccess(value)
                            Log.e("productInfo", value.toString())

                        }else{
                            confirmOrderActivityFromStore.onGetDataInfoFailed()
                        }

                    }
                }

            }
        })
    }

    /**
     * 添加订单
     *
     * @param userId
     * @param bill
     * @param accessToken
     * @param platform
     */
    fun addTradeByUser(userId: Int, bill: String, accessToken: String, platform: Int) {
        // Places an order from bill with the given accessToken and platform. A successful reply
        // with success true hands its value to onAddTradeSuccess, and success false calls
        // onAddTradeFailed. The dialog is closed once any response or failure arrives.
        this.addTradeByUserService.addTradeByUser(userId,bill,accessToken,platform).enqueue(object : Callback<ResponseAddTradeByUser>{
            override fun onFailure(call: Call<ResponseAddTradeByUser>?, t: Throwable?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                Log.e("addTrade", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddTradeByUser>?, response: Response<ResponseAddTradeByUser>?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                if (response == null){
                    Log.e("addTrade", "\u670d\u52a1\u5668\u6ca1\u6709\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val user = response.body()!!
                        if (user.success){
                            val value = user.value
                            confirmOrderActivityFromStore.onAddTradeSuccess(value)
                        }else{
                            confirmOrderActivityFromStore.onAddTradeFailed()
                        }

                    }
                }

            }

        })
    }

    /**
     * 获取第三方支付的prepay
     *
     * @param userId
     * @param tradeId
     * @param type
     */
    fun getAppWxpayPrepay(userId: Int, tradeId: Int, type: Int){
        // Asks the server for third-party payment prepay data for tradeId, passing type through
        // unchanged. The dialog is not touched, and a failed connection logs a fixed message
        // without notifying the activity.
        this.appPrepayService.getPrepay(userId, tradeId,type).enqueue(object : Callback<ResponseAppPrepayService>{
            override fun onFailure(call: Call<ResponseAppPrepayService>?, t: Throwable?) {
                Log.e("appPrepay", "\u6ca1\u6709\u8fde\u4e0a\u670d\u52a1\u5668")
            }


            override fun onResponse(call: Call<ResponseAppPrepayService>?, response: Response<ResponseAppPrepayService>?) {
                if (response == null){
                    Log.e("appPrepay", "\u670d\u52a1\u5668\u6ca1\u6709\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val service = response.body()!!
                        // Success true forwards the prepay value to onAppPrePaySuccess; success
                        // false calls onAppPrePayFailed.
                        if (service.success){
                            val prepayValue = service .value
                            confirmOrderActivityFromStore.onAppPrePaySuccess(prepayValue)

                        }else{
                            confirmOrderActivityFromStore.onAppPrePayFailed()
                        }
                    }
                }

            }
        })
    }

    /**
     * 分页查询用户地址
     *
     * @param userId
     * @param current
     * @param size
     * @param orderBy
     * @param asc
     */
    fun getUserAddressPageInfo(userId: Int, current: Int, size: Int, orderBy: String, asc: String){
        // Pages through the user's receiving addresses, with current, size, orderBy and asc passed
        // to the service exactly as given. The dialog is closed in both callbacks.
        this.userAddressPageService.getUserAddressPageInfo(userId, current, size, orderBy, asc).enqueue(object : Callback<ResponseUserReceivingAddressPage>{

            override fun onFailure(call: Call<ResponseUserReceivingAddressPage>?, t: Throwable?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                Log.e("address", "\u6ca1\u6709\u8fde\u4e0a\u670d\u52a1\u5668")
            }

            override fun onResponse(call: Call<ResponseUserReceivingAddressPage>?, response: Response<ResponseUserReceivingAddressPage>?) {
                confirmOrderActivityFromStore.mLoadingDialog.dismiss()
                if (response == null){
                    Log.e("address", "\u670d\u52a1\u5668\u6ca1\u6709\u6210\u529f\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val accessToken = response.body()!!
                        // No success flag is checked here; the outcome depends only on how many
                        // entries the returned page holds. A page with 3 entries goes to
                        // onGetAddressSuccess, and a page with 0 entries goes to
                        // onGetAddressFailed.
                        if (accessToken.page.list.size > 0){
                            val list = accessToken.page.list
                            confirmOrderActivityFromStore.onGetAddressSuccess(list)

                        }else{
                            confirmOrderActivityFromStore.onGetAddressFailed()
                        }

                    }
                }

            }

        })
    }

    /**
     * 添加体验购订单
     *
     * @param userId
     * @param experienceBill
     * @param platform
     */
    fun addExperienceByUser(userId: Int, experienceBill: String, platform: Int){
        // Submits an experience order built from experienceBill for the given platform, leaving
        // the dialog untouched. Its log lines share the addTrade tag with addTradeByUser, so the
        // two requests cannot be told apart in the log by tag alone.
        this.addExperienceByUser.addExperienceByUser(userId,experienceBill,platform).enqueue(object : Callback<ResponseAddExperience>{
            override fun onFailure(call: Call<ResponseAddExperience>?, t: Throwable?) {
                Log.d("addTrade", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddExperience>?, response: Response<ResponseAddExperience>?) {
                if (response == null){
                    Log.d("addTrade", "\u670d\u52a1\u5668\u6ca1\u6709\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val experience = response.body()!!
                        // Success true passes the returned value to addExpOrderSuccess; success
                        // false calls addExpOrderFailed.
                        if (experience.success){
                            val addExperienceValue = experience.value
                            confirmOrderActivityFromStore.addExpOrderSuccess(addExperienceValue)
                        }else{
                            confirmOrderActivityFromStore.addExpOrderFailed()
                        }
                    }
                }

            }

        })
    }

    /**
     * 兑换产品
     *
     * @param experienceId
     * @param userId
     */
    fun redeemProduct(experienceId: Int, userId: Int){
        // Redeems experienceId for userId. The argument order puts experienceId first, unlike the
        // other methods here, which lead with userId. Success true sends the value to
        // redeemProductSuccess, otherwise redeemProductFailed is called; the dialog is not
        // touched.
        this.redeemProduct.redeemProduct(experienceId,userId).enqueue(object : Callback<ResponseRedeemProduct>{
            override fun onFailure(call: Call<ResponseRedeemProduct>?, t: Throwable?) {
                Log.d("redeem", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseRedeemProduct>?, response: Response<ResponseRedeemProduct>?) {
                if (response == null){
                    Log.d("redeem", "\u670d\u52a1\u5668\u6ca1\u6709\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val product = response.body()!!
                        if (product.success){
                            val redeemProductValue = product.value
                            confirmOrderActivityFromStore.redeemProductSuccess(redeemProductValue)
                        }else{
                            confirmOrderActivityFromStore.redeemProductFailed()
                        }

                    }
                }

            }

        })
    }

    /**
     * 获取用户对店铺的画像信息
     *
     * @param storeId
     * @param userId
     */
    fun getStorePortrait(storeId:Int, userId:Int){
        // Loads the user's portrait data for storeId, with storeId placed before userId in both
        // this method and the service call. Success true sends the value to
        // onGetStorePortraitSuccess, otherwise onGetStorePortraitFailed is called; the dialog
        // stays as the caller left it.
        this.getStorePortraitService.getStorePortraitInfo(storeId,userId).enqueue(object : Callback<ResponseGetStorePortraitInfo>{
            override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                Log.e("storePortrait", "\u6ca1\u6709\u8fde\u4e0a\u670d\u52a1\u5668")
                // The first log line records a fixed message under storePortrait. This second line
                // records the throwable's own message under a separate reason tag, falling back to
                // a literal when the message is null.
                Log.e("reason", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseGetStorePortraitInfo>?, response: Response<ResponseGetStorePortraitInfo>?) {
                if (response == null){
                    Log.e("storePortrait", "\u670d\u52a1\u5668\u6ca1\u6709\u6210\u529f\u8fd4\u56de\u6570\u636e")
                }else{
                    if (response.isSuccessful){
                        val portraitInfo = response.body()!!
                        if (portraitInfo.success){
                            val storePortraitValue = portraitInfo.value

                            confirmOrderActivityFromStore.onGetStorePortraitSuccess(storePortraitValue)

                        }else{
                            confirmOrderActivityFromStore.onGetStorePortraitFailed()
                        }

                    }
                }

            }

        })
    }
}
