/*
 * Lets CartActivityAdapter delete a cart entry or change its quantity on the server and learn the
 * outcome. Each method queues one request and calls a success or failed method on the adapter,
 * chosen by the body's success flag. The HTTP status is not checked: any response with a body is
 * judged by its flag, and a null body returns without a callback.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.ui.adapter.CartActivityAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartActivityAdapterPresenter(val mAdapter: CartActivityAdapter) : BasePresenter() {
    /**
     * The result comes back only through deleteProductSuccess or deleteProductFailed, without the
     * cart id, so the adapter must remember which row it asked about.
     */
    fun deleProductCart(cartId: Int) {
        deleteProductCart.deleteProductCart(cartId).enqueue(object : Callback<ResponseStandard> {
            override fun onFailure(call: Call<ResponseStandard>, t: Throwable?) {
                Log.d("delete", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                if (null == response) {
                    Log.d("delete", "服务器没有返回数据")
                } else with(response.body() ?: return) {
                    if (success) {
                        mAdapter.deleteProductSuccess()
                    } else {
                        mAdapter.deleteProductFailed()
                    }
                }
            }

        })
    }


    /**
     * number is sent as given, and the adapter learns only success or failure, not the quantity
     * the server stored.
     */
    fun setProductCartNum(cartId: Int, number: Int){
        setProductCartNumber.setProductCartNum(cartId, number).enqueue(object : Callback<ResponseStandard>{
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.d("num", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                if (null == response) {
                    Log.d("num", "服务器没有返回数据")
                } else with(response.body() ?: return) {
                    if (success) {
                        mAdapter.changeNumSuccess()
                    } else {
                        mAdapter.changeNumFailed()
                    }
                }
            }

        })
    }
}
