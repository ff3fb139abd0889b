/*
 * Fetches one store-sell page from the server and picks out the product at the index held by the
 * hosting activity, for the experience detail fragment it was built with. getStoreSellPageInfo
 * builds a Retrofit call and enqueues it, so the result arrives later in the anonymous Callback,
 * not as a return value. Failures and non-2xx replies are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSellPageByUserService
import mall.kotlin.com.bglstore.ui.activity.PersonalStoreProductDetailActivity
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ExperienceProductDetailFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//对应ProductDetailInfoFragment
class ProductDetailFragmentPresenter(val experiencePrductDetailFragment: ExperienceProductDetailFragment) :BasePresenter() {
    fun getStoreSellPageInfo(){
        // Every argument is a literal, so every call asks for the same page, ordered by
        // ss.create_time.
        var responseSSPageByUserServiceCall = storeSellPageByUserService.getStoreSellPageByUserServiceInfo(22, 22, 23, 1,1,15,"ss.create_time",true)
        responseSSPageByUserServiceCall.enqueue(object:Callback<ResponseStoreSellPageByUserService>{
            override fun onFailure(call: Call<ResponseStoreSellPageByUserService>?, t: Throwable?) {
                Log.e("news","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStoreSellPageByUserService>?, response: Response<ResponseStoreSellPageByUserService>?) {
                if(response ==null){
                    Log.e("storepage","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    var data=response.body()!!
                    if(data.success){
                        // The fragment's context must be a PersonalStoreProductDetailActivity; any
                        // other host, or a detached fragment whose context is null, makes this
                        // cast throw inside the callback.
                        var context = experiencePrductDetailFragment.context as PersonalStoreProductDetailActivity
                        var mPosition = context.mposition
                        // mPosition indexes the returned list directly, so it must be below the
                        // list size; with 3 entries, a position of 3 throws
                        // IndexOutOfBoundsException.
                        var sellPage = data.page.list.get(mPosition)
                        var product = sellPage.product!!
                        var infoFiles = product.infofiles
                        if (!infoFiles.isEmpty()){
                        }else{
                        }
                    }
                }else{
                    Log.e("news","服务器代码出现错误")
                }
            }

        })



    }
}
