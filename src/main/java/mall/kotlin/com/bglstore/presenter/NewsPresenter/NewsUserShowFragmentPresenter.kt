/*
 * Loads a fixed page of news for UserShowFragment. It calls onNewsSuccess with the list as
 * received, or onNewsFailed when code 0 comes with an empty list.
 */
package mall.kotlin.com.bglstore.presenter.NewsPresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNews
import mall.kotlin.com.bglstore.ui.fragment.NewsFragmentDetailsFragment.UserShowFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsUserShowFragmentPresenter(val userShowFragment: UserShowFragment):BasePresenter(){
    fun getNewsInfo(){
        // The arguments match NewsStoreShowFragmentPresenter's call except the newsItem slot,
        // which is 2 instead of 1, so each call fetches the same page.
        newsService.getNews(70,1,15,"",2,"create_time","true").enqueue(object :
            Callback<ResponseNews> {
            override fun onFailure(call: Call<ResponseNews>?, t: Throwable?) {
                Log.e("news","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseNews>?, response: Response<ResponseNews>?) {
                when{
                    response == null -> Log.e("news","服务器没有成功返回数据")
                    response.isSuccessful -> {
                        var newsData = response.body()!!
                        // Any non-zero code ends here with no fragment call and no log; a non-2xx
                        // status is logged in the else branch.
                        if (newsData.code==0){
                            var recodenews = newsData.page.list
                            Log.e("NewsList","数据处理成功"+recodenews)
                            if (!recodenews.isEmpty()){
                                userShowFragment.onNewsSuccess(recodenews)
                            }else{
                                userShowFragment.onNewsFailed()
                            }

                        }
                    }
                    else -> Log.e("news","服务器代码出现错误")
                }
            }

        })
    }
}
