/*
 * Loads two independent lists for ExperienceFragment: a page of product-experience entries and a
 * page of ad entries, each requested with fixed arguments. The two methods share only the fragment
 * reference, so they may be called in either order and their replies may arrive in either order.
 * Each reply reaches only its own pair of fragment methods. Both apply one rule: a 2xx reply with
 * code 0 and a non-empty list is a success, code 0 with an empty list is a failure, and anything
 * else is only logged or dropped.
 */
package mall.kotlin.com.bglstore.presenter.NewsPresenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseAdPage
import mall.kotlin.com.bglstore.model.net.response.ResponseProductExperiencePage
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.ExperienceFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductExperienceFragmentPresenter(val goodExperienceFragment: ExperienceFragment):BasePresenter() {

    fun getExperienceProductInfo(){
        // All nine arguments are fixed, so every call asks for the same page. The order value is
        // p.create_time and the last argument is the string false.
        productExperiencePageService.getProductExperiencePageInfo(1,1,15,0,
                1,1,"","p.create_time","false")
                .enqueue(object :Callback<ResponseProductExperiencePage>{
                    override fun onFailure(call: Call<ResponseProductExperiencePage>?, t: Throwable?) {
                        Log.e("news","没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseProductExperiencePage>?, response: Response<ResponseProductExperiencePage>?) {
                        when{
                            response == null -> Log.e("news","服务器没有成功返回数据")
                            response.isSuccessful -> {
                                var goodProductData = response.body()!!
                                // A non-zero code calls neither fragment method and writes no log.
                                if (goodProductData.code==0){
                                    var recodenews = goodProductData.page.list
                                    Log.e("NewsList","数据处理成功"+recodenews)
                                    if (!recodenews.isEmpty()){
                                        goodExperienceFragment.onGoodProductExperienceSuccess(recodenews)
                                    }else{
                                        goodExperienceFragment.onGoodProductExperienceFailed()
                                    }

                                }
                            }
                            else -> Log.e("news","服务器代码出现错误")
                        }
                    }
                })
    }
    fun getNewsInfo(){
        // Same request as NewsFragmentPresenter.getNewsInfo except the second argument, which is 1
        // here and 0 there. The result is judged by code and emptiness rather than by list size
        // alone.
        adPageService.getAdPageServiceInfo(1,1,1,15,"create_time",true).enqueue(object :Callback<ResponseAdPage>{
            override fun onFailure(call: Call<ResponseAdPage>?, t: Throwable?) {
                Log.e("news","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseAdPage>?, response: Response<ResponseAdPage>?) {
                when{
                    response == null -> Log.e("news","服务器没有成功返回数据")
                    response.isSuccessful -> {
                        var newsData = response.body()!!
                        if (newsData.code==0){
                            var recodenews = newsData.page.list
                            Log.e("NewsList","数据处理成功"+recodenews)
                            if (!recodenews.isEmpty()){
                                goodExperienceFragment.onNewsSuccess(recodenews)
                            }else{
                                goodExperienceFragment.onNewsFailed()
                            }

                        }
                    }
                    else -> Log.e("news","服务器代码出现错误")
                }
            }

        })
    }
}
