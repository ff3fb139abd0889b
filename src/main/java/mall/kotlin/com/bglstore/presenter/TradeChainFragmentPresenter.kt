/*
 * Serves the trade chain fragment in the experience area with the same open-store check and a
 * paged, sortable list of block experiences for one product. Each method queues a Retrofit call
 * whose callback picks a success or failure method on the fragment. The fragment is passed in once
 * and shared by both callbacks. No other state is kept, and the calls may run in any order.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseBlockExperiencePage
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentForExperience
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TradeChainFragmentPresenter : BasePresenter {
    /**
     * Set once by the constructor and read by both callbacks to report results.
     */
    val tradeChainFragment: TradeChainFragmentForExperience

    constructor(tradeChainFragment: TradeChainFragmentForExperience) {
        this.tradeChainFragment = tradeChainFragment
    }

    /**
     * The ids pass to getIsOpenStore as given. A true success flag hands body.value to
     * onSuccessIsOpenStore, and a null body or a false flag calls onFailedIsOpenStore. A null
     * response, a non-2xx status and a network failure are only logged.
     */
    fun getIsOpenStoreInfo(userId: Int,user:Int) {
        isOpenStoreService
            .getIsOpenStore(userId,user).enqueue(object:Callback<ResponseIsOpenStore>{
                override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                    // Checking null before isSuccessful lets the second branch read the response
                    // without a null test.
                    when {
                        response == null -> {
                            Log.e("isOpenStore","服务器没有成功返回数据")
                        }
                        response.isSuccessful -> {
                            val body = response.body()
                            if (body == null){
                                tradeChainFragment.onFailedIsOpenStore()
                            }else{
                                if(body.success){
                                    Log.e("isOpenStore","该用户已经开店")
                                    val value = body.value
                                    tradeChainFragment.onSuccessIsOpenStore(value)
                                }else{
                                    Log.e("isNotOpenStore","该用户尚未开店")
                                    tradeChainFragment.onFailedIsOpenStore()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                    Log.e("isOpenStore","没有连上服务器")
                }

            })
    }

    /**
     * 获取区块链体验专区页面体验专区的区块链
     */
    fun getExperienceTradeChain(current:Int,size:Int,productId:Int,orderBy:String,asc:String) {
        // orderBy and asc are strings, sent unchanged together with the paging values and
        // productId.
        blockChainBlockExperiencePageService.getBlockExperiencePage(current,size,productId,orderBy,asc).enqueue(object :
            Callback<ResponseBlockExperiencePage> {
            override fun onResponse(call: Call<ResponseBlockExperiencePage>?, response: Response<ResponseBlockExperiencePage>?) {
                // Returning here keeps the following code free of null checks on response.
                if (response == null){
                    Log.e("tradeExperChain","服务器没有返回数据")
                    return
                }
                if (response.isSuccessful){
                    val response1 = response.body()!!
                    // Only the page from a body flagged as successful goes to onBlockChainSuccess.
                    // A false flag calls onBlockChainFailed.
                    if (response1.success){
                        val page = response1.page
                        tradeChainFragment.onBlockChainSuccess(page)
                    }else{
                        tradeChainFragment.onBlockChainFailed()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBlockExperiencePage>?, t: Throwable?) {
                // Logs the throwable's message, or a fixed text when the throwable or its message
                // is null.
                Log.e("没有连上服务器原因",t?.message ?: "没有连上服务器")
            }

        })
    }
}
