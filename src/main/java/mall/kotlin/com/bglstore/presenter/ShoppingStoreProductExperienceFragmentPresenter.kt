/*
 * Loads one fixed page of product experience entries for ShoppingStoreProductExperienceFragment.
 * getExperienceProductInfo takes no arguments, so every call sends the same query. The reply is
 * unpacked from body.page.list and handed to the fragment. The fragment hears
 * onGoodProductExperienceSuccess for a non-empty list and onGoodProductExperienceFailed for an
 * empty one or a non-zero code.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProductExperiencePage
import mall.kotlin.com.bglstore.ui.fragment.StoreActivityFragment.ShoppingStoreProductExperienceFragment

import retrofit2.Call
import retrofit2.Response

class ShoppingStoreProductExperienceFragmentPresenter : BasePresenter {
    val shoppingStoreProductExperienceFragment:ShoppingStoreProductExperienceFragment
    constructor(shoppingStoreProductExperienceFragment: ShoppingStoreProductExperienceFragment):super(){
        this.shoppingStoreProductExperienceFragment=shoppingStoreProductExperienceFragment
    }

    fun getExperienceProductInfo() {
        // Every query argument is a literal, including an empty string, a "p.create_time" column
        // name and "false" passed as text. Changing the paging or the order means editing this
        // call.
        productExperiencePageService.getProductExperiencePageInfo(1,1,15,0,1,1,"","p.create_time","false").enqueue(object: retrofit2.Callback<ResponseProductExperiencePage> {
            override fun onFailure(call: Call<ResponseProductExperiencePage>?, t: Throwable?) {
                // The throwable itself is not logged, and the fragment gets no callback.
                Log.e("news","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductExperiencePage>?, response: Response<ResponseProductExperiencePage>?) {
                if (response==null){
                    Log.e("news", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val body=response.body()!!
                    // Success is judged by code 0, not by a success flag. Any other code is
                    // reported through onGoodProductExperienceFailed.
                    if (body.code==0){
                        val list = body.page.list
                        Log.e("NewsList","数据处理成功"+list)
                        // An empty list takes the failure path, so the fragment sees an empty
                        // result and a refused request alike.
                        if (!list.isEmpty()){
                            shoppingStoreProductExperienceFragment.onGoodProductExperienceSuccess(list)
                        }else{
                            shoppingStoreProductExperienceFragment.onGoodProductExperienceFailed()
                        }

                    }else{
                        shoppingStoreProductExperienceFragment.onGoodProductExperienceFailed()
                    }

                }else{
                    // A non-2xx status only logs, and neither fragment callback runs.
                    Log.e("news","服务器代码出现错误")
                }
            }

        })
    }
}
