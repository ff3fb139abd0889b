/*
 * Connects the trade chain fragment on the borrow product detail screen to two network requests:
 * an open-store check and a paged list of block trades for one product. Each method queues a
 * Retrofit call and, in its callback, turns the outcome into one of the fragment's success or
 * failure methods. The fragment is the only state kept. It is set in the constructor and read by
 * every callback, so the two methods need no set order.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseNewSheGouBlockTradePage
import mall.kotlin.com.bglstore.ui.activity.BorrowProductDetailActivity
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentFromBorrow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TradeChainFragmentFromBorrowPresenter : BasePresenter {
    /**
     * Callback target for both requests, fixed for the presenter's whole life.
     */
    val tradeChainFragment: TradeChainFragmentFromBorrow

    constructor(tradeChainFragment: TradeChainFragmentFromBorrow) {
        this.tradeChainFragment = tradeChainFragment
    }

    /**
     * Both ids go to getIsOpenStore unchanged. A body whose success flag is true sends body.value
     * to onSuccessIsOpenStore. A missing body or a false flag calls onFailedIsOpenStore. A null
     * response, a non-2xx status and a connection failure only write a log.
     */
    fun getIsOpenStoreInfo(userId: Int,user:Int) {
        isOpenStoreService
            .getIsOpenStore(userId,user).enqueue(object:Callback<ResponseIsOpenStore>{
                override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                    // The null test must come first. It lets the isSuccessful branch use response
                    // without a null check.
                    when {
                        response == null -> {
                            Log.e("isOpenStore","服务器没有成功返回数据")
                        }
                        response.isSuccessful -> {
                            val body = response.body()
                            // An HTTP success with no body is reported the same way as a user
                            // without a store.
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
     * 获取区块链交易分页数据
     */
    fun getTradeChain(current:Int,size:Int,productId:Int) {
        // current, size and productId are forwarded unchanged. Only page from a successful body
        // reaches the fragment.
        blockTradePageService.getSheGouBlockTradePage(current,size,productId).enqueue(object : Callback<ResponseNewSheGouBlockTradePage> {
            override fun onResponse(call: Call<ResponseNewSheGouBlockTradePage>?, response: Response<ResponseNewSheGouBlockTradePage>?) {
                // The early return lets the rest of the callback treat response as non-null.
                if (response == null){
                    Log.e("tradeExperChain","服务器没有返回数据")
                    return
                }
                if (response.isSuccessful){
                    val response1 = response.body()!!
                    // The body's success flag alone decides between onBlockChainSuccess and
                    // onBlockChainFailed.
                    if (response1.success){
                        val page = response1.page
                        tradeChainFragment.onBlockChainSuccess(page)
                    }else{
                        tradeChainFragment.onBlockChainFailed()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseNewSheGouBlockTradePage>?, t: Throwable?) {
                Log.e("没有连上服务器原因",t?.message ?: "没有连上服务器")
                // These logs cast the fragment's context to BorrowProductDetailActivity to read
                // mmProductId and mmInstitutionId, so the fragment has to be hosted by that
                // activity.
                Log.e("tradeExperChain","没有连上服务器"+(tradeChainFragment.context as BorrowProductDetailActivity).mmProductId)
                Log.e("tradeExperChain","没有连上服务器2"+(tradeChainFragment.context as BorrowProductDetailActivity).mmInstitutionId)
            }

        })
    }
}
