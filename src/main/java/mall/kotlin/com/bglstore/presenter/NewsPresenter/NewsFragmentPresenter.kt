/*
 * Fetches four kinds of paged content over Retrofit for NewsFragment and hands each result to a
 * matching success or failed method on it. Each method enqueues one call and returns at once. The
 * reply arrives later in an anonymous Callback, whose onResponse picks the fragment method to
 * call. Nothing is shared between calls but the fragment reference, so the methods may run in any
 * order and their replies may come back in any order.
 */
package mall.kotlin.com.bglstore.presenter.NewsPresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAdPage
import mall.kotlin.com.bglstore.model.net.response.ResponseArticleFrontPage
import mall.kotlin.com.bglstore.model.net.response.ResponseNews
import mall.kotlin.com.bglstore.model.net.response.ResponseUserArticlePage
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.NewsFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsFragmentPresenter(val newsFragment:NewsFragment):BasePresenter() {
    fun getNewsInfo(){
        // Every argument of the ad-page request is fixed, so each call fetches the same page.
        // onFailure handles transport errors and logs the throwable's message, or a fixed text
        // when the message is null.
        adPageService.getAdPageServiceInfo(1,0,1,15,"create_time",true).enqueue(object :Callback<ResponseAdPage>{
            override fun onFailure(call: Call<ResponseAdPage>?, t: Throwable?) {
                Log.e("news",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAdPage>?, response: Response<ResponseAdPage>?) {
                // A null response is logged, a 2xx status goes on to the body checks, and any
                // other status is only logged. In the first and last cases the fragment hears
                // nothing.
                when{
                    response == null -> Log.e("news","服务器没有成功返回数据")
                    response.isSuccessful -> {
                        var newsData = response.body()!!
                        // Only the list size decides here, not a success flag: zero items calls
                        // onNewsFailed, and one or more calls onNewsSuccess.
                        if (newsData.page.list.size>0){
                            var recodenews = newsData.page.list
                            Log.e("NewsList","数据处理成功"+recodenews)
                            newsFragment.onNewsSuccess(recodenews)
                        }else{
                            newsFragment.onNewsFailed()
                        }
                    }
                    else -> Log.e("news","服务器代码出现错误")
                }
            }

        })
    }
    /**
     * All seven query values come from the caller and reach getNews in the same order.
     */
    fun getNewsDetailInfo(userId:Int,current:Int,size:Int,search:String,newsItem:Int,orderBy: String,asc: String){
        newsService.getNews(userId,current,size,search,newsItem,orderBy,asc).enqueue(object :Callback<ResponseNews>{
            override fun onFailure(call: Call<ResponseNews>?, t: Throwable?) {
                Log.e("news",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseNews>?, response: Response<ResponseNews>?) {
                when{
                    response == null -> Log.e("news","服务器没有成功返回数据")
                    response.isSuccessful -> {
                        var newsData = response.body()!!
                        // The success flag alone picks the branch, so a successful reply with an
                        // empty list still reaches onNewsDetailSuccess.
                        if (newsData.success ){
                            var newDetail = newsData.page.list
                            Log.d("NewsList","数据处理成功"+newDetail)
                            newsFragment.onNewsDetailSuccess(newDetail)
                        }else{
                            newsFragment.onNewsDetailFailed()
                        }
                    }
                    else -> Log.e("news","服务器代码出现错误")
                }
            }
        })
    }

    fun getArticlesFront(userId:Int,current: Int, size: Int){
        showArticleFrontPage.showFrontPage(userId,current,size)
                .enqueue(object :Callback<ResponseArticleFrontPage>{
                    override fun onFailure(call: Call<ResponseArticleFrontPage>?, t: Throwable?) {
                        Log.e("Articlesfront",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseArticleFrontPage>?, response: Response<ResponseArticleFrontPage>?) {
                        // This when has no else branch, so a non-2xx response matches nothing and
                        // is neither logged nor reported.
                        when{
                            response == null -> Log.e("Articlesfront","服务器没有返回数据")
                            response.isSuccessful -> {
                                var frontData = response.body()!!
                                if (frontData.success){
                                    // The whole page object is passed on, not just its list.
                                    var articlesFrontPage = frontData.page
                                    newsFragment.getArticleFrontSuccess(articlesFrontPage)
                                }else {
                                    newsFragment.getArticleFrontFailed()
                                }

                            }
                        }
                    }
                })
    }

    /**
     * Works like getArticlesFront: the success flag chooses the fragment method, and the page is
     * passed whole. A non-2xx response falls through the when silently.
     */
    fun getUserArticlePage(userId:Int,id:Int,current: Int,size: Int,asc:Boolean){
        getUserArticlePage.getUserArticlePage(userId,id,current,size,asc)
                .enqueue(object :Callback<ResponseUserArticlePage>{
                    override fun onFailure(call: Call<ResponseUserArticlePage>?, t: Throwable?) {
                        Log.e("userArticlePage",t?.message ?: "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseUserArticlePage>?, response: Response<ResponseUserArticlePage>?) {
                        when{
                            response == null -> Log.e("userArticlePage","服务器没有返回数据")
                            response.isSuccessful -> {
                                var userArticleData = response.body()!!
                                if (userArticleData.success){
                                    var articlePage = userArticleData.page
                                    newsFragment.getUserArticlePageSuccess(articlePage)
                                }else {
                                    newsFragment.getUserArticlePageFailed()
                                }
                            }
                        }
                    }

                })
    }
}
