/*
 * Fetches two kinds of paged collection data and hands the results to a news-collection fragment.
 * Each method enqueues an asynchronous Retrofit call on a service inherited from BasePresenter. A
 * connection failure or a null response is only logged, and a non-2xx reply is dropped. A 2xx body
 * with a true success flag goes to the fragment's success method, and one with a false flag goes
 * to its failure method.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNewsCollectPage
import mall.kotlin.com.bglstore.model.net.response.ResponseUserCollectionList
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.NewsCollectFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsCollectFragmentPresenter(val newsCollectFragment: NewsCollectFragment): BasePresenter(){


    /**
     * All five paging and sort arguments go to the service unchanged, and only page.list, not the
     * whole page, reaches the fragment.
     */
    fun getNewsCollectPageInfo(current: Int, size: Int, userId: Int, orderBy: String, asc: String){
        newsCollectPageService!!.getNewsCollectPageInfo(current, size, userId, orderBy, asc)!!.enqueue(object: Callback<ResponseNewsCollectPage>{
            override fun onResponse(call: Call<ResponseNewsCollectPage>?, response: Response<ResponseNewsCollectPage>?) {
                if (response == null){
                    Log.e("newscollect", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val responseNewsCollectPage = response.body()
                    // A 2xx reply with an empty body throws NullPointerException here through the
                    // !! operator.
                    if (responseNewsCollectPage!!.success){
                        val newsCollectList = responseNewsCollectPage.page.list
                        this@NewsCollectFragmentPresenter.newsCollectFragment.onGetInfoSuccess(newsCollectList)
                    }else{
                        this@NewsCollectFragmentPresenter.newsCollectFragment.onFailed()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseNewsCollectPage>?, t: Throwable?) {
                Log.e("newscollect", "没有连上服务器")
            }

        })
    }

    /**
     * This method takes userId first, unlike getNewsCollectPageInfo, and it hands the fragment the
     * whole page object rather than its list.
     */
    fun getUserArticleCollection(userId: Int, current: Int, size: Int){
        getUserCollectionList!!.getUserArticleCollectionList(userId, current, size)!!.enqueue(object :
                Callback<ResponseUserCollectionList>{
            override fun onFailure(call: Call<ResponseUserCollectionList>?, t: Throwable?) {
                // The log uses the throwable's message, or fixed text when there is none.
                Log.d("articleCollection", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserCollectionList>?, response: Response<ResponseUserCollectionList>?) {
                if (response == null){
                    Log.d("articleCollection", "服务器没有返回数据")
                }else if (response.isSuccessful){
                    val body = response.body()
                    if (body!!.success){
                        val page = body.page
                        this@NewsCollectFragmentPresenter.newsCollectFragment.getUserArticleCollectionSuccess(page)
                    }else{
                        this@NewsCollectFragmentPresenter.newsCollectFragment.getUserArticleCollectionFailed()
                    }
                }
            }

        })
    }
}
