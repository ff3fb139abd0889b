/*
 * Asks the server whether the user has opened a store, and tells the order fragment only when the
 * answer is yes. The request runs asynchronously through Retrofit's enqueue, so getIsOpenStoreInfo
 * returns before either callback runs.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseIsOpenStore
import mall.kotlin.com.bglstore.ui.fragment.ShoppingStoreFragmentDetailsFragment.ShoppingStoreGeneralOrderFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IsOpenStorePresenter(val shoppingStoreGeneralOrderFragment: ShoppingStoreGeneralOrderFragment) : BasePresenter() {

    /**
     * 获取该用户是否开店的信息
     */
    fun getIsOpenStoreInfo(){
        // The request always sends the fixed arguments 1 and 1, so nothing from the caller reaches
        // it.
        isOpenStoreService.getIsOpenStore(1, 1)
                .enqueue(object :Callback<ResponseIsOpenStore>{
                    override fun onFailure(call: Call<ResponseIsOpenStore>?, t: Throwable?) {
                        // A network failure is only logged, and the fragment gets no call.
                        Log.e("isOpenStore", "没有连上服务器")
                    }
                    override fun onResponse(call: Call<ResponseIsOpenStore>?, response: Response<ResponseIsOpenStore>?) {
                        if (response == null) {
                            Log.e("isOpenStore", "服务器没有成功返回数据")
                        } else if (response.isSuccessful) {
                            val store = response.body()!!
                            // Only a true success flag reaches the fragment. A false flag, a null
                            // response or a non-2xx status is logged or ignored, and the fragment
                            // is not told.
                            if (store.success){
                                Log.e("isOpenStore", "该用户已经开店")
                                // flag is always true here, because this branch runs only when
                                // store.success is true.
                                val flag = store.success
                                shoppingStoreGeneralOrderFragment.onSuccessisOpenStore(flag)
                            } else {
                                Log.e("isNotOpenStore","该用户尚未开店")
                            }
                        }
                    }
                })
    }
}
