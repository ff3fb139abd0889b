/*
 * Publishes an article as a multipart upload and checks text with the server, reporting each
 * outcome to PublishArticlesActivity. addArticle forwards the user id, head and content as
 * RequestBody parts together with the file parts in listPart. It dismisses the activity's
 * mLoadingDialog in either callback. CheckText never touches the dialog; it calls checkSuccess
 * with the server's value or checkFailed, and network errors also end in checkFailed. Neither
 * method calls the other, so any ordering between checking and publishing is decided by the
 * activity.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneArticle
import mall.kotlin.com.bglstore.model.net.response.ResponseMsgSecCheck
import mall.kotlin.com.bglstore.ui.activity.PublishArticlesActivity

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PublishArticlesActivityPresenter(val publishArticlesActivity: PublishArticlesActivity) : BasePresenter() {

    /**
     * 添加一篇文章
     */
    fun addArticle(userId: RequestBody, head: RequestBody, content: RequestBody,
                   listPart: MutableList<MultipartBody.Part>) {
        // Every part is built by the caller, and this method only forwards them together in one
        // request.
        addOneArticle.addOneArticle(userId, head, content, listPart).enqueue(object : Callback<ResponseAddOneArticle> {
            // A network error logs and dismisses the dialog but does not call addNewArticleFailed.
            override fun onFailure(call: Call<ResponseAddOneArticle>?, t: Throwable?) {
                publishArticlesActivity.mLoadingDialog.dismiss()
                Log.d("addArticle", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddOneArticle>?, response: Response<ResponseAddOneArticle>?) {
                publishArticlesActivity.mLoadingDialog.dismiss()
                when {
                    // A null response is only logged, and the activity gets no callback.
                    response == null -> Log.d("addArticle", "服务器没有返回数据")
                    // HTTP status is not checked here. The body's success flag alone decides the
                    // branch, and a null body counts as a failure.
                    response.body()?.success == true -> {
                        response.body()?.message
                        // Nothing from the body is forwarded here; the activity only learns that
                        // publishing succeeded.
                        publishArticlesActivity.addNewArticleSuccess()
                    }
                    else -> publishArticlesActivity.addNewArticleFailed()
                }
            }
        })
    }

    /**
     * 校验文本
     */
    fun CheckText(userId: Int,content: String) {

        // content is sent whole, and nothing here trims it or limits its length.
        msgSecCheck.msgSecCheck(userId,content).enqueue(object : Callback<ResponseMsgSecCheck>{
            // Network errors are reported through checkFailed as well as logged, so the activity
            // hears of them.
            override fun onFailure(call: Call<ResponseMsgSecCheck>?, t: Throwable?) {
                Log.d("checkText", t?.message ?: "没有连上服务器")
                publishArticlesActivity.checkFailed()
            }

            override fun onResponse(call: Call<ResponseMsgSecCheck>?, response: Response<ResponseMsgSecCheck>?) {

                // This when has no else branch, so a non-2xx status or a null response produces no
                // callback to the activity.
                when {
                    response == null -> Log.d("checkText", "服务器没有成功返回数据")
                    response.isSuccessful -> {
                        val check = response.body()
                        if (check != null) {
                            if (check.success) {
                                // value is passed through exactly as the body holds it, and its
                                // meaning is left to the activity's checkSuccess.
                                val value = check.value
                                publishArticlesActivity.checkSuccess(value)
                            } else {
                                publishArticlesActivity.checkFailed()
                            }
                        } else {
                            // A successful status with an empty body goes to checkFailed.
                            publishArticlesActivity.checkFailed()
                        }
                    }
                }
            }
        })

    }
}
