/*
 * Loads a fixed page of news for StoreShowFragment. It calls onNewsSuccess with a new mutable copy
 * of the list, or onNewsFailed when code 0 comes with an empty list.
 */
package mall.kotlin.com.bglstore.presenter.NewsPresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNews
import mall.kotlin.com.bglstore.ui.fragment.NewsFragmentDetailsFragment.StoreShowFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsStoreShowFragmentPresenter(val storeShowFragment: StoreShowFragment):BasePresenter() {
    fun getNewsInfo(){
        // No value comes from the caller. In the slots getNewsDetailInfo calls userId, current,
        // size, search, newsItem, orderBy and asc, this passes 70, 1, 15, an empty search, 1,
        // create_time and the string true.
        newsService.getNews(70,1,15,"",1,"create_time","true").enqueue(object :
            Callback<ResponseNews> {
            override fun onFailure(call: Call<ResponseNews>?, t: Throwable?) {
                Log.e("news","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseNews>?, response: Response<ResponseNews>?) {
                when{
                    response == null -> Log.e("news","服务器没有成功返回数据")
                    response.isSuccessful -> {
                        var newsData = response.body()!!
                        // A non-zero code calls neither fragment method and logs nothing.
                        if (newsData.code==0){
                            var recodenews = newsData.page.list
                            Log.e("NewsList","数据处理成功"+recodenews)
                            if (!recodenews.isEmpty()){
                                storeShowFragment.onNewsSuccess(recodenews.toMutableList())
                            }else{
                                storeShowFragment.onNewsFailed()
                            }

                        }
                    }
                    else -> Log.e("news","服务器代码出现错误")
                }
            }

        })
    }
}
