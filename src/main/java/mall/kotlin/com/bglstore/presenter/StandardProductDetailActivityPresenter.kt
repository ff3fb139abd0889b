/*
 * Sends the product detail screen's network requests through Retrofit and hands each outcome back
 * to the StandardProductDetailActivity given at construction. Each public method builds a call on
 * a service property that this class does not declare itself, then enqueues it, so the method
 * returns at once and the result arrives later in a callback. That callback picks one success or
 * one failure method on the activity. Apart from that activity reference the methods share no
 * state, so they may be called in any order and may overlap. Transport failures are only logged,
 * and unsuccessful HTTP statuses are dropped without telling the activity; the one exception is
 * the purchase check, which also closes the loading dialog.
 */
package mall.kotlin.com.bglstore.presenter

import android.os.Build
import android.support.annotation.RequiresApi
import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponOneUserRoleInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneStoreBrowse
import mall.kotlin.com.bglstore.model.net.response.ResponseBuyNumPackagePrgoduct
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseProductCollectStatus
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateProductCollectStatus
import mall.kotlin.com.bglstore.model.net.response.ResponseUserLocalAddress
import mall.kotlin.com.bglstore.ui.activity.StandardProductDetailActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StandardProductDetailActivityPresenter(standardProductDetailActivity: StandardProductDetailActivity) : BasePresenter() {
    /**
     * This is the single receiver for every result, and the presenter never replaces or clears it,
     * so each enqueued call reports to this same activity instance whenever it completes.
     */
    val standardProductDetailActivity = standardProductDetailActivity

    /**
     * 查询商品购买权限
     */
    fun getBuyNumPackageProduct(userId: Int, productId: Int, moduleId: Int) {
        // The three ids go to the service unchanged; the call is only built here and starts
        // running once enqueue is called below.
        val call = getBuyNumPackageProduct.getBuyNumPackagePrgoduct(userId, productId, moduleId)
        call.enqueue(object : retrofit2.Callback<ResponseBuyNumPackagePrgoduct> {
            override fun onFailure(call: retrofit2.Call<ResponseBuyNumPackagePrgoduct>, t: Throwable?) {
                // The activity's loading dialog is dismissed on both paths, here on failure and
                // first thing in onResponse, so it does not stay open after this request ends.
                standardProductDetailActivity.mLoadingDialog.dismiss()
                Log.d("buyPermission", t?.message ?: "没有连上服务器")
            }

            // Marks onResponse for lint as needing API 16 or higher; it changes nothing at
            // runtime.
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onResponse(call: retrofit2.Call<ResponseBuyNumPackagePrgoduct>, response: Response<ResponseBuyNumPackagePrgoduct>?) {
                standardProductDetailActivity.mLoadingDialog.dismiss()
                // A null response is only logged, and neither permission callback runs.
                if (response == null) {
                    Log.d("buyPermission", "服务器没有返回数据")
                } else {
                    if (response.isSuccessful) {
                        var body = response.body()
                        // An HTTP-successful reply without a body calls neither permission
                        // callback, so the screen keeps its current state. With a body,
                        // success=true leads to getProductForJobBuyPermissionSuccess and
                        // success=false leads to getProductForJobBuyPermissionFailed.
                        if (body != null) {
                            if (body.success) {
                                standardProductDetailActivity.getProductForJobBuyPermissionSuccess()
                            } else {
                                standardProductDetailActivity.getProductForJobBuyPermissionFailed()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Fetches the user's registered address and reports it as usable only when a value with a
     * non-empty userLocation comes back.
     */
    fun getAUserAllInformation(userId: Int) {
        val call: Call<ResponseUserLocalAddress> = getAUserAllInfomation.getAUserAllInformation(userId)
        call.enqueue(object : Callback<ResponseUserLocalAddress> {
            override fun onFailure(call: Call<ResponseUserLocalAddress>?, t: Throwable?) {
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserLocalAddress>?, response: Response<ResponseUserLocalAddress>?) {
                if (response == null) {
                    Log.e("role", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val address = response.body()!!
                        // When success is false, the failed address callback runs, as in the
                        // other methods here.
                        if (address.success) {
                            val value = address.value
                            // Two cases count as having no address: a null value, and a value
                            // whose userLocation is exactly the empty string. A location made only
                            // of spaces still goes to getRegisterAddressSuccess.
                            if (value == null) {
                                standardProductDetailActivity.getRegisterAddressFailed()
                            } else {
                                if (value.userLocation == "") {
                                    standardProductDetailActivity.getRegisterAddressFailed()
                                } else {
                                    standardProductDetailActivity.getRegisterAddressSuccess(value)
                                }
                            }
                            // This runs after either branch, so a null value is logged as the text
                            // null through Kotlin's nullable toString.
                            Log.e("role", value.toString())
                        } else {
                            standardProductDetailActivity.getRegisterAddressFailed()
                        }
                    }
                }
            }
        })
    }


    /**
     * 获取店铺比例
     */
    fun getStoreRatioInfo(userId: Int) {
        // Uses the same service and request as getOneUserInfo below; the two methods differ only
        // in which activity callbacks receive the outcome.
        val call = getOneUserInfo.getOneUserInfo(userId)
        call.enqueue(object : retrofit2.Callback<ResponOneUserRoleInfo> {
            override fun onFailure(call: retrofit2.Call<ResponOneUserRoleInfo>?, t: Throwable?) {
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: retrofit2.Call<ResponOneUserRoleInfo>?, response: Response<ResponOneUserRoleInfo>?) {
                if (response == null) {
                    Log.e("role", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val info = response.body()!!
                        // The comparison with true sends false, and null if the flag is nullable,
                        // to getStoreRatioFailed.
                        if (info.success == true) {
                            val value = info.value
                            // The value is passed on without a null check, so getStoreRatioSuccess
                            // receives whatever the server put there.
                            standardProductDetailActivity.getStoreRatioSuccess(value)
                            Log.e("role", value.toString())
                        } else {
                            standardProductDetailActivity.getStoreRatioFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * 获取用户身份信息
     */
    fun getOneUserInfo(userId: Int) {
        // Here getOneUserInfo is the service property, not this method. A bare name used as a call
        // receiver resolves to a property, so this line does not recurse.
        val call = getOneUserInfo.getOneUserInfo(userId)
        call.enqueue(object : retrofit2.Callback<ResponOneUserRoleInfo> {
            override fun onFailure(call: retrofit2.Call<ResponOneUserRoleInfo>?, t: Throwable?) {
                Log.d("role", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: retrofit2.Call<ResponOneUserRoleInfo>?, response: Response<ResponOneUserRoleInfo>?) {
                if (response == null) {
                    Log.e("role", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val info = response.body()!!
                        if (info.success == true) {
                            val value = info.value
                            standardProductDetailActivity.getUserRoleInfoSuccess(value)
                            Log.e("role", value.toString())
                        } else {
                            standardProductDetailActivity.getUserRoleInfoFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * 添加到购物车
     */
    fun addToShoppingCar(userId: Int, storeId: Int, productId: Int, quantity: Int, money: Double) {
        // quantity and money go to the service as given; this method does not check that they are
        // positive or that they match each other.
        val addToCart = addProductCart.addProductCart(userId, storeId, productId, quantity, money)
        addToCart.enqueue(object : Callback<ResponseStandard> {
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.e("没有连上服务器", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                if (response == null) {
                    Log.e("addOneBrowse", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val addResult = response.body()!!
                        // Only an explicit true counts as added to the cart. Any other flag calls
                        // addToCartFailed, and a non-2xx status reaches neither callback.
                        if (addResult.success == true) {
                            standardProductDetailActivity.addToCartSuccess()
                        } else {
                            standardProductDetailActivity.addToCartFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * 获取商品的收藏状态信息
     */
    fun getProductCollectStatus(userId: Int, store: Int, product: Int) {
        // store and product are forwarded unchanged; the local variable reuses the method's name
        // but only holds the call.
        val getProductCollectStatus = getProductCollectStatusService.getProductCollectStatus(userId, store, product)
        getProductCollectStatus.enqueue(object : Callback<ResponseProductCollectStatus> {
            override fun onFailure(call: Call<ResponseProductCollectStatus>?, t: Throwable?) {
                // Unlike most failure handlers here, this one logs only fixed text and not the
                // Throwable's message.
                Log.e("productCollectStatus", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductCollectStatus>?, response: Response<ResponseProductCollectStatus>?) {
                if (response == null) {
                    Log.e("productCollectStatus", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val result = response.body()!!
                        if (result.success == true) {
                            var status = result.value
                            // The status value goes to the activity as received, and this method
                            // does not interpret it; its meaning is left to
                            // getProductCollectStatusSuccess.
                            standardProductDetailActivity.getProductCollectStatusSuccess(status)
                        } else {
                            standardProductDetailActivity.getProductCollectStatusFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * 更新商品的收藏状态
     */
    fun updateProductCollectStatus(userId: Int, store: Int, product: Int, type: Int) {
        // type is forwarded to the service unchanged, and this class gives it no meaning of its
        // own.
        val updateProductStatus = updateProductCollectStatusService.updateProductCollectStatus(userId, store, product, type)
        updateProductStatus.enqueue(object : Callback<ResponseUpdateProductCollectStatus> {
            override fun onFailure(call: Call<ResponseUpdateProductCollectStatus>?, t: Throwable?) {
                Log.e("updateProductStatus", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUpdateProductCollectStatus>?, response: Response<ResponseUpdateProductCollectStatus>?) {
                if (response == null) {
                    Log.e("updateProductStatus", "服务器没有返回数据")
                } else {
                    if (response.isSuccessful) {
                        val result = response.body()!!
                        if (result.success == true) {
                            // The activity receives result.value from the reply, not the type
                            // argument that was sent.
                            standardProductDetailActivity.onUpdateProductStatusSuccess(result.value)
                        } else {
                            standardProductDetailActivity.onUpdateProductStatusFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * 增加一次浏览量
     */
    fun addOneStoreBrowse(userId: Int, store: Int) {
        // Only the success flag of the reply is read, so the activity learns just whether the
        // browse was counted and gets no data back.
        val addOneStoreBrowse = addOneStoreBrowseService.addOneStoreBrowse(userId, store)
        addOneStoreBrowse.enqueue(object : Callback<ResponseAddOneStoreBrowse> {
            override fun onFailure(call: Call<ResponseAddOneStoreBrowse>?, t: Throwable?) {
                Log.e("没有连上服务器", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddOneStoreBrowse>?, response: Response<ResponseAddOneStoreBrowse>?) {
                if (response == null) {
                    Log.e("addOneBrowse", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val result = response.body()!!
                        if (result.success == true) {
                            standardProductDetailActivity.addOneBrowseSuccess()
                        } else {
                            standardProductDetailActivity.addOneBrowseFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * 获取店铺画像
     */
    fun getStorePortrait(storeId: Int, userId: Int) {
        // The argument order is storeId then userId, the reverse of addOneStoreBrowse, and the
        // service receives them in this same order.
        val getStorePortrait = getStorePortraitService.getStorePortraitInfo(storeId, userId)
        getStorePortrait.enqueue(object : Callback<ResponseGetStorePortraitInfo> {
            // The fixed text and the Throwable's message are written under two separate log tags.
            override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                Log.e("storePortrait", "没有连上服务器")
                Log.e("reason", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseGetStorePortraitInfo>?, response: Response<ResponseGetStorePortraitInfo>?) {
                if (response == null) {
                    Log.e("storePortrait", "服务器没有成功返回数据")
                } else {
                    if (response.isSuccessful) {
                        val result = response.body()!!
                        if (result.success == true) {
                            var portraitValue = result.value
                            // portraitValue is passed on without a null check, so any reply with
                            // success=true reaches onGetStorePortraitSuccess.
                            standardProductDetailActivity.onGetStorePortraitSuccess(portraitValue)
                        } else {
                            standardProductDetailActivity.onGetStorePortraitFailed()
                        }
                    }
                }
            }
        })
    }
}
