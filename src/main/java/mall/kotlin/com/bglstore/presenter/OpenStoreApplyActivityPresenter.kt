/*
 * Drives the open-store application screen. Each method enqueues one asynchronous Retrofit call on
 * a service inherited from BasePresenter and reports the result to the activity through its own
 * callbacks. Connection failures and null responses are only logged, and non-2xx replies produce
 * no callback. The methods share no state beyond the activity reference, so their results may
 * arrive in any order relative to one another. Most calls judge the outcome by the body's success
 * flag, but the two application submissions use a numeric code, and the store-name check passes
 * the flag on as it is.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseIsStoreNameSame
import mall.kotlin.com.bglstore.model.net.response.ResponseMessageCodeState
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateUserStoreVerify
import mall.kotlin.com.bglstore.model.net.response.ResponseUserApplyToOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseUserVerifyPageList
import mall.kotlin.com.bglstore.ui.activity.OpenStoreApplyActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each method dereferences its service field with !!, so a null service throws before any call is
 * made.
 */
class OpenStoreApplyActivityPresenter(val openStoreApplyActivity: OpenStoreApplyActivity) : BasePresenter(){


    /**
     * A true success flag is treated as the user already having a store, and the body's value is
     * passed on. A false flag is treated as the user having none yet.
     */
    fun getIsOpenStoreInfo(userId: Int, user: Int){
        isOpenStoreService!!.getIsOpenStore(userId, user)!!.enqueue(object : Callback<ResponseIsOpenStore>{
            override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                Log.e("isOpenStore", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                if (response == null){
                    Log.e("isOpenStore", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val responseIsOpenStore = response.body()
                    if (responseIsOpenStore!!.success){
                        Log.e("isOpenStore", "该用户已经开店")
                        this@OpenStoreApplyActivityPresenter.openStoreApplyActivity.onSuccessIsOpenStore(responseIsOpenStore.value)
                    }else{
                        Log.e("isNotOpenStore", "该用户尚未开店")
                        openStoreApplyActivity.onFailedIsOpenStore()
                    }
                }
            }

        })
    }


    /**
     * Only the outcome of the request reaches the activity; no code or other body data is passed
     * on.
     */
    fun getMessageCodeInfo(userId: Int, phone: String){
        getMessageCodeService!!.getMessageCode(userId, phone)!!.enqueue(object :
                Callback<ResponseMessageCodeState>{
            override fun onResponse(call: Call<ResponseMessageCodeState>?, response: Response<ResponseMessageCodeState>?) {
                if (response == null){
                    Log.e("meeageCode", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val messageCodeState = response.body()
                    if (messageCodeState!!.success){
                        openStoreApplyActivity.onToGetMessageCodeSuccess()
                    }else{
                        openStoreApplyActivity.onToGetMessageCodeFailed()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseMessageCodeState>?, t: Throwable?) {
                Log.e("messageCode", "没有连上服务器")
            }

        })
    }

    /**
     * This submission includes a parent invite code, and its outcome is read from body.code rather
     * than a success flag.
     */
    fun addUserVerifyToOpenStoreInfo(userId: Int, phone: String, name: String,
                                     code: String, storeName: String, region: String, reason: String, parentInviteCode: String){
        addUserVerifyToOpenStoreService!!.addUserVerifyToOpenStoreInfo(userId, phone, name, code, storeName,
                region, reason, parentInviteCode)!!.enqueue(object: Callback<ResponseUserApplyToOpenStore>{
            override fun onResponse(call: Call<ResponseUserApplyToOpenStore>?, response: Response<ResponseUserApplyToOpenStore>?) {
                if (response == null){
                    Log.e("openStore", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val openStoreInfo = response.body()
                    // Only codes 0 and -1 are handled. A 0 passes value to onToApplySuccess, and a
                    // -1 passes the server message to onToApplyFailed. Any other code, say 1,
                    // produces no callback and no log.
                    if (openStoreInfo!!.code == 0){
                        val openStoreValue = openStoreInfo.value
                        openStoreApplyActivity.onToApplySuccess(openStoreValue)
                    }else if (openStoreInfo.code == -1){
                        val message = openStoreInfo.message
                        openStoreApplyActivity.onToApplyFailed(message)
                    }
                }
            }

            // If the submission itself fails, the failure is only logged, so the activity gets
            // neither onToApplySuccess nor onToApplyFailed.
            override fun onFailure(call: Call<ResponseUserApplyToOpenStore>?, t: Throwable?) {
                Log.e("openStore", "没有连上服务器")
            }

        })
    }


    /**
     * This is the same request without the invite code, sent through its own service and reported
     * to onAddVerifySuccess or onAddVerifyFailed instead of the onToApply pair.
     */
    fun addUserVerifyToOpenStoreInfoWithoutInviteCode(userId: Int, phone: String, name: String,
                                                      code: String, storeName: String, region: String, reason: String){
        addUserVerifyToOpenStoreWithoutInviteCodeService!!.addUserVerifyToOpenStoreInfo(userId, phone, name, code,
                storeName, region, reason)!!.enqueue(object :
                Callback<ResponseUserApplyToOpenStore> {
            override fun onFailure(call: Call<ResponseUserApplyToOpenStore>?, t: Throwable?) {
                Log.e("openStore", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserApplyToOpenStore>?, response: Response<ResponseUserApplyToOpenStore>?) {
                if (response == null){
                    Log.e("openStore", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val openStoreInfo = response.body()
                    if (openStoreInfo!!.code == 0){
                        val openStoreValue = openStoreInfo.value
                        openStoreApplyActivity.onAddVerifySuccess(openStoreValue)
                    }else if (openStoreInfo.code == -1){
                        val message = openStoreInfo.message
                        openStoreApplyActivity.onAddVerifyFailed(message)
                    }
                }
            }

        })
    }

    /**
     * Pages through verification records with getUserVerifyPageListOwn. The sort field and
     * direction are passed as strings.
     */
    fun getUserVerifyPageListInfo(userId: Int, current: Int, size: Int, orderBy: String, asc: String){
        getUserVerifyPageListService!!.getUserVerifyPageListOwn(userId, current, size, orderBy, asc)!!.enqueue(object :
                Callback<ResponseUserVerifyPageList>{
            override fun onFailure(call: Call<ResponseUserVerifyPageList>?, t: Throwable?) {
                Log.e("verifyPage", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserVerifyPageList>?, response: Response<ResponseUserVerifyPageList>?) {
                if (response == null){
                    Log.e("verifyPage", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val userVerifyPageList = response.body()
                    if (userVerifyPageList!!.success){
                        // An empty or null list counts as a failure. The activity therefore gets
                        // onGetUserVerifyPageFailed both when the server reports failure and when
                        // a successful reply holds zero records.
                        if (userVerifyPageList.page.list != null && userVerifyPageList.page.list.size > 0){
                            val userPageVerifyLists = userVerifyPageList.page.list
                            openStoreApplyActivity.onGetUserVerifyPageSuccess(userPageVerifyLists)
                        }else{
                            openStoreApplyActivity.onGetUserVerifyPageFailed()
                        }

                    }else{
                        openStoreApplyActivity.onGetUserVerifyPageFailed()
                    }
                }
            }

        })
    }

    /**
     * Unlike the other methods, this one has a single callback, onSame, which receives the body's
     * success flag as it is; the activity decides what true means.
     */
    fun judgeStoreNameIsSame(userId: Int, storeName: String){
        judgeStoreNameIsSameService!!.judegStoreNameIsSameInfo(userId, storeName)!!.enqueue(object :
                Callback<ResponseIsStoreNameSame>{
            override fun onFailure(call: Call<ResponseIsStoreNameSame>?, t: Throwable?) {
                Log.e("SameStoreName", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsStoreNameSame>?, response: Response<ResponseIsStoreNameSame>?) {
                if (response == null){
                    Log.e("SameStoreName", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val responseIsStoreNameSame = response.body()
                    // A 2xx reply with no body throws here at the !!, as it does in every other
                    // handler in this class.
                    val success = responseIsStoreNameSame!!.success
                    openStoreApplyActivity.onSame(success)
                }
            }

        })
    }


    /**
     * This call sends ten fields, among them id, areaCode, unit and address, which the application
     * calls do not send. It sends no verification code and goes through
     * updateUserVerifyWithoutCode.
     */
    fun updateUserStoreVerify(userId: Int, region: String, reason: String, id: Int, phone: String, name: String,
                              unit: String, areaCode: Int, address: String, storeName: String){
        updateUserVerifyWithoutCode!!.updateUserVerifyWithoutCode(userId, region, reason, id, phone, name,
                unit, areaCode, address, storeName)!!.enqueue(object: Callback<ResponseUpdateUserStoreVerify>{
            override fun onFailure(call: Call<ResponseUpdateUserStoreVerify>?, t: Throwable?) {
                // The log uses the throwable's message, falling back to fixed text when there is
                // none.
                Log.e("storeVerify", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUpdateUserStoreVerify>?, response: Response<ResponseUpdateUserStoreVerify>?) {
                if (response == null){
                    Log.e("storeVerify", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val responseUpdateUserStoreVerify = response.body()
                    if (responseUpdateUserStoreVerify!!.success){
                        openStoreApplyActivity.updateUserStoreVerifySuccess()
                    }else{
                        openStoreApplyActivity.updateUserStoreVerifyFailed()
                    }
                }
            }

        })
    }

}
