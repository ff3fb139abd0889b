/*
 * Loads one page of store-sell listings, filtered by store and status, for the not-for-sale
 * product fragment. getStoreProductManagementInfo enqueues one asynchronous call on a service
 * inherited from BasePresenter. It routes a connection failure, a non-2xx reply and a 2xx reply
 * back to the fragment, and a connection failure is also logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStoreSellPageByUser
import mall.kotlin.com.bglstore.ui.fragment.NotForSaleProductFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotForSaleProductFragmentPresenter(val notForSaleProductFragment: NotForSaleProductFragment): BasePresenter(){

    /**
     * asc is a Boolean here, and all eight arguments go to the service in declaration order.
     * userId and user are separate parameters, so callers must supply both.
     */
    fun getStoreProductManagementInfo(userId: Int, user: Int, store: Int, status: Int, current: Int, size: Int,
                                              orderBy: String, asc: Boolean) {
        this.getStoreSellPageByUserService!!.getStoreSellPageByUser(userId, user, store, status, current, size, orderBy, asc)!!.enqueue(object : Callback<ResponseStoreSellPageByUser>{
            override fun onFailure(call: Call<ResponseStoreSellPageByUser>?, t: Throwable?) {
                Log.e("productManagement", "没有连上服务器")
                notForSaleProductFragment.getBorrowProductListFailed()
            }

            override fun onResponse(call: Call<ResponseStoreSellPageByUser>?, response: Response<ResponseStoreSellPageByUser>?) {
                // A null response is only logged, and it is the one path that leaves the fragment
                // with no callback.
                if (response == null){
                    Log.e("productManagement", "服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    val storeSellPageByUser = response.body()
                    if (storeSellPageByUser!!.success){
                        val storeSellPageByUserPage = storeSellPageByUser.page
                        // Success and failure both use the fragment's borrow-product callbacks,
                        // and success carries the whole page. A failed connection or non-2xx reply
                        // uses the failure callback.
                        notForSaleProductFragment.getBorrowProductListSuccess(storeSellPageByUserPage)
                    }else{
                        notForSaleProductFragment.getBorrowProductListFailed()
                    }
                }else{
                    notForSaleProductFragment.getBorrowProductListFailed()
                }
            }

        })
    }

}
