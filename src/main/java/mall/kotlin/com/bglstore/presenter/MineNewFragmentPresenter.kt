/*
 * Starts asynchronous Retrofit requests through service objects inherited from BasePresenter and
 * routes each reply to a matching success or failure method on mineFragment. Every method follows
 * the same path: enqueue the call, log in onFailure, log and stop when the response object is
 * null, then on a 2xx reply read the body and pick the fragment callback from its success flag,
 * its value or its list. The methods share no state besides the fragment reference, so callers may
 * start them in any order and their replies may come back in any order. Three of them also dismiss
 * the fragment's mLoadingDialog whatever the outcome.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseCheckStoreLocation
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.model.net.response.ResponseForUserSign
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseJobApplyGiftInfoByUserId
import mall.kotlin.com.bglstore.model.net.response.ResponseRoleByUser
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreInviteCode
import mall.kotlin.com.bglstore.model.net.response.ResponseUserHomeInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseUserJobVerifyInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseUserPoint
import mall.kotlin.com.bglstore.model.net.response.ResponseUserVerifyPageList
import mall.kotlin.com.bglstore.model.net.response.ResponseWhichPayWay
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.MineNewFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MineNewFragmentPresenter(val mineFragment: MineNewFragment) : BasePresenter() {
    //获取用户信息
    fun getOneUser(userId:Int){
        // Only a 2xx reply with a true success flag and a non-null value reaches
        // getUserInfoSuccess. A false flag and a null value both go to getUserInfoFailed. A
        // network failure, a null response or a non-2xx status only logs and leaves the fragment
        // uncalled.
        getUserInfo.getOneUser(userId).enqueue(object : Callback<ResponseUserInfo>{
            override fun onFailure(call: Call<ResponseUserInfo>?, t: Throwable?) {
                Log.d("getuserInfo",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserInfo>?, response: Response<ResponseUserInfo>?) {
                // A null response object is only logged and the fragment is not told; every method
                // in this class treats it the same way.
                if (response == null){
                    Log.d("getUserInfo","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val userInfo = response.body()
                    if (userInfo!!.success){
                        val info = userInfo.value
                        if (info != null){
                            mineFragment.getUserInfoSuccess(info)
                        }else{
                            mineFragment.getUserInfoFailed()
                        }
                    }else{
                        mineFragment.getUserInfoFailed()
                    }
                }
            }

        })

    }
    //获取商家在某地的邀请码
    fun getStoreInviteCode(storeId:Int){
        // Logs under the same tags as getOneUser, so their lines cannot be told apart by tag. On a
        // 2xx reply the success flag alone picks the callback: true hands the body's value to
        // getStoreInviteCodeSuccess without a null check, and false calls
        // getStoreInviteCodeFailed.
        getStoreInviteCodeService.getStoreInviteCode(storeId).enqueue(object : Callback<ResponseStoreInviteCode>{
            override fun onFailure(call: Call<ResponseStoreInviteCode>?, t: Throwable?) {
                Log.d("getuserInfo",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStoreInviteCode>?, response: Response<ResponseStoreInviteCode>?) {
                if (response == null){
                    Log.d("getUserInfo","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val inviteCode = response.body()
                    if (inviteCode!!.success){
                        val value = inviteCode.value
                        mineFragment.getStoreInviteCodeSuccess(value)
                    }else{
                        mineFragment.getStoreInviteCodeFailed()
                    }
                }
            }

        })
    }

    //根据ID得到角色身份
    fun getRoleByUserId(userId:Int,id:Int){
       // Both ids are forwarded unchanged and in the same order. The success flag picks
       // getRoleSuccess, which receives the body's value, or getRoleFailed. A non-2xx status
       // reaches neither.
       getRoleByUserId.getRoleByUserId(userId, id).enqueue(object : Callback<ResponseRoleByUser>{
           override fun onFailure(call: Call<ResponseRoleByUser>?, t: Throwable?) {
               Log.d("role",t?.message ?: "没有连上服务器")
           }

           override fun onResponse(call: Call<ResponseRoleByUser>?, response: Response<ResponseRoleByUser>?) {
               if (response == null){
                   Log.d("role","服务器")
               }else if (response.isSuccessful){
                   val role = response.body()!!
                   if (role.success){
                       val value = role.value
                       mineFragment.getRoleSuccess(value)
                   }else{
                       mineFragment.getRoleFailed()
                   }
               }
           }

       })
    }
    //获取用户审批页面列表
    fun getUserVerifyPageListInfo(userId:Int,current:Int,size:Int,orderBy:String,
                                  asc:String){
        // current, size, orderBy and asc are forwarded unchanged to getUserVerifyPageListOwn.
        // Unlike the other methods, this one never reads a success flag; the outcome depends only
        // on how many entries page.list holds.
        getUserVerifyPageListService.getUserVerifyPageListOwn(userId, current, size, orderBy, asc)
            .enqueue(object : Callback<ResponseUserVerifyPageList>{
                override fun onFailure(call: Call<ResponseUserVerifyPageList>?, t: Throwable?) {
                    Log.e("verifyPage","没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseUserVerifyPageList>?,
                                        response: Response<ResponseUserVerifyPageList>?) {
                    if (response == null){
                        Log.e("verifyPage","服务器没有成功返回数据")
                    }else if (response.isSuccessful){
                        val data = response.body()!!
                        // For example, a list of three entries is passed whole to
                        // onGetUserVerifyPageSuccess, while a list of zero entries calls
                        // onGetUserVerifyPageFailed.
                        if (data.page.list.size>0){
                            val userVerifyPageList = data.page.list
                            mineFragment.onGetUserVerifyPageSuccess(userVerifyPageList)
                        }else{
                            mineFragment.onGetUserVerifyPageFailed()
                        }
                    }
                }

            })
    }
    //获取C端用户首页的返回信息
    fun getStoreHomeInfo(userId:Int){
       // The success flag picks getDataSuccess with the body's value or getDataFailed. onFailure
       // logs a fixed message and drops the throwable's text, unlike getOneUser.
       getStoreHomeInfoService.getUserHomeInfo(userId).enqueue(object : Callback<ResponseUserHomeInfo>{
           override fun onFailure(call: Call<ResponseUserHomeInfo>?, t: Throwable?) {
               Log.e("homeInfo","没有连上服务器")
           }

           override fun onResponse(call: Call<ResponseUserHomeInfo>?,
                                   response: Response<ResponseUserHomeInfo>?) {
               if (response == null){
                   Log.e("homeInfo","服务器没有成功返回数据")
               } else if (response.isSuccessful){
                   val data = response.body()!!
                   if (data.success){
                       val content = data.value
                       mineFragment.getDataSuccess(content)
                   }else{
                       mineFragment.getDataFailed()
                   }
               }
           }

       })
    }
    //查询用户是否已经开店
    fun getIsOpenStoreInfo(userId:Int,user:Int){
        // The success flag is treated as whether the user already has a store, as the two log
        // messages below show. True hands the value to onSuccessIsOpenStore, and false calls
        // onFailedIsOpenStore, so a false flag always reads as no store.
        isOpenStoreService.getIsOpenStore(userId, user).enqueue(object : Callback<ResponseIsOpenStore>{
            override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
               Log.e("isOpenStore","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                if (response == null){
                    Log.e("isOpenStore","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val wholeData = response.body()!!
                    if (wholeData.success){
                        Log.e("isOpenStore","该用户已经开店")
                        val data = wholeData.value
                        mineFragment.onSuccessIsOpenStore(data)
                    }else{
                        Log.e("isNotOpenStore","该用户尚未开店")
                        mineFragment.onFailedIsOpenStore()
                    }
                }
            }

        })

    }
    fun getUserPoint(userId: Int,id:Int){
        // Both ids are forwarded unchanged. On a 2xx reply the success flag picks
        // getUserPointSuccess with the body's value or getUserPointFailed.
        getPointByUserId.getPointByUserId(userId, id).enqueue(object : Callback<ResponseUserPoint>{
            override fun onFailure(call: Call<ResponseUserPoint>?, t: Throwable?) {
                Log.d("userPoint",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserPoint>?, response: Response<ResponseUserPoint>?) {
                if (response == null){
                    Log.e("userPoint","服务器没有返回数据")
                }else if (response.isSuccessful){
                    val data = response.body()!!
                    if (data.success){
                        val userPoint = data.value
                        mineFragment.getUserPointSuccess(userPoint)
                    }else{
                        mineFragment.getUserPointFailed()
                    }
                }
            }

        })
    }
    //返回签到成功的参数
    fun sign(userId:Int,date:String){
        // This is the only method here in which a non-2xx status reaches the fragment, through
        // userSignFailed. A 2xx reply skips any success flag and hands the body's series to
        // userSignSuccess. The date string is passed through as given, so its format is set by the
        // caller.
        signForPoint.userSign(userId, date).enqueue(object : Callback<ResponseForUserSign>{
            override fun onFailure(call: Call<ResponseForUserSign>?, t: Throwable?) {
                Log.d("sign",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseForUserSign>?, response: Response<ResponseForUserSign>?) {
                if (response == null){
                    Log.d("sign","服务器没有返回数据")
                }else if (response.isSuccessful){
                    val data = response.body()!!
                    val result = data.series
                    mineFragment.userSignSuccess(result)
                }else{
                    mineFragment.userSignFailed()
                }
            }

        })
    }
    fun getUserJobVerify(userId:Int){
        // The body is checked for null before its flag is read. A null body and a false flag both
        // call getUserJobVerifyInfoFailed, and only a true flag hands the value to
        // getUserJobVerifyInfoSuccess.
        getUserJobVerifyInfo.getUserJobVerifyInfo(userId).enqueue(object : Callback<ResponseUserJobVerifyInfo>{
            override fun onFailure(call: Call<ResponseUserJobVerifyInfo>?, t: Throwable?) {
                Log.d("getuserInfo",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserJobVerifyInfo>?, response: Response<ResponseUserJobVerifyInfo>?) {
                if (response == null){
                    Log.d("getUserInfo","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val info = response.body()
                    if (info != null){
                        if (info.success){
                            val value = info.value
                            mineFragment.getUserJobVerifyInfoSuccess(value)
                        }else{
                            mineFragment.getUserJobVerifyInfoFailed()
                        }
                    }else{
                        mineFragment.getUserJobVerifyInfoFailed()
                    }
                }
            }

        })
    }
    //获取用户的开店申请权限
    fun getJobApplyPermission(userId:Int){
        // mLoadingDialog is dismissed first in both callbacks, so it closes on every outcome,
        // including a null response or a non-2xx status that otherwise leaves the fragment
        // uncalled.
        getJobApplyGiftInfoByUserId.getJobApplyGiftInfoByUserId(userId)
            .enqueue(object : Callback<ResponseJobApplyGiftInfoByUserId>{
                override fun onFailure(call: Call<ResponseJobApplyGiftInfoByUserId>, t: Throwable?) {
                    mineFragment.mLoadingDialog.dismiss()
                    Log.d("jobPermission",t?.message ?: "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseJobApplyGiftInfoByUserId>, response: Response<ResponseJobApplyGiftInfoByUserId>?) {
                    mineFragment.mLoadingDialog.dismiss()
                    if (response == null){
                        Log.d("jobPermission","服务器没有成功返回数据")
                    }else if (response.isSuccessful){
                        val data = response.body()
                        // A null body, a false success flag, or a null or empty list reports
                        // failure.
                        if (data!=null&& data.success){
                            val content = data.list
                            // For example, a list with one entry reaches
                            // getUserJobApplyPermissionSuccess, while an empty list takes the same
                            // failure path as a false flag.
                            if (content!=null && content.size>0){
                                mineFragment.getUserJobApplyPermissionSuccess(content)
                            }else{
                                mineFragment.getUserJobApplyPermissionFailed()
                            }
                        }else{
                            mineFragment.getUserJobApplyPermissionFailed()
                        }
                    }
                }

            })
    }
    fun getApplyPositionPayPath(){
        // Takes no arguments. Like getJobApplyPermission, it closes the dialog on both callbacks.
        // The success flag then picks getPathForJobApplicationSuccess with the body's value or
        // getPathForJobApplicationFailed.
        getApplyPositionPayPath.getApplyPositionPayPath().enqueue(object : Callback<ResponseWhichPayWay>{
            override fun onFailure(call: Call<ResponseWhichPayWay>, t: Throwable?) {
                mineFragment.mLoadingDialog.dismiss()
                Log.d("payPath",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseWhichPayWay>, response: Response<ResponseWhichPayWay>?) {
                mineFragment.mLoadingDialog.dismiss()
                if (response == null){
                    Log.d("payPath","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val data = response.body()!!
                    if (data.success){
                        val content = data.value
                        mineFragment.getPathForJobApplicationSuccess(content)
                    }else{
                        mineFragment.getPathForJobApplicationFailed()
                    }
                }
            }
        })
    }
    fun getNextLevel(userId:Int){
        // There is no success flag check and no failure callback here. Any non-null 2xx body is
        // handed whole to getNextLevelSuccess, and every other outcome only closes the dialog and,
        // where there is a response, logs.
        findNextLevel.findNextLevel(userId).enqueue(object : Callback<ResponseFindNextLevel>{
            override fun onFailure(call: Call<ResponseFindNextLevel>?, t: Throwable?) {
                mineFragment.mLoadingDialog.dismiss()
                Log.d("agent",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseFindNextLevel>?, response: Response<ResponseFindNextLevel>?) {
                // The dialog is dismissed before the response is examined.
                mineFragment.mLoadingDialog.dismiss()
                if (response == null){
                    Log.d("agent","服务器没有返回数据")
                }else if (response.isSuccessful){
                    val data = response.body()
                    if (data!=null){
                        mineFragment.getNextLevelSuccess(data)
                    }
                }
            }

        })
    }
    fun checkStoreLocation(userId: Int){
        // There is no failure callback and no loading dialog. A 2xx reply with a non-null body is
        // read for its value.
        checkStoreLocation.checkStoreLocation(userId).enqueue(object : Callback<ResponseCheckStoreLocation>{
            override fun onFailure(call: Call<ResponseCheckStoreLocation>?, t: Throwable?) {
                Log.d("storeLocation",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseCheckStoreLocation>?, response: Response<ResponseCheckStoreLocation>?) {
               if (response == null){
                   Log.d("storeLocation","服务器没有返回数据")
               }else if (response.isSuccessful && response.body()!=null){
                   val data = response.body()!!
                   val value = data.value
                   // Only a value of exactly -1 calls checkStoreSuccess. Any other value, for
                   // example 0 or 5, leaves the fragment uncalled, as do network failures, non-2xx
                   // statuses and null bodies.
                   if (value == -1){
                       mineFragment.checkStoreSuccess()
                   }
               }
            }

        })
    }
}
