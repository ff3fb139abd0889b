/*
 * Sends PackageActivity's network requests through Retrofit and reports the results back to that
 * activity through its success and failure methods. The requests cover submitting a module order,
 * counting how often a module was applied for, loading package prices, checking the next level,
 * WeChat prepay, loading the pay account config and loading receiving addresses. Each method
 * builds a Call and enqueues it, so it returns at once and the result arrives later in a callback.
 * Every callback except those of getJobPayNum first dismisses the activity's mLoadingDialog, so
 * the activity is expected to show that dialog before it calls these methods. Outcomes are sorted
 * in two layers: the HTTP status (isSuccessful) and, where the body has one, its own success flag.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddApplyModuleOrder
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.model.net.response.ResponseJobPayNum
import mall.kotlin.com.bglstore.model.net.response.ResponseModulePackageProduct
import mall.kotlin.com.bglstore.model.net.response.ResponsePrepayModuleNew
import mall.kotlin.com.bglstore.model.net.response.ResponseUserReceivingAddressPage
import mall.kotlin.com.bglstore.model.net.response.ResponseWXPayAccount
import mall.kotlin.com.bglstore.ui.activity.PackageActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PackageActivityPresenter(packageActivity: PackageActivity):BasePresenter(){

    /**
     * The activity given to the constructor; every callback reports to it, and anonymous callbacks
     * keep it referenced until their request completes.
     */
    val packageActivity = packageActivity

    /**
     * 提交模块申请订单
     */
    fun addApplyModuleOrder(userId:Int,bill:String){
        // Builds the request from userId and bill; nothing is sent until enqueue.
        val addApplyModuleOrder = addApplyModuleOrder.addApplyModuleOrder(userId,bill)
        addApplyModuleOrder.enqueue(object :Callback<ResponseAddApplyModuleOrder>{
            override fun onFailure(call: Call<ResponseAddApplyModuleOrder>, t: Throwable?) {
                packageActivity.mLoadingDialog.dismiss()
                Log.d("module",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddApplyModuleOrder>, response: Response<ResponseAddApplyModuleOrder>?) {
                packageActivity.mLoadingDialog.dismiss()
                // A null response is only logged, so the activity gets neither a success nor a
                // failure call and is left with the dialog already dismissed.
                if (response == null){
                    Log.d("module","服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val body = response.body()!!
                        // The body's success flag is checked separately from HTTP success. A 2xx
                        // reply with success false and a non-2xx reply both end in
                        // addApplyModuleOrderFailed.
                        if (body.success){
                            // The body's value is handed on as the trade id of the submitted
                            // order.
                            val tradeId = body.value
                            packageActivity.addApplyModuleOrderSuccess(tradeId)
                        }else{
                            packageActivity.addApplyModuleOrderFailed()
                        }
                    }else{
                        packageActivity.addApplyModuleOrderFailed()
                    }
                }
            }
        })
    }

    /**
     * 查看该用户申请了多少次模块
     * @param userId 用户的ID
     * @param moduleId 模块的Id
     */
    fun getJobPayNum(userId:Int,moduleId:Int){
        // Unlike the other methods, neither callback here touches mLoadingDialog, and a transport
        // failure is only logged.
        getJobPayNum.getJobPayNum(userId,moduleId).enqueue(object :Callback<ResponseJobPayNum>{
            override fun onFailure(call: Call<ResponseJobPayNum>?, t: Throwable?) {
                Log.d("jobPAY",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseJobPayNum>?, response: Response<ResponseJobPayNum>?) {
                // The comparison with true makes a null response count as unsuccessful. So a null
                // response, a non-2xx status or a missing body all skip both activity callbacks,
                // and only a body with success false reaches getJobPayNumFailed.
                if (response?.isSuccessful == true && response.body() != null){
                    // This local shadows the response parameter, so from here on the name refers
                    // to the parsed body.
                    val response :ResponseJobPayNum = response.body()!!
                    if (response.success){
                        val jobPayNum = response.value
                        val pay = response.pay
                        val deposit = response.deposit
                        // Passes the apply count, the pay amount and the deposit amount by name,
                        // so reordering the activity's parameters cannot swap them silently.
                        packageActivity.getJobPayNumSuccess(data = jobPayNum,payMoney = pay,depositMoney = deposit)
                    }else{
                        packageActivity.getJobPayNumFailed()
                    }
                }
            }
        })
    }

    /**
     * 根据模块ID查询模块价格
     */
    fun getModulePackageProduct(moduleId:Int){
        val modulePackageProduct = aboutPackage.getModulePackageProduct(moduleId)
        modulePackageProduct.enqueue(object :Callback<ResponseModulePackageProduct>{
            override fun onFailure(call: Call<ResponseModulePackageProduct>, t: Throwable?) {
                packageActivity.mLoadingDialog.dismiss()
                Log.d("package",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseModulePackageProduct>, response: Response<ResponseModulePackageProduct>?) {
                packageActivity.mLoadingDialog.dismiss()
                if (response == null){
                    Log.d("package","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val body = response.body()
                    if (body != null){
                        val list = body.list
                        packageActivity.getModulePackageSuccess(list)
                    }else{
                        // A 2xx reply without a body is reported as a failure instead of being
                        // dereferenced.
                        packageActivity.getModulePackageFailed()
                    }
                }else{
                    packageActivity.getModulePackageFailed()
                }
            }
        })
    }

    /**
     * 查看下下一个等级的代理是否启用
     */
    fun getNextLevel(userId: Int) {
        val nextLevel = findNextLevel.findNextLevel(userId)
        nextLevel.enqueue(object : Callback<ResponseFindNextLevel> {
            override fun onFailure(call: Call<ResponseFindNextLevel>?, t: Throwable?) {
                packageActivity.mLoadingDialog.dismiss()
                Log.d("agent",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseFindNextLevel>?, response: Response<ResponseFindNextLevel>?) {
                packageActivity.mLoadingDialog.dismiss()
                if (response == null){
                    Log.d("agent", "服务器没有返回数据")
                }else if (response.isSuccessful && response.body() != null){
                    val body = response.body()
                    if (body != null){
                        // Passes the whole body, so the activity reads whichever fields it needs.
                        packageActivity.getNextLevelSuccess(body)
                    }
                }
            }
        })
    }


    /**
     * 预支付模块（新）
     * @param restTradeId 交易ID
     * @param userId 客户Id
     * @param num 支付所需金额
     * @param userModuleId 用户模块表对应的ID
     */
    fun prepayPackageModule(restTradeId:Int,userId : Int,num:Double,type:Int,userModuleId:Int){
        // Named arguments keep the four Int parameters from being mixed up in position; num is the
        // amount to pay.
        val prepayModuleNew = prepayModuleWithoutProducts.getPrepayModuleNew(
            restTradeId = restTradeId,
            userId = userId,
            num = num,type = type,
            userModuleId = userModuleId)

        prepayModuleNew.enqueue(object : Callback<ResponsePrepayModuleNew> {
            override fun onFailure(call: Call<ResponsePrepayModuleNew>, t: Throwable?) {
                packageActivity.mLoadingDialog.dismiss()
                Log.d("prepay", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponsePrepayModuleNew>, response: Response<ResponsePrepayModuleNew>?) {
                packageActivity.mLoadingDialog.dismiss()
                if (response == null) {
                    Log.d("prepay", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val rpmn = response.body()!!
                        // On success only prepayId and nonceStr are forwarded. Every other field
                        // of the prepay body stays here.
                        if (rpmn.success) {
                            val prepayId = rpmn.prepayId
                            val nonceStr = rpmn.nonceStr
                            packageActivity.getWXPrepayPackageSuccess(prepayId,nonceStr)
                        } else {
                            packageActivity.getWXPrepayPackageFailed()
                        }
                    } else {
                        packageActivity.getWXPrepayPackageFailed()
                    }
                }

            }
        })
    }

    /**
     * 获取微信的核心配置参数
     */
    fun getWXPayAccount(){
        // Takes no arguments; the pay account config does not depend on the user.
        val wxPayAccount = getWXPayAccount.getWXPayAccount()
        wxPayAccount.enqueue(object : Callback<ResponseWXPayAccount> {
            override fun onFailure(call: Call<ResponseWXPayAccount>, t: Throwable?) {
                packageActivity.mLoadingDialog.dismiss()
                Log.d("payAccount",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseWXPayAccount>, response: Response<ResponseWXPayAccount>?) {
                packageActivity.mLoadingDialog.dismiss()
                if (response == null){
                    Log.d("payAccount", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val body = response.body()
                    // A null body or a non-2xx status leads to no activity callback; only a body
                    // with success false calls getWXPayAccountFailed.
                    if (body != null){
                        if (body.success){
                            val value = body.value
                            packageActivity.getWXPayAccountSuccess(value)
                        }else{
                            packageActivity.getWXPayAccountFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * 根据当前用户获取他的地址
     */
    fun getUserAddressPageInfo(userId :Int,current:Int,size:Int,orderBy:String,asc:String){
        // The paging and sort values current, size, orderBy and asc are forwarded unchanged. The
        // page numbering and the accepted orderBy and asc values are decided by the service.
        val userAddressPageInfo = userAddressPageService.getUserAddressPageInfo(
            userId,current,size,orderBy,asc)
        userAddressPageInfo.enqueue(object : Callback<ResponseUserReceivingAddressPage> {
            override fun onFailure(call: Call<ResponseUserReceivingAddressPage>?, t: Throwable?) {
                packageActivity.mLoadingDialog.dismiss()
                Log.e("address","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserReceivingAddressPage>?, response: Response<ResponseUserReceivingAddressPage>?) {
                packageActivity.mLoadingDialog.dismiss()
                if (response == null){
                    Log.e("address", "服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val addressPage = response.body()!!
                        // An empty page counts as a failure, so onGetAddressFailed also covers a
                        // user with no addresses. A non-2xx status calls neither method.
                        if (addressPage.page.list.size != 0){
                            val addresses = addressPage.page.list
                            packageActivity.onGetAddressSuccess(addresses)
                        }else{
                            packageActivity.onGetAddressFailed()
                        }
                    }
                }
            }
        })
    }
}
