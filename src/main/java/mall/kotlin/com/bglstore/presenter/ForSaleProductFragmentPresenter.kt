/*
 * Loads the consignment products that a store has put on sale and hands the whole page object to
 * ForSaleProductFragment. getStoreProductManagementInfo forwards its filters and paging to
 * getStoreSellPageByUserService and enqueues the request, so the result arrives asynchronously
 * through the anonymous Callback. The fragment gets getBorrowProductListSuccess with content.page
 * when the body's success flag is true. It gets getBorrowProductListFailed when the body is
 * missing or the flag is false. A transport failure, a null response or a non-2xx status is only
 * logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSellPageByUser
import mall.kotlin.com.bglstore.ui.fragment.ForSaleProductFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForSaleProductFragmentPresenter(val forSaleProductFragment: ForSaleProductFragment) : BasePresenter() {

    /**
     * 获取商家发布的在售的寄存商品管理数据
     */
    fun getStoreProductManagementInfo(userId: Int, user: Int
                                      , store: Int, status: Int, current: Int, size: Int, orderBy: String, asc: Boolean) {
        // The arguments go through by position: userId, user, store, status, current and size are
        // all Int, so swapping any two still compiles but queries with a different filter. Unlike
        // the string-typed sort flags elsewhere, asc is a Boolean here.
        getStoreSellPageByUserService.getStoreSellPageByUser(userId, user, store, status, current, size, orderBy, asc)
                .enqueue(object : Callback<ResponseStoreSellPageByUser> {
                    override fun onFailure(call: Call<ResponseStoreSellPageByUser>?, t: Throwable?) {
                        Log.e("productManagement", "没有连上服务器")
                    }
                    override fun onResponse(call: Call<ResponseStoreSellPageByUser>?, response: Response<ResponseStoreSellPageByUser>?) {
                        if (response == null) {
                            Log.e("productManagement", "服务器没有成功返回数据")
                        } else {
                            if (response.isSuccessful) {
                                val content = response.body()
                                if (content == null) {
                                    forSaleProductFragment.getBorrowProductListFailed()
                                } else {
                                    if (content.success) {
                                        val page = content.page
                                        forSaleProductFragment.getBorrowProductListSuccess(page)
                                    } else {
                                        forSaleProductFragment.getBorrowProductListFailed()
                                    }
                                }
                            }
                        }
                    }
                })
    }


}
