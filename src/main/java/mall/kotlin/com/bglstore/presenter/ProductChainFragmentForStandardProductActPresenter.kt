/*
 * Backs the product-chain tab of a standard product detail screen. It checks whether a user has
 * opened a store and queries the chain records for a product. Each is one asynchronous Retrofit
 * call whose outcome goes to the ProductChainFragmentForStandProductDetailAct given at
 * construction. The two calls share nothing but that fragment, so the caller chooses their order.
 * In both, network failures, null responses and HTTP errors are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ProductChainList
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseProductChain
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentForStandProductDetailAct

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductChainFragmentForStandardProductActPresenter(val productChainFragment: ProductChainFragmentForStandProductDetailAct) : BasePresenter(){

    /**
     * A true success flag is read as the user having a store, and the StoreValue body goes to
     * onSuccessIsOpenStore. A false flag is read as no store yet and calls onFailedIsOpenStore;
     * the log tags and messages differ between the two branches.
     */
    fun getIsOpenStoreInfo(userId: Int,user: Int){
        isOpenStoreService.getIsOpenStore(userId,user).enqueue(object : Callback<ResponseIsOpenStore> {
            override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                Log.e("isOpenStore","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                if (response == null){
                    Log.e("isOpenStore","服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){
                        val responseCode:ResponseIsOpenStore = response.body()!!
                        if (responseCode.success){
                            Log.e("isOpenStore","该用户已经开店")
                            val storeValue:StoreValue = responseCode.value
                            productChainFragment.onSuccessIsOpenStore(storeValue)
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
     * jsonString is passed to the service unchanged, so the caller must build the query JSON. A
     * non-empty page.list goes to onProductChainSuccess and an empty one to onProductChainFailed.
     * A false success flag calls neither hook.
     */
    fun getProductChain(jsonString:String){
        blockChainProductQueryService.getProductChain(jsonString).enqueue(object :Callback<ResponseProductChain>{
            override fun onFailure(call: Call<ResponseProductChain>?, t: Throwable?) {
                Log.e("productChain","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductChain>?, response: Response<ResponseProductChain>?) {
                if (response == null){
                    Log.e("productChain","服务器没有成功返回数据")
                }else{
                    if (response.isSuccessful){

                        val responseCode:ResponseProductChain = response.body()!!
                        if (responseCode.success){

                            val productChainList:List<ProductChainList> = responseCode.page.list
                            if (productChainList.isNotEmpty()){
                                productChainFragment.onProductChainSuccess(productChainList)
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
