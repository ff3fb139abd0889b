/*
 * Serves IntegraMallFrgAdapter with two independent requests: the user's point balance and a page
 * of point strategies. Each method enqueues its own call and answers through its own pair of
 * adapter callbacks, so both can be fired together and finish in any order. getUserPoint reports
 * failure on every error path except a null response, which includes transport failures and
 * non-2xx statuses. getPointStrategyList reports failure only for a missing body or a false
 * success flag.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log
import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponsePointStrategy
import mall.kotlin.com.bglstore.model.net.response.ResponseUserPoint
import mall.kotlin.com.bglstore.ui.adapter.IntegraMallFrgAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IntegraMallFrgAdapterPresenter(val mAdapter: IntegraMallFrgAdapter) : BasePresenter() {

    /**
     * 获取用户的积分
     */
    fun getUserPoint(userId: Int, id: Int) {

        // userId and id are both forwarded. The balance arrives in the body's value field and is
        // passed to the adapter unchanged.
        getPointByUserId.getPointByUserId(userId, id).enqueue(object : Callback<ResponseUserPoint> {
            override fun onFailure(call: Call<ResponseUserPoint>?, t: Throwable?) {
                Log.d("userPoint", t?.message ?: "没有连上服务器")
                mAdapter.getUserPointFailed()
            }

            override fun onResponse(call: Call<ResponseUserPoint>?, response: Response<ResponseUserPoint>?) {
                if (response == null) {
                    Log.e("userPoint", "服务器没有返回数据")
                } else {
                    if (response.isSuccessful) {
                        val userPoint = response.body()
                        if (userPoint == null) {
                            mAdapter.getUserPointFailed()
                        } else {
                            if (userPoint.success) {
                                val value = userPoint.value
                                mAdapter.getUserPointSuccess(value)
                            } else {
                                mAdapter.getUserPointFailed()
                            }
                        }
                    } else {
                        // Here an HTTP error status is handled like a business failure, so it also
                        // reaches getUserPointFailed.
                        mAdapter.getUserPointFailed()
                    }
                }
            }
        })
    }

    /**
     * 获取积分策略
     */
    fun getPointStrategyList(userId: Int, current: Int, size: Int) {

        getPointStrategyList.getPointStrategyList(userId, current, size).enqueue(object : Callback<ResponsePointStrategy> {
            override fun onFailure(call: Call<ResponsePointStrategy>?, t: Throwable?) {
                Log.d("userPoint", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponsePointStrategy>?, response: Response<ResponsePointStrategy>?) {
                if (response == null) {
                    Log.e("userPoint", "服务器没有返回数据")
                } else {
                    if (response.isSuccessful) {
                        val pointStrategy = response.body()
                        if (pointStrategy == null) {
                            mAdapter.getJifenStrategyFailed()
                        } else {
                            if (pointStrategy.success) {
                                // Only page.list is forwarded, without an emptiness check. current
                                // and size decide which slice of strategies it holds.
                                val list = pointStrategy.page.list
                                mAdapter.getJifenStrategySuccess(list)
                            } else {
                                mAdapter.getJifenStrategyFailed()
                            }
                        }
                    }
                }
            }
        })
    }
}
