/*
 * Presenter for ArticlesDetailActivity with five independent requests: article detail, collecting,
 * cancelling a collection, saving the WeChat open id and name, and awarding points for reading.
 * Every method follows the same path: enqueue the call, log and stop on connection failure or a
 * null response, ignore non-2xx replies, and on a 2xx reply branch on the body's success flag to
 * the matching activity method. Unlike the job-application presenter, no loading dialog is touched
 * here. The methods share only the activity reference, so they can be called in any order, and on
 * Android, Retrofit delivers these callbacks on the main thread.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneArticle
import mall.kotlin.com.bglstore.model.net.response.ResponseOneArticleDetail
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.ui.activity.ArticlesDetailActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleDetailActivityPresenter (val articlesDetailActivity: ArticlesDetailActivity) :
        BasePresenter() {

    /**
     * On success only result.value, the article data, is handed to the activity; on a false flag
     * the screen gets a bare failure call.
     */
    fun getArticleDetail(userId: Int, articleId: Int) {
        getOneArticleDetail.getOneArticleDetail(userId, articleId).enqueue(object : Callback<ResponseOneArticleDetail> {
            override fun onFailure(call: Call<ResponseOneArticleDetail>?, t: Throwable?) {
                Log.d("articleDetail", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseOneArticleDetail>?, response: Response<ResponseOneArticleDetail>?) {
                if (response == null) {
                    Log.d("articleDetail", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val result = response.body()!!
                    if (result.success) {
                        articlesDetailActivity.getArticleDetailSuccess(result.value)
                    } else {
                        articlesDetailActivity.getArticleDetailFailed()
                    }
                }
            }
        })
    }

    /**
     * Result goes to collectSuccess or collectFailed; the request and reply are the same types as
     * the cancel request below.
     */
    fun collectArticle(userId: Int, articleId: Int) {
        collectArticle.cancelArticleCollect(userId, articleId).enqueue(object : Callback<ResponseAddOneArticle> {
            override fun onFailure(call: Call<ResponseAddOneArticle>?, t: Throwable?) {
                Log.d("collect", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddOneArticle>?, response: Response<ResponseAddOneArticle>?) {
                if (response == null) {
                    Log.d("collect", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val value = response.body()!!
                    if (value.success) {
                        articlesDetailActivity.collectSuccess()
                    } else {
                        articlesDetailActivity.collectFailed()
                    }
                }
            }
        })
    }

    /**
     * Shares the "collect" log tag with the method above, so their log lines cannot be told apart
     * by tag.
     */
    fun cancelArticle(userId: Int, articleId: Int) {
        cancelArticleCollect.cancelArticleCollect(userId, articleId).enqueue(object : Callback<ResponseAddOneArticle> {
            override fun onFailure(call: Call<ResponseAddOneArticle>?, t: Throwable?) {
                Log.d("collect", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddOneArticle>?, response: Response<ResponseAddOneArticle>?) {
                if (response == null) {
                    Log.d("collect", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    val value = response.body()!!
                    if (value.success) {
                        articlesDetailActivity.cancleCollectSuccess()
                    } else {
                        articlesDetailActivity.cancleCollectFailed()
                    }
                }
            }
        })
    }

    /**
     * Sends the WeChat open id and name for the user; only the success flag is read back.
     */
    fun modifyUserNickName(userId: Int, app_open_id: String, wxName: String) {
        addAppOpenIdAndWxNameByUserId.addAppopenIdAndWxname(userId, app_open_id, wxName).enqueue(object : Callback<ResponseStandard> {
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.d("modifypickname", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                if (response == null) {
                    Log.d("modifypickname", "服务器没有成功返回数据")
                } else if (response.isSuccessful) {
                    val value = response.body()!!
                    if (value.success) {
                        articlesDetailActivity.modifyUserPickNameSuccess()
                    } else {
                        articlesDetailActivity.modifyUserPickNameFailed()
                    }
                }
            }
        })
    }

    /**
     * Awards points for reading the article; it logs under the same "articleDetail" tag as
     * getArticleDetail, so those two requests' log lines share one tag.
     */
    fun addPointByWatchingArticle(userId: Int, articleId: Int) {
        addPointByWatchingArticle.addPointByWatchingArticle(userId, articleId)
                .enqueue(object : Callback<ResponseStandard> {
                    override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                        Log.d("articleDetail", t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                        if (response == null) {
                            Log.d("articleDetail", "服务器没有返回数据")
                        } else if (response.isSuccessful) {
                            val result = response.body()!!
                            // The server decides whether points are granted; the activity learns
                            // only the outcome, not the amount.
                            if (result.success) {
                                articlesDetailActivity.addPointByWatchingArticleSuccess()
                            } else {
                                articlesDetailActivity.addPointByWatchingArticleFailed()
                            }
                        }
                    }
                })
    }
}
