/*
 * Asks the server for a user's point value and reports the result to the ProductDetailToExActivity
 * passed in. getUserPoint enqueues the call and returns at once. The callback forwards body.value
 * when the success flag is set and calls getUserPointFailed when it is not.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseUserPoint
import mall.kotlin.com.bglstore.ui.activity.ProductDetailToExActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 商品的经验界面
 */
class ProductDetailToExActivityPresenter(val productDetailToExActivity: ProductDetailToExActivity):BasePresenter() {
    fun getUserPoint(userId:Int,id:Int){
        var responseUserPointCall = getPointByUserId.getPointByUserId(userId, id)

        responseUserPointCall.enqueue(object :Callback<ResponseUserPoint>{
            override fun onFailure(call: Call<ResponseUserPoint>?, t: Throwable?) {
                // Uses a fixed message when the throwable or its message is null.
                Log.d("userPoint",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUserPoint>?, response: Response<ResponseUserPoint>?) {

                if (response == null) {
                    Log.e("userPoint","服务器没有返回数据")
                }else if (response.isSuccessful){
                    var body = response.body()!!
                    if (body.success){
                        var value = body.value
                        productDetailToExActivity.getUserPointSuccess(value)
                    }else{
                        productDetailToExActivity.getUserPointFailed()
                    }
                }
            }
        })

    }
}
