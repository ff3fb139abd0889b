/*
 * Fetches the data for one store's page over Retrofit and hands each result to the activity given
 * to the constructor. Each public method builds one call from its service, enqueues it and returns
 * at once, so results arrive later in onResponse or onFailure. In most methods, onResponse does
 * one of three things. A null response only logs. A successful HTTP status with the body's success
 * flag set calls the activity's matching success method with the body's value, page or list. A
 * cleared flag calls the matching failed method. Network failures only log, so the activity hears
 * nothing then. The methods share no state beyond the activity reference, so they can be called in
 * any order, and their replies may come back in any order.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAnnouncePage
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponsePostLikeCircle
import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreBrowseAndCollection
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreCollectStatus
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateStoreCollectionStatus
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.StandardStoreNotIncludingExperienceActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is the only state kept here. Every callback below calls back into it, so the
 * activity must provide each success and failed method used.
 */
class StandardStoreNotIncludingEXperienceActivityPresenter(val standardStoreNotIncludingExperienceActivity: StandardStoreNotIncludingExperienceActivity):
    BasePresenter() {
    /**
     * Requests the portrait info for storeId as seen by userId. The result reaches the activity
     * only through onGetStorePortraitSuccess or onGetStorePortraitFailed.
     */
    fun getStorePortrait(storeId:Int,userId:Int){
        var getStorePortraitCall = getStorePortraitService.getStorePortraitInfo(storeId,userId)
        getStorePortraitCall.enqueue(object : Callback<ResponseGetStorePortraitInfo>{
            override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                Log.e("storePortrait","没有连上服务器")
                // Logs the throwable's message, falling back to the fixed text when the throwable
                // or its message is null.
                Log.e("reason",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseGetStorePortraitInfo>?, response: Response<ResponseGetStorePortraitInfo>?) {
                // The Response parameter is nullable. In that case the method logs and returns, so
                // neither activity callback runs.
                if (response == null){
                    Log.e("storePortrait","服务器没有成功返回数据")
                    return
                }
                // A non-2xx status falls through here with no log and no activity callback.
                if (response.isSuccessful){
                    // The body is asserted non-null with !!, and its success flag picks which
                    // activity method runs.
                    if (response.body()!!.success){
                        var value = response.body()!!.value
                        standardStoreNotIncludingExperienceActivity.onGetStorePortraitSuccess(value)
                    }else{
                        standardStoreNotIncludingExperienceActivity.onGetStorePortraitFailed()
                    }
                }
            }

        })

    }
    fun getStoreCollectStatus(userId:Int, store:Int){
        // userId goes first and store second, the same order as this method's parameters.
        var getStorCollectStatusCall = getStoreCollectStatusService.getStoreCollectiStatus(userId,store)
        getStorCollectStatusCall.enqueue(object : Callback<ResponseStoreCollectStatus>{
            override fun onFailure(call: Call<ResponseStoreCollectStatus>?, t: Throwable?) {
                Log.e("storeStatus","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStoreCollectStatus>?, response: Response<ResponseStoreCollectStatus>?) {
                if (response == null){
                    Log.e("storeStatus","服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful){
                    if (response.body()!!.success){
                        var value = response.body()!!.value
                        standardStoreNotIncludingExperienceActivity.getStoreCollectStatusSuccess(value)
                    }else{
                        standardStoreNotIncludingExperienceActivity.getStoreCollectStatusFailed()
                    }
                }
            }

        })

    }
    /**
     * type is forwarded unchanged, so what its values mean is left to the service.
     */
    fun updateStoreCollectionStatus(userId:Int,type:Int,store:Int){
        var updateStoreCollectionStatusCall = updateStoreCollectionService.updateStoreCollectionStatus(userId,type,store)
        updateStoreCollectionStatusCall.enqueue(object : Callback<ResponseUpdateStoreCollectionStatus>{
            override fun onFailure(call: Call<ResponseUpdateStoreCollectionStatus>?, t: Throwable?) {
                Log.e("storeCollectStatus","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUpdateStoreCollectionStatus>?, response: Response<ResponseUpdateStoreCollectionStatus>?) {
                if (response == null){
                    Log.e("storeCollectStatus","服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful){
                    if (response.body()!!.success){
                        // Only a notification is sent on success; nothing from the body is passed
                        // to the activity.
                        standardStoreNotIncludingExperienceActivity.onUpdateStoreCollectionStatusSuccess()
                    }else{
                        standardStoreNotIncludingExperienceActivity.onUpdateStoreCollectionStatusFailed()
                    }
                }
            }

        })
    }
    /**
     * All six arguments go to the service as given.
     */
    fun getAnnounce(userId: Int,status: Int,current: Int,size: Int,orderBy: String,asc: Boolean){
        var getAnnounceCall = getAnnounceListService.getAnnounce(userId,status,current,size,orderBy,asc)
        getAnnounceCall.enqueue(object : Callback<ResponseAnnouncePage>{
            override fun onFailure(call: Call<ResponseAnnouncePage>?, t: Throwable?) {
                Log.e("announce","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAnnouncePage>?, response: Response<ResponseAnnouncePage>?) {
                if (response == null){
                    Log.e("announce","服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful){
                    if (response.body()!!.success){
                        // The activity receives the whole page object, not just its list.
                        var page = response.body()!!.page
                        standardStoreNotIncludingExperienceActivity.getAnnounceSuccess(page)
                    }else{
                        standardStoreNotIncludingExperienceActivity.getAnnounceFailed()
                    }
                }
            }

        })

    }
    /**
     * This method ignores the body's success flag. It decides by whether
     * value.storeBrowseAndCollection is null, and value itself is dereferenced without a check.
     */
    fun getStoreBrowseAndCollectionInfo(userId: Int){
        val getStoreBrowseAndCollectionCall = getStoreBrowseAndCollectionService.getStoreBrowseAndCollection(userId)
        getStoreBrowseAndCollectionCall.enqueue(object : Callback<ResponseStoreBrowseAndCollection>{
            override fun onFailure(call: Call<ResponseStoreBrowseAndCollection>?, t: Throwable?) {
                Log.e("storeBrowseCollection","没有连上服务器")

            }

            override fun onResponse(call: Call<ResponseStoreBrowseAndCollection>?, response: Response<ResponseStoreBrowseAndCollection>?) {
                if (response == null){
                    Log.e("storeBrowseCollection","服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful){
                    if (response.body()!!.value.storeBrowseAndCollection == null){
                        standardStoreNotIncludingExperienceActivity.getStoreBrowseDataFailure()
                    }else{
                        // On success the whole value is passed on, not just the
                        // storeBrowseAndCollection field that was tested.
                        val value = response.body()!!.value
                        standardStoreNotIncludingExperienceActivity.getStoreBrowseDataSuccess(value)

                    }

                }
            }
        })
    }
    /**
     * Every argument is forwarded to the service in the same order it is received here.
     */
    fun getCiclePost(userId:Int,current:Int,size:Int,orderBy:String,asc:Boolean,search:String,storeId:Int,praise_user:Int){
        var getPostCall = getPostService.getPostLikeCircle(userId,current,size,orderBy,asc,search,storeId,praise_user)
        getPostCall.enqueue(object : Callback<ResponsePostLikeCircle>{
            override fun onFailure(call: Call<ResponsePostLikeCircle>?, t: Throwable?) {
                Log.e("postLikeCircle",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponsePostLikeCircle>?, response: Response<ResponsePostLikeCircle>?) {
                if (response == null){
                    Log.e("postLikeCircle","服务器没有成功返回数据")
                    return
                }
                // The HTTP status and the success flag are tested together, so a non-2xx status
                // also calls getCirclePostFailed, unlike the nested checks in the other methods.
                // Because && short-circuits, body() is only dereferenced after a successful
                // status.
                if (response.isSuccessful && response.body()!!.success){
                    // Only the list inside page is passed on.
                    var list = response.body()!!.page.list

                    standardStoreNotIncludingExperienceActivity.getCirclePostSuccess(list)
                }else{
                    standardStoreNotIncludingExperienceActivity.getCirclePostFailed()
                }
            }

        })
    }
    /**
     * asc is a String here, while the other methods take a Boolean; it is forwarded as given.
     */
    fun getBorrowProductInfo(userId:Int,current:Int,size:Int,institutionId:Int,verify:Int,status:Int,search:String,orderBy:String,asc:String){
        var getProductBorrowPageCall = productBorrowPageService.getProductBorrowPageInfo(
            userId,current,size,
            institutionId,verify,status,search,orderBy,asc)
        getProductBorrowPageCall.enqueue(object : Callback<ResponseProductBorrowPage>{
            override fun onFailure(call: Call<ResponseProductBorrowPage>?, t: Throwable?) {
                Log.e("服务器失败原因",t!!.message)
                Log.e("BorrowProductList","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductBorrowPage>?, response: Response<ResponseProductBorrowPage>?) {
                if (response == null){
                    Log.e("BorrowProductList","服务器没有成功返回数据")
                    return
                }
                // When the status is successful but the success flag is cleared, nothing is logged
                // and neither activity method runs.
                if (response.isSuccessful){
                    if (response.body()!!.success){
                        var list = response.body()!!.page.list
                        Log.e("NewsList","数据处理成功"+list)
                        if (list.size >= 0){
                            standardStoreNotIncludingExperienceActivity.onGetBorrowProductSuccess(list)
                        }else{
                            standardStoreNotIncludingExperienceActivity.onGetBorrowProductFailed()
                        }
                    }

                }else{
                    // Only this method logs a non-2xx status; the activity is still not notified.
                    Log.e("news","服务器代码出现错误")
                }
            }

        })
    }

}
