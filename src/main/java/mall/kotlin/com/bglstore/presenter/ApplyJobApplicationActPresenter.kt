/*
 * Sends each request of the job application screen through Retrofit and hands the outcome back to
 * the ApplyJobApplicationActivity given at construction. Every method follows the same path: build
 * a call on a service object, enqueue it, and in the callback turn the response into a success or
 * failure method on the activity. A null response is only logged, a non-2xx response is silently
 * ignored, and only a 2xx body whose success flag is true reaches the success callback. The
 * activity reference is the only shared state. Most requests close the activity's loading dialog
 * when they finish, but the pay-path, inviter-name, prepay and store-name requests leave it open.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddUserRoleNew
import mall.kotlin.com.bglstore.model.net.response.ResponseAllAreaList
import mall.kotlin.com.bglstore.model.net.response.ResponseInviteUser
import mall.kotlin.com.bglstore.model.net.response.ResponseInviteUserNameByInviteCode
import mall.kotlin.com.bglstore.model.net.response.ResponseJobPayNum
import mall.kotlin.com.bglstore.model.net.response.ResponseIsStoreNameSame
import mall.kotlin.com.bglstore.model.net.response.ResponsePrepayModule
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseWXPayAccount
import mall.kotlin.com.bglstore.model.net.response.ResponseWhichPayWay
import mall.kotlin.com.bglstore.ui.activity.ApplyJobApplicationActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 申请岗位页面的呈现器
 */
class ApplyJobApplicationActPresenter : BasePresenter {
    /**
     * The screen that every callback reports to; the presenter keeps no other state of its own.
     */
    val applyJobApplicationActivity: ApplyJobApplicationActivity

    /**
     * The activity passes itself in, so the presenter can call its dialog and result methods when
     * responses arrive.
     */
    constructor(applyJobApplicationActivity: ApplyJobApplicationActivity) {
        this.applyJobApplicationActivity = applyJobApplicationActivity
    }

    /**
     * 获取邀请人信息
     */
    fun getInviteUser(userId: Int) {
        // On a network failure the loading dialog is closed and the failure callback fires.
        getInviteUser.getInviteMeUser(userId).enqueue(object : Callback<ResponseInviteUser> {
            // Retrofit delivers these callbacks on the Android main thread, so the activity's
            // dialog and view methods are called from the UI thread.
            override fun onFailure(call: Call<ResponseInviteUser>, t: Throwable?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                Log.d("invite", t?.message ?: "没有连上服务器")
                applyJobApplicationActivity?.getInviteMeUserFailed()
            }

            override fun onResponse(call: Call<ResponseInviteUser>, response: Response<ResponseInviteUser>?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                // A null response is only logged; the activity gets neither callback, and the same
                // happens for a non-2xx status or a null body.
                if (response == null) {
                    Log.d("invite", "服务器没有成功返回数据")
                } else if (response.isSuccessful) {
                    val user = response.body()
                    if (user != null) {
                        // Both conditions must hold: a body with success true but value null still
                        // goes to getInviteMeUserFailed.
                        if (user.success && user.value != null) {
                            applyJobApplicationActivity?.getInviteMeUserSuccess(user.value)
                        } else {
                            applyJobApplicationActivity?.getInviteMeUserFailed()
                        }
                    }
                }
            }

        })
    }

    /**
     * 获取微信支付账号
     */
    fun getWXPayAccount() {
        // Unlike getInviteUser, a network failure here only closes the dialog and logs;
        // getWXPayAccountFailed is not called.
        getWXPayAccount.getWXPayAccount().enqueue(object : Callback<ResponseWXPayAccount> {
            override fun onFailure(call: Call<ResponseWXPayAccount>, t: Throwable?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                Log.d("payAccount", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseWXPayAccount>, response: Response<ResponseWXPayAccount>?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                if (response == null) {
                    Log.d("payAccount", "服务器没有成功返回数据")
                } else if (response.isSuccessful) {
                    val account = response.body()
                    if (account != null) {
                        // Only the success flag is checked, so account.value is passed on even
                        // when it is null.
                        if (account.success) {
                            applyJobApplicationActivity?.getWXPayAccountSuccess(account.value)
                        } else {
                            applyJobApplicationActivity?.getWXPayAccountFailed()
                        }
                    }
                }
            }

        })
    }

    /**
     * 获取申请岗位的支付方式
     */
    fun getApplyPositionPayPath() {
        // This request never touches the loading dialog, so whoever showed one must close it
        // elsewhere.
        getApplyPositionPayPath.getApplyPositionPayPath().enqueue(object : Callback<ResponseWhichPayWay> {
            override fun onFailure(call: Call<ResponseWhichPayWay>, t: Throwable?) {
                Log.d("payPath", t?.message ?: "没有连上服务器")
            }

            // A network failure is only logged, so the activity hears back only when the server
            // returns a 2xx response.
            override fun onResponse(call: Call<ResponseWhichPayWay>, response: Response<ResponseWhichPayWay>?) {
                if (response == null) {
                    Log.d("payPath", "服务器没有成功返回数据")
                } else if (response.isSuccessful) {
                    val way = response.body()!!
                    if (way.success) {
                        applyJobApplicationActivity?.getPayPathSuccess(way.value)
                    } else {
                        applyJobApplicationActivity?.getPayPathFailed()
                    }
                }
            }

        })
    }

    /**
     * 获取邀请人的姓名
     */
    fun getInviterName(inviteCode: String) {
        // Looks up the inviter's name from the invite code the user typed.
        getInviteUserNameByInviteCode.getInviteUserNameByInviteCode(inviteCode).enqueue(object : Callback<ResponseInviteUserNameByInviteCode> {
            override fun onFailure(call: Call<ResponseInviteUserNameByInviteCode>?, t: Throwable?) {
                Log.d("getInviterName", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseInviteUserNameByInviteCode>?, response: Response<ResponseInviteUserNameByInviteCode>?) {
                if (response == null) {
                    Log.d("getInviterName", "服务器没有返回数据")
                } else if (response.isSuccessful && response.body() != null) {
                    val code = response.body()
                    if (code != null) {
                        if (code.success) {
                            applyJobApplicationActivity?.getInviterNameSuccess(code.value)
                        } else {
                            // The server's own message is passed on, so the activity can show why
                            // the code was rejected.
                            applyJobApplicationActivity?.getInviterNameFailed(code.message)
                        }
                    }
                }
            }

        })
    }

    /**
     * 获取岗位支付数额
     */
    fun getJobPayNum(userId: Int, moduleId: Int) {
        // The amount to pay depends on both the user and the chosen moduleId.
        getJobPayNum.getJobPayNum(userId, moduleId).enqueue(object : Callback<ResponseJobPayNum> {
            override fun onFailure(call: Call<ResponseJobPayNum>?, t: Throwable?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                Log.d("jobPAY", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseJobPayNum>?, response: Response<ResponseJobPayNum>?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                // All three checks are folded into one condition: a null response, a non-2xx
                // status or an empty body closes the dialog and nothing else happens.
                if (response != null && response.isSuccessful && response.body() != null) {
                    val num:ResponseJobPayNum = response.body()!!
                    if (num.success) {
                        num.value
                        applyJobApplicationActivity?.getJobPayNumSuccess(num.value)
                    } else {
                        applyJobApplicationActivity?.getJobPayNumFailed()
                    }
                }
            }

        })
    }

    /**
     * App端微信预支付接口(模块)
     */
    fun getAppWxpayPrepayForModule(userId: Int, num: Double) {
        // num is the amount to prepay, sent as a Double, and this request does not close the
        // loading dialog.
        prepayModule.prepayModule(userId, num).enqueue(object : Callback<ResponsePrepayModule> {
            override fun onFailure(call: Call<ResponsePrepayModule>?, t: Throwable?) {
                Log.e("appPrepay", t?.message ?: "没有连上服务器")
                // A network failure reports onAppPrePayFailed, while a null response below is only
                // logged and reports nothing.
                applyJobApplicationActivity?.onAppPrePayFailed()
            }

            override fun onResponse(call: Call<ResponsePrepayModule>?, response: Response<ResponsePrepayModule>?) {
                if (response == null) {
                    Log.e("appPrepay", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val module = response.body()!!
                    if (module.success) {
                        // The three fields are nullable and are handed on unchanged, so the
                        // activity must cope with any of them being null.
                        val prepayId: String? = module.prepayId
                        val nonceStr: String? = module.nonceStr
                        val instructorAndExperiencerId: String? = module.instructorAndExperiencerId
                        // Named arguments tie each value to its parameter by name rather than by
                        // position.
                        applyJobApplicationActivity?.onAppPrePaySuccess(prepayId = prepayId, nonceStr = nonceStr, instructorAndExperiencerId = instructorAndExperiencerId)
                    } else {
                        applyJobApplicationActivity?.onAppPrePayFailed()
                    }
                }
            }
        })
    }

    /**
     * 判断店铺名称是否与其他应聘一致
     */
    fun judgeStoreNameIsSame(userId: Int, storeName: String) {
        // Sends the user id and the proposed store name so the server can compare the name with
        // other applications.
        judgeStoreNameIsSameService.judegStoreNameIsSameInfo(userId, storeName).enqueue(object : Callback<ResponseIsStoreNameSame> {
            override fun onFailure(call: Call<ResponseIsStoreNameSame>?, t: Throwable?) {
                // The failure log uses a fixed text and drops the throwable's message, unlike the
                // other requests.
                Log.e("SameStoreName", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsStoreNameSame>?, response: Response<ResponseIsStoreNameSame>?) {
                if (response == null) {
                    Log.e("SameStoreName", "服务器没有成功返回数据")
                } else if (response.isSuccessful) {
                    val same = response.body()!!
                    same.success
                }
            }
        })
    }

    /**
     * 请求所有填充区域列表
     */
    fun getAllAreaList() {
        // Loads the areas that can be filled in, together with the position data the activity
        // receives as useJobPosition.
        getAllAreaList.getAllAreaList().enqueue(object : Callback<ResponseAllAreaList> {
            override fun onFailure(call: Call<ResponseAllAreaList>?, t: Throwable?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                Log.d("area", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAllAreaList>?, response: Response<ResponseAllAreaList>?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                if (response == null) {
                    Log.d("area", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val list = response.body()!!
                    if (list.success) {
                        val area = list.area
                        // Both the area list and list.value go to getAreaSuccess in one call, so
                        // the activity gets them together.
                        applyJobApplicationActivity?.getAreaSuccess(area = area, useJobPosition = list.value)
                    } else {
                        // A failed flag triggers two activity callbacks, so both the area part and
                        // the role-data part of the screen react to the same error.
                        applyJobApplicationActivity?.getAreaFailed()
                        applyJobApplicationActivity?.getUserRoleDataFailed()
                    }
                }
            }

        })
    }

    /**
     * 申请新角色（老接口）
     */
    fun addUserRole(areaCode: Int, userId: Int, username: String, phone: String, moduleId: Int, area: String, inviteCode: String, storeName: String, instructorAndExperiencerId: String) {
        // The older role request; compared with addUserRoleNew it also sends
        // instructorAndExperiencerId, and the inviteCode parameter is sent under the service's
        // name invitedCode.
        addUserRole.addUserRole(areaCode = areaCode, userId = userId, username = username, phone = phone, moduleId = moduleId, area = area, invitedCode = inviteCode, storeName = storeName, instructorAndExperiencerId = instructorAndExperiencerId).enqueue(object : Callback<ResponseStandard> {
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                // The role and module requests all log under the tag "area", so their log lines
                // cannot be told apart by tag.
                Log.d("area", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                if (response == null) {
                    Log.d("area", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val standard = response.body()!!
                    if (standard.success) {
                        // The old request returns only a success flag, so the success callback
                        // carries no data.
                        applyJobApplicationActivity?.applyUserRoleOldSuccess()
                    } else {
                        applyJobApplicationActivity?.applyUserRoleOldFailed()
                    }
                }
            }
        })
    }

    /**
     * 申请新角色（新接口）
     */
    fun addUserRoleNew(areaCode: Int, userId: Int, username: String, phone: String, moduleId: Int, area: String, inviteCode: String, storeName: String) {
        // The newer role request drops instructorAndExperiencerId and returns a value that is
        // passed to applyUserRoleSuccess.
        addUserRoleNew.addUserRoleNew(areaCode = areaCode, userId = userId, username = username, phone = phone, moduleId = moduleId, area = area, invitedCode = inviteCode, storeName = storeName).enqueue(object : Callback<ResponseAddUserRoleNew> {
            override fun onFailure(call: Call<ResponseAddUserRoleNew>?, t: Throwable?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                Log.d("area", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddUserRoleNew>?, response: Response<ResponseAddUserRoleNew>?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                if (response == null) {
                    Log.d("area", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val raurn = response.body()!!
                    if (raurn.success) {
                        // The value is taken only after success is confirmed; on a false flag
                        // applyUserRoleFailed is called with nothing.
                        val value = raurn.value
                        applyJobApplicationActivity?.applyUserRoleSuccess(value)
                    } else {
                        applyJobApplicationActivity?.applyUserRoleFailed()
                    }
                }
            }
        })
    }

    /**
     * 申请岗位
     */
    fun applyForModule(userId: Int, username: String, phone: String, moduleId: Int, area: String, areaCode: Int, inviteCode: String, storeName: String) {
        // Takes the same data as addUserRoleNew in a different order; because the call uses named
        // arguments, the order of the parameters does not matter.
        applyForModule.applyForModule(userId = userId, username = username, phone = phone, moduleId = moduleId, area = area, areaCode = areaCode, invitedCode = inviteCode, storeName = storeName).enqueue(object : Callback<ResponseStandard> {
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.d("area", t?.message ?: "没有连上服务器")
                // The dialog is closed after logging here, the reverse of the other methods, with
                // the same end state.
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                applyJobApplicationActivity?.mLoadingDialog?.dismiss()
                if (response == null) {
                    Log.d("area", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val standard = response.body()!!
                    // As with addUserRole, the success response is a bare flag, and the activity
                    // decides what follows from applyForModuleSuccess or applyForModuleFailed.
                    if (standard.success) {
                        applyJobApplicationActivity?.applyForModuleSuccess()
                    } else {
                        applyJobApplicationActivity?.applyForModuleFailed()
                    }
                }

            }
        })
    }
}
