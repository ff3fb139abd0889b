/*
 * Fetches collection-detail records for fixed arguments and passes them to
 * ProductFocusToBuyProductDetailActivity. Unlike ProductFocusFragmentPresenter, it takes no
 * parameters and does not null-check value or list. It decides between success and failure by
 * whether the list is empty.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseProductRecord
import mall.kotlin.com.bglstore.ui.activity.ProductFocusToBuyProductDetailActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductFocusToBuyProductDetailActivityPresenter(val productFocusToBuyProductDetailActivity: ProductFocusToBuyProductDetailActivity):BasePresenter() {

    fun getStoreSellPageInfo(){
        // The arguments follow the order used in ProductFocusFragmentPresenter: userId 3, current
        // 1, size 15, ordered by create_time ascending, all fixed.
        var responseProduct =productCollectionDetailService.getProductCollectionDetailInfo(3,1,15,"create_time",true)
        responseProduct.enqueue(object :Callback<ResponseProductRecord>{

            override fun onFailure(call: Call<ResponseProductRecord>?, t: Throwable?) {
                Log.e("news","没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseProductRecord>?, response: Response<ResponseProductRecord>?) {
                if(response ==null){
                    Log.e("storepage","服务器没有成功返回数据")
                }else if (response.isSuccessful){
                    var data  =response.body()!!
                    if(data.success){
                        var list = data.value.list
                        Log.e("SSPageList","数据处理成功"+list)
                        // An empty list goes to onPageFailed, so the activity never receives an
                        // empty page; a user with no records takes the failure path.
                        if (!list.isEmpty()){
                          productFocusToBuyProductDetailActivity.onPageSuccess(list)
                        }else{
                          productFocusToBuyProductDetailActivity.onPageFailed()
                        }
                    }
                }else{
                    Log.e("news","服务器代码出现错误")
                }
            }
        })



    }
}
