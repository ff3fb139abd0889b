/*
 * Connects a personal-store screen to its backend. Each public method enqueues one asynchronous
 * Retrofit request with the caller's arguments and later reports the outcome to the
 * PersonalStoreNewFragment passed to the constructor. Methods return right after enqueue, so
 * results reach the fragment only through its callback methods, in whatever order the server
 * replies. Most handlers walk the same ladder: a null Response is logged, a non-2xx status is
 * logged or ignored, and on a 2xx reply the body's success flag picks the fragment's success or
 * failure method. Several handlers also dismiss the fragment's mLoadingDialog.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseActivityHeat
import mall.kotlin.com.bglstore.model.net.response.ResponseAllActivity
import mall.kotlin.com.bglstore.model.net.response.ResponseAnnouncePage
import mall.kotlin.com.bglstore.model.net.response.ResponseCurrentType
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponsePostLikeCircle
import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreBrowseAndCollection
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreCollectStatus
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSellPageByUserService
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateStoreCollectionStatus
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.PersonalStoreNewFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment reference is the class's only state, and every callback reports into it. No Call
 * object is kept, so none of these requests can be cancelled from this class once enqueued.
 */
class PersonalStoreFragmentNewPresenter(val personalStoreProductFragment: PersonalStoreNewFragment): BasePresenter(){
    /**
     * 获取店铺借用物品信息
     */
    fun getBorrowProductInfo(userId: Int, current: Int, size: Int, institutionId: Int,
                              verify: Int, status: Int, search: String, orderBy: String, asc: String){
        // All nine arguments are passed to the service unchanged. Paging, filter and sort values
        // are not validated here.
        productBorrowPageService.getProductBorrowPageInfo(userId, current, size, institutionId,
            verify, status, search, orderBy, asc).enqueue(object : Callback<ResponseProductBorrowPage>{
            override fun onFailure(call: Call<ResponseProductBorrowPage>?, t: Throwable?) {
                Log.e("服务器失败原因", t!!.message)
                Log.e("BorrowProductList", "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductBorrowPage>?, response: Response<ResponseProductBorrowPage>?) {
                // A null Response is only logged. A non-2xx status is also only logged, so in both
                // cases the fragment gets no callback and keeps whatever borrow list it already
                // shows.
                if (response == null){
                    Log.e("BorrowProductList", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    // Assumes every 2xx reply carries a body. With an empty body the !! throws
                    // NullPointerException inside the callback instead of reaching
                    // onGetBorrowProductFailed.
                    val responseProductBorrowPage = response.body()!!
                    if(responseProductBorrowPage.success){
                        // page.list is forwarded without a size check, so an empty list still
                        // counts as success here. getStoreSellPageInfo, by contrast, routes an
                        // empty list to its failure callback.
                        val list = responseProductBorrowPage.page.list
                        Log.e("NewsList", "数据处理成功"+list)
                        personalStoreProductFragment.onGetBorrowProductSuccess(list)
                    }else{
                        //解析数据失败
                        personalStoreProductFragment.onGetBorrowProductFailed()
                    }
                }else Log.e("news", "服务器代码出现错误")
            }
        })
    }
    /**
     * 获取用户圈子点赞数据
     */
    fun getCiclePost(userId: Int, current: Int, size: Int, orderBy: String,
                     asc: Boolean, search: String, storeId: Int, praise_user: Int){
        // Unlike most handlers, onResponse never tests isSuccessful. Retrofit leaves body() null
        // for non-2xx statuses, so a 500 reply, for example, reaches the null-body branch and ends
        // in getCirclePostFailed.
        getPostService.getPostLikeCircle(userId, current, size, orderBy, asc, search, storeId, praise_user)
            .enqueue(object : Callback<ResponsePostLikeCircle>{
                override fun onFailure(call: Call<ResponsePostLikeCircle>?, t: Throwable?) {
                    Log.e("postLikeCircle", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponsePostLikeCircle>?, response: Response<ResponsePostLikeCircle>?) {
                    if (response == null){
                        Log.e("postLikeCircle", "服务器没有成功返回数据")
                    }else {
                        val responsePostLikeCircle = response.body()
                        if (responsePostLikeCircle != null) {
                            if (responsePostLikeCircle.success){
                                // Success needs a non-null page, a non-null list and at least one
                                // item. A success reply with zero posts is reported through
                                // getCirclePostFailed, the same call as an error, so the fragment
                                // cannot tell the two apart.
                                val list = responsePostLikeCircle?.page?.list
                                if (list != null && list.size > 0) {
                                    personalStoreProductFragment.getCirclePostSuccess(list)
                                }else{
                                   personalStoreProductFragment.getCirclePostFailed()
                                }
                            }else{
                                personalStoreProductFragment.getCirclePostFailed()
                            }
                        } else personalStoreProductFragment.getCirclePostFailed()

                    }
                }
            })

    }

    /**
     * 获取店铺后台通知公告信息
     */
    fun getAnnounce(userId: Int, status: Int, current: Int, size: Int, orderBy: String,
                    asc: Boolean){
        // Both callbacks dismiss the loading dialog before any branching. The dialog therefore
        // closes even for a null, non-2xx or unsuccessful reply, although a null or non-2xx reply
        // produces no fragment callback.
        getAnnounceListService.getAnnounce(userId, status, current, size, orderBy, asc)
            .enqueue(object : Callback<ResponseAnnouncePage>{
                override fun onFailure(call: Call<ResponseAnnouncePage>?, t: Throwable?) {
                    personalStoreProductFragment.mLoadingDialog.dismiss()
                    Log.e("announce", "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseAnnouncePage>?, response: Response<ResponseAnnouncePage>?) {
                    personalStoreProductFragment.mLoadingDialog.dismiss()
                    if (response == null){
                        Log.e("announce", "服务器没有成功返回数据")
                    }else if (response.isSuccessful){
                        val responseAnnouncePage = response.body()!!
                        if (responseAnnouncePage.success){
                            val page = responseAnnouncePage.page
                            // Success needs both a non-null page and the page's own size property
                            // above zero. A page whose size reads 0 goes to getAnnounceFailed,
                            // exactly like a false success flag.
                            if (page != null && page.size > 0){
                                personalStoreProductFragment.getAnnounceSuccess(page)
                            }else{
                                personalStoreProductFragment.getAnnounceFailed()
                            }
                        }else{
                            personalStoreProductFragment.getAnnounceFailed()
                        }
                    }
                }
            })
    }
    /**
     * 更新商家的收藏状态
     */
    fun updateStoreCollectionStatus(userId: Int, type: Int, store: Int){
        // The target state is whatever type the caller passes for store. This method does not
        // first read the current status through getStoreCollectStatus, so the caller must choose
        // the value to send.
        updateStoreCollectionService.updateStoreCollectionStatus(userId, type, store)
            .enqueue(object : Callback<ResponseUpdateStoreCollectionStatus>{
                override fun onFailure(call: Call<ResponseUpdateStoreCollectionStatus>?, t: Throwable?) {
                    Log.e("storeCollectStatus", "没有连上服务器")
                    // This is the only onFailure handler in the class that reports a network
                    // failure to the fragment. By contrast, a null or non-2xx response here ends
                    // with no fragment callback.
                    personalStoreProductFragment.onUpdateStoreCollectionStatusFailed()
                }

                override fun onResponse(call: Call<ResponseUpdateStoreCollectionStatus>?, response: Response<ResponseUpdateStoreCollectionStatus>?) {
                    if (response == null){
                        Log.e("storeCollectStatus","服务器没有成功返回数据")
                    }else if (response.isSuccessful){
                        val responseUpdateStoreCollectionStatus = response.body()!!
                        if (responseUpdateStoreCollectionStatus.success){
                            personalStoreProductFragment.onUpdateStoreCollectionStatusSuccess()
                        }else{
                            personalStoreProductFragment.onUpdateStoreCollectionStatusFailed()
                        }
                    }
                }
            })
    }
    /**
     * 获取商家的收藏状态
     */
    fun getStoreCollectStatus(userId: Int, store: Int){
        getStoreCollectStatusService.getStoreCollectiStatus(userId, store)
            .enqueue(object : Callback<ResponseStoreCollectStatus>{
                override fun onFailure(call: Call<ResponseStoreCollectStatus>?, t: Throwable?) {
                    Log.e("storeStatus", "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseStoreCollectStatus>?, response: Response<ResponseStoreCollectStatus>?) {
                    if (response == null){
                        Log.e("storeStatus", "服务器没有成功返回数据")
                    }else if (response.isSuccessful){
                        val responseStoreCollectStatus = response.body()!!
                        if (responseStoreCollectStatus.success){
                            // The value is forwarded as received, and this class does not
                            // interpret it. The fragment decides what the collection status means.
                            val collectionStatus = responseStoreCollectStatus.value
                            personalStoreProductFragment.getStoreCollectStatusSuccess(collectionStatus)
                        }else{
                            personalStoreProductFragment.getStoreCollectStatusFailed()
                        }
                    }
                }
            })
    }
    /**
     * 获取店铺商品购买人的浏览和收藏情况
     */
    fun getStoreBrowseAndCollectionInfo(userId: Int){
        // This handler never reads the success flag. On a 2xx reply the outcome depends only on
        // whether value.storeBrowseAndCollection is null. Because value itself is dereferenced,
        // any 2xx body is expected to include it.
        getStoreBrowseAndCollectionService.getStoreBrowseAndCollection(userId)
            .enqueue(object : Callback<ResponseStoreBrowseAndCollection>{
                override fun onFailure(call: Call<ResponseStoreBrowseAndCollection>?, t: Throwable?) {
                    personalStoreProductFragment.mLoadingDialog.dismiss()
                    Log.e("storeBrowseCollection", "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseStoreBrowseAndCollection>?, response: Response<ResponseStoreBrowseAndCollection>?) {
                    personalStoreProductFragment.mLoadingDialog.dismiss()
                    if (response == null){
                        Log.e("storeBrowseCollection", "服务器没有成功返回数据")
                    }else if (response.isSuccessful){
                        val responseStoreBrowseAndCollection = response.body()!!
                        // Example: a 2xx body whose value has storeBrowseAndCollection = null
                        // calls getStoreBrowseDataFailure. Any non-null object hands the whole
                        // value to getStoreBrowseDataSuccess.
                        if (responseStoreBrowseAndCollection.value.storeBrowseAndCollection == null){
                            personalStoreProductFragment.getStoreBrowseDataFailure()
                        }else {
                            val value = responseStoreBrowseAndCollection.value
                            personalStoreProductFragment.getStoreBrowseDataSuccess(value)
                        }
                    }
                }
            })
    }
    /**
     * 判断店铺是否开启
     */
    fun getIsOpenStoreInfo(userId: Int, user: Int){
        // The loading dialog is closed on reply or network failure before anything else. A null or
        // non-2xx response then produces no fragment callback.
        isOpenStoreService.getIsOpenStore(userId, user)
            .enqueue(object : Callback<ResponseIsOpenStore>{
                override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                    personalStoreProductFragment.mLoadingDialog.dismiss()
                    Log.e("isOpenStore", "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                    personalStoreProductFragment.mLoadingDialog.dismiss()
                    if (response == null){
                        Log.e("isOpenStore", "服务器没有成功返回数据")
                    }else if (response.isSuccessful){
                        val responseIsOpenStore = response.body()!!
                        // The success flag alone picks the branch. True passes value to
                        // onSuccessIsOpenStore and false calls onFailedIsOpenStore, so a
                        // server-side error and a user without a store look the same to the
                        // fragment.
                        if (responseIsOpenStore.success){
                            Log.e("isOpenStore", "该用户已经开店")
                            val storeValue = responseIsOpenStore.value
                            personalStoreProductFragment.onSuccessIsOpenStore(storeValue)
                        }else{
                            Log.e("isNotOpenStore", "该用户尚未开店")
                            personalStoreProductFragment.onFailedIsOpenStore()
                        }
                    }
                }
            })
    }
    /**
     * 获取店铺商品购卖信息
     */
    fun getStoreSellPageInfo(userId: Int, user: Int, store: Int, status: Int,
                             current: Int, size: Int, orderBy: String, asc: Boolean){
        // No loading dialog is touched here, and a network failure is only logged, so the fragment
        // hears nothing in that case.
        storeSellPageByUserService.getStoreSellPageByUserServiceInfo(userId, user, store, status, current, size, orderBy, asc)
            .enqueue(object : Callback<ResponseStoreSellPageByUserService>{
                override fun onFailure(call: Call<ResponseStoreSellPageByUserService>?, t: Throwable?) {
                    Log.e("storepage", t?.message ?: "没有连上服务器")
                    Log.e("storepage", "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseStoreSellPageByUserService>?, response: Response<ResponseStoreSellPageByUserService>?) {
                    if (response == null){
                        Log.e("storepage", "服务器没有成功返回数据")
                    }else if (response.isSuccessful){
                        val responseStoreSellPageByUser = response.body()!!
                        // The branch runs only when success equals true. A false flag sends
                        // nothing at all to the fragment, and neither does a null or non-2xx
                        // response.
                        if (responseStoreSellPageByUser.success.equals(true)){
                            val list = responseStoreSellPageByUser.page.list
                            Log.e("SSPageList", "数据处理成功"+list)
                            // After a success reply, a list of zero items goes to onSSPageFailed,
                            // while one or more items go to onSSPageSuccess with the whole list.
                            if (list.isEmpty()){
                                //没有解析到数据
                                personalStoreProductFragment.onSSPageFailed()
                            }else{
                                //解析数据成功
                                personalStoreProductFragment.onSSPageSuccess(list)
                            }
                        }
                    }else Log.e("news", "服务器代码出现错误")
                }
            })
    }
    /**
     * 获取店铺画像信息
     */
    fun getStorePortrait(storeId: Int, userId: Int){
        // Request arguments are ordered storeId then userId, unlike most methods here, which take
        // userId first.
        getStorePortraitService.getStorePortraitInfo(storeId, userId)
            .enqueue(object : Callback<ResponseGetStorePortraitInfo>{
                override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                    Log.e("storePortrait", "没有连上服务器")
                    Log.e("reason", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(call: Call<ResponseGetStorePortraitInfo>?, response: Response<ResponseGetStorePortraitInfo>?) {
                    if (response == null){
                        Log.e("storePortrait", "服务器没有成功返回数据")
                    }else if (response.isSuccessful){
                        val responseGetStorePortraitInfo = response.body()
                        // A 2xx reply with a null body is skipped silently, as are null and
                        // non-2xx responses. Only a parsed body leads to onGetStorePortraitSuccess
                        // or onGetStorePortraitFailed.
                        if (responseGetStorePortraitInfo != null) {
                            if (responseGetStorePortraitInfo.success){
                                val storePortraitValue = responseGetStorePortraitInfo.value
                                personalStoreProductFragment.onGetStorePortraitSuccess(storePortraitValue)
                            }else{
                                personalStoreProductFragment.onGetStorePortraitFailed()
                            }
                        }
                    }
                }
            })
    }
    /**
     * 增添appOpenId和微信昵称
     */
    fun modifyUserNickName(userId: Int, app_open_id: String, wxName: String){
        // app_open_id and wxName are sent together for userId. The reply's success flag alone
        // picks modifyUserPickNameSuccess or modifyUserPickNameFailed, and a network failure is
        // only logged at debug level.
        addAppOpenIdAndWxNameByUserId.addAppopenIdAndWxname(userId, app_open_id, wxName).enqueue(object : Callback<ResponseStandard>{
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.d("modifypickname", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                if (response == null){
                    Log.d("modifypickname", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val responseStandard = response.body()!!
                    if (responseStandard.success){
                        personalStoreProductFragment.modifyUserPickNameSuccess()
                    }else{
                        personalStoreProductFragment.modifyUserPickNameFailed()
                    }
                }
            }
        })
    }
    /**
     * 获取当前商品分类
     */
    fun getCurrentProductType(){
        // The request takes no arguments. The onFailure path dismisses the loading dialog, and
        // onResponse reports non-2xx, null-body and unsuccessful replies to
        // getCurrentProductTypeFailed. Only a null Response or a network failure leaves the
        // fragment without a callback.
        getCurrentProductType.getCurrentProductType().enqueue(object : Callback<ResponseCurrentType>{
            override fun onFailure(call: Call<ResponseCurrentType>, t: Throwable?) {
                personalStoreProductFragment.mLoadingDialog.dismiss()
                Log.d("product", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseCurrentType>, response: Response<ResponseCurrentType>?) {
                if (response == null){
                    Log.d("product", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val responseCurrentType = response.body()
                    if (responseCurrentType != null) {
                        if (responseCurrentType.success){
                            // The categories come from the reply's list field rather than a page
                            // and are forwarded unchecked, so an empty list still counts as
                            // success.
                            val value = responseCurrentType.list
                            personalStoreProductFragment.getCurrentProductTypeSuccess(value)
                        }else{
                            personalStoreProductFragment.getCurrentProductTypeFailed()
                        }
                    }else{
                        personalStoreProductFragment.getCurrentProductTypeFailed()
                    }
                }else{
                    personalStoreProductFragment.getCurrentProductTypeFailed()
                }
            }
        })
    }

    /**
     * 根据商品分类查询商品
     */
    fun getProductByType(userId: Int, current: Int, size: Int, productType: Int){
        // This reuses the borrow-page reply type, so the products are read from page.list, the
        // same field getBorrowProductInfo uses.
        getProductByType.getProductByType(userId, current, size, productType).enqueue(object : Callback<ResponseProductBorrowPage>{
            override fun onFailure(call: Call<ResponseProductBorrowPage>, t: Throwable?) {
                // A network failure closes the dialog here. The response path closes it for every
                // response.
                personalStoreProductFragment.mLoadingDialog.dismiss()
                Log.d("productbytype", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductBorrowPage>, response: Response<ResponseProductBorrowPage>?) {
                personalStoreProductFragment.mLoadingDialog.dismiss()
                // Apart from a null Response, every outcome reaches the fragment: a null body, an
                // unsuccessful flag and a non-2xx status all call getProductByTypeFailed.
                if (response == null){
                    Log.d("productbytype", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val responseProductBorrowPage = response.body()
                    if (responseProductBorrowPage != null) {
                        if (responseProductBorrowPage.success){
                            // Despite its name, page holds page.list and is passed on even when
                            // empty. Only the success flag decides which callback runs.
                            val page = responseProductBorrowPage.page.list
                            personalStoreProductFragment.getProductByTypeSuccess(page)
                        }else{
                            personalStoreProductFragment.getProductByTypeFailed()
                        }
                    }else{
                        personalStoreProductFragment.getProductByTypeFailed()
                    }
                }else{
                    personalStoreProductFragment.getProductByTypeFailed()
                }
            }
        })
    }
    /**
     * 增加活动热度
     */
    fun addActivityPromotionHeat(userId: Int, activityId: Int){
        // The reply is read only for its success flag. A null Response, a non-2xx status or a 2xx
        // reply with no body all end with the dialog closed but no fragment callback.
        addActivityHeat.addActivityHeat(userId, activityId).enqueue(object : Callback<ResponseActivityHeat>{
            override fun onFailure(call: Call<ResponseActivityHeat>, t: Throwable?) {
                personalStoreProductFragment.mLoadingDialog.dismiss()
                Log.d("promotion", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseActivityHeat>, response: Response<ResponseActivityHeat>?) {
                personalStoreProductFragment.mLoadingDialog.dismiss()
                if (response == null){
                    Log.d("promotion", "服务器异常")
                }else if (response.isSuccessful){
                    val responseActivityHeat = response.body()
                    if (responseActivityHeat != null) {
                        if (responseActivityHeat.success){
                            personalStoreProductFragment.addPromotionSuccess()
                        }else{
                            personalStoreProductFragment.addPromotionFailed()
                        }
                    }
                }
            }
        })
    }
    /**
     * 获取店铺所有的宣传活动
     */
    fun getAllPromotion(userId: Int, status: Int, current: Int, size: Int){
        getAllActivity.getAllActivity(userId, status, current, size).enqueue(object : Callback<ResponseAllActivity>{
            override fun onFailure(call: Call<ResponseAllActivity>, t: Throwable?) {
                personalStoreProductFragment.mLoadingDialog.dismiss()
                Log.d("promotion", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAllActivity>, response: Response<ResponseAllActivity>?) {
                personalStoreProductFragment.mLoadingDialog.dismiss()
                if (response == null){
                    Log.d("promotion", "服务器异常")
                }else if (response.isSuccessful){
                    val responseAllActivity = response.body()
                    if (responseAllActivity != null) {
                        if(responseAllActivity.success){
                            val list = responseAllActivity.page.list
                            // A success reply counts only if page.list is non-null with at least
                            // one item. For example, a page whose list has 0 items calls
                            // getPromotionFailed, the same call as an unsuccessful flag.
                            if (list != null && list.size > 0) {
                                personalStoreProductFragment.getPromotionSuccess(list)
                            }else{
                               personalStoreProductFragment.getPromotionFailed()
                            }
                        }else{
                            personalStoreProductFragment.getPromotionFailed()
                        }
                    }else{
                        // A 2xx reply without a body is only logged, so the fragment receives
                        // neither getPromotionSuccess nor getPromotionFailed. Its dialog has
                        // already been dismissed by this point.
                        Log.d("promotion", "服务器异常")
                    }
                }
            }
        })
    }
}
