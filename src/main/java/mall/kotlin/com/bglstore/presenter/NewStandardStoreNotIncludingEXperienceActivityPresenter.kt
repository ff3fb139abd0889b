/*
 * Connects the store screen to the network. Each public method starts one asynchronous Retrofit
 * call on a service property it does not declare itself. That call's anonymous Callback then turns
 * the reply into one of three things: a call to one success or failure method on the screen passed
 * to the constructor, a log line, or nothing. The methods share no state besides that screen
 * reference and never wait for each other, so replies can arrive in any order. The first four
 * methods dismiss the screen's mLoadingDialog when their call ends, and the rest never touch it.
 * In most methods a non-2xx reply reaches no screen method.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseActivityHeat
import mall.kotlin.com.bglstore.model.net.response.ResponseAllActivity
import mall.kotlin.com.bglstore.model.net.response.ResponseAnnouncePage
import mall.kotlin.com.bglstore.model.net.response.ResponseCurrentType
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponsePostLikeCircle
import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreBrowseAndCollection
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreCollectStatus
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateStoreCollectionStatus
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps a strong reference to the screen for the presenter's whole lifetime. Every callback below
 * calls into it directly, whether or not the screen is still showing when the reply arrives.
 */
class NewStandardStoreNotIncludingEXperienceActivityPresenter(val standardStoreNotIncludingExperienceActivity: NewStandardStoreNotIncludingExperienceActivity) : BasePresenter() {


    /* 添加热度  */
    fun addActivityPromotionHeat(userId: Int, activityId: Int) {
        // enqueue returns at once, and later only one of onFailure or onResponse runs. That is why
        // both of them dismiss the loading dialog.
        addActivityHeat
                .addActivityHeat(userId, activityId)
                .enqueue(object : Callback<ResponseActivityHeat> {
                    // Failure means no HTTP reply came back, for example with no connection. t may
                    // be null, so the log falls back to a fixed text.
                    override fun onFailure(call: Call<ResponseActivityHeat>, t: Throwable?) {
                        standardStoreNotIncludingExperienceActivity.mLoadingDialog.dismiss()
                        Log.d("promotion", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseActivityHeat>, response: Response<ResponseActivityHeat>?) {
                        standardStoreNotIncludingExperienceActivity.mLoadingDialog.dismiss()
                        // A null response is only logged. A non-2xx status matches none of the
                        // branches, so the screen gets neither addPromotionSuccess nor
                        // addPromotionFailed, and only the dismissed dialog shows that the call
                        // ended.
                        if (response == null) {
                            Log.d("promotion", "服务器异常")
                        } else if (response.isSuccessful) {
                            val heat = response.body()
                            // A missing body is ignored silently. Only the body's success flag
                            // chooses between the two screen callbacks.
                            if (heat != null) {
                                if (heat.success) {
                                    standardStoreNotIncludingExperienceActivity.addPromotionSuccess()
                                } else {
                                    standardStoreNotIncludingExperienceActivity.addPromotionFailed()
                                }
                            }
                        }
                    }
                })
    }

    /** 根据用户id 获取全部活动    */
    fun getAllPromotion(userId: Int, status: Int, current: Int, size: Int) {
        // userId, status, current and size are passed through unchanged, so paging is left to the
        // caller and the server.
        getAllActivity
                .getAllActivity(userId, status, current, size)
                .enqueue(object : Callback<ResponseAllActivity> {
                    override fun onFailure(call: Call<ResponseAllActivity>, t: Throwable?) {
                        standardStoreNotIncludingExperienceActivity.mLoadingDialog.dismiss()
                        Log.d("promotion", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseAllActivity>, response: Response<ResponseAllActivity>?) {
                        standardStoreNotIncludingExperienceActivity.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.d("promotion", "服务器异常")
                        } else if (response.isSuccessful) {
                            val activity = response.body()
                            if (activity != null) {
                                if (activity.success) {
                                    val list = activity.page.list
                                    // An empty page counts as a failure. With 0 items
                                    // getPromotionFailed runs, and with 3 items
                                    // getPromotionSuccess receives all 3, so the screen never gets
                                    // an empty list from this method.
                                    if (list != null && list.size > 0) {
                                        standardStoreNotIncludingExperienceActivity.getPromotionSuccess(list)
                                    } else {
                                        standardStoreNotIncludingExperienceActivity.getPromotionFailed()
                                    }
                                } else {
                                    standardStoreNotIncludingExperienceActivity.getPromotionFailed()
                                }
                            } else {
                                // A missing body only logs here and leaves the screen without any
                                // callback, whereas an empty list reaches getPromotionFailed.
                                Log.d("promotion", "服务器异常")
                            }
                        }
                    }
                })
    }

    /** 根据商品类型获取当前机构的商品   */
    fun getProductByType(userId: Int, current: Int, size: Int, productType: Int) {
        // This name refers to a service property, not to this method, because the next line calls
        // a request method on it with the same four arguments.
        getProductByType
                .getProductByType(userId, current, size, productType)
                .enqueue(object : Callback<ResponseProductBorrowPage> {
                    override fun onFailure(call: Call<ResponseProductBorrowPage>, t: Throwable?) {
                        standardStoreNotIncludingExperienceActivity.mLoadingDialog.dismiss()
                        Log.d("productbytype", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseProductBorrowPage>, response: Response<ResponseProductBorrowPage>?) {
                        standardStoreNotIncludingExperienceActivity.mLoadingDialog.dismiss()
                        if (response == null) {
                            Log.d("productbytype", "服务器没有成功返回数据")
                        } else if (response.isSuccessful && response.body() != null) {
                            val page = response.body()!!
                            if (page.success) {
                                // Unlike getAllPromotion, this forwards the list even when it is
                                // empty, so getProductByTypeSuccess has to cope with zero items.
                                val list = page.page.list
                                standardStoreNotIncludingExperienceActivity.getProductByTypeSuccess(list)
                            } else {
                                standardStoreNotIncludingExperienceActivity.getProductByTypeFailed()
                            }
                        }
                    }
                })
    }

    /** 获取当前商品列表的类型   */
    fun getCurrentProductType() {
        // As with getProductByType, this name refers to a service property that shares the
        // method's name.
        getCurrentProductType
                .getCurrentProductType()
                .enqueue(object : Callback<ResponseCurrentType> {
                    override fun onFailure(call: Call<ResponseCurrentType>, t: Throwable?) {
                        standardStoreNotIncludingExperienceActivity.mLoadingDialog.dismiss()
                        Log.d("product", t?.message ?: "没有连上服务器")
                    }

                    // onResponse leaves mLoadingDialog as it is, and only the failure path
                    // dismisses it. After a reply, whether the dialog stays up is therefore
                    // decided by the screen's own callbacks.
                    override fun onResponse(call: Call<ResponseCurrentType>, response: Response<ResponseCurrentType>?) {
                        if (response == null) {
                            Log.d("product", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            // In this method every non-success outcome reaches
                            // getCurrentProductTypeFailed, whether it is a false success flag, a
                            // missing body or a non-2xx status. Only a null response is merely
                            // logged.
                            if (response.body() != null) {
                                val type = response.body()!!
                                if (type.success) {
                                    val list = type.list
                                    standardStoreNotIncludingExperienceActivity.getCurrentProductTypeSuccess(list)
                                } else {
                                    standardStoreNotIncludingExperienceActivity.getCurrentProductTypeFailed()
                                }
                            } else {
                                standardStoreNotIncludingExperienceActivity.getCurrentProductTypeFailed()
                            }
                        } else {
                            standardStoreNotIncludingExperienceActivity.getCurrentProductTypeFailed()
                        }
                    }
                })
    }

    /** 获取店铺画像的接口 */
    fun getStorePortrait(storeId: Int, userId: Int) {
        // Neither this call nor any method below it touches the loading dialog.
        getStorePortraitService
                .getStorePortraitInfo(storeId, userId)
                .enqueue(object : Callback<ResponseGetStorePortraitInfo> {
                    override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                        Log.e("storePortrait", "没有连上服务器")
                        // Writes two log lines: a fixed marker first, then the exception message
                        // or the same fallback text when there is none.
                        Log.e("reason", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseGetStorePortraitInfo>?, response: Response<ResponseGetStorePortraitInfo>?) {
                        if (response == null) {
                            Log.e("storePortrait", "服务器没有成功返回数据")
                        } else {
                            // Only a 2xx reply reaches the screen; other statuses are dropped
                            // without a log. The body is read with !!, so it is assumed to be
                            // present on every 2xx reply.
                            if (response.isSuccessful) {
                                val info = response.body()!!
                                if (info.success) {
                                    // The whole value object is passed on as received. Any checks
                                    // on its fields are left to onGetStorePortraitSuccess.
                                    val value = info.value
                                    standardStoreNotIncludingExperienceActivity.onGetStorePortraitSuccess(value)
                                } else {
                                    standardStoreNotIncludingExperienceActivity.onGetStorePortraitFailed()
                                }
                            }
                        }
                    }
                })

    }

    /** 获取店铺的收藏状态    */
    fun getStoreCollectStatus(userId: Int, store: Int) {
        // Here the user id comes first and the store id second, the reverse of getStorePortrait's
        // argument order.
        getStoreCollectStatusService
                .getStoreCollectiStatus(userId, store)
                .enqueue(object : Callback<ResponseStoreCollectStatus> {
                    override fun onFailure(call: Call<ResponseStoreCollectStatus>?, t: Throwable?) {
                        // The throwable is not logged here, only a fixed marker.
                        Log.e("storeStatus", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseStoreCollectStatus>?, response: Response<ResponseStoreCollectStatus>?) {
                        if (response == null) {
                            Log.e("storeStatus", "服务器没有成功返回数据")
                        } else {
                            // As in getStorePortrait, a non-2xx status produces neither a log line
                            // nor a screen callback.
                            if (response.isSuccessful) {
                                val status = response.body()!!
                                if (status.success) {
                                    val value = status.value
                                    // value is handed over unchanged, and its meaning is up to
                                    // getStoreCollectStatusSuccess.
                                    standardStoreNotIncludingExperienceActivity.getStoreCollectStatusSuccess(value)
                                } else {
                                    standardStoreNotIncludingExperienceActivity.getStoreCollectStatusFailed()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Sends userId, type and store to the server unchanged. It reports back only success or
     * failure, not the resulting state, so the screen has to remember which change it asked for.
     */
    fun updateStoreCollectionStatus(userId: Int, type: Int, store: Int) {
        updateStoreCollectionService
                .updateStoreCollectionStatus(userId, type, store)
                .enqueue(object : Callback<ResponseUpdateStoreCollectionStatus> {
                    override fun onFailure(call: Call<ResponseUpdateStoreCollectionStatus>?, t: Throwable?) {
                        Log.e("storeCollectStatus", "没有连上服务器")
                    }

                    // A false success flag reaches onUpdateStoreCollectionStatusFailed. A null
                    // response is only logged, and a non-2xx status does nothing.
                    override fun onResponse(call: Call<ResponseUpdateStoreCollectionStatus>?, response: Response<ResponseUpdateStoreCollectionStatus>?) {
                        if (response == null) {
                            Log.e("storeCollectStatus", "服务器没有成功返回数据")
                        } else {
                            if (response.isSuccessful) {
                                val status = response.body()!!
                                if (status.success) {
                                    standardStoreNotIncludingExperienceActivity.onUpdateStoreCollectionStatusSuccess()
                                } else {
                                    standardStoreNotIncludingExperienceActivity.onUpdateStoreCollectionStatusFailed()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * orderBy and asc are forwarded for server-side sorting. userId, status, current and size are
     * passed along unchanged, as in getAllPromotion.
     */
    fun getAnnounce(userId: Int, status: Int, current: Int, size: Int, orderBy: String, asc: Boolean) {
        getAnnounceListService
                .getAnnounce(userId, status, current, size, orderBy, asc)
                .enqueue(object : Callback<ResponseAnnouncePage> {
                    override fun onFailure(call: Call<ResponseAnnouncePage>?, t: Throwable?) {
                        Log.e("announce", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseAnnouncePage>?, response: Response<ResponseAnnouncePage>?) {
                        if (response == null) {
                            Log.e("announce", "服务器没有成功返回数据")
                        } else {
                            if (response.isSuccessful) {
                                val page = response.body()!!
                                if (page.success) {
                                    // 处理成功
                                    val page1 = page.page
                                    // A page that is null or has size 0 goes to getAnnounceFailed,
                                    // just like a server-reported failure, so the screen cannot
                                    // tell the two cases apart.
                                    if (page1 != null && page1.size > 0) {
                                        standardStoreNotIncludingExperienceActivity.getAnnounceSuccess(page1)

                                    } else {
                                        standardStoreNotIncludingExperienceActivity.getAnnounceFailed()
                                    }
                                } else {
                                    standardStoreNotIncludingExperienceActivity.getAnnounceFailed()
                                }
                            }
                        }
                    }
                })
    }

    /**  获取浏览量和收藏量数据    */
    fun getStoreBrowseAndCollectionInfo(userId: Int) {
        // Only the user id is sent with this request; no store id is passed.
        getStoreBrowseAndCollectionService
                .getStoreBrowseAndCollection(userId)
                .enqueue(object : Callback<ResponseStoreBrowseAndCollection> {
                    override fun onFailure(call: Call<ResponseStoreBrowseAndCollection>?, t: Throwable?) {
                        Log.e("storeBrowseCollection", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseStoreBrowseAndCollection>?, response: Response<ResponseStoreBrowseAndCollection>?) {
                        if (response == null) {
                            Log.e("storeBrowseCollection", "服务器没有成功返回数据")
                        } else {
                            if (response.isSuccessful) {
                                val collection = response.body()!!
                                // This method never reads the body's success flag. It decides only
                                // on whether value.storeBrowseAndCollection is null, and on
                                // success it passes the whole value object, not that inner field.
                                if (collection.value.storeBrowseAndCollection == null) {
                                    standardStoreNotIncludingExperienceActivity.getStoreBrowseDataFailure()
                                } else {
                                    val value = collection.value
                                    standardStoreNotIncludingExperienceActivity.getStoreBrowseDataSuccess(value)
                                }

                            }
                        }
                    }
                })
    }

    // 获取好货圈的列表
    fun getCiclePost(userId: Int, current: Int, size: Int, orderBy: String, asc: Boolean, search: String, storeId: Int, praise_user: Int) {
        // Forwards search, storeId and praise_user as given, together with the paging and sorting
        // arguments.
        getPostService
                .getPostLikeCircle(userId, current, size, orderBy, asc, search, storeId, praise_user)
                .enqueue(object : Callback<ResponsePostLikeCircle> {
                    override fun onFailure(call: Call<ResponsePostLikeCircle>?, t: Throwable?) {
                        // Logs the exception message, or a fixed fallback text when t or its
                        // message is null.
                        Log.e("postLikeCircle", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponsePostLikeCircle>?, response: Response<ResponsePostLikeCircle>?) {
                        if (response == null) {
                            Log.e("postLikeCircle", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val circle = response.body()!!
                            if (circle.success) {
                                // The list is forwarded without an emptiness check, as in
                                // getProductByType, so getCirclePostSuccess may receive zero
                                // items.
                                val list = circle.page.list
                                standardStoreNotIncludingExperienceActivity.getCirclePostSuccess(list)
                            } else {
                                standardStoreNotIncludingExperienceActivity.getCirclePostFailed()
                            }
                        }
                    }
                })
    }

    // 获取借用商品列表
    fun getBorrowProductInfo(userId: Int, current: Int, size: Int, institutionId: Int, verify: Int, status: Int, search: String, orderBy: String, asc: String) {
        // Uses the same response type as getProductByType but a different service. Its asc is a
        // String, not the Boolean taken by getAnnounce and getCiclePost.
        productBorrowPageService
                .getProductBorrowPageInfo(userId, current, size, institutionId, verify, status, search, orderBy, asc)
                .enqueue(object : Callback<ResponseProductBorrowPage> {
                    override fun onFailure(call: Call<ResponseProductBorrowPage>?, t: Throwable?) {
                        Log.e("服务器失败原因", t!!.message)
                        Log.e("BorrowProductList", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseProductBorrowPage>?, response: Response<ResponseProductBorrowPage>?) {
                        if (response == null) {
                            Log.e("BorrowProductList", "服务器没有成功返回数据")
                        } else {
                            // This is the only method that logs a non-2xx status.
                            // getCurrentProductType turns one into a failure callback, and the
                            // rest stay silent.
                            if (response.isSuccessful) {
                                val page = response.body()!!
                                // When the body's success flag is false, nothing happens at all:
                                // no log line and no screen callback.
                                if (page.success) {
                                    val list = page.page.list
                                    // Logs the whole list through string concatenation before
                                    // handing it to the screen.
                                    Log.e("NewsList", "数据处理成功" + list)
                                    if (list.size >= 0) {
                                        standardStoreNotIncludingExperienceActivity.onGetBorrowProductSuccess(list)
                                    } else {
                                        standardStoreNotIncludingExperienceActivity.onGetBorrowProductFailed()
                                    }
                                }
                            } else {
                                // 服务器代码出现错误
                                Log.e("news", "服务器代码出现错误")
                            }
                        }
                    }
                })
    }


}
