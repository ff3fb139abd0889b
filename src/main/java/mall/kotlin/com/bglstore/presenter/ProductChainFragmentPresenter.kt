/*
 * Looks up whether a user has opened a store and fetches a product's trace records, with each
 * lookup running as one enqueued Retrofit call. Results go to the
 * ProductChainFragmentForExperience held by the presenter. Neither method keeps state, and each
 * reports back only through the fragment's callbacks. A connection failure, a null response or an
 * HTTP error status ends in a log line with no callback, so the fragment must not wait on a reply
 * to show its state.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseProductChain
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentForExperience

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductChainFragmentPresenter(val productChainFragment: ProductChainFragmentForExperience) :BasePresenter(){
    /**
     * userId and user are forwarded in this order. A true success flag passes the response's value
     * to onSuccessIsOpenStore, and a false one calls onFailedIsOpenStore.
     */
    fun getIsOpenStoreInfo(userId:Int,user: Int) {
        isOpenStoreService.getIsOpenStore(userId,user).enqueue(object : Callback<ResponseIsOpenStore>{
            override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                Log.e("isOpenStore","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                when{
                    response==null->{
                        Log.e("isOpenStore","服务器没有成功返回数据")
                    }
                    response.isSuccessful->{
                        val responseIsOpenStore = response.body()!!
                        if (responseIsOpenStore.success){
                            Log.e("isOpenStore","该用户已经开店")
                            val storeInfo = responseIsOpenStore.value
                            productChainFragment.onSuccessIsOpenStore(storeInfo)
                        }else{
                            Log.e("isNotOpenStore","该用户尚未开店")
                            productChainFragment.onFailedIsOpenStore()
                        }

                    }
                }
            }

        })
    }

    /**
     * The reply is judged in two steps. The success flag must be true, and then the page list
     * decides the callback: with at least one record it goes to onProductChainSuccess, and with
     * none onProductChainFailed runs.
     */
    fun getProductChain(jsonString:String){
        blockChainProductQueryService.getProductChain(jsonString).enqueue(object : Callback<ResponseProductChain>{
            override fun onFailure(call: Call<ResponseProductChain>?, t: Throwable?) {
                Log.e("productChain","没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseProductChain>?,
                response: Response<ResponseProductChain>?
            ) {
                // There is no else branch, so a non-successful status is dropped silently here.
                when{
                    response == null->{
                        Log.e("productChain","服务器没有成功返回数据")
                    }
                    response.isSuccessful->{
                        val productChain = response.body()!!
                        if (productChain.success){
                            val list = productChain.page.list
                            if (list.isNotEmpty()){
                                productChainFragment.onProductChainSuccess(list)

                            }else{
                                productChainFragment.onProductChainFailed()
                            }
                        }
                    }
                }

            }

        })
    }
}
