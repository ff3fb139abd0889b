/*
 * Deletes one of the user's own articles for HistoryArticleAdapter and reports back through
 * deleteArticleSuccess or deleteArticleFailed. deleteOwnArticle enqueues deleteOneArticle with the
 * user and article ids. The reply is parsed as ResponseAddOneArticle, and only its success flag is
 * read. A missing body or a false flag means failure. Neither callback receives articleId back.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneArticle
import mall.kotlin.com.bglstore.ui.adapter.HistoryArticleAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryArticleAdapterPresenter(val mAdapter: HistoryArticleAdapter) : BasePresenter() {
    /**
     * 删除自己的文章
     */
    fun deleteOwnArticle(userId: Int, articleId: Int) {
        // The call is asynchronous, so deleteOwnArticle returns before the server answers, and two
        // quick deletes can complete in either order.
        deleteOneArticle.deleteOneArticle(userId, articleId).enqueue(object : Callback<ResponseAddOneArticle> {
            override fun onFailure(call: Call<ResponseAddOneArticle>?, t: Throwable?) {
                Log.d("deleteArticle", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddOneArticle>?, response: Response<ResponseAddOneArticle>?) {
                if (response == null) {
                    Log.d("deleteArticle", "服务器没有返回数据")
                } else {
                    if (response.isSuccessful) {
                        val deleteArticle = response.body()
                        if (deleteArticle == null) {
                            mAdapter.deleteArticleFailed()
                        } else {
                            if (deleteArticle.success) {
                                mAdapter.deleteArticleSuccess()
                            } else {
                                mAdapter.deleteArticleFailed()
                            }
                        }
                    }
                }
            }
        })
    }

}
