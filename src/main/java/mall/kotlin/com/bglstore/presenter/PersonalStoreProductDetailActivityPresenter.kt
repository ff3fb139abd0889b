/*
 * Connects the product-detail activity to a set of remote endpoints. Each public method enqueues
 * one asynchronous Retrofit call and passes its arguments through unchanged. The anonymous
 * Callback then turns the result into a success or failure method on the activity held by the
 * constructor. The calls share no state apart from that activity and its mLoadingDialog, which the
 * callbacks of four of the methods dismiss on every outcome. Every onResponse follows the same
 * ladder: a null response is only logged, a non-2xx response does nothing, and a 2xx body is split
 * on its success flag. Methods may be called in any order, and their callbacks run in whatever
 * order the server answers.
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
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseProductCollectStatus
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSellPageByUserService
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateProductCollectStatus
import mall.kotlin.com.bglstore.model.net.response.ResponseUserLocalAddress
import mall.kotlin.com.bglstore.ui.activity.PersonalStoreProductDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity receives every result, and this class declares no state of its own beyond that
 * reference.
 */
class PersonalStoreProductDetailActivityPresenter(val personalStoreProductDetailActivity: PersonalStoreProductDetailActivity) : BasePresenter(){
    /**
     * 动态分享出去能不能购买产品
     */
    fun getBuyNumPackageProduct(userId: Int, productId: Int, moduleId: Int) {
        // The user, product and module ids are sent in that order. mLoadingDialog is dismissed
        // first in both callbacks, so it closes on a transport failure and on any response alike.
        getBuyNumPackageProduct
                .getBuyNumPackagePrgoduct(userId, productId, moduleId).enqueue(object : Callback<ResponseBuyNumPackagePrgoduct?> {
                    override fun onFailure(call: Call<ResponseBuyNumPackagePrgoduct?>, t: Throwable?) {
                        personalStoreProductDetailActivity.mLoadingDialog.dismiss()
                        // If the throwable is null, or its message is null, the fixed fallback
                        // text is logged instead.
                        Log.d("buyPermission", t?.message ?: "没有连上服务器")
                    }

                    // @RequiresApi is a lint marker only: it records that this override needs API
                    // 16 or higher and does not change what runs.
                    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                    override fun onResponse(call: Call<ResponseBuyNumPackagePrgoduct?>, response: Response<ResponseBuyNumPackagePrgoduct?>?) {
                        personalStoreProductDetailActivity.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.d("buyPermission", "服务器没有返回数据")
                        } else if (response.isSuccessful) {
                            // Unlike the other methods, this one null-checks the body instead of
                            // forcing it, so a 2xx reply with an empty body is dropped without any
                            // callback rather than throwing.
                            val product = response.body()
                            if (product != null) {
                                // The success flag alone decides permission: true calls the
                                // success handler, false calls the failed one, and no other field
                                // of the body is read.
                                if (product.success) {
                                    personalStoreProductDetailActivity.getProductForJobBuyPermissionSuccess()
                                } else {
                                    personalStoreProductDetailActivity.getProductForJobBuyPermissionFailed()
                                }
                            }
                        }
                    }
                })
    }

    //获取一个用户的区域属性
    fun getAUserAllInformation(userId: Int) {
        // Resolves the user's registered location and forwards only the address record. This
        // method never touches the loading dialog.
        getAUserAllInfomation
                .getAUserAllInformation(userId).enqueue(object : Callback<ResponseUserLocalAddress?> {
                    override fun onFailure(call: Call<ResponseUserLocalAddress?>?, t: Throwable?) {
                        // A transport failure is only logged, so the activity gets neither
                        // getRegisterAddressSuccess nor getRegisterAddressFailed and must not wait
                        // for one.
                        Log.d("role", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseUserLocalAddress?>?, response: Response<ResponseUserLocalAddress?>?) {
                        if (response == null) {
                            Log.e("role", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            // The !! requires every 2xx reply to carry a body; an empty one raises
                            // a NullPointerException inside this callback.
                            val responseUserLocalAddress = response.body()!!
                            if (responseUserLocalAddress.success) {
                                val userLocalAddress = responseUserLocalAddress.value
                                // Three cases lead to getRegisterAddressFailed: success false, a
                                // null value, or a userLocation equal to the empty string. Only a
                                // record with a non-empty location reaches
                                // getRegisterAddressSuccess.
                                if (userLocalAddress == null) {
                                    personalStoreProductDetailActivity.getRegisterAddressFailed()
                                } else if (userLocalAddress.userLocation == "") {
                                    personalStoreProductDetailActivity.getRegisterAddressFailed()
                                } else {
                                    personalStoreProductDetailActivity.getRegisterAddressSuccess(userLocalAddress)
                                }
                                // This runs after either branch, so a null value is logged as the
                                // text null.
                                Log.e("role", userLocalAddress.toString())
                            } else {
                                personalStoreProductDetailActivity.getRegisterAddressFailed()
                            }
                        }
                    }
                })
    }

    /**
     * Calls the same getOneUserInfo endpoint with the same userId as the method below, but routes
     * the decoded role info to the store-ratio handlers. The two methods differ only in which
     * activity methods receive the result.
     */
    fun getStoreRatioInfo(userId: Int) {
        getOneUserInfo
                .getOneUserInfo(userId).enqueue(object : Callback<ResponOneUserRoleInfo?> {
                    override fun onFailure(call: Call<ResponOneUserRoleInfo?>?, t: Throwable?) {
                        Log.d("role", t?.message ?: "没有连上服务器")
                        personalStoreProductDetailActivity.mLoadingDialog.dismiss()
                    }

                    override fun onResponse(call: Call<ResponOneUserRoleInfo?>?, response: Response<ResponOneUserRoleInfo?>?) {
                        personalStoreProductDetailActivity.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.e("role", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val responOneUserRoleInfo = response.body()!!
                            if (responOneUserRoleInfo.success) {
                                // The value is forwarded without a null check, so
                                // getStoreRatioSuccess receives whatever the server put there.
                                val userRoleInfoValue = responOneUserRoleInfo.value
                                //获取店铺提成比例的接口成功
                                personalStoreProductDetailActivity.getStoreRatioSuccess(userRoleInfoValue)
                                Log.e("role", userRoleInfoValue.toString())
                            } else {
                                personalStoreProductDetailActivity.getStoreRatioFailed()
                            }
                        }
                    }

                })
    }

    /**
     * The bare getOneUserInfo on the next line is the service object, not this method, so the call
     * is not recursive.
     */
    fun getOneUserInfo(userId: Int) {
        getOneUserInfo
                .getOneUserInfo(userId).enqueue(object : Callback<ResponOneUserRoleInfo?> {
                    override fun onFailure(call: Call<ResponOneUserRoleInfo?>?, t: Throwable?) {
                        personalStoreProductDetailActivity.mLoadingDialog.dismiss()
                        Log.d("role", t?.message ?: "没有连上服务器")
                    }

                    // Apart from its target handlers, this callback matches getStoreRatioInfo: the
                    // dialog is dismissed first, success passes value to getUserRoleInfoSuccess,
                    // and false calls getUserRoleInfoFailed.
                    override fun onResponse(call: Call<ResponOneUserRoleInfo?>?, response: Response<ResponOneUserRoleInfo?>?) {
                        personalStoreProductDetailActivity.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.e("role", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val responOneUserRoleInfo = response.body()!!
                            if (responOneUserRoleInfo.success) {
                                val userRoleInfoValue = responOneUserRoleInfo.value
                                personalStoreProductDetailActivity.getUserRoleInfoSuccess(userRoleInfoValue)
                                Log.e("role", userRoleInfoValue.toString())
                            } else {
                                personalStoreProductDetailActivity.getUserRoleInfoFailed()
                            }
                        }
                    }
                })

    }

    //获取店铺的画像信息
    fun getStorePortrait(storeId: Int, userId: Int) {
        // storeId is passed before userId, and no loading dialog is involved in this request.
        getStorePortraitService
                .getStorePortraitInfo(storeId, userId).enqueue(object : Callback<ResponseGetStorePortraitInfo?> {
                    override fun onFailure(call: Call<ResponseGetStorePortraitInfo?>?, t: Throwable?) {
                        // Both lines are logged on failure, and the activity receives no callback
                        // of either kind.
                        Log.e("storePortrait", "没有连上服务器")
                        Log.e("reason", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseGetStorePortraitInfo?>?, response: Response<ResponseGetStorePortraitInfo?>?) {
                        if (response == null) {
                            Log.e("storePortrait", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val responseGetStorePortraitInfo = response.body()!!
                            if (responseGetStorePortraitInfo.success) {
                                val getStorePortraitValue = responseGetStorePortraitInfo.value
                                // The value is forwarded as is; a false success flag maps to
                                // onGetStorePortraitFailed, and nothing else in the body is read.
                                personalStoreProductDetailActivity.onGetStorePortraitSuccess(getStorePortraitValue)
                            } else {
                                personalStoreProductDetailActivity.onGetStorePortraitFailed()
                            }
                        }
                    }
                })
    }

    //判断该用户是否开店了
    fun getIsOpenStoreInfo(userId: Int, user: Int) {
        // Both ids are forwarded unchanged, userId first and user second.
        isOpenStoreService
                .getIsOpenStore(userId, user).enqueue(object : Callback<ResponseIsOpenStore?> {
                    override fun onFailure(call: Call<ResponseIsOpenStore?>?, t: Throwable?) {
                        // On transport failure the throwable is discarded, and the activity is
                        // told neither outcome.
                        Log.e("isOpenStore", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseIsOpenStore?>?, response: Response<ResponseIsOpenStore?>?) {
                        if (response == null) {
                            Log.e("isOpenStore", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val responseIsOpenStore = response.body()!!
                            // Here success doubles as the answer: true means the user has a store,
                            // and its value goes to onSuccessIsOpenStore. False is read as having
                            // no store, so a rejected request looks the same to the activity as a
                            // user without one.
                            if (responseIsOpenStore.success) {
                                Log.e("isOpenStore", "该用户已经开店")
                                val storeValue = responseIsOpenStore.value
                                personalStoreProductDetailActivity.onSuccessIsOpenStore(storeValue)
                            } else {
                                Log.e("isNotOpenStore", "该用户尚未开店")
                                personalStoreProductDetailActivity.onFailedIsOpenStore()
                            }
                        }
                    }
                })
    }

    //获取店铺的商品
    fun getPersonalStoreSellPageInfo(userId: Int, user: Int, store: Int, status: Int, current: Int, size: Int, orderBy: String, asc: Boolean) {
        // All eight arguments pass straight through in declaration order. The presenter neither
        // checks current or size nor remembers which page was loaded, so the caller owns all
        // paging state.
        storeSellPageByUserService
                .getStoreSellPageByUserServiceInfo(userId, user, store, status, current, size, orderBy, asc).enqueue(object : Callback<ResponseStoreSellPageByUserService?> {
                    override fun onFailure(call: Call<ResponseStoreSellPageByUserService?>?, t: Throwable?) {
                        Log.e("StoreProductDetail", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseStoreSellPageByUserService?>?, response: Response<ResponseStoreSellPageByUserService?>?) {
                        if (response == null) {
                            Log.e("StoreProductDetail", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val responseStoreSellPageByUserService = response.body()!!
                            if (responseStoreSellPageByUserService.success) {
                                // page.list is read without a null check. An empty list goes to
                                // onPageFailed, the same handler as success false, so a page that
                                // returns no items cannot be told apart from a rejected request.
                                val list = responseStoreSellPageByUserService.page.list
                                if (list.isNotEmpty()) {
                                    personalStoreProductDetailActivity.onPageSuccess(list)
                                } else {
                                    personalStoreProductDetailActivity.onPageFailed()
                                }
                            } else {
                                personalStoreProductDetailActivity.onPageFailed()
                            }
                        }
                    }
                })
    }

    //查看该商品用户是否已经收藏
    fun getProductCollectStatus(userId: Int, store: Int, product: Int) {
        // The loading dialog is dismissed in both callbacks before anything else, so it closes
        // whatever the server answers.
        getProductCollectStatusService
                .getProductCollectStatus(userId, store, product).enqueue(object : Callback<ResponseProductCollectStatus?> {
                    override fun onFailure(call: Call<ResponseProductCollectStatus?>?, t: Throwable?) {
                        personalStoreProductDetailActivity.mLoadingDialog.dismiss()
                        Log.e("productCollectStatus", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseProductCollectStatus?>?, response: Response<ResponseProductCollectStatus?>?) {
                        personalStoreProductDetailActivity.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.e("productCollectStatus", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val responseProductCollectStatus = response.body()!!
                            // When success is true, value is forwarded unchecked to
                            // getProductCollectStatusSuccess.
                            if (responseProductCollectStatus.success) {
                                val value = responseProductCollectStatus.value
                                personalStoreProductDetailActivity.getProductCollectStatusSuccess(value)
                            } else {
                                //该产品没有收藏
                                personalStoreProductDetailActivity.getProductCollectStatusFailed()
                            }
                        }
                    }

                })
    }

    //更新该商品的收藏状态
    fun updateProductCollectStatus(userId: Int, store: Int, product: Int, type: Int) {
        // type is passed through untouched and is never interpreted here. A transport failure only
        // logs, leaving the activity without a callback, and no dialog is dismissed.
        updateProductCollectStatusService
                .updateProductCollectStatus(userId, store, product, type).enqueue(object : Callback<ResponseUpdateProductCollectStatus?> {
                    override fun onFailure(call: Call<ResponseUpdateProductCollectStatus?>?, t: Throwable?) {
                        Log.e("updateProductStatus", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseUpdateProductCollectStatus?>?, response: Response<ResponseUpdateProductCollectStatus?>?) {
                        if (response == null) {
                            Log.e("updateProductStatus", "服务器没有返回数据")
                        } else if (response.isSuccessful) {
                            val responseUpdateProductCollectStatus = response.body()!!
                            if (responseUpdateProductCollectStatus.success) {
                                // The activity receives the value returned by the server, not the
                                // type that was requested, so its new state follows the reply.
                                val value = responseUpdateProductCollectStatus.value
                                personalStoreProductDetailActivity.onUpdateProductStatusSuccess(value)

                            } else {
                                //收藏商品失败
                                personalStoreProductDetailActivity.onUpdateProductStatusFailed()
                            }
                        }
                    }
                })
    }

    //增加店铺浏览量
    fun addOneStoreBrowse(userId: Int, store: Int) {
        // Neither handler receives a payload; the activity learns only whether the server accepted
        // the request.
        addOneStoreBrowseService
                .addOneStoreBrowse(userId, store).enqueue(object : Callback<ResponseAddOneStoreBrowse?> {
                    override fun onFailure(call: Call<ResponseAddOneStoreBrowse?>?, t: Throwable?) {
                        // The tag and the fallback message are the same fixed string, and the
                        // throwable's text replaces the fallback when it exists.
                        Log.e("没有连上服务器", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseAddOneStoreBrowse?>?, response: Response<ResponseAddOneStoreBrowse?>?) {
                        if (response == null) {
                            Log.e("addOneBrowse", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val responseAddOneStoreBrowse = response.body()!!
                            if (responseAddOneStoreBrowse.success) {
                                //增加浏览数量成功
                                personalStoreProductDetailActivity.addOneBrowseSuccess()
                            } else {
                                personalStoreProductDetailActivity.addOneBrowseFailed()
                            }
                        }
                    }

                })
    }

    /**
     * 添加此商品到购物车
     */
    fun addToShoppingCar(userId: Int, storeId: Int, productId: Int, quantity: Int,money : Double) {
        // Nothing is computed from quantity or money; both are forwarded exactly as given,
        // alongside the three ids.
        addProductCart
                .addProductCart(userId, storeId, productId, quantity, money).enqueue(object : Callback<ResponseStandard?> {
                    override fun onFailure(call: Call<ResponseStandard?>?, t: Throwable?) {
                        Log.e("没有连上服务器", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseStandard?>?, response: Response<ResponseStandard?>?) {
                        if (response == null) {
                            // This reuses the addOneBrowse log tag from addOneStoreBrowse, so log
                            // lines from the two methods share one tag.
                            Log.e("addOneBrowse", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val responseStandard = response.body()!!
                            // Only the success flag of ResponseStandard is read, and both cart
                            // handlers are called without arguments.
                            if (responseStandard.success) {
                                personalStoreProductDetailActivity.addToCartSuccess()
                            } else {
                                //添加商品到购物车失败
                                personalStoreProductDetailActivity.addToCartFailed()
                            }
                        }
                    }

                })
    }

}
