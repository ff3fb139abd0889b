/*
 * Requests one page of news with caller-supplied query values for ProfessorShowFrament. It reports
 * the result through onNewsSuccess or onNewsFailed once the enqueued call returns.
 */
package mall.kotlin.com.bglstore.presenter.NewsPresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseNews
import mall.kotlin.com.bglstore.ui.fragment.NewsFragmentDetailsFragment.ProfessorShowFrament

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsProfessorShowFragmentPresenter(val professorShowFrament: ProfessorShowFrament):BasePresenter() {
    fun getNewsInfo(userId:Int,current:Int,size:Int,search:String,newsItem:Int,orderBy: String,asc: String){
        newsService.getNews(userId,current,size,search,newsItem,orderBy,asc).enqueue(object : Callback<ResponseNews>{
            override fun onFailure(call: Call<ResponseNews>?, t: Throwable?) {
                // Transport failures log a fixed text; the throwable's message is dropped.
                Log.e("news","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseNews>?, response: Response<ResponseNews>?) {
                when{
                    response == null -> Log.e("news","服务器没有成功返回数据")
                    response.isSuccessful -> {
                        var newsData = response.body()!!
                        // Only code 0 is handled; a 2xx reply with any other code calls no
                        // fragment method and writes no log.
                        if (newsData.code==0){
                            var recodenews = newsData.page.list
                            Log.e("NewsList","数据处理成功"+recodenews)
                            // An empty list counts as failure, so the success path never gets zero
                            // items.
                            if (!recodenews.isEmpty()){
                                // toMutableList hands the fragment a new mutable list with the
                                // same items, so adding or removing entries there leaves
                                // newsData's list unchanged.
                                professorShowFrament.onNewsSuccess(recodenews.toMutableList())
                            }else{
                                professorShowFrament.onNewsFailed()
                            }

                        }
                    }
                    else -> Log.e("news","服务器代码出现错误")
                }
            }

        })
    }

}
