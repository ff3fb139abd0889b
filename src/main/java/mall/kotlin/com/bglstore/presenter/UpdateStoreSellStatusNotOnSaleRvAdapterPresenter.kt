/*
 * Changes the sell status of one product in a store on behalf of the not-for-sale product list
 * adapter. The single method queues a Retrofit call and reports back to the adapter given at
 * construction. That adapter is the only state kept.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseUpdateStoreSellStatus
import mall.kotlin.com.bglstore.ui.adapter.NotForSaleProductFragmentRvAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateStoreSellStatusNotOnSaleRvAdapterPresenter : BasePresenter {
    /**
     * Receives the outcome of every status update started here.
     */
    val mAdapter: NotForSaleProductFragmentRvAdapter

    constructor(mAdapter: NotForSaleProductFragmentRvAdapter) {
        this.mAdapter = mAdapter
    }

    /**
     * status is passed through as given. The adapter hears back via onUpdateDataSuccess with the
     * returned value or, on any failure, onUpdateDataFailed.
     */
    fun updateStoreSellProductStatus( userId: Int,user:Int,product:Int,status:Int) {
        updateStoreSellStatus
            .updateStoreSellStatus(userId,user,product,status).enqueue(object:Callback<ResponseUpdateStoreSellStatus>{
                override fun onResponse(call: Call<ResponseUpdateStoreSellStatus>?, response: Response<ResponseUpdateStoreSellStatus>?) {
                    // A null response only logs. Any non-2xx status, a false success flag and a
                    // dropped connection each call onUpdateDataFailed, so every non-null outcome
                    // reaches the adapter.
                    when {
                        response == null -> {
                            Log.e("updateStatus","服务器没有成功返回数据")
                        }
                        response.isSuccessful -> {
                            val body = response.body()!!
                            // The body's success flag picks between forwarding body.value and
                            // reporting failure.
                            if (body.success) {
                                val value = body.value
                                mAdapter.onUpdateDataSuccess(value)
                            }else {
                                mAdapter.onUpdateDataFailed()
                            }
                        }
                        else -> mAdapter.onUpdateDataFailed()
                    }
                }

                // A dropped connection is logged and reported to the adapter as a failure.
                override fun onFailure(call: Call<ResponseUpdateStoreSellStatus>?, t: Throwable?) {
                    Log.e("updateStatus","没有连上服务器")
                    mAdapter.onUpdateDataFailed()
                }


            })
    }
}
