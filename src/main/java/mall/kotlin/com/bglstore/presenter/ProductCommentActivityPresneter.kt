/*
 * Submits product reviews of several kinds and screens review text, each through one enqueued
 * Retrofit call whose outcome goes back to the ProductCommentActivity held by the presenter. The
 * five submit methods differ in endpoint and in whether they attach one image part, a list of
 * image parts or none. Every field arrives already wrapped as a RequestBody or MultipartBody.Part
 * for a multipart request. Every submit callback closes the activity's mLoadingDialog before
 * looking at the result, on connection failure as well, so the dialog does not stay open after any
 * reply or error. Text screening runs apart from this and leaves the dialog alone.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseExperienceComment
import mall.kotlin.com.bglstore.model.net.response.ResponseMsgSecCheck
import mall.kotlin.com.bglstore.model.net.response.ResponseRestComment
import mall.kotlin.com.bglstore.model.net.response.ResponseRestCommentWithoutPic
import mall.kotlin.com.bglstore.model.net.response.ResponseStandardComment
import mall.kotlin.com.bglstore.ui.activity.ProductCommentActivity

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductCommentActivityPresneter(val productCommentActivity: ProductCommentActivity):BasePresenter() {

    /**
     * Submits an experience review with a single image part. Of the submit methods, only this one
     * reports failure for every non-success reply: an HTTP error status, a missing body and a
     * false success flag all lead to addExperienceProductCommentFailed. A connection failure or a
     * null response ends with just a log line.
     */
    fun addExperienceProductComment(title:RequestBody,
                                    partlist:MultipartBody.Part,
                                    experienceId:RequestBody,
                                    productId:RequestBody,
                                    content:RequestBody,
                                    score:RequestBody) {

        addOneExperienceComment.addOneExperienceComment(title,partlist,experienceId,productId,content,score)
            .enqueue(object :Callback<ResponseExperienceComment>{
                override fun onFailure(call: Call<ResponseExperienceComment>?, t: Throwable?) {
                    productCommentActivity.mLoadingDialog.dismiss()
                    Log.d("experienceCom",t?.message ?: "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseExperienceComment>?,
                    response: Response<ResponseExperienceComment>?
                ) {
                    // The dialog is closed first, so it closes whichever branch below runs,
                    // including the null-response branch that notifies nothing.
                    productCommentActivity.mLoadingDialog.dismiss()
                    when{
                        response ==null->{
                            Log.d("experienceCom","服务器没有返回数据")
                        }
                        response.isSuccessful->{
                            val body = response.body()
                            if (body != null){
                                if (body.success){
                                    Log.d("ProductCommentActivity","评价成功")
                                    productCommentActivity.addExperienceProductCommentSuccess()
                                }else{
                                    productCommentActivity.addExperienceProductCommentFailed()
                                }
                            }else{
                                productCommentActivity.addExperienceProductCommentFailed()
                            }
                        }else->{
                        // Reached when the server answers with an HTTP error status.
                        productCommentActivity.addExperienceProductCommentFailed()
                    }
                    }
                }

            })
    }

    /**
     * Submits a standard review with any number of image parts in partlist. A body whose success
     * flag is false goes to addStandardProductCommentFailed. An HTTP error status matches no
     * branch, so beyond the closed dialog the activity hears nothing.
     */
    fun addNormalProductComment(trade: RequestBody,
                                productId: RequestBody,
                                storeId: RequestBody,
                                content: RequestBody,
                                score: RequestBody,
                                partlist:MutableList<MultipartBody.Part>) {
        addOneAppComment.addStandardComment(trade,productId,storeId,content,score,partlist).enqueue(object :Callback<ResponseStandardComment>{
            override fun onFailure(call: Call<ResponseStandardComment>?, t: Throwable?) {
                productCommentActivity.mLoadingDialog.dismiss()
                Log.d("experienceCom",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseStandardComment>?,
                response: Response<ResponseStandardComment>?
            ) {
                // The dialog is closed before the when, so a silent outcome still leaves the
                // screen usable.
                productCommentActivity.mLoadingDialog.dismiss()
                when{
                    response ==null ->{
                        Log.d("experienceCom","服务器没有返回数据")
                    }
                    response.isSuccessful->{
                        val body = response.body()!!
                        if (body.success){
                            productCommentActivity.addStandardProductCommentSuccess()
                        }else{
                            productCommentActivity.addStandardProductCommentFailed()
                        }
                    }
                }
            }

        })
    }

    /**
     * Sends the same fields as addNormalProductComment but without image parts, through a separate
     * service object. The result is reported through the activity's WithoutPic callbacks, not the
     * standard ones.
     */
    fun addNormalProductCommentWithoutPic(trade: RequestBody,
                                          productId: RequestBody,
                                          storeId: RequestBody,
                                          content: RequestBody,
                                          score: RequestBody) {
        addOneAppCommentWithoutPic.addStandardComment(trade,productId,storeId,content,score).enqueue(object :Callback<ResponseStandardComment>{
            override fun onFailure(call: Call<ResponseStandardComment>?, t: Throwable?) {
                productCommentActivity.mLoadingDialog.dismiss()
                Log.d("experienceCom",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseStandardComment>?,
                response: Response<ResponseStandardComment>?
            ) {
                productCommentActivity.mLoadingDialog.dismiss()
                when{
                    response ==null ->{
                        Log.d("experienceCom","服务器没有返回数据")
                    }
                    response.isSuccessful->{
                        val body = response.body()!!
                        if (body.success){
                            productCommentActivity.addStandardProductCommentWithoutPicSuccess()
                        }else{
                            productCommentActivity.addStandardProductCommentWithoutPicFailed()
                        }
                    }
                }
            }

        })
    }

    /**
     * Here userId leads the arguments and the image list comes second. Callers must keep this
     * order, which differs from addNormalProductComment, where the images come last.
     */
    fun addRestCommentWithPic(userId: RequestBody,
                              partlist: MutableList<MultipartBody.Part>,
                              tradeId: RequestBody,
                              productId: RequestBody,
                              storeId: RequestBody,
                              content: RequestBody,
                              score: RequestBody) {
        // The service receives the parts in exactly the order of this method's parameters.
        addOneRestComment.addOneRestComment(userId,partlist,tradeId,productId,storeId,content,score).enqueue(object :Callback<ResponseRestComment>{
            override fun onFailure(call: Call<ResponseRestComment>?, t: Throwable?) {
                productCommentActivity.mLoadingDialog.dismiss()
                Log.d("experienceCom",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseRestComment>?,
                response: Response<ResponseRestComment>?
            ) {
                productCommentActivity.mLoadingDialog.dismiss()
                when{
                    response ==null ->{
                        Log.d("experienceCom","服务器没有返回数据")
                    }
                    response.isSuccessful->{
                        val body = response.body()!!
                        if (body.success){
                            productCommentActivity.addRestCommentWithPicSuccess()
                        }else{
                            productCommentActivity.addRestCommentWithPicFailed()
                        }
                    }
                }
            }

        })
    }

    /**
     * The image-free form of addRestCommentWithPic, with the same field order minus partlist. Like
     * the other submits, it closes the dialog and calls nothing on the activity for an HTTP error
     * status or a null response.
     */
    fun addRestCommentWithoutPic(userId: RequestBody,
                                 tradeId: RequestBody,
                                 productId: RequestBody,
                                 storeId: RequestBody,
                                 content: RequestBody,
                                 score: RequestBody) {
        addOneRestCommentWithoutPic.addOneRestCommentWithoutPic(userId,tradeId,productId,storeId,content,score).enqueue(object :Callback<ResponseRestCommentWithoutPic>{
            override fun onFailure(call: Call<ResponseRestCommentWithoutPic>?, t: Throwable?) {
                productCommentActivity.mLoadingDialog.dismiss()
                Log.d("experienceCom",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseRestCommentWithoutPic>?,
                response: Response<ResponseRestCommentWithoutPic>?
            ) {

                productCommentActivity.mLoadingDialog.dismiss()
                when{
                    response ==null ->{
                        Log.d("experienceCom","服务器没有返回数据")
                    }
                    response.isSuccessful->{
                        val body = response.body()!!
                        if (body.success){
                            productCommentActivity.addRestCommentWithoutPicSuccess()
                        }else{
                            productCommentActivity.addRestCommentWithoutPicFailed()
                        }
                    }
                }
            }

        })
    }
    /**
     * Sends userId and the raw content for screening. When the success flag is true, the response
     * value is passed to checkSuccess; when it is false, checkFailed runs. Connection failures,
     * null responses and HTTP errors only log. No loading dialog is touched here, so any dialog
     * the caller shows around this check must be closed elsewhere.
     */
    fun CheckText(userId:Int,content:String){
        msgSecCheck.msgSecCheck(userId,content).enqueue(object :Callback<ResponseMsgSecCheck>{
            override fun onFailure(call: Call<ResponseMsgSecCheck>?, t: Throwable?) {
                Log.d("checkText",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseMsgSecCheck>?,
                response: Response<ResponseMsgSecCheck>?
            ) {
                when{
                    response == null ->{
                        Log.d("checkText","服务器没有成功返回数据")
                    }
                    response.isSuccessful ->{
                        val checkResult = response.body()!!
                        if (checkResult.success){
                            val result = checkResult.value
                            productCommentActivity.checkSuccess(result)
                        }else{
                            productCommentActivity.checkFailed()
                        }
                    }
                }

            }

        })
    }
}
