/*
 * Runs the login screen's network requests: each public method enqueues one Retrofit call through
 * a service inherited from BasePresenter and, in the asynchronous callback, reports the result to
 * the LoginActivity given to the constructor. Phone login does the most work. It closes the
 * activity's loading dialog and copies the returned user fields into the "userInfoByPhone"
 * SharedPreferences file. It then stores the whole LoginBean in BGLStoreApp.sUser and writes it to
 * the local ORMLite table before calling onLoginSuccess. The other methods look users up by
 * appOpenId or unionId, create an app user, attach an appOpenId or update a unionId, and only pass
 * success or failure back. The presenter keeps no state of its own beyond the activity reference.
 */
package mall.kotlin.com.bglstore.presenter

import android.content.Context
import android.util.Log

import com.example.myapplication1.model.beans.Login.LoginBean
import com.example.myapplication1.model.dao.BGLStoreOpenHelper
import com.j256.ormlite.android.AndroidDatabaseConnection
import com.j256.ormlite.dao.Dao

import java.sql.Savepoint

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.ResponseAddAppOpenIdByUserId
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneAppUser
import mall.kotlin.com.bglstore.model.net.response.ResponseGetUserByAppOpenId
import mall.kotlin.com.bglstore.model.net.response.ResponseGetUserByUnionId
import mall.kotlin.com.bglstore.model.net.response.ResponseMessageCodeState
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateUnionIdByAppOpenId
import mall.kotlin.com.bglstore.ui.activity.LoginActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginByPhoneAndWxActivityPresenter(val loginActivity: LoginActivity):BasePresenter(){

    //获取登陆验证码
    fun getMessageCode(userId:Int,phone:String){
        // Only a successful HTTP response whose body has success set to true reaches the activity.
        // A non-2xx status or success false produces neither a callback nor a log line, so the
        // screen hears only about a sent code.
        messageCodeService.getMessageCodeService(userId,phone).enqueue(object :Callback<ResponseMessageCodeState>{
            override fun onResponse(call: Call<ResponseMessageCodeState>?, response: Response<ResponseMessageCodeState>?) {
                if (response == null){
                    Log.e("messageCode","服务器没有成功返回时数据")
                }else{
                    if (response.isSuccessful){
                        // Assumes every successful response carries a body; the same non-null
                        // assertion is used in every callback of this class.
                        val body = response.body()!!
                        if (body.success) {
                            loginActivity.getMessageCodeSuccess()
                        }
                    }
                }
            }
            override fun onFailure(call: Call<ResponseMessageCodeState>?, t: Throwable?) {
                Log.e("messageCode","没有连上服务器"+t?.message)
            }


        })
    }

    //手机号登陆
    fun login(phone:String,code:String,paltform:Int){
        // The platform value paltform is passed to the service unchanged, alongside the phone
        // number and the code the user typed.
        loginService.login(phone,code,paltform).enqueue(object : Callback<LoginBean>{
            // Both callbacks dismiss the loading dialog as their first step, so the screen is
            // unblocked whichever way the request ends.
            override fun onFailure(call: Call<LoginBean>?, t: Throwable) {
                loginActivity.mLoadingDialog.dismiss()
                Log.e("Login",t.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<LoginBean>?, response: Response<LoginBean>?) {
                loginActivity.mLoadingDialog.dismiss()
                if (response == null){
                    Log.e("Login","服务器返回失败")
                }else{
                    // A non-2xx response falls through without calling onLoginSuccess or
                    // onLoginFailed, so the activity only sees its dialog close.
                    if (response.isSuccessful){
                        val body = response.body()!!
                        if (body.success){
                            val user = body.value
                            Log.e("Login",user.toString())
                            //插入sharedPreferences
                            val propertyName = "userInfoByPhone"
                            val sharedPreferences = loginActivity.getSharedPreferences(propertyName, Context.MODE_PRIVATE)
                            val editor = sharedPreferences.edit()
                            //根据条件判断是登录的普通用户还是虚拟用户
                            if (body.value.user != null){
                                editor.putInt("userId",body.value.user.id)
                                editor.putString("WxTouXiang",body.value.user.picture?.url)
                                editor.putString("userName",body.value.user.name)
                                editor.putString("AppOpenId",body.value.user.appOpenId)
                                editor.putString("QuKuaiMa",body.value.user.username)
                                editor.putString("Phone",body.value.user.phone)
                                editor.putString("WxName",body.value.user.wx_name)
                                editor.putString("openId",body.value.user.openId)
                                // apply() queues the write to disk asynchronously, so later code
                                // in this callback does not wait for it.
                                editor.apply()
                            }else{
                                editor.putInt("userId",body.value.appUser.id)
                                editor.putString("WxTouXiang",body.value.appUser.picture?.url)
                                editor.putString("userName",body.value.appUser.name)
                                editor.putString("AppOpenId",body.value.appUser.appOpenId)
                                editor.putString("QuKuaiMa",body.value.appUser.username)
                                editor.putString("Phone",body.value.appUser.phone)
                                editor.putString("WxName",body.value.appUser.wx_name)
                                editor.putString("openId",body.value.appUser.openId)
                                editor.apply()
                            }
                            // The global holder is set before the database step, so it is filled
                            // even if the ORMLite write below fails.
                            BGLStoreApp.sUser = body
                            //存储到数据库
                            var connection: AndroidDatabaseConnection? = null
                            var savepoint: Savepoint? = null
                            var exception: Exception? = null
                            var helper: BGLStoreOpenHelper? = null
                            try {
                                // A helper is opened for each login and closed after the try
                                // block, whether the write succeeded or not.
                                helper = BGLStoreOpenHelper((loginActivity as Context?)!!)
                                val dao = helper.getDao(LoginBean::class.java) as Dao<LoginBean,Int>
                                connection = AndroidDatabaseConnection(helper.writableDatabase,true)
                                // The savepoint is taken before auto-commit is switched off; the
                                // commit and the rollback below both target this same savepoint.
                                savepoint = connection.setSavePoint("start")
                                connection.isAutoCommit = false
                                // Every stored row is loaded and scanned for a matching userId.
                                // For example, with stored rows for userIds 3 and 7 and a body
                                // with userId 7, isOldUser becomes true and update is used instead
                                // of create. The scan cost grows with the number of rows.
                                val all = dao.queryForAll()
                                var isOldUser = false
                                for (i in 0 until all.size){
                                    if (all[i].userId == body.userId){
                                        isOldUser = true
                                    }
                                }
                                if (isOldUser){
                                    dao.update(body)
                                    Log.e("login", "老用户更新信息")
                                }else{
                                    dao.create(body)
                                    Log.e("login", "创建新用户")
                                }
                                connection.commit(savepoint)
                                Log.e("login", "ormLite事务正常")

                            }catch (e:Exception){
                                exception = e
                            }
                            // Any exception inside the block ends up here. A rollback happens only
                            // if a connection was already created, so a failure in the helper or
                            // getDao leaves nothing to undo. Either way the flow continues to
                            // onLoginSuccess, so a storage failure is only logged.
                            if (exception != null){
                                Log.e("login", "出现ormLite事务异常，"+exception.localizedMessage)
                                if (connection != null){
                                    connection.rollback(savepoint)
                                }
                            }
                            helper?.close()
                            // The activity receives body.value, the same object logged above, not
                            // the full LoginBean.
                            loginActivity.onLoginSuccess(user)
                        }else{
                            // A response with success false is the only case reported to the
                            // activity as a failed login.
                            Log.e("login", "账号或密码错误")
                            loginActivity.onLoginFailed()
                        }
                    }
                }
            }

        })
    }

    //通过appOpenId获取用户信息
    fun getUserInfoByAppOpenId(userId: Int,appOpenId:String){
        // This method does not read a success flag: the result depends only on whether body.value
        // is null. A network failure or a non-2xx status only logs or does nothing.
        getUserByAppOpenIdService.getUserByAppOpenId(userId,appOpenId)
                .enqueue(object :Callback<ResponseGetUserByAppOpenId>{
                    override fun onFailure(call: Call<ResponseGetUserByAppOpenId>?, t: Throwable?) {
                        Log.e("UserInfo",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseGetUserByAppOpenId>?, response: Response<ResponseGetUserByAppOpenId>?) {
                        if (response == null){
                            Log.e("UserInfo","服务器没有成功返回数据")
                        }else{
                            if (response.isSuccessful){
                                val body = response.body()!!
                                    if (body.value != null){
                                        val userInfo = body.value
                                        loginActivity.getUserInfoByAppOpenIdSuccess(userInfo)
                                    }else{
                                        loginActivity.getUserInfoByAppOpenIdFailed()
                                    }
                            }
                        }
                    }
                })
    }

    //通过unionId获取用户信息
    fun getUserInfoByUnionId(userId: Int,unionId:String,platform:Int){
        // This method works the same way as the appOpenId lookup, with platform passed through: a
        // null value means failure, and a transport error or a non-2xx status is never reported to
        // the activity.
        getUserByUnionIdService.getUserByUnionId(userId,unionId,platform)
                .enqueue(object :Callback<ResponseGetUserByUnionId>{
                    override fun onFailure(call: Call<ResponseGetUserByUnionId>?, t: Throwable?) {
                        Log.e("userInfo",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseGetUserByUnionId>?, response: Response<ResponseGetUserByUnionId>?) {
                        if (response == null){
                            Log.e("userInfo","服务器没有成功返回数据")
                        }else{
                            if (response.isSuccessful){
                                val body = response.body()!!
                                    if (body.value != null){
                                        val userInfo = body.value
                                        loginActivity.getUserInfoByUnionIdSuccess(userInfo)
                                    }else{
                                        loginActivity.getUserInfoByUnionIdFailed()
                                    }
                            }
                        }
                    }
                })
    }

    //添加新的虚拟用户
    fun addOneAppUser(userId: Int,password:String,app_open_id:String,wxName:String,unionId:String,platform: Int){
        // All six arguments go to the server as given. On success, the created user in body.value
        // is handed to the activity.
        addOneAppUserService.addOneAppUserInfo(userId,password,app_open_id,wxName,unionId,platform)
                .enqueue(object :Callback<ResponseAddOneAppUser>{
                    override fun onFailure(call: Call<ResponseAddOneAppUser>?, t: Throwable?) {
                        Log.e("addAppUser",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseAddOneAppUser>?, response: Response<ResponseAddOneAppUser>?) {
                        if (response == null){
                            Log.e("addAppUser","服务器没有成功返回数据")
                        }else{
                            if (response.isSuccessful){
                                val body = response.body()!!
                                if (body.success){
                                    val userValue = body.value
                                    loginActivity.addOneAppUserSuccess(userValue)
                                }else{
                                    loginActivity.addOneAppUserFailed()
                                }
                            }
                        }
                    }
                })
    }

    //根据userId添加appOpenId
    fun addAppOpenIdByUserId(userId: Int,app_open_id: String){
        // The result is reported to the activity only through body.success. A non-2xx status or a
        // network failure does not reach the activity.
        addAppOpenIdByUserIdService.addAppOpenIdByUserId(userId,app_open_id)
                .enqueue(object :Callback<ResponseAddAppOpenIdByUserId>{
                    override fun onFailure(call: Call<ResponseAddAppOpenIdByUserId>?, t: Throwable?) {
                        Log.e("addAppOpenId",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseAddAppOpenIdByUserId>?, response: Response<ResponseAddAppOpenIdByUserId>?) {
                        if (response == null){
                            Log.e("addAppOpenId","服务器没有成功返回数据")
                        }else{
                            if (response.isSuccessful){
                                val body = response.body()!!
                                if (body.success){
                                    loginActivity.addAppOpenIdByUserIdSuccess()
                                }else{
                                    loginActivity.addAppOpenIdByUserIdFailed()
                                }
                            }
                        }
                    }
                })
    }

    //通过appOpenId更新unionId
    fun updateUnionIdByAppOpenId(appOpenId: String,unionId: String){
        // This call is keyed by appOpenId alone, with no userId. Its outcome reaches the activity
        // only when a 2xx body arrives.
        updateUnionIdByAppOpenIdService.updateUnionIdByAppOpenid(appOpenId,unionId)
                .enqueue(object : Callback<ResponseUpdateUnionIdByAppOpenId>{
                    override fun onFailure(call: Call<ResponseUpdateUnionIdByAppOpenId>?, t: Throwable?) {
                        Log.e("updateUnionId",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseUpdateUnionIdByAppOpenId>?, response: Response<ResponseUpdateUnionIdByAppOpenId>?) {
                        if (response == null){
                            Log.e("updateUnionId","服务器没有成功返回数据")
                        }else{
                            if (response.isSuccessful){
                                val body = response.body()!!
                                if (body.success){
                                    loginActivity.updateUnionIdByAppOpenIdSuccess()
                                }else{
                                    loginActivity.updateUnionIdByAppOpenIdFailed()
                                }
                            }
                        }
                    }
                })
    }
}
