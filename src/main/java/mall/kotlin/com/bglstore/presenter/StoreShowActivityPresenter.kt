/*
 * Submits posts for the store show screen. addOnePost sends text content with user and store ids,
 * and addOnePostWithPic sends the same fields plus a post id and a list of image parts as one
 * multipart request. Each method enqueues its call and reports the body's success flag back to the
 * activity through a paired success and failed method. Only addOnePost touches the activity's
 * loading dialog, closing it as soon as any answer or failure arrives.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddPost
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.ui.activity.StoreShowActivity

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoreShowActivityPresenter(val storeShowActivity: StoreShowActivity) : BasePresenter() {
    fun addOnePost(userId: Int, store: Int, content: String) {
        val call: Call<ResponseAddPost> = addPostService.addPost(userId, store, content)
        call.enqueue(object : Callback<ResponseAddPost> {
            override fun onFailure(call: Call<ResponseAddPost>?, t: Throwable?) {
                // The dialog is dismissed first in both callbacks, before any branching. That way
                // it closes on a connection failure, a null response and an error status alike.
                storeShowActivity.mLoadingDialog.dismiss()
                Log.e("storeShow", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddPost>?, response: Response<ResponseAddPost>?) {
                storeShowActivity.mLoadingDialog.dismiss()
                when (response) {
                    null -> {
                        Log.e("storeShow", "服务器没有成功返回数据")
                    }
                    else -> {
                        if (response.isSuccessful) {
                            val data = response.body()!!
                            when (data.success) {
                                true -> {
                                    // The body's value is forwarded unchanged to
                                    // addOnePostSuccess.
                                    val result = data.value
                                    storeShowActivity.addOnePostSuccess(result)
                                }
                                else -> {
                                    storeShowActivity.addOnePostFailed()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * listPart may hold several images, and all of them go in a single request. Only the success
     * flag of the result is read, so the success hook takes no argument.
     */
    fun addOnePostWithPic(userId: RequestBody, store: RequestBody, content: RequestBody, postId: RequestBody, listPart: List<MultipartBody.Part>) {
        val call: Call<ResponseStandard> = addPostWithPic.addPostWithPic(userId, store, content, postId, listPart)
        call.enqueue(object : Callback<ResponseStandard>{
            // No dialog is touched here. A connection failure goes straight to
            // addOnePostWithPicFailed after logging.
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.e("storeShow",t?.message ?: "没有连上服务器")
                storeShowActivity.addOnePostWithPicFailed()
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                when (response) {
                    null -> {
                        Log.e("storeShow", "服务器没有成功返回数据")
                    }
                    else -> {
                        if (response.isSuccessful) {
                            val data = response.body()!!
                            when (data.success) {
                                true -> {
                                    storeShowActivity.addOnePostWithPicSuccess()
                                }
                                else -> {
                                    storeShowActivity.addOnePostWithPicFailed()
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
