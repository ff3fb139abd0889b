/*
 * Loads a page of a user's product collection records, with the caller choosing paging and
 * ordering, and hands the list to ProductFocusFragment. The request is enqueued. onResponse calls
 * onSSPageSuccess with value.list when value and list are both non-null, and onSSPageFailed when
 * the response is null or either of them is missing.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProductRecord
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.ProductFocusFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductFocusFragmentPresenter (val productFocusFragment: ProductFocusFragment):BasePresenter() {


    fun getStoreSellPageInfo(userId: Int, current: Int, size: Int, orderBy: String, asc: Boolean) {
    var responseProduct =productCollectionDetailService.getProductCollectionDetailInfo(userId,current,size,orderBy,asc)
    responseProduct.enqueue(object :Callback<ResponseProductRecord>{

        override fun onFailure(call: Call<ResponseProductRecord>?, t: Throwable?) {
            Log.e("news",t?.message ?: "没有连上服务器")
        }

        override fun onResponse(call: Call<ResponseProductRecord>?, response: Response<ResponseProductRecord>?) {
            if(response ==null){
                Log.e("storepage","服务器没有成功返回数据")
                productFocusFragment.onSSPageFailed()

            }else if (response.isSuccessful){
                var data  =response.body()!!
                // When success is false, neither fragment callback runs, so the fragment gets no
                // signal.
                if(data.success){
                    // Both value and list are checked before use, so a success flag with a missing
                    // payload still leads to onSSPageFailed, while an empty but non-null list goes
                    // to onSSPageSuccess.
                    if (data.value!=null&&data.value.list!=null){
                        var list = data.value.list
                        Log.e("SSPageList","数据处理成功"+list)
                        productFocusFragment.onSSPageSuccess(list)
                    }else{
                        productFocusFragment.onSSPageFailed()
                    }

                }
            }else{
                Log.e("news","服务器代码出现错误")
            }
        }
    })



}


}
