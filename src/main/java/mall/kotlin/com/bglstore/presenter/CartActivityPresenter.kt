/*
 * Loads one page of a user's shopping cart for CartActivity. The body's success flag decides
 * between getProductCartPageSuccess, which gets page.list, and getProductCartPageFailed.
 * Connection failures and a null response are only logged.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProductCartPage
import mall.kotlin.com.bglstore.ui.activity.CartActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartActivityPresenter(val cartActivity: CartActivity) : BasePresenter() {
    /**
     * current and size choose the page. Nothing here tracks which pages were already loaded, so
     * the activity decides how to combine results.
     */
    fun getProductCartPage(userId: Int, current: Int, size: Int) {
        getProductCartByUser.getProductCartByUser(userId, current, size).enqueue(object : Callback<ResponseProductCartPage> {
            override fun onFailure(call: Call<ResponseProductCartPage>?, t: Throwable?) {
                Log.d("cart", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductCartPage>?, response: Response<ResponseProductCartPage>?) {
                if (null == response) {
                    Log.d("cart", "服务器没有返回数据")
                } else if (response.isSuccessful) {
                    with(response.body()!!) {
                        if (success) {
                            val list = page.list

                            // The list is passed even when it is empty.
                            cartActivity.getProductCartPageSuccess(list)
                        } else {
                            cartActivity.getProductCartPageFailed()
                        }
                    }

                }
            }

        })
    }
}
