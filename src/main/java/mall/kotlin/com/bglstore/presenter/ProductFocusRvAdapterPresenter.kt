/*
 * Asks the server to record one browse of a product in a store by a user, then reports back to
 * ProductFocusRvAdapter. updateProductBrowse enqueues the call and returns at once. The adapter
 * gets onUpProductBrowseSuccess or onUpProductBrowseFailed according to the body's success flag.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateProductBrowse
import mall.kotlin.com.bglstore.ui.adapter.ProductFocusRvAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 用于更新产品的浏览记录
 */
class ProductFocusRvAdapterPresenter(val productFocusRvAdapter: ProductFocusRvAdapter):BasePresenter() {
    //up for update
    fun updateProductBrowse(userId:Int,store:Int,product:Int){
        // This local shares its name with the updateProductBrowseService property, so from here on
        // the name means the Call and not the service.
        var updateProductBrowseService = updateProductBrowseService.updateProductBrowseTimes(userId,store,product)
        updateProductBrowseService.enqueue(object : Callback<ResponseUpdateProductBrowse>{
            override fun onFailure(call: Call<ResponseUpdateProductBrowse>?, t: Throwable?) {
                Log.e("没有连上服务器",t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseUpdateProductBrowse>?, response: Response<ResponseUpdateProductBrowse>?) {
                if(response ==null){
                    // The log tag is an empty string, so this message can only be found by its
                    // text.
                    Log.e("","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    var data  =response.body()!!
                    if (data.success){
                        productFocusRvAdapter.onUpProductBrowseSuccess()
                    }else{
                        productFocusRvAdapter.onUpProductBrowseFailed()
                    }
                }

            }

        })
    }
}
