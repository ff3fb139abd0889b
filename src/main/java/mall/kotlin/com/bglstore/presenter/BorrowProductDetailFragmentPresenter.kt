/*
 * Loads a product borrow page with fixed query arguments and passes the chosen product's info
 * files to BorrowPrductDetailFragment. The entry is chosen by the mmPosition field of the hosting
 * BorrowProductDetailActivity, read when the response arrives, so the activity must set it before
 * then. Connection errors, a null response and HTTP errors are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProductBorrowPage
import mall.kotlin.com.bglstore.ui.activity.BorrowProductDetailActivity
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.BorrowPrductDetailFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BorrowProductDetailFragmentPresenter(val experiencePrductDetailFragment: BorrowPrductDetailFragment) : BasePresenter() {
    fun getExperienceProductInfo() {
        // Every argument is a constant, so each call asks for the same page whichever product is
        // shown, and the entry is picked afterwards by position.
        productBorrowPageService.getProductBorrowPageInfo(22, 1, 15, 0, 1, 1, "", "p.create_time", "true")
                .enqueue(object : Callback<ResponseProductBorrowPage> {
                    override fun onFailure(call: Call<ResponseProductBorrowPage>?, t: Throwable?) {
                        Log.e("news", "没有连上服务器")
                    }

                    override fun onResponse(call: Call<ResponseProductBorrowPage>?, response: Response<ResponseProductBorrowPage>?) {
                        if (null == response) {
                            Log.e("news", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            with(response.body()!!) {
                                if (success) {
                                    // The fragment must be hosted by BorrowProductDetailActivity,
                                    // or nothing is sent.
                                    val mPosition = (experiencePrductDetailFragment.context as? BorrowProductDetailActivity ?: return).mmPosition
                                    // mmPosition is used as one-based, so a value of 1 reads
                                    // page.list[0]. The entry's product must be non-null, or the
                                    // !! throws.
                                    val infofiles = page.list[mPosition - 1].product!!.infofiles
                                    Log.e("NewsList", "数据处理成功" + infofiles)
                                    // If infofiles is null or empty, the fragment gets no
                                    // callback.
                                    infofiles?.run {
                                        if (isNotEmpty()) experiencePrductDetailFragment.onGoodProductExperienceSuccess(this)
                                    }
                                }
                            }
                        } else Log.e("news", "服务器代码出现错误")
                    }
                })
    }
}
