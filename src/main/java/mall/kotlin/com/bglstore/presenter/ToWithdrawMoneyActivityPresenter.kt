/*
 * Sends a user's withdrawal requests of several kinds and loads the user record and a
 * configuration entry for ToWithdrawMoneyActivity. Each method fires one asynchronous Retrofit
 * call and returns. Its callback then checks transport failure, a null response, the HTTP status
 * and the body's success flag in that order. It reports through a matching pair of success and
 * failure methods on the activity. Three payout methods (addOneHigherWithdraw,
 * withdrawProductSellMoney, addOneWithdrawFromInviteJob) dismiss the activity's mLoadingDialog at
 * the top of both callbacks, so it closes on every outcome; the user, configuration and
 * invite-store calls leave the dialog untouched. The presenter holds no state besides the activity
 * reference.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneHigherWithdraw
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneWithdrawFromInviteStore
import mall.kotlin.com.bglstore.model.net.response.ResponseOneSellProductWithdraw
import mall.kotlin.com.bglstore.model.net.response.ResponseProtocol
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import mall.kotlin.com.bglstore.ui.activity.ToWithdrawMoneyActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Relies on the activity exposing mLoadingDialog, which three of the payout callbacks dismiss
 * directly.
 */
class ToWithdrawMoneyActivityPresenter(val toWithdrawMoneyActivity: ToWithdrawMoneyActivity) :
    BasePresenter() {

    /**
     * getUserInfoSuccess is reached only when the call succeeds, the body's success flag is true
     * and value is non-null. A false flag or a null value both call getUserInfoFailed, while a
     * transport error or null response is only logged.
     */
    fun getOneUser(userId: Int) {


        getUserInfo.getOneUser(userId)
            .enqueue(object : Callback<ResponseUserInfo> {

                override fun onFailure(call: Call<ResponseUserInfo>?, t: Throwable?) {
                    Log.d("getuserInfo", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseUserInfo>?,
                    response: Response<ResponseUserInfo>?
                ) {

                    if (response == null) {
                        Log.d("getUserInfo", "服务器没有成功返回数据")
                    } else {
                        if (response.isSuccessful) {

                            val responseUserInfo = response.body()!!
                            if (responseUserInfo.success) {

                                // This check keeps a missing value from reaching
                                // getUserInfoSuccess; it is reported as getUserInfoFailed instead.
                                if (responseUserInfo.value != null) {

                                    val value = responseUserInfo.value

                                    //获取数据成功
                                    toWithdrawMoneyActivity.getUserInfoSuccess(value)

                                } else {
                                    toWithdrawMoneyActivity.getUserInfoFailed()
                                }
                            } else {
                                toWithdrawMoneyActivity.getUserInfoFailed()
                            }
                        }


                    }
                }

            })

    }


    /**
     * 申请提现
     */
    fun addOneHigherWithdraw(
        userId: Int, num: Double, openId: String, type: Int, platform: Int
    ) {

        // The amount is sent as the Double given, and no rounding or range check happens here.
        addOneHigherWithdraw.addOneHigherWithdraw(userId, num, openId, type, platform)

            .enqueue(object : Callback<ResponseAddOneHigherWithdraw> {

                override fun onFailure(call: Call<ResponseAddOneHigherWithdraw>?, t: Throwable?) {

                    // Dismissing before logging means the dialog closes even when the request
                    // never reached the server; the activity gets no failure call in this case.
                    toWithdrawMoneyActivity.mLoadingDialog.dismiss()

                    Log.d("applyGradeIncome", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseAddOneHigherWithdraw>?,
                    response: Response<ResponseAddOneHigherWithdraw>?
                ) {

                    // Dismissed before any check, so a null response or an error status also
                    // closes the dialog. Any non-null response that is not a body with success
                    // true ends in applyGradeIncomeFailed.
                    toWithdrawMoneyActivity.mLoadingDialog.dismiss()

                    if (response == null) {
                        Log.d("applyGradeIncome", "服务器没有返回数据")
                    } else {

                        if (response.isSuccessful) {

                            val responseAddOneHigherWithdraw = response.body()

                            if (responseAddOneHigherWithdraw != null) {

                                if (responseAddOneHigherWithdraw.success) {
                                    //提交数据成功
                                    toWithdrawMoneyActivity.applyGradeIncomeSuccess()
                                } else {
                                    toWithdrawMoneyActivity.applyGradeIncomeFailed()
                                }
                            } else {
                                toWithdrawMoneyActivity.applyGradeIncomeFailed()
                            }
                        } else {
                            toWithdrawMoneyActivity.applyGradeIncomeFailed()
                        }


                    }

                }

            })


    }


    /**
     * 获取协议
     */
    fun getProtocol(userId: Int, nameEn: String) {

        // nameEn selects which configuration entry is fetched, and its value goes to
        // getProtocolSuccess unchanged. Only a false success flag reports getProtocolFailed;
        // transport errors and null responses are only logged.
        getConfigService.getConfig(userId, nameEn)
            .enqueue(object : Callback<ResponseProtocol> {

                override fun onFailure(call: Call<ResponseProtocol>?, t: Throwable?) {
                    Log.e("protocol", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseProtocol>?,
                    response: Response<ResponseProtocol>?
                ) {

                    if (response == null) {
                        Log.e("protocol", "服务器没有成功返回数据")
                    } else {
                        if (response.isSuccessful) {

                            val responseProtocol = response.body()!!

                            if (responseProtocol.success) {

                                val value = responseProtocol.value
                                //获取协议获取成功
                                toWithdrawMoneyActivity.getProtocolSuccess(value)
                            } else {
                                toWithdrawMoneyActivity.getProtocolFailed()
                            }

                        }
                    }

                }

            })

    }


    //邀请店铺提现
    fun withdrawInviteStoreMoney(
        userId: Int,
        store: Int,
        num: Double,
        openid: String
    ) {
        // On success the activity only gets applyToWithdrawSuccess, with nothing from the reply
        // passed along. A transport failure or null response is only logged, so the activity is
        // not told.
        addOneWithdrawFromInviteStoreService.addOneWithdrawFromInviteStore(
            userId, store, num, openid
        )
            .enqueue(object : Callback<ResponseAddOneWithdrawFromInviteStore> {

                override fun onFailure(
                    call: Call<ResponseAddOneWithdrawFromInviteStore>?,
                    t: Throwable?
                ) {

                    Log.e("inviteStoreWithdraw", t?.message ?: "没有连上服务器")

                }

                override fun onResponse(
                    call: Call<ResponseAddOneWithdrawFromInviteStore>?,
                    response: Response<ResponseAddOneWithdrawFromInviteStore>?
                ) {
                    if (response == null) {
                        Log.e("inviteStoreWithdraw", "服务器没有成功返回数据")
                    } else {

                        if (response.isSuccessful) {

                            val responseAddOneWithdrawFromInviteStore = response.body()!!
                            if (responseAddOneWithdrawFromInviteStore.success) {
                                responseAddOneWithdrawFromInviteStore.value
                                toWithdrawMoneyActivity.applyToWithdrawSuccess()

                            } else {
                                toWithdrawMoneyActivity.applyToWithdrawFailed()
                            }

                        }
                    }
                }

            })

    }


    //作品交易
    fun withdrawProductSellMoney(
        userId: Int,
        storeId: Int,
        productId: Int,
        num: Double,
        openid: String,//用户openId
        type: Int,//类型
        platform: Int//平台号
    ) {

        // The seven arguments go into the request in the order given, with no checks here.
        addOneWithdrawService.addOneWithdraw(
            userId, storeId, productId, num, openid, type, platform
        )
            .enqueue(object : Callback<ResponseOneSellProductWithdraw> {

                override fun onFailure(
                    call: Call<ResponseOneSellProductWithdraw>?,
                    t: Throwable?
                ) {

                    toWithdrawMoneyActivity.mLoadingDialog.dismiss()
                    Log.e("withdrawProductSell", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseOneSellProductWithdraw>?,
                    response: Response<ResponseOneSellProductWithdraw>?
                ) {

                    // Dismissing first closes the dialog for a null response too. A non-2xx status
                    // then ends with neither a success nor a failure call to the activity.
                    toWithdrawMoneyActivity.mLoadingDialog.dismiss()

                    if (response == null) {
                        Log.e("withdrawProductSell", "服务器没有成功返回数据")
                    } else {

                        if (response.isSuccessful) {

                            val responseOneSellProductWithdraw = response.body()!!

                            if (responseOneSellProductWithdraw.success) {
                                toWithdrawMoneyActivity.withdrawProductSellMoneyApplySuccess()
                            } else {
                                toWithdrawMoneyActivity.withdrawProductSellMoneyApplyFailed()
                            }

                        }
                    }
                }

            })

    }


    /**
     * Follows the same flow as withdrawProductSellMoney but is keyed by invitedJobId and answered
     * with ResponseStandard. Its success flag alone decides between applyInviteJobWithdrawSuccess
     * and applyInviteJobWithdrawFailed.
     */
    fun addOneWithdrawFromInviteJob(
        userId: Int,
        invitedJobId: Int,
        num: Double,
        openid: String,//用户openId
        type: Int,//类型
        platform: Int//平台号
    ) {

        addOneWithdrawFromInviteJob.AddOneWithdrawFromInviteJob(
            userId, invitedJobId, num, openid, type, platform
        )
            .enqueue(object : Callback<ResponseStandard> {

                override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {

                    // Closing the dialog is the only change the activity sees on a transport
                    // failure, since no failure method is called.
                    toWithdrawMoneyActivity.mLoadingDialog.dismiss()

                    Log.d("inviteJob", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseStandard>?,
                    response: Response<ResponseStandard>?
                ) {

                    toWithdrawMoneyActivity.mLoadingDialog.dismiss()

                    if (response == null) {
                        Log.d("inviteJob", "服务器没有返回数据")
                    } else {

                        if (response.isSuccessful) {

                            val responseStandard = response.body()!!

                            if (responseStandard.success) {

                                toWithdrawMoneyActivity.applyInviteJobWithdrawSuccess()
                            } else {
                                toWithdrawMoneyActivity.applyInviteJobWithdrawFailed()
                            }

                        }
                    }
                }

            })

    }


}
