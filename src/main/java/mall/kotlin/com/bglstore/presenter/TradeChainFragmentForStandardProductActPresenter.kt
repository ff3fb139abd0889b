/*
 * Asks the server whether a user has opened a store, and loads pages of a product's blockchain
 * trade records, for TradeChainFragmentForStandardProductAty. Each method starts an asynchronous
 * Retrofit call. Its callback checks for a null response, the HTTP status and the body's success
 * flag, then passes the result to the fragment's success or failure method. Transport failures and
 * null responses are only logged and never passed to the fragment.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.model.net.response.ResponseNewSheGouBlockTradePage
import mall.kotlin.com.bglstore.ui.activity.BorrowProductDetailActivity
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentForStandardProductAty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TradeChainFragmentForStandardProductActPresenter(val tradeChainFragment: TradeChainFragmentForStandardProductAty)//构造函数传入参数
    : BasePresenter()
{

    /**
     * 是否开店
     */
    fun getIsOpenStoreInfo(userId: Int, user: Int) {

        // The body's success flag itself is read as the answer. True means the store is open, and
        // value goes to onSuccessIsOpenStore. False means not open and calls onFailedIsOpenStore,
        // so a reply with success false for any other reason looks the same as a user without a
        // store.
        isOpenStoreService
            .getIsOpenStore(userId, user)
            .enqueue(object : Callback<ResponseIsOpenStore> {
                override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                    Log.e("isOpenStore", "没有连上服务器")
                }

                override fun onResponse(
                    call: Call<ResponseIsOpenStore>?,
                    response: Response<ResponseIsOpenStore>?
                ) {
                    if (response == null) {
                        Log.e("isOpenStore", "服务器没有成功返回数据")
                    } else {
                        if (response.isSuccessful) {
                            val responseIsOpenStore = response.body()!!
                            if (responseIsOpenStore.success) {
                                Log.e("isOpenStore", "该用户已经开店")
                                val value = responseIsOpenStore.value
                                tradeChainFragment.onSuccessIsOpenStore(value)
                            } else {
                                Log.e("isNotOpenStore", "该用户尚未开店")
                                tradeChainFragment.onFailedIsOpenStore()
                            }
                        }
                    }
                }

            })
    }

    //获取作品的区块链记录
    fun getTradeChain(current: Int, size: Int, productId: Int) {

        // current and size select which page of productId's records is fetched. The whole page
        // object, not just its list, is passed to onBlockChainSuccess, and a false success flag
        // calls onBlockChainFailed.
        blockTradePageService.getSheGouBlockTradePage(current, size, productId)
            .enqueue(object : Callback<ResponseNewSheGouBlockTradePage> {

                override fun onFailure(
                    call: Call<ResponseNewSheGouBlockTradePage>?,
                    t: Throwable?
                ) {

                    Log.e("没有连上服务器原因", t?.message ?: "没有连上服务器")
                    // These logs cast the fragment's context to BorrowProductDetailActivity, so
                    // they only work while the fragment is attached to that activity. Any other
                    // host, or a detached fragment with a null context, throws here.
                    Log.e(
                        "tradeExperChain",
                        "没有连上服务器" + (tradeChainFragment.context as BorrowProductDetailActivity).mmProductId
                    )
                    Log.e(
                        "tradeExperChain",
                        "没有连上服务器2" + (tradeChainFragment.context as BorrowProductDetailActivity).mmInstitutionId
                    )
                }

                override fun onResponse(
                    call: Call<ResponseNewSheGouBlockTradePage>?,
                    response: Response<ResponseNewSheGouBlockTradePage>?
                ) {
                    if (response == null) {
                        Log.e("tradeExperChain", "服务器没有返回数据")
                    } else {
                        if (response.isSuccessful) {
                            val responseNewSheGouBlockTradePage = response.body()!!

                            if (responseNewSheGouBlockTradePage.success) {

                                val page = responseNewSheGouBlockTradePage.page
                                tradeChainFragment.onBlockChainSuccess(page)

                            } else {
                                tradeChainFragment.onBlockChainFailed()
                            }

                        }

                    }
                }

            })

    }

}
