/*
 * Loads the data shown by MineFragment. Each public method enqueues one independent Retrofit call
 * for a piece of user, store, role, point, verification or sign-in data, and hands the parsed body
 * to a matching success or failure method on mineFragment. The methods share only the fragment
 * reference and the service objects, so their callbacks can arrive in any order relative to each
 * other. Most handlers follow one shape: transport failures and null responses are only logged,
 * non-2xx responses are dropped, and on a 2xx response the body's success flag picks the fragment
 * callback. getNextLevel, getUserVerifyPageListInfo and sign depart from that shape.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.model.net.response.ResponseForUserSign
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseRoleByUser
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreInviteCode
import mall.kotlin.com.bglstore.model.net.response.ResponseUserHomeInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseUserInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseUserJobVerifyInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseUserPoint
import mall.kotlin.com.bglstore.model.net.response.ResponseUserVerifyPageList
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.MineFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MineFragmentPresenter(val mineFragment: MineFragment):BasePresenter(){

    /**
     * No success flag is read here. Any 2xx response with a body goes to getNextLevelSuccess, and
     * because there is no failure callback, every other outcome leaves the fragment uninformed.
     */
    fun getNextLevel(userId:Int){
        findNextLevel.findNextLevel(userId).enqueue( object : Callback<ResponseFindNextLevel> {
            override fun onFailure(call: Call<ResponseFindNextLevel>?, t: Throwable?) {
                Log.d( "agent", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseFindNextLevel>?, response: Response<ResponseFindNextLevel>?) {
                response?.let {
                    // The body() != null test and the level?.let below both keep a null out of
                    // getNextLevelSuccess. Either guard alone would be enough.
                    if (it.isSuccessful && it.body( )!=null){
                        val level = it.body()
                        level?.let {
                            mineFragment.getNextLevelSuccess(it)
                        }
                    }
                }?: Log.d( "agent", "服务器没有返回数据" )
            }
        } )
    }

    fun getUserJobVerify(userId:Int) {

        getUserJobVerifyInfo.getUserJobVerifyInfo( userId ).enqueue( object : Callback<ResponseUserJobVerifyInfo> {
            override fun onFailure(call: Call<ResponseUserJobVerifyInfo>?, t: Throwable?) {
                Log.d( "getuserInfo", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseUserJobVerifyInfo>?, response: Response<ResponseUserJobVerifyInfo>?) {
                response?.let {
                    if (it.isSuccessful) {
                        val userJobVerifyInfo = it.body( )
                        // A 2xx response with a null body reaches getUserJobVerifyInfoFailed
                        // through the elvis, the same as success == false. On success, value is
                        // passed on without a null check.
                        userJobVerifyInfo?.let {
                            if (userJobVerifyInfo.success) {
                                val userValueInfo = userJobVerifyInfo.value
                                mineFragment.getUserJobVerifyInfoSuccess( userValueInfo )
                            } else {
                                mineFragment.getUserJobVerifyInfoFailed( )
                            }
                        }?:mineFragment.getUserJobVerifyInfoFailed()
                    }
                }?: Log.d( "getUserInfo", "服务器没有成功返回数据" )
            }
        } )
    }

    fun getOneUser(userId: Int) {

        getUserInfo.getOneUser( userId ).enqueue( object : Callback<ResponseUserInfo> {
            override fun onFailure(call: Call<ResponseUserInfo>?, t: Throwable?) {
                Log.d( "getuserInfo", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseUserInfo>?, response: Response<ResponseUserInfo>?) {
                response?.let {
                    if (it.isSuccessful) {
                        // A 2xx response must carry a body, because !! throws on a null one rather
                        // than calling getUserInfoFailed.
                        val body = it.body( )!!
                        if (body.success) {
                             // Success with a null value is reported as failure, so
                             // getUserInfoSuccess is called only with a non-null value.
                             body.value?.let {
                                 val value = body.value
                                 mineFragment.getUserInfoSuccess( value )
                             }?: mineFragment.getUserInfoFailed()
                        }else{
                            mineFragment.getUserInfoFailed()
                        }
                    }
                } ?: Log.d( "getUserInfo", "服务器没有成功返回数据" )
            }
        } )
    }

    /**
     * The lookup is keyed by storeId, not by a user id. Unlike getOneUser, a successful body's
     * value goes to getStoreInviteCodeSuccess without a null check.
     */
    fun getStoreInviteCode(storeId:Int) {
        getStoreInviteCodeService.getStoreInviteCode( storeId ).enqueue( object : Callback<ResponseStoreInviteCode> {
            override fun onFailure(call: Call<ResponseStoreInviteCode>?, t: Throwable?) {
                Log.d( "getuserInfo", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseStoreInviteCode>?, response: Response<ResponseStoreInviteCode>?) {
                response?.let {
                    if (it.isSuccessful) {
                        val body = it.body( )!!
                        if (body.success) {
                            val value = body.value
                            mineFragment.getStoreInviteCodeSuccess( value )
                        } else {
                            mineFragment.getStoreInviteCodeFailed( )
                        }
                    }
                } ?: Log.d( "getUserInfo", "服务器没有成功返回数据" )
            }
        } )
    }

    /**
     * Both userId and id are passed to the role service unchanged. On success, body.value goes
     * straight to getRoleSuccess.
     */
    fun getRoleByUserId(userId:Int,id:Int) {
        getRoleByUserId.getRoleByUserId( userId, id ).enqueue( object : Callback<ResponseRoleByUser> {
            override fun onFailure(call: Call<ResponseRoleByUser>?, t: Throwable?) {
                Log.d( "role", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseRoleByUser>?, response: Response<ResponseRoleByUser>?) {
                response?.let {
                    if (it.isSuccessful) {
                        val body = it.body( )!!
                        if (body.success) {
                            val value = body.value
                            mineFragment.getRoleSuccess( value )
                        } else {
                            mineFragment.getRoleFailed( )
                        }
                    }
                } ?: Log.d( "role", "服务器" )
            }
        } )
    }

    /**
     * orderBy and asc travel as plain strings and current and size as given. None of the four is
     * checked or adjusted before the request.
     */
    fun getUserVerifyPageListInfo(userId:Int,current:Int,size:Int,orderBy:String,asc:String) {
        getUserVerifyPageListService.getUserVerifyPageListOwn( userId, current, size, orderBy, asc ).enqueue( object : Callback<ResponseUserVerifyPageList> {
            override fun onFailure(call: Call<ResponseUserVerifyPageList>?, t: Throwable?) {
                // This onFailure and the two below log a fixed message and discard the Throwable,
                // whereas the Log.d handlers print t.message.
                Log.e( "verifyPage", "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseUserVerifyPageList>?, response: Response<ResponseUserVerifyPageList>?) {
                response?.let {
                    if (it.isSuccessful) {
                        val body = it.body( )!!
                        // The outcome depends on list size alone, and no success flag is
                        // consulted. For example, a page.list with 3 entries goes to
                        // onGetUserVerifyPageSuccess and an empty one to
                        // onGetUserVerifyPageFailed. page and page.list are read without null
                        // checks, so every 2xx body must contain both.
                        if (body.page.list.size>0){
                            val list = body.page.list
                            mineFragment.onGetUserVerifyPageSuccess( list )
                        }else{
                            mineFragment.onGetUserVerifyPageFailed( )
                        }
                    }
                } ?: Log.e( "verifyPage", "服务器没有成功返回数据" )
            }
        } )


    }

    /**
     * The home info is fetched through the getUserHomeInfo endpoint. success true forwards value
     * to getDataSuccess, and false calls getDataFailed.
     */
    fun getStoreHomeInfo(userId: Int) {
        getStoreHomeInfoService.getUserHomeInfo( userId ).enqueue( object : Callback<ResponseUserHomeInfo> {
            override fun onFailure(call: Call<ResponseUserHomeInfo>?, t: Throwable?) {
                Log.e( "homeInfo", "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseUserHomeInfo>?, response: Response<ResponseUserHomeInfo>?) {
                response?.let {
                    if (it.isSuccessful) {
                        val userHomeInfoBean = it.body()!!
                        if (userHomeInfoBean.success) {
                            val value = userHomeInfoBean.value
                            mineFragment.getDataSuccess( value )
                        } else {
                            mineFragment.getDataFailed( )
                        }
                    }
                } ?: Log.e( "homeInfo", "服务器没有成功返回数据" )
            }
        } )
    }

    /**
     * body.success is the only route to either fragment callback: true gives onSuccessIsOpenStore
     * with value, false gives onFailedIsOpenStore. Transport errors, null responses and non-2xx
     * responses are logged or dropped, so the fragment hears nothing in those cases.
     */
    fun getIsOpenStoreInfo(userId:Int, user:Int) {
            isOpenStoreService.getIsOpenStore( userId, user ).enqueue( object : Callback<ResponseIsOpenStore> {
                override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                    Log.e( "isOpenStore", "没有连上服务器" )
                }

                override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                    response?.let {
                        if (it.isSuccessful){
                            val storeBean = it.body()!!
                            if (storeBean.success){
                                Log.e("isOpenStore","该用户已经开店")
                                val value = storeBean.value
                                mineFragment.onSuccessIsOpenStore(value)
                            }else{
                                Log.e("isNotOpenStore","该用户尚未开店")
                                mineFragment.onFailedIsOpenStore()
                            }
                        }
                    }?: Log.e( "isOpenStore", "服务器没有成功返回数据" )
                }
            } )

    }

    /**
     * This uses an explicit null test instead of the let/elvis pattern, but the mapping is the
     * same. success true calls getUserPointSuccess with value, and false calls getUserPointFailed.
     */
    fun getUserPoint(userId: Int, id: Int) {

        getPointByUserId.getPointByUserId( userId, id ).enqueue( object : Callback<ResponseUserPoint> {
            override fun onFailure(call: Call<ResponseUserPoint>?, t: Throwable?) {
                Log.d( "userPoint", t?.message ?: "没有连上服务器" )
            }

            override fun onResponse(call: Call<ResponseUserPoint>?, response: Response<ResponseUserPoint>?) {
                if (response==null){
                    Log.e("userPoint","服务器没有返回数据")
                }else{
                    if (response.isSuccessful){
                        val body = response.body()!!
                        if (body.success){
                            val value = body.value
                            mineFragment.getUserPointSuccess(value)
                        }else{
                            mineFragment.getUserPointFailed()
                        }
                    }
                }
            }
        } )
    }

    /**
     * date goes to the service as the caller formatted it, with no parsing or validation here.
     */
    fun sign(userId: Int, date: String) {
        signForPoint.userSign( userId, date ).enqueue( object: Callback<ResponseForUserSign>{
            override fun onFailure(call: Call<ResponseForUserSign>?, t: Throwable?) {
                Log.d("sign", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseForUserSign>?, response: Response<ResponseForUserSign>?) {
                if (response==null){
                    Log.d("sign","服务器没有返回数据")
                }else{
                    // A 2xx response alone counts as a completed sign-in: no success flag is read,
                    // and the body's series goes to userSignSuccess. This is the only handler in
                    // MineFragmentPresenter that tells the fragment about a non-2xx response,
                    // through userSignFailed.
                    if (response.isSuccessful){
                        val sign = response.body()!!
                        val series = sign.series
                        mineFragment.userSignSuccess(series)
                    }else{
                        mineFragment.userSignFailed()
                    }
                }
            }
        })

    }
}
