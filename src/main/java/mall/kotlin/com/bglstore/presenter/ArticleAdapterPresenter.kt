/*
 * Records that a user opened an article and reports the result to ArticleAdapter, the list
 * adapter, not to an activity. Connection failures and null responses are only logged, and non-2xx
 * replies are ignored.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAddOneArticle
import mall.kotlin.com.bglstore.ui.adapter.ArticleAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleAdapterPresenter (val mAdapter: ArticleAdapter) : BasePresenter() {

    /**
     * Each call sends one browse record for the user and article pair; the adapter is told only
     * whether the server's success flag was true.
     */
    fun addArticleBrowse(userId:Int,articleId:Int){
        fixNewsProperty.addBrowseRecord(userId, articleId).enqueue(object : Callback<ResponseAddOneArticle>{
            override fun onFailure(call: Call<ResponseAddOneArticle>?, t: Throwable?) {
                Log.d("addBrowse",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAddOneArticle>?, response: Response<ResponseAddOneArticle>?) {
                if (response==null){
                    Log.d("addBrowse","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val value = response.body()!!
                    if (value.success){
                        mAdapter.addTTSDBrowseSuccess()
                    }else {
                        mAdapter.addTTSDBrowseFailed()
                    }
                }
            }
        })

    }
}
