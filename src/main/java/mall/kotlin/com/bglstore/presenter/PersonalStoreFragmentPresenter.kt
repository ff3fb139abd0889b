/*
 * Sends the network requests behind the personal store screen and hands each result to the
 * PersonalStoreFragment given to the constructor. Each public method builds one Retrofit call from
 * its arguments, enqueues it and returns at once, so results arrive later through the fragment's
 * success and failure methods. onResponse filters in layers: a null response is logged and
 * dropped, most methods then ignore a non-2xx status, and a 2xx body's flag or content picks the
 * fragment method to call. Transport errors end in onFailure, which only logs and never notifies
 * the fragment. The methods share no state, so several requests can be in flight in any order.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAnnouncePage
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponsePostLikeCircle
import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreBrowseAndCollection
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreCollectStatus
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSellPageByUserService
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateStoreCollectionStatus
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.PersonalStoreFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps a direct reference to the fragment and calls it from every callback, with no check of the
 * fragment's state first.
 */
class PersonalStoreFragmentPresenter(val personalStoreProductFragment: PersonalStoreFragment):BasePresenter() {
    /**
     * Sends the user id, app open id and wx name in one request. The fragment hears
     * modifyUserPickNameSuccess or modifyUserPickNameFailed only when a 2xx response arrives; a
     * network error or non-2xx status produces no fragment call.
     */
    fun modifyUserNickName(userId:Int,app_open_id:String,wxName:String){
        addAppOpenIdAndWxNameByUserId.addAppopenIdAndWxname(userId,app_open_id,wxName).enqueue(object :Callback<ResponseStandard>{
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                // The Elvis fallback gives Log a non-null message when the throwable, or its
                // message, is null.
                Log.d("modifypickname",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                // The callback declares response as nullable, so this early return lets the code
                // below use it as non-null through a smart cast.
                if (response==null){
                    Log.d("modifypickname","服务器没有成功返回数据")
                    return
                }
                // isSuccessful holds only for HTTP 200–299. A 404 or 500 skips this block, and no
                // fragment method runs.
                if (response.isSuccessful){
                    val body = response.body()!!
                    val reusltSuccess = body.success
                    // The body's own success flag, not the HTTP status, decides which fragment
                    // method runs.
                    if (reusltSuccess){
                        personalStoreProductFragment.modifyUserPickNameSuccess()
                    }else{
                        personalStoreProductFragment.modifyUserPickNameFailed()
                    }
                }
            }

        })
    }
    /**
     * Fetches portrait data for storeId as seen by userId. The body's value goes to
     * onGetStorePortraitSuccess only when success is true; otherwise onGetStorePortraitFailed runs
     * with no data.
     */
    fun getStorePortrait(storeId:Int,userId: Int){
        getStorePortraitService.getStorePortraitInfo(storeId, userId).enqueue(object :Callback<ResponseGetStorePortraitInfo>{
            override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                Log.e("storePortrait","没有连上服务器")
                Log.e("reason",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseGetStorePortraitInfo>?, response: Response<ResponseGetStorePortraitInfo>?) {
                if (response==null){
                    Log.e("storePortrait","服务器没有成功返回数据")
                    return
                }
                if (response.isSuccessful){
                   val body = response.body()!!
                    val bodySuccess = body.success
                    if (bodySuccess){
                        val value = body.value
                        personalStoreProductFragment.onGetStorePortraitSuccess(value)

                    }else{
                      personalStoreProductFragment.onGetStorePortraitFailed()
                    }
                }
            }

        })
    }
    /**
     * Requests one page of sale items and forwards all paging and sort arguments to the service
     * unchanged. Only a non-empty page.list counts as success. For example, asking for a page past
     * the last item returns an empty list, which calls onSSPageFailed, the same call as a server
     * refusal.
     */
    fun getStoreSellPageInfo(userId:Int,user:Int,store:Int,status: Int,current: Int,size: Int,orderBy: String,asc:Boolean){
        storeSellPageByUserService.getStoreSellPageByUserServiceInfo(userId,user,store,status,current,size, orderBy, asc).enqueue(object :Callback<ResponseStoreSellPageByUserService>{
            override fun onFailure(call: Call<ResponseStoreSellPageByUserService>?, t: Throwable?) {
                Log.e("storepage",t?.message ?: "没有连上服务器")
                Log.e("storepage","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStoreSellPageByUserService>?, response: Response<ResponseStoreSellPageByUserService>?) {
               if (response==null){
                   Log.e("storepage","服务器没有成功返回数据")
                   return
               }
                if (response.isSuccessful){
                    val service = response.body()!!
                    val serviceSuccess = service.success
                    // A body with success=false calls onSSPageFailed here, like the other
                    // requests in this class.
                    if (serviceSuccess){
                       val list = service.page.list
                        // String concatenation uses the list's toString, so the log shows every
                        // element of the page.
                        Log.e("SSPageList","数据处理成功"+list)
                        if (list.isNotEmpty()){
                           personalStoreProductFragment.onSSPageSuccess(list)
                        }else{
                            personalStoreProductFragment.onSSPageFailed()
                        }
                    }else{
                        personalStoreProductFragment.onSSPageFailed()
                    }
                }else{
                    // Unlike most methods here, a non-2xx status is logged, though the fragment
                    // still gets no call.
                    Log.e("news","服务器代码出现错误")
                }
            }

        })
    }

    /**
     * body.success alone picks the branch. Value is passed on only when success is true. When it
     * is false, onFailedIsOpenStore runs with no data, so the fragment cannot tell a rejected
     * request from a negative answer.
     */
    fun getIsOpenStoreInfo(userId:Int,user: Int){
        isOpenStoreService.getIsOpenStore(userId, user).enqueue(object :Callback<ResponseIsOpenStore>{
            override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                Log.e("isOpenStore","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
            if (response==null){
                Log.e("isOpenStore","服务器没有成功返回数据")
                return
            }
                if (response.isSuccessful){
                    val body = response.body()!!
                    val bodySuccess = body.success
                    if (bodySuccess){
                        Log.e("isOpenStore","该用户已经开店")
                        val value = body.value
                        personalStoreProductFragment.onSuccessIsOpenStore(value)
                    }else{
                        Log.e("isNotOpenStore","该用户尚未开店")
                        personalStoreProductFragment.onFailedIsOpenStore()
                    }
                }
            }

        })
    }


    /**
     * This method ignores the body's success flag and branches on whether
     * value.storeBrowseAndCollection is null. On success it passes the whole value object, not
     * just that nested field.
     */
    fun getStoreBrowseAndCollectionInfo(userId:Int){
        getStoreBrowseAndCollectionService.getStoreBrowseAndCollection(userId).enqueue(object :Callback<ResponseStoreBrowseAndCollection>{
            override fun onFailure(call: Call<ResponseStoreBrowseAndCollection>?, t: Throwable?) {
                Log.e("storeBrowseCollection","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStoreBrowseAndCollection>?, response: Response<ResponseStoreBrowseAndCollection>?) {
            if (response==null){
                Log.e("storeBrowseCollection","服务器没有成功返回数据")
                return
            }
                if (response.isSuccessful){
                  val Collection =  response.body()!!
                    val browseAndCollecion = Collection.value.storeBrowseAndCollection
                    // A null nested field counts as failure even when the HTTP status was 2xx.
                    if (browseAndCollecion==null){
                       personalStoreProductFragment.getStoreBrowseDataFailure()
                    }else{
                       val collectionValue =  Collection.value
                       personalStoreProductFragment.getStoreBrowseDataSuccess(collectionValue)
                    }
                }
            }

        })
    }
    /**
     * Asks whether the given user has collected the store. body.value goes to
     * getStoreCollectStatusSuccess as the status; success=false gives getStoreCollectStatusFailed.
     */
    fun getStoreCollectStatus(userId: Int,store:Int){
        getStoreCollectStatusService.getStoreCollectiStatus(userId,store).enqueue(object :Callback<ResponseStoreCollectStatus>{
            override fun onFailure(call: Call<ResponseStoreCollectStatus>?, t: Throwable?) {
                Log.e("storeStatus","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStoreCollectStatus>?, response: Response<ResponseStoreCollectStatus>?) {
              if (response==null){
                  Log.e("storeStatus","服务器没有成功返回数据")
                  return
              }
                if (response.isSuccessful){
                    val body = response.body()!!
                    val success = body.success
                    if (success){
                        val status = body.value
                        personalStoreProductFragment.getStoreCollectStatusSuccess(status)
                    }else{
                        personalStoreProductFragment.getStoreCollectStatusFailed()
                    }
                }
            }

        })
    }
    /**
     * Changes the collection state of a store for a user, with type passed through unchanged. The
     * fragment receives only success or failure and no new status value.
     */
    fun updateStoreCollectionStatus(userId: Int,type:Int,store: Int){
        updateStoreCollectionService.updateStoreCollectionStatus(userId, type, store).enqueue(object :Callback<ResponseUpdateStoreCollectionStatus>{
            override fun onFailure(call: Call<ResponseUpdateStoreCollectionStatus>?, t: Throwable?) {
               Log.e("storeCollectStatus","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUpdateStoreCollectionStatus>?, response: Response<ResponseUpdateStoreCollectionStatus>?) {
            if (response==null){
                Log.e("storeCollectStatus","服务器没有成功返回数据")
                return
            }
                if (response.isSuccessful){
                   val body = response.body()!!
                    val bodySuccess = body.success
                    if (bodySuccess){
                        personalStoreProductFragment.onUpdateStoreCollectionStatusSuccess()
                    }else{
                        personalStoreProductFragment.onUpdateStoreCollectionStatusFailed()
                    }
                }
            }

        })
    }
    /**
     * Unlike the sale and circle-post requests, this passes the whole page object to
     * getAnnounceSuccess rather than its list. An empty page is still reported as success.
     */
    fun getAnnounce(userId: Int,status: Int,current: Int,size: Int,orderBy: String,asc:Boolean){
        getAnnounceListService.getAnnounce(userId, status, current, size, orderBy, asc).enqueue(object :Callback<ResponseAnnouncePage>{
            override fun onFailure(call: Call<ResponseAnnouncePage>?, t: Throwable?) {
                Log.e("announce","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAnnouncePage>?, response: Response<ResponseAnnouncePage>?) {
              if (response==null){
                  Log.e("announce","服务器没有成功返回数据")
                  return
              }
                if (response.isSuccessful){
                   val body = response.body()!!
                    val bodySuccess = body.success
                    if (bodySuccess){
                        val announceList = body.page
                        personalStoreProductFragment.getAnnounceSuccess(announceList)
                    }else{
                        personalStoreProductFragment.getAnnounceFailed()
                    }
                }
            }

        })
    }

    /**
     * There is no isSuccessful check here. A null body takes the failure branch instead, and
     * Retrofit returns a null body for non-2xx responses. So an error status, a missing body and
     * success=false all end in getCirclePostFailed. An empty list still goes to
     * getCirclePostSuccess.
     */
    fun getCiclePost(userId: Int,current: Int,size: Int,orderBy: String,asc: Boolean,search: String,storeId: Int,praise_user: Int){
        getPostService.getPostLikeCircle(userId, current, size, orderBy, asc, search, storeId, praise_user).enqueue(object :Callback<ResponsePostLikeCircle>{
            override fun onFailure(call: Call<ResponsePostLikeCircle>?, t: Throwable?) {
                Log.e("postLikeCircle",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponsePostLikeCircle>?, response: Response<ResponsePostLikeCircle>?) {
                if (response==null){
                    Log.e("postLikeCircle","服务器没有成功返回数据")
                    return
                }else{
                    // A null body is handled here without a non-null assertion.
                    val body = response.body()
                    if (body!=null){
                        val bodySucess = body.success
                        if (bodySucess){
                            val page = body.page
                            val list = page.list
                            personalStoreProductFragment.getCirclePostSuccess(list)
                        }else{
                            personalStoreProductFragment.getCirclePostFailed()
                        }
                    }else{
                        personalStoreProductFragment.getCirclePostFailed()
                    }
                }
            }

        })
    }

    /**
     * Here asc is a String, not a Boolean as in the other paged requests, and it is forwarded as
     * given. search, institutionId, verify and status also go to the service unchanged.
     */
    fun getBorrowProductInfo(userId: Int,current: Int,size: Int,institutionId: Int,verify: Int,status: Int,search: String,orderBy: String,asc: String){
        productBorrowPageService.getProductBorrowPageInfo(userId, current, size, institutionId, verify, status, search, orderBy, asc).enqueue(object :Callback<ResponseProductBorrowPage>{
            override fun onFailure(call: Call<ResponseProductBorrowPage>?, t: Throwable?) {
                Log.e("服务器失败原因",t!!.message)
                Log.e("BorrowProductList","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductBorrowPage>?, response: Response<ResponseProductBorrowPage>?) {
               if(response==null){
                   Log.e("BorrowProductList","服务器没有成功返回数据")
                   return
               }
                if (response.isSuccessful){
                    val body = response.body()!!
                    val success = body.success
                    // Unlike getStoreSellPageInfo, an empty list is still passed to
                    // onGetBorrowProductSuccess.
                    if (success){
                        val page = body.page
                        val list = page.list
                        Log.e("NewsList","数据处理成功"+list)
                        personalStoreProductFragment.onGetBorrowProductSuccess(list)
                    }else{
                        personalStoreProductFragment.onGetBorrowProductFailed()
                    }
                }else{
                    // A non-2xx status is logged under the same tag that getStoreSellPageInfo
                    // uses.
                    Log.e("news","服务器代码出现错误")
                }
            }

        })
    }

}
