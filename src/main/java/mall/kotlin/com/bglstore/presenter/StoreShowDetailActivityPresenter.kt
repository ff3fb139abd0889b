/*
 * Loads a store's portfolio data and a page of its posts for StoreShowDetailActivity, and hands
 * each result back to it through success or failure methods. Both methods only start an
 * asynchronous Retrofit call and return at once. The outcome arrives later in the callback object,
 * which unwraps the reply in layers: transport failure, null response, HTTP status, body, then the
 * body's own success flag. Only after those checks does it call the activity. The presenter keeps
 * no state of its own beyond the activity it reports to.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseGetStorePortraitInfo
import mall.kotlin.com.bglstore.model.net.response.ResponsePostLikeCircle
import mall.kotlin.com.bglstore.ui.activity.StoreShowDetailActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every result is delivered by calling methods on this activity; nothing is returned to the caller
 * of either method.
 */
class StoreShowDetailActivityPresenter(val storeShowDetailActivity: StoreShowDetailActivity) : BasePresenter() {


    //获取店铺的作品集数据
    fun getStorePortrait(storeId: Int, userId: Int) {

        // Only a body whose success flag is true reaches onGetStorePortraitSuccess, and a false
        // flag calls onGetStorePortraitFailed. A transport failure or a null response is only
        // logged, and a non-2xx status produces neither a log line nor an activity call.
        getStorePortraitService.getStorePortraitInfo(storeId, userId)
            .enqueue(object : Callback<ResponseGetStorePortraitInfo> {

                override fun onFailure(call: Call<ResponseGetStorePortraitInfo>?, t: Throwable?) {
                    Log.e("storePortrait", "没有连上服务器")
                    Log.e("reason", t?.message ?: "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseGetStorePortraitInfo>?,
                    response: Response<ResponseGetStorePortraitInfo>?
                ) {

                    if (response == null) {
                        Log.e("storePortrait", "服务器没有成功返回数据")
                    } else {
                        if (response.isSuccessful) {

                            val getStorePortraitInfo = response.body()!!

                            if (getStorePortraitInfo.success) {

                                val value = getStorePortraitInfo.value

                                storeShowDetailActivity.onGetStorePortraitSuccess(value)

                            } else {
                                storeShowDetailActivity.onGetStorePortraitFailed()
                            }
                        }

                    }
                }

            })

    }

    /**
     * Forwards all eight arguments unchanged to the post-page request, and no paging or ordering
     * logic happens here. Every path except a null response ends in an activity call: a transport
     * error, a non-2xx status, a missing body and a false success flag all end in
     * getPostPageFailed.
     */
    fun getPostPage(
        userId: Int, current: Int, size: Int, orderBy: String,
        asc: Boolean, search: String, storeId: Int, praise_user: Int
    ) {

        getPostService.getPostLikeCircle(
            userId, current, size, orderBy, asc, search, storeId, praise_user
        )
            .enqueue(object : Callback<ResponsePostLikeCircle> {

                override fun onFailure(call: Call<ResponsePostLikeCircle>?, t: Throwable?) {
                    Log.d("postPage", t?.message ?: "没有连上服务器")
                    storeShowDetailActivity.getPostPageFailed()
                }

                override fun onResponse(
                    call: Call<ResponsePostLikeCircle>?,
                    response: Response<ResponsePostLikeCircle>?
                ) {

                    if (response == null) {

                        Log.d("postPage", "服务器没有返回数据")

                    } else {
                        if (response.isSuccessful) {

                            val postLikeCircle = response.body()

                            if (postLikeCircle != null) {
                                if (postLikeCircle.success) {

                                    // Only the page's list reaches getPostPageSuccess; no other
                                    // field of the page object is passed on.
                                    val postLikePage = postLikeCircle.page

                                    val recordsLike = postLikePage.list

                                    storeShowDetailActivity.getPostPageSuccess(recordsLike)

                                } else {
                                    storeShowDetailActivity.getPostPageFailed()
                                }
                            } else {
                                storeShowDetailActivity.getPostPageFailed()
                            }


                        } else {
                            storeShowDetailActivity.getPostPageFailed()
                        }
                    }


                }

            })

    }

}
