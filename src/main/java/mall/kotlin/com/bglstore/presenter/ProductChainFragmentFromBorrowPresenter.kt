/*
 * Asks the server, through two asynchronous Retrofit calls, whether a user has opened a store and
 * which trace records exist for a product, and hands each result to the
 * ProductChainFragmentFromBorrow given at construction. Each method only enqueues its call, and
 * the outcome reaches the fragment later through one of its success or failure callbacks. Some
 * outcomes reach it not at all: a connection failure, a null response or an HTTP error status. The
 * two methods share no state, so they can be called in any order.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseProductChain
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentFromBorrow

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 包含了获取是否开店以及溯源信息的方法
 */
class ProductChainFragmentFromBorrowPresenter(val productChainFragment: ProductChainFragmentFromBorrow):BasePresenter() {

    /**
     * Both ints go to getIsOpenStore in the given order. When the success flag is true the
     * fragment receives the response's value; when it is false, onFailedIsOpenStore runs.
     */
    fun getIsOpenStoreInfo(userId:Int,user: Int) {
        isOpenStoreService.getIsOpenStore(userId,user).enqueue(object : Callback<ResponseIsOpenStore>{
            override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                Log.e("isOpenStore","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                // A response whose status is not successful matches no branch, so neither fragment
                // callback runs.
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
     * jsonString is sent unchanged as the query. A true success flag with a non-empty page list
     * goes to onProductChainSuccess, and an empty list goes to onProductChainFailed. A false
     * success flag reaches the fragment not at all.
     */
    fun getProductChain(jsonString:String){
        blockChainProductQueryService.getProductChain(jsonString).enqueue(object : Callback<ResponseProductChain>{
            override fun onFailure(call: Call<ResponseProductChain>?, t: Throwable?) {
                Log.d("response",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(
                call: Call<ResponseProductChain>?,
                response: Response<ResponseProductChain>?
            ) {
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
